/*
 * Holds the result of a SIM power-state query as a status string and a result message, mapped by
 * Gson from status and resultMsg.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * sim卡开关机状态查询结果
 */
@ApiModel(description = "sim卡开关机状态查询结果")
public class OnAndOffInfo {
  
  /**
   * status is a free String; the class defines no set of allowed values, so callers compare the
   * text as the service sends it.
   */
  @SerializedName("status")
  private String status = null;
  /**
   * Unlike the list wrappers, this type has no ApiError field, so failure text comes only through
   * resultMsg.
   */
  @SerializedName("resultMsg")
  private String resultMsg = null;

  /**
   * 开关机状态
   * @return status
   **/
  @ApiModelProperty(value = "开关机状态")
  public String getStatus() {
    return status;
  }
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * 查询失败时的描述，成功时为空
   * @return resultMsg
   **/
  @ApiModelProperty(value = "查询失败时的描述，成功时为空")
  public String getResultMsg() {
    return resultMsg;
  }
  public void setResultMsg(String resultMsg) {
    this.resultMsg = resultMsg;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class OnAndOffInfo {\n");
    
    sb.append("  status: ").append(status).append("\n");
    sb.append("  resultMsg: ").append(resultMsg).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
