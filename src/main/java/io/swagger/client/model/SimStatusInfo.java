/*
 * Holds one SIM status lookup as two strings from Gson: status and resultMsg. Unlike the list
 * wrappers it has no error field, so any failure text arrives through resultMsg.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * sim卡状态
 */
@ApiModel(description = "sim卡状态")
public class SimStatusInfo {
  
  /**
   * A String, not a numeric code, so callers compare text. A missing key leaves null, not "".
   */
  @SerializedName("status")
  private String status = null;
  @SerializedName("resultMsg")
  private String resultMsg = null;

  /**
   * 状态
   * @return status
   **/
  @ApiModelProperty(value = "状态")
  public String getStatus() {
    return status;
  }
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * 查询结果描述
   * @return resultMsg
   **/
  @ApiModelProperty(value = "查询结果描述")
  public String getResultMsg() {
    return resultMsg;
  }
  public void setResultMsg(String resultMsg) {
    this.resultMsg = resultMsg;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SimStatusInfo {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  resultMsg: ").append(resultMsg).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
