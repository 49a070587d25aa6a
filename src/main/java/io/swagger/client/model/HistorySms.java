/*
 * Describes one entry of an SMS history record: time, type, gateway code and SIM number as
 * strings, plus one nested submitted message and one nested delivered message. Gson maps JSON keys
 * onto the fields and builds the nested objects from nested JSON objects. toString prints every
 * field and embeds the nested objects' own toString output.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")

public class HistorySms {
  
  /**
   * Stored exactly as received, with no date parsing here, so sorting on this field compares text,
   * not instants.
   */
  @SerializedName("time")
  private String time = null;

  @SerializedName("type")
  private String type = null;

  @SerializedName("spcode")
  private String spcode = null;

  @SerializedName("simNum")
  private String simNum = null;

  /**
   * Either nested message may be null on its own; nothing in this class links the type field to
   * which one is set.
   */
  @SerializedName("submitSms")
  private SubmitSms submitSms = null;

  @SerializedName("deliverSms")
  private DeliverSms deliverSms = null;

  /**
   * 发送时间（已经格式化）
   **/
  @ApiModelProperty(value = "发送时间（已经格式化）")
  public String getTime() {
    return time;
  }
  public void setTime(String time) {
    this.time = time;
  }

  /**
   * 短信类型
   **/
  @ApiModelProperty(value = "短信类型")
  public String getType() {
    return type;
  }
  public void setType(String type) {
    this.type = type;
  }

  /**
   * SP网关代码
   **/
  @ApiModelProperty(value = "SP网关代码")
  public String getSpcode() {
    return spcode;
  }
  public void setSpcode(String spcode) {
    this.spcode = spcode;
  }

  /**
   * sim卡号
   **/
  @ApiModelProperty(value = "sim卡号")
  public String getSimNum() {
    return simNum;
  }
  public void setSimNum(String simNum) {
    this.simNum = simNum;
  }

  @ApiModelProperty(value = "")
  public SubmitSms getSubmitSms() {
    return submitSms;
  }
  public void setSubmitSms(SubmitSms submitSms) {
    this.submitSms = submitSms;
  }

  @ApiModelProperty(value = "")
  public DeliverSms getDeliverSms() {
    return deliverSms;
  }
  public void setDeliverSms(DeliverSms deliverSms) {
    this.deliverSms = deliverSms;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class HistorySms {\n");
    
    sb.append("  time: ").append(time).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("  spcode: ").append(spcode).append("\n");
    sb.append("  simNum: ").append(simNum).append("\n");
    // Nested text is inserted unchanged, so a DeliverSms prints as "  deliverSms: class DeliverSms
    // {" followed by its own lines with no extra indent.
    sb.append("  submitSms: ").append(submitSms).append("\n");
    sb.append("  deliverSms: ").append(deliverSms).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
