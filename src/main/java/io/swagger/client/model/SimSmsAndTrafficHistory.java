/*
 * One day's entry in a SIM usage history, deserialized by Gson from the keys historyDate, smsNum
 * and gprsNum. Instances sit in the history list of SimSmsAndTrafficHistoryList and are printed by
 * its toString through this class's own toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class SimSmsAndTrafficHistory {
  

  /**
   * Kept as the raw date text from the payload; nothing here parses it, so ordering entries by
   * date requires parsing first.
   */
  @SerializedName("historyDate")
  private String historyDate = null;

  @SerializedName("smsNum")
  private Integer smsNum = null;

  /**
   * Boxed so an absent count stays null instead of 0.
   */
  @SerializedName("gprsNum")
  private Integer gprsNum = null;

   /**
   * 日期
   * @return historyDate
  **/
  @ApiModelProperty("日期")
  public String getHistoryDate() {
    return historyDate;
  }

  public void setHistoryDate(String historyDate) {
    this.historyDate = historyDate;
  }

   /**
   * 当日短信数量
   * @return smsNum
  **/
  @ApiModelProperty("当日短信数量")
  public Integer getSmsNum() {
    return smsNum;
  }

  public void setSmsNum(Integer smsNum) {
    this.smsNum = smsNum;
  }

   /**
   * 当日GPRS消耗数量（KB）
   * @return gprsNum
  **/
  @ApiModelProperty("当日GPRS消耗数量（KB）")
  public Integer getGprsNum() {
    return gprsNum;
  }

  public void setGprsNum(Integer gprsNum) {
    this.gprsNum = gprsNum;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SimSmsAndTrafficHistory {\n");
    
    sb.append("  historyDate: ").append(historyDate).append("\n");
    sb.append("  smsNum: ").append(smsNum).append("\n");
    sb.append("  gprsNum: ").append(gprsNum).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
