/*
 * Wraps the vehicle summaries from a listing call together with the service status. Gson builds
 * one BriefVehicle per element of the vehicles array and the ApiError from error.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 车辆列表
 */
@ApiModel(description = "车辆列表")
public class BriefVehicleList {
  
  /**
   * Null when the key is absent and empty when the array is empty, so callers should check for
   * null before iterating.
   */
  @SerializedName("vehicles")
  private List<BriefVehicle> vehicles = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 车辆
   * @return vehicles
   **/
  @ApiModelProperty(value = "车辆")
  public List<BriefVehicle> getVehicles() {
    return vehicles;
  }
  public void setVehicles(List<BriefVehicle> vehicles) {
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
    sb.append("class BriefVehicleList {\n");
    
    // Rendered by the list's own toString, with each vehicle as its multi-line block.
    sb.append("  vehicles: ").append(vehicles).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
