/*
 * Wraps the device models from a model query together with the service status. Gson builds one
 * DeviceModel per element of the models array and an ApiError from error.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 设备型号列表
 */
@ApiModel(description = "设备型号列表")
public class DeviceModelList {
  
  /**
   * Check for null before iterating: an absent models key leaves this null, while an empty array
   * gives an empty list.
   */
  @SerializedName("models")
  private List<DeviceModel> models = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 型号
   * @return models
   **/
  @ApiModelProperty(value = "型号")
  public List<DeviceModel> getModels() {
    return models;
  }
  public void setModels(List<DeviceModel> models) {
    this.models = models;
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
    sb.append("class DeviceModelList {\n");
    
    // Renders through the list's own toString.
    sb.append("  models: ").append(models).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
