/*
 * Holds one work site as Gson reads it from JSON, with each field bound to the key in its
 * @SerializedName. It implements Serializable, and every field type (String, Float, Integer) is
 * itself Serializable, so an instance can be written with Java serialization as a whole. No
 * serialVersionUID is declared, so the JVM computes one from the class's structure, and changing
 * the fields changes that value.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 施工地点
 */
@ApiModel(description = "施工地点")
public class WorkAddr implements Serializable {
  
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
   * Float keeps about seven significant digits, so a coordinate near 30 degrees is held to about
   * 2e-6 degree. A null lat or lon unboxed to float throws NullPointerException.
   */
  @SerializedName("lat")
  private Float lat = null;
  @SerializedName("lon")
  private Float lon = null;
  /**
   * Integer, so it can be null when the key is absent. Test it with
   * Integer.valueOf(1).equals(isDefault) instead of isDefault == 1, which unboxes and throws on
   * null.
   */
  @SerializedName("isDefault")
  private Integer isDefault = null;

  /**
   * 地点ID
   * @return id
   **/
  @ApiModelProperty(value = "地点ID")
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 地点名称
   * @return name
   **/
  @ApiModelProperty(value = "地点名称")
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
   * 1表示默认地点
   * @return isDefault
   **/
  @ApiModelProperty(value = "1表示默认地点")
  public Integer getIsDefault() {
    return isDefault;
  }
  public void setIsDefault(Integer isDefault) {
    this.isDefault = isDefault;
  }


  @Override
  public String toString()  {
    // Prints all eight fields on separate lines in declaration order.
    StringBuilder sb = new StringBuilder();
    sb.append("class WorkAddr {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  addr: ").append(addr).append("\n");
    sb.append("  contact: ").append(contact).append("\n");
    sb.append("  phone: ").append(phone).append("\n");
    sb.append("  lat: ").append(lat).append("\n");
    sb.append("  lon: ").append(lon).append("\n");
    sb.append("  isDefault: ").append(isDefault).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
