/*
 * Holds the account data the service returns for the logged-in user. Gson fills each private field
 * from the JSON key named in its @SerializedName, and the getters and setters only read and write
 * those fields. Every field starts as null, so a key missing from the response stays null. The
 * error field carries the service status next to the data.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 当前登录账户的信息
 */
@ApiModel(description = "当前登录账户的信息")
public class AccountInfo {
  
  @SerializedName("id")
  private String id = null;
  @SerializedName("realname")
  private String realname = null;
  @SerializedName("gender")
  private String gender = null;
  @SerializedName("phone")
  private String phone = null;
  @SerializedName("avatar")
  private String avatar = null;
  @SerializedName("socialId")
  private String socialId = null;
  /**
   * Age, score and level are boxed Integer so an absent key stays null, and unboxing such a null
   * into an int throws NullPointerException.
   */
  @SerializedName("age")
  private Integer age = null;
  @SerializedName("score")
  private Integer score = null;
  @SerializedName("level")
  private Integer level = null;
  @SerializedName("company")
  private String company = null;
  @SerializedName("companyId")
  private String companyId = null;
  /**
   * The JSON key is roleid, all lower case. Writing roleid == 2 unboxes it and throws
   * NullPointerException when the key was absent, while Integer.valueOf(2).equals(roleid) returns
   * false instead.
   */
  @SerializedName("roleid")
  private Integer roleid = null;
  /**
   * getCode() on this object can itself be null, so a success check has to test both the error and
   * its code.
   */
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 用户ID
   * @return id
   **/
  @ApiModelProperty(value = "用户ID")
  public String getId() {
    return id;
  }
  /**
   * Gson writes the fields directly by reflection and does not call these setters while parsing,
   * so logic added to a setter does not run on deserialized objects.
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 姓名
   * @return realname
   **/
  @ApiModelProperty(value = "姓名")
  public String getRealname() {
    return realname;
  }
  public void setRealname(String realname) {
    this.realname = realname;
  }

  /**
   * 性别
   * @return gender
   **/
  @ApiModelProperty(value = "性别")
  public String getGender() {
    return gender;
  }
  public void setGender(String gender) {
    this.gender = gender;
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
   * 头像的相对地址
   * @return avatar
   **/
  @ApiModelProperty(value = "头像的相对地址")
  public String getAvatar() {
    return avatar;
  }
  public void setAvatar(String avatar) {
    this.avatar = avatar;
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
   * 年龄
   * @return age
   **/
  @ApiModelProperty(value = "年龄")
  public Integer getAge() {
    return age;
  }
  public void setAge(Integer age) {
    this.age = age;
  }

  /**
   * 积分
   * @return score
   **/
  @ApiModelProperty(value = "积分")
  public Integer getScore() {
    return score;
  }
  public void setScore(Integer score) {
    this.score = score;
  }

  /**
   * 等级
   * @return level
   **/
  @ApiModelProperty(value = "等级")
  public Integer getLevel() {
    return level;
  }
  public void setLevel(Integer level) {
    this.level = level;
  }

  /**
   * 所属公司名称
   * @return company
   **/
  @ApiModelProperty(value = "所属公司名称")
  public String getCompany() {
    return company;
  }
  public void setCompany(String company) {
    this.company = company;
  }

  /**
   * 所属公司ID
   * @return companyId
   **/
  @ApiModelProperty(value = "所属公司ID")
  public String getCompanyId() {
    return companyId;
  }
  public void setCompanyId(String companyId) {
    this.companyId = companyId;
  }

  /**
   * 角色：0管理员，1客服，2工程师，-1客户
   * @return roleid
   **/
  @ApiModelProperty(value = "角色：0管理员，1客服，2工程师，-1客户")
  public Integer getRoleid() {
    return roleid;
  }
  public void setRoleid(Integer roleid) {
    this.roleid = roleid;
  }

  /**
   * 错误信息，为空或code为0表示成功
   * @return error
   **/
  @ApiModelProperty(value = "错误信息，为空或code为0表示成功")
  public ApiError getError() {
    return error;
  }
  public void setError(ApiError error) {
    this.error = error;
  }


  /**
   * Builds a multi-line dump with one "name: value" line per field in declaration order, and a
   * null field prints as the text null. For example, an object with only id set to 7 gives "  id:
   * 7" followed by "  realname: null".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AccountInfo {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  realname: ").append(realname).append("\n");
    sb.append("  gender: ").append(gender).append("\n");
    sb.append("  phone: ").append(phone).append("\n");
    sb.append("  avatar: ").append(avatar).append("\n");
    // Phone and socialId are printed as held.
    sb.append("  socialId: ").append(socialId).append("\n");
    sb.append("  age: ").append(age).append("\n");
    sb.append("  score: ").append(score).append("\n");
    sb.append("  level: ").append(level).append("\n");
    sb.append("  company: ").append(company).append("\n");
    sb.append("  companyId: ").append(companyId).append("\n");
    sb.append("  roleid: ").append(roleid).append("\n");
    // The nested ApiError adds its own unindented block ending in a newline, so this line leaves a
    // blank line before the closing brace.
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
