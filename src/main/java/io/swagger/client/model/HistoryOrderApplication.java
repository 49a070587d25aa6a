/*
 * Holds one entry of a user's order-application history as a Gson-mapped data object. Gson fills
 * each private field from the JSON key named in its @SerializedName, and the getters and setters
 * copy values in and out with no validation. All fields start as null, so any key the server
 * leaves out reads back as null. toString prints the eleven fields one per line.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class HistoryOrderApplication implements Serializable {
  @SerializedName("orderId")
  private String orderId = null;

  /**
   * An Integer code, not an enum, so any number the server sends is accepted as is; null means the
   * key was absent.
   */
  @SerializedName("orderType")
  private Integer orderType = null;

  @SerializedName("workAddr")
  private String workAddr = null;

  @SerializedName("publisherCompany")
  private String publisherCompany = null;

  /**
   * Stored as the server's string with no parsing, so comparing or sorting applications by time
   * needs the caller to parse it.
   */
  @SerializedName("applyTime")
  private String applyTime = null;

  @SerializedName("memo")
  private String memo = null;

  @SerializedName("cancelTime")
  private String cancelTime = null;

  @SerializedName("cancelMemo")
  private String cancelMemo = null;

  /**
   * Float carries about seven significant digits, so large amounts lose their last digits when
   * stored here.
   */
  @SerializedName("applyPrice")
  private Float applyPrice = null;

  @SerializedName("applyBy")
  private String applyBy = null;

  /**
   * Boxed, so besides 0 and 1 it can be null when the key is missing; code that treats only 1 as
   * open will treat null as closed.
   */
  @SerializedName("isOpen")
  private Integer isOpen = null;

  @ApiModelProperty("订单ID")
  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  /**
   * 订单类型（安装、维护， In Excel）
   * @return orderType
  **/
  @ApiModelProperty("订单类型（安装、维护， In Excel）")
  public Integer getOrderType() {
    return orderType;
  }

  public void setOrderType(Integer orderType) {
    this.orderType = orderType;
  }

  @ApiModelProperty("工作地点")
  public String getWorkAddr() {
    return workAddr;
  }

  public void setWorkAddr(String workAddr) {
    this.workAddr = workAddr;
  }

  /**
   * 发布抢单的公司
   * @return publisherCompany
  **/
  @ApiModelProperty("发布抢单的公司")
  public String getPublisherCompany() {
    return publisherCompany;
  }

  public void setPublisherCompany(String publisherCompany) {
    this.publisherCompany = publisherCompany;
  }

  @ApiModelProperty("抢单时间")
  public String getApplyTime() {
    return applyTime;
  }

  public void setApplyTime(String applyTime) {
    this.applyTime = applyTime;
  }

  @ApiModelProperty("抢单备注")
  public String getMemo() {
    return memo;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  /**
   * Returns the stored string as is, so a caller can test for null to tell whether the application
   * was cancelled.
   */
  @ApiModelProperty("撤销时间（NULL表示未撤销）")
  public String getCancelTime() {
    return cancelTime;
  }

  public void setCancelTime(String cancelTime) {
    this.cancelTime = cancelTime;
  }

  @ApiModelProperty("撤销抢单备注（撤销时间非NULL时有效）")
  public String getCancelMemo() {
    return cancelMemo;
  }

  public void setCancelMemo(String cancelMemo) {
    this.cancelMemo = cancelMemo;
  }

  @ApiModelProperty("抢单价格")
  public Float getApplyPrice() {
    return applyPrice;
  }

  public void setApplyPrice(Float applyPrice) {
    this.applyPrice = applyPrice;
  }

  /**
   * 抢单用户姓名
   * @return applyBy
  **/
  @ApiModelProperty("抢单用户姓名")
  public String getApplyBy() {
    return applyBy;
  }

  public void setApplyBy(String applyBy) {
    this.applyBy = applyBy;
  }

  /**
   * 是否可以查看详情(0,不可以； 1，可以。如果在抢单中，可以查看，否则不可以）
   * @return isOpen
  **/
  @ApiModelProperty("是否可以查看详情(0,不可以； 1，可以。如果在抢单中，可以查看，否则不可以）")
  public Integer getIsOpen() {
    return isOpen;
  }

  public void setIsOpen(Integer isOpen) {
    this.isOpen = isOpen;
  }


  /**
   * Each append turns a null field into the text "null", so an application that was never
   * cancelled shows "  cancelTime: null" and "  cancelMemo: null".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class HistoryOrderApplication {\n");
    
    sb.append("  orderId: ").append(orderId).append("\n");
    sb.append("  orderType: ").append(orderType).append("\n");
    sb.append("  workAddr: ").append(workAddr).append("\n");
    sb.append("  publisherCompany: ").append(publisherCompany).append("\n");
    sb.append("  applyTime: ").append(applyTime).append("\n");
    sb.append("  memo: ").append(memo).append("\n");
    sb.append("  cancelTime: ").append(cancelTime).append("\n");
    sb.append("  cancelMemo: ").append(cancelMemo).append("\n");
    sb.append("  applyPrice: ").append(applyPrice).append("\n");
    sb.append("  applyBy: ").append(applyBy).append("\n");
    sb.append("  isOpen: ").append(isOpen).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
