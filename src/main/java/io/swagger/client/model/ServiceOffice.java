/*
 * Carries one service office's details for Gson to read from and write to JSON, one field per key
 * in @SerializedName. Every field is a nullable wrapper or String, so an absent key reads as null.
 * The getters and setters only read and store fields; nothing is validated or computed here.
 * toString builds a readable dump in declaration order for logging.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 服务网点
 */
@ApiModel(description = "服务网点")
public class ServiceOffice {
  
  @SerializedName("id")
  private String id = null;
  @SerializedName("name")
  private String name = null;
  @SerializedName("addr")
  private String addr = null;
  @SerializedName("contact")
  private String contact = null;
  @SerializedName("phone")
  private String phone = null;
  /**
   * Float holds about seven significant digits. Near 116 degrees the step between values is 2^-17,
   * about 8e-6 degree, which is under a metre on the ground. Unboxing a null lat or lon to float
   * throws NullPointerException, so check for null first.
   */
  @SerializedName("lat")
  private Float lat = null;
  @SerializedName("lon")
  private Float lon = null;
  /**
   * companyId and companySimpleName are separate keys. Gson fills each on its own, and nothing
   * here keeps the name in step with the ID.
   */
  @SerializedName("companyId")
  private String companyId = null;
  @SerializedName("companySimpleName")
  private String companySimpleName = null;
  /**
   * Read as sent in the JSON, never computed from lat and lon here. A null means the key was
   * absent, not a distance of zero.
   */
  @SerializedName("distance")
  private Float distance = null;

  /**
   * 网点ID
   * @return id
   **/
  @ApiModelProperty(value = "网点ID")
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 网点名称
   * @return name
   **/
  @ApiModelProperty(value = "网点名称")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  /**
   * 地址
   * @return addr
   **/
  @ApiModelProperty(value = "地址")
  public String getAddr() {
    return addr;
  }
  public void setAddr(String addr) {
    this.addr = addr;
  }

  /**
   * 联系人
   * @return contact
   **/
  @ApiModelProperty(value = "联系人")
  public String getContact() {
    return contact;
  }
  public void setContact(String contact) {
    this.contact = contact;
  }

  /**
   * 联系电话
   * @return phone
   **/
  @ApiModelProperty(value = "联系电话")
  public String getPhone() {
    return phone;
  }
  public void setPhone(String phone) {
    this.phone = phone;
  }

  /**
   * 纬度
   * @return lat
   **/
  @ApiModelProperty(value = "纬度")
  public Float getLat() {
    return lat;
  }
  public void setLat(Float lat) {
    this.lat = lat;
  }

  /**
   * 经度
   * @return lon
   **/
  @ApiModelProperty(value = "经度")
  public Float getLon() {
    return lon;
  }
  public void setLon(Float lon) {
    this.lon = lon;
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
   * 所属公司简称
   * @return companySimpleName
   **/
  @ApiModelProperty(value = "所属公司简称")
  public String getCompanySimpleName() {
    return companySimpleName;
  }
  public void setCompanySimpleName(String companySimpleName) {
    this.companySimpleName = companySimpleName;
  }

  /**
   * 距离（公里）
   * @return distance
   **/
  @ApiModelProperty(value = "距离（公里）")
  public Float getDistance() {
    return distance;
  }
  public void setDistance(Float distance) {
    this.distance = distance;
  }


  @Override
  public String toString()  {
    // Each field is written on its own line in declaration order; null values print as the text
    // "null".
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceOffice {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  addr: ").append(addr).append("\n");
    sb.append("  contact: ").append(contact).append("\n");
    sb.append("  phone: ").append(phone).append("\n");
    sb.append("  lat: ").append(lat).append("\n");
    sb.append("  lon: ").append(lon).append("\n");
    sb.append("  companyId: ").append(companyId).append("\n");
    sb.append("  companySimpleName: ").append(companySimpleName).append("\n");
    sb.append("  distance: ").append(distance).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
