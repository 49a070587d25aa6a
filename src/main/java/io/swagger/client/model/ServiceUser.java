/*
 * Holds one staff member as read from JSON by Gson, with each field bound to the key in its
 * @SerializedName. All fields start null, and the accessors store and return values unchanged.
 * toString lists every field for logging.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 服务公司的员工
 */
@ApiModel(description = "服务公司的员工")
public class ServiceUser {
  
  @SerializedName("id")
  private String id = null;
  @SerializedName("realName")
  private String realName = null;
  @SerializedName("phone")
  private String phone = null;
  @SerializedName("socialId")
  private String socialId = null;
  /**
   * Integer rather than int, so a missing key stays null instead of reading as 0, which the
   * existing comment says is a real role. Unboxing null to int throws NullPointerException.
   */
  @SerializedName("roleId")
  private Integer roleId = null;
  /**
   * Filled from its own key; nothing here derives it from roleId, so the two can disagree.
   */
  @SerializedName("roleName")
  private String roleName = null;

  /**
   * 用户ID
   * @return id
   **/
  @ApiModelProperty(value = "用户ID")
  public String getId() {
    return id;
  }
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
   * 角色：0管理员，1客服，2工程师
   * @return roleId
   **/
  @ApiModelProperty(value = "角色：0管理员，1客服，2工程师")
  public Integer getRoleId() {
    return roleId;
  }
  public void setRoleId(Integer roleId) {
    this.roleId = roleId;
  }

  /**
   * 角色名称
   * @return roleName
   **/
  @ApiModelProperty(value = "角色名称")
  public String getRoleName() {
    return roleName;
  }
  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Every field prints on its own line, socialId and phone included.
    sb.append("class ServiceUser {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  realName: ").append(realName).append("\n");
    sb.append("  phone: ").append(phone).append("\n");
    sb.append("  socialId: ").append(socialId).append("\n");
    sb.append("  roleId: ").append(roleId).append("\n");
    sb.append("  roleName: ").append(roleName).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
