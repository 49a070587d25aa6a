/*
 * Wraps a list of order summaries together with the service status. Gson fills orders from the
 * orders JSON array and error from the error object.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 订单列表
 */
@ApiModel(description = "订单列表")
public class BriefOrderList {
  
  /**
   * Stays null, not an empty list, when the response has no orders key, while an empty JSON array
   * gives an empty list.
   */
  @SerializedName("orders")
  private List<BriefOrder> orders = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 订单
   * @return orders
   **/
  @ApiModelProperty(value = "订单")
  public List<BriefOrder> getOrders() {
    return orders;
  }
  public void setOrders(List<BriefOrder> orders) {
    this.orders = orders;
  }

  /**
   * 错误信息，为空或code为0表示成功
   * @return error
   **/
  @ApiModelProperty(value = "错误信息，为空或code为0表示成功")
  public ApiError getError() {
    return error;
  }
  public void setError(ApiError error) {
    this.error = error;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BriefOrderList {\n");
    
    // The list is rendered by its own toString, which calls each element's toString.
    sb.append("  orders: ").append(orders).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
