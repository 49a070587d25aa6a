/*
 * Holds one device SMS instruction: cmd carries the instruction text and memo a description to
 * show alongside it. Gson fills both from their keys, and both stay null if a key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 设备短信指令
 */
@ApiModel(description = "设备短信指令")
public class SmsCommand {
  
  /**
   * Stored exactly as received; nothing here trims or checks the command text.
   */
  @SerializedName("cmd")
  private String cmd = null;
  @SerializedName("memo")
  private String memo = null;

  /**
   * 指令
   * @return cmd
   **/
  @ApiModelProperty(value = "指令")
  public String getCmd() {
    return cmd;
  }
  public void setCmd(String cmd) {
    this.cmd = cmd;
  }

  /**
   * 说明
   * @return memo
   **/
  @ApiModelProperty(value = "说明")
  public String getMemo() {
    return memo;
  }
  public void setMemo(String memo) {
    this.memo = memo;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SmsCommand {\n");
    
    sb.append("  cmd: ").append(cmd).append("\n");
    sb.append("  memo: ").append(memo).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
