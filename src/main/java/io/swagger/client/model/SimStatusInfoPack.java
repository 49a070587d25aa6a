/*
 * Groups the card, status and balance sections of a SIM record into one Gson-mapped bean, using
 * the same keys and nested types as the matching fields of SimInfo but without its other fields.
 * Each part is independent and is null if its key is missing. toString hands each part to that
 * part's own toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class SimStatusInfoPack {
  

  @SerializedName("cardInfo")
  private CardInfo cardInfo = null;

  @SerializedName("statusInfo")
  private SimStatusInfo statusInfo = null;

  @SerializedName("balanceInfo")
  private SimBalanceInfo balanceInfo = null;

   /**
   * Get cardInfo
   * @return cardInfo
  **/
  @ApiModelProperty("")
  public CardInfo getCardInfo() {
    return cardInfo;
  }

  public void setCardInfo(CardInfo cardInfo) {
    this.cardInfo = cardInfo;
  }

   /**
   * Get statusInfo
   * @return statusInfo
  **/
  @ApiModelProperty("")
  public SimStatusInfo getStatusInfo() {
    return statusInfo;
  }

  public void setStatusInfo(SimStatusInfo statusInfo) {
    this.statusInfo = statusInfo;
  }

   /**
   * Get balanceInfo
   * @return balanceInfo
  **/
  @ApiModelProperty("")
  public SimBalanceInfo getBalanceInfo() {
    return balanceInfo;
  }

  public void setBalanceInfo(SimBalanceInfo balanceInfo) {
    this.balanceInfo = balanceInfo;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SimStatusInfoPack {\n");
    
    // Nested output is appended as produced, so multi-line text from a part is not indented under
    // this block; a null part prints as null.
    sb.append("  cardInfo: ").append(cardInfo).append("\n");
    sb.append("  statusInfo: ").append(statusInfo).append("\n");
    sb.append("  balanceInfo: ").append(balanceInfo).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
