/*
 * Holds one order-application response that Gson fills from the JSON keys named in
 * @SerializedName. toString prints both fields for logging. Both fields start null, so a key
 * missing from the JSON leaves its field null, not an empty list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 订单的抢单申请列表
 */
@ApiModel(description = "订单的抢单申请列表")
public class OrderApplicationList {
  
  /**
   * The getter returns this same reference, so changes made through it change this object. Nothing
   * links this field to error, so both can be set at once.
   */
  @SerializedName("applications")
  private List<OrderApplication> applications = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 抢单申请
   * @return applications
   **/
  @ApiModelProperty(value = "抢单申请")
  public List<OrderApplication> getApplications() {
    return applications;
  }
  public void setApplications(List<OrderApplication> applications) {
    this.applications = applications;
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
    sb.append("class OrderApplicationList {\n");
    
    // append(Object) writes "null" for a null list; otherwise it writes the list's own toString,
    // which prints each OrderApplication's multi-line block.
    sb.append("  applications: ").append(applications).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
