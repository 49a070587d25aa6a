/*
 * Holds two identifiers of a SIM card, its ICCID and IMSI, as strings that Gson maps from the
 * iccid and imsi keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * sim卡的卡信息
 */
@ApiModel(description = "sim卡的卡信息")
public class CardInfo {
  
  /**
   * Stored as String, so the digits are kept exactly as the JSON text gives them, with no numeric
   * range limit.
   */
  @SerializedName("iccid")
  private String iccid = null;
  @SerializedName("imsi")
  private String imsi = null;

  /**
   * ICCID
   * @return iccid
   **/
  @ApiModelProperty(value = "ICCID")
  public String getIccid() {
    return iccid;
  }
  public void setIccid(String iccid) {
    this.iccid = iccid;
  }

  /**
   * IMSI
   * @return imsi
   **/
  @ApiModelProperty(value = "IMSI")
  public String getImsi() {
    return imsi;
  }
  public void setImsi(String imsi) {
    this.imsi = imsi;
  }


  /**
   * Both identifiers print in full, with a missing one shown as null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CardInfo {\n");
    
    sb.append("  iccid: ").append(iccid).append("\n");
    sb.append("  imsi: ").append(imsi).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
