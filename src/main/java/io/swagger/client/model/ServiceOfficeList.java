/*
 * Wraps one office-list response. offices carries the ServiceOffice items in JSON array order, and
 * error is filled independently from its own key. Both start null when the key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 服务网点列表
 */
@ApiModel(description = "服务网点列表")
public class ServiceOfficeList {
  
  @SerializedName("offices")
  private List<ServiceOffice> offices = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 网点
   * @return offices
   **/
  @ApiModelProperty(value = "网点")
  public List<ServiceOffice> getOffices() {
    return offices;
  }
  public void setOffices(List<ServiceOffice> offices) {
    this.offices = offices;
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
    sb.append("class ServiceOfficeList {\n");
    
    // List.toString calls each ServiceOffice's toString, so every office prints as its own
    // multi-line block inside the brackets.
    sb.append("  offices: ").append(offices).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
