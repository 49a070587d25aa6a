/*
 * Wraps a usage-history query result: a result code and message alongside a list of
 * SimSmsAndTrafficHistory entries, all filled by Gson from the keys in each @SerializedName. The
 * list is null when the key is absent, which is distinct from an empty list sent as [].
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "")
public class SimSmsAndTrafficHistoryList {
  

  @SerializedName("resultCode")
  private Integer resultCode = null;

  @SerializedName("resultMsg")
  private String resultMsg = null;

  @SerializedName("history")
  private List<SimSmsAndTrafficHistory> history = null;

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
   * 查到的历史短信数、流量数
   * @return history
  **/
  @ApiModelProperty("查到的历史短信数、流量数")
  public List<SimSmsAndTrafficHistory> getHistory() {
    return history;
  }

  /**
   * Stores the caller's list reference itself, and getHistory returns that same reference, so
   * later changes to the list made through either side show up in this object.
   */
  public void setHistory(List<SimSmsAndTrafficHistory> history) {
    this.history = history;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SimSmsAndTrafficHistoryList {\n");
    
    sb.append("  resultCode: ").append(resultCode).append("\n");
    sb.append("  resultMsg: ").append(resultMsg).append("\n");
    sb.append("  history: ").append(history).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
