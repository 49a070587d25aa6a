/*
 * Carries the result of one GPRS online-status query for a SIM card: a numeric result code and its
 * message, plus the status, IP, APN and network-type text. Gson fills each field by its
 * SerializedName key and leaves any missing key as null. toString lists all six fields, one per
 * line, in declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "sim卡GPRS在线状态查询结果")

public class GprsInfo {
  
  /**
   * A boxed Integer is null when the response has no resultCode, so resultCode == 0 unboxes and
   * throws NullPointerException; Integer.valueOf(0).equals(resultCode) returns false instead.
   */
  @SerializedName("resultCode")
  private Integer resultCode = null;

  @SerializedName("resultMsg")
  private String resultMsg = null;

  @SerializedName("gprsStatus")
  private String gprsStatus = null;

  /**
   * Kept as text; nothing here parses or checks the address format.
   */
  @SerializedName("gprsIp")
  private String gprsIp = null;

  @SerializedName("apn")
  private String apn = null;

  @SerializedName("rat")
  private String rat = null;

  /**
   * 查询结果代码。0表示成功。其他值均为异常
   **/
  @ApiModelProperty(value = "查询结果代码。0表示成功。其他值均为异常")
  public Integer getResultCode() {
    return resultCode;
  }
  public void setResultCode(Integer resultCode) {
    this.resultCode = resultCode;
  }

  /**
   * 查询结果描述
   **/
  @ApiModelProperty(value = "查询结果描述")
  public String getResultMsg() {
    return resultMsg;
  }
  public void setResultMsg(String resultMsg) {
    this.resultMsg = resultMsg;
  }

  /**
   * GPRS在线状态
   **/
  @ApiModelProperty(value = "GPRS在线状态")
  public String getGprsStatus() {
    return gprsStatus;
  }
  public void setGprsStatus(String gprsStatus) {
    this.gprsStatus = gprsStatus;
  }

  /**
   * 当前IP
   **/
  @ApiModelProperty(value = "当前IP")
  public String getGprsIp() {
    return gprsIp;
  }
  public void setGprsIp(String gprsIp) {
    this.gprsIp = gprsIp;
  }

  /**
   * APN名称
   **/
  @ApiModelProperty(value = "APN名称")
  public String getApn() {
    return apn;
  }
  public void setApn(String apn) {
    this.apn = apn;
  }

  /**
   * 网络类型
   **/
  @ApiModelProperty(value = "网络类型")
  public String getRat() {
    return rat;
  }
  public void setRat(String rat) {
    this.rat = rat;
  }


  @Override
  public String toString()  {
    // A null field is written as the word null, so an absent apn gives the line "  apn: null".
    StringBuilder sb = new StringBuilder();
    sb.append("class GprsInfo {\n");
    
    sb.append("  resultCode: ").append(resultCode).append("\n");
    sb.append("  resultMsg: ").append(resultMsg).append("\n");
    sb.append("  gprsStatus: ").append(gprsStatus).append("\n");
    sb.append("  gprsIp: ").append(gprsIp).append("\n");
    sb.append("  apn: ").append(apn).append("\n");
    sb.append("  rat: ").append(rat).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
