/*
 * Wraps the brands returned by a brand query together with the service status. Gson fills brands
 * from the brands array, one DeviceBrand per element, and error from the error object.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 设备品牌列表
 */
@ApiModel(description = "设备品牌列表")
public class DeviceBrandList {
  
  /**
   * A null list means the key was absent, while an empty list means the service sent no brands.
   */
  @SerializedName("brands")
  private List<DeviceBrand> brands = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 品牌
   * @return brands
   **/
  @ApiModelProperty(value = "品牌")
  public List<DeviceBrand> getBrands() {
    return brands;
  }
  public void setBrands(List<DeviceBrand> brands) {
    this.brands = brands;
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
    sb.append("class DeviceBrandList {\n");
    
    // The list prints through its own toString, and each brand inside breaks the output across
    // lines.
    sb.append("  brands: ").append(brands).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
