/*
 * Carries the result of a SIM position lookup as a Gson-mapped bean: a result code and message,
 * the coordinates and a street text. Each is filled from the JSON key of the same name and left
 * null when the key is absent. Accessors store and return values without checks, and toString
 * lists all five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "sim卡位置坐标（经度、纬度）查询结果")
public class SimLocationInfo {
  

  /**
   * Boxed Integer: test for success with a null-safe comparison such as
   * Integer.valueOf(0).equals(getResultCode()), since unboxing a missing code throws.
   */
  @SerializedName("resultCode")
  private Integer resultCode = null;

  @SerializedName("resultMsg")
  private String resultMsg = null;

  /**
   * Float holds about seven significant digits, so a coordinate such as 116.397128 may come back
   * rounded to roughly 116.39713; use the value with that precision in mind.
   */
  @SerializedName("longitude")
  private Float longitude = null;

  @SerializedName("latitude")
  private Float latitude = null;

  @SerializedName("addressStr")
  private String addressStr = null;

   /**
   * 查询结果代码。0表示成功。其他值均为异常
   * @return resultCode
  **/
  @ApiModelProperty("查询结果代码。0表示成功。其他值均为异常")
  public Integer getResultCode() {
    return resultCode;
  }

  public void setResultCode(Integer resultCode) {
    this.resultCode = resultCode;
  }

   /**
   * 查询结果描述
   * @return resultMsg
  **/
  @ApiModelProperty("查询结果描述")
  public String getResultMsg() {
    return resultMsg;
  }

  public void setResultMsg(String resultMsg) {
    this.resultMsg = resultMsg;
  }

   /**
   * 经度
   * @return longitude
  **/
  @ApiModelProperty("经度")
  public Float getLongitude() {
    return longitude;
  }

  public void setLongitude(Float longitude) {
    this.longitude = longitude;
  }

   /**
   * 纬度
   * @return latitude
  **/
  @ApiModelProperty("纬度")
  public Float getLatitude() {
    return latitude;
  }

  public void setLatitude(Float latitude) {
    this.latitude = latitude;
  }

   /**
   * 街路名称
   * @return addressStr
  **/
  @ApiModelProperty("街路名称")
  public String getAddressStr() {
    return addressStr;
  }

  public void setAddressStr(String addressStr) {
    this.addressStr = addressStr;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SimLocationInfo {\n");
    
    sb.append("  resultCode: ").append(resultCode).append("\n");
    sb.append("  resultMsg: ").append(resultMsg).append("\n");
    sb.append("  longitude: ").append(longitude).append("\n");
    sb.append("  latitude: ").append(latitude).append("\n");
    sb.append("  addressStr: ").append(addressStr).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
