/*
 * Wraps one vehicle-list response. vehicles keeps the ServiceVehicle items in JSON array order,
 * and error is read independently. Both fields remain null when their keys are missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 公务车列表
 */
@ApiModel(description = "公务车列表")
public class ServiceVehicleList {
  
  @SerializedName("vehicles")
  private List<ServiceVehicle> vehicles = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 公务车
   * @return vehicles
   **/
  @ApiModelProperty(value = "公务车")
  public List<ServiceVehicle> getVehicles() {
    return vehicles;
  }
  public void setVehicles(List<ServiceVehicle> vehicles) {
    this.vehicles = vehicles;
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
    sb.append("class ServiceVehicleList {\n");
    
    // Prints null as "null"; otherwise each vehicle prints through its own toString.
    sb.append("  vehicles: ").append(vehicles).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
