/*
 * Holds one SIM balance reading with a single field, and carries no error field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * sim卡余额
 */
@ApiModel(description = "sim卡余额")
public class SimBalanceInfo {
  
  /**
   * Stored as text, so comparing it to the sentinel or converting fen to yuan needs parsing first:
   * "12345" becomes 12345 fen, which is 123.45 yuan.
   */
  @SerializedName("balance")
  private String balance = null;

  /**
   * 余额（分），-999999表示不显示
   * @return balance
   **/
  @ApiModelProperty(value = "余额（分），-999999表示不显示")
  public String getBalance() {
    return balance;
  }
  public void setBalance(String balance) {
    this.balance = balance;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SimBalanceInfo {\n");
    
    sb.append("  balance: ").append(balance).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
