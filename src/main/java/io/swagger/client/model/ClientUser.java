/*
 * Holds one user of a customer company as four String fields. Each is filled by Gson from the key
 * in its annotation and stays null when that key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 客户公司的用户
 */
@ApiModel(description = "客户公司的用户")
public class ClientUser {
  
  @SerializedName("id")
  private String id = null;
  /**
   * The JSON key here is realName with a capital N, while AccountInfo uses realname. Gson matches
   * keys case-sensitively, so each annotation must keep its own spelling.
   */
  @SerializedName("realName")
  private String realName = null;
  @SerializedName("socialId")
  private String socialId = null;
  @SerializedName("phone")
  private String phone = null;

  /**
   * 用户ID
   * @return id
   **/
  @ApiModelProperty(value = "用户ID")
  public String getId() {
    return id;
  }
  /**
   * The setters only assign and do no format check on id, socialId or phone.
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 姓名
   * @return realName
   **/
  @ApiModelProperty(value = "姓名")
  public String getRealName() {
    return realName;
  }
  public void setRealName(String realName) {
    this.realName = realName;
  }

  /**
   * 身份证号
   * @return socialId
   **/
  @ApiModelProperty(value = "身份证号")
  public String getSocialId() {
    return socialId;
  }
  public void setSocialId(String socialId) {
    this.socialId = socialId;
  }

  /**
   * 手机号
   * @return phone
   **/
  @ApiModelProperty(value = "手机号")
  public String getPhone() {
    return phone;
  }
  public void setPhone(String phone) {
    this.phone = phone;
  }


  /**
   * Prints socialId and phone in full along with the id and name.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ClientUser {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  realName: ").append(realName).append("\n");
    sb.append("  socialId: ").append(socialId).append("\n");
    sb.append("  phone: ").append(phone).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
