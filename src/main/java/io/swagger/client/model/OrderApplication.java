/*
 * Holds one company's application to take an order: the applying company's id, full and short
 * names, a note, a price, a distance and a member id. Each is filled by Gson from the key named in
 * its annotation and left null when that key is missing. The class only stores these values,
 * computing nothing and checking no ranges.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 订单的抢单申请
 */
@ApiModel(description = "订单的抢单申请")
public class OrderApplication {
  
  @SerializedName("companyId")
  private String companyId = null;
  @SerializedName("companyName")
  private String companyName = null;
  @SerializedName("companySimpleName")
  private String companySimpleName = null;
  @SerializedName("memo")
  private String memo = null;
  /**
   * price and distance are Float, so Gson parses each JSON number to single precision. A value
   * such as 123.45 is held as the nearest float and shows extra digits, 123.44999694824219, once
   * widened to double.
   */
  @SerializedName("price")
  private Float price = null;
  /**
   * Either value can be null. Unboxing an absent distance, for example while sorting applications
   * by it, throws NullPointerException.
   */
  @SerializedName("distance")
  private Float distance = null;
  /**
   * memberId is a String kept apart from companyId, and nothing in this class links the two.
   */
  @SerializedName("memberId")
  private String memberId = null;

  /**
   * 申请公司ID
   * @return companyId
   **/
  @ApiModelProperty(value = "申请公司ID")
  public String getCompanyId() {
    return companyId;
  }
  public void setCompanyId(String companyId) {
    this.companyId = companyId;
  }

  /**
   * 申请公司名称
   * @return companyName
   **/
  @ApiModelProperty(value = "申请公司名称")
  public String getCompanyName() {
    return companyName;
  }
  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  /**
   * 申请公司简称
   * @return companySimpleName
   **/
  @ApiModelProperty(value = "申请公司简称")
  public String getCompanySimpleName() {
    return companySimpleName;
  }
  public void setCompanySimpleName(String companySimpleName) {
    this.companySimpleName = companySimpleName;
  }

  /**
   * 申请说明
   * @return memo
   **/
  @ApiModelProperty(value = "申请说明")
  public String getMemo() {
    return memo;
  }
  public void setMemo(String memo) {
    this.memo = memo;
  }

  /**
   * 报价
   * @return price
   **/
  @ApiModelProperty(value = "报价")
  public Float getPrice() {
    return price;
  }
  public void setPrice(Float price) {
    this.price = price;
  }

  /**
   * 距离（公里）
   * @return distance
   **/
  @ApiModelProperty(value = "距离（公里）")
  public Float getDistance() {
    return distance;
  }
  public void setDistance(Float distance) {
    this.distance = distance;
  }

  /**
   * 联盟成员号
   * @return memberId
   **/
  @ApiModelProperty(value = "联盟成员号")
  public String getMemberId() {
    return memberId;
  }
  public void setMemberId(String memberId) {
    this.memberId = memberId;
  }


  /**
   * Float values print through Float.toString, so a price of 20 shows as 20.0 and a missing one as
   * null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderApplication {\n");
    
    sb.append("  companyId: ").append(companyId).append("\n");
    sb.append("  companyName: ").append(companyName).append("\n");
    sb.append("  companySimpleName: ").append(companySimpleName).append("\n");
    sb.append("  memo: ").append(memo).append("\n");
    sb.append("  price: ").append(price).append("\n");
    sb.append("  distance: ").append(distance).append("\n");
    sb.append("  memberId: ").append(memberId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
