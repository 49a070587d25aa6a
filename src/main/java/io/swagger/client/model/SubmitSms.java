/*
 * Represents the outcome of sending one SMS as a Gson-mapped bean: a numeric result code with its
 * text, the message content and id, and the status-report time, each filled from the JSON key of
 * the same name. Accessors do no checking, and toString lists all five fields in declaration
 * order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class SubmitSms {
  

  /**
   * Boxed Integer, so a missing code is null; unboxing it into an int throws NullPointerException.
   */
  @SerializedName("result")
  private Integer result = null;

  @SerializedName("resultStr")
  private String resultStr = null;

  @SerializedName("content")
  private String content = null;

  @SerializedName("msgId")
  private String msgId = null;

  /**
   * Both a missing key and an explicit JSON null leave this field null, so the object itself
   * cannot tell those two cases apart.
   */
  @SerializedName("reportDate")
  private String reportDate = null;

   /**
   * 下发结果代码
   * @return result
  **/
  @ApiModelProperty("下发结果代码")
  public Integer getResult() {
    return result;
  }

  public void setResult(Integer result) {
    this.result = result;
  }

   /**
   * 下发结果的文字描述
   * @return resultStr
  **/
  @ApiModelProperty("下发结果的文字描述")
  public String getResultStr() {
    return resultStr;
  }

  public void setResultStr(String resultStr) {
    this.resultStr = resultStr;
  }

   /**
   * 短信内容
   * @return content
  **/
  @ApiModelProperty("短信内容")
  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

   /**
   * 短信Id
   * @return msgId
  **/
  @ApiModelProperty("短信Id")
  public String getMsgId() {
    return msgId;
  }

  public void setMsgId(String msgId) {
    this.msgId = msgId;
  }

   /**
   * 状态报告返回时间。如果为空，表示没有收到状态报告。（已经格式化）
   * @return reportDate
  **/
  @ApiModelProperty("状态报告返回时间。如果为空，表示没有收到状态报告。（已经格式化）")
  public String getReportDate() {
    return reportDate;
  }

  public void setReportDate(String reportDate) {
    this.reportDate = reportDate;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SubmitSms {\n");
    
    sb.append("  result: ").append(result).append("\n");
    sb.append("  resultStr: ").append(resultStr).append("\n");
    sb.append("  content: ").append(content).append("\n");
    sb.append("  msgId: ").append(msgId).append("\n");
    sb.append("  reportDate: ").append(reportDate).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
