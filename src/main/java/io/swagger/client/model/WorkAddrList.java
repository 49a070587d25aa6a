/*
 * Wraps one work-site list response. addresses holds WorkAddr items in JSON array order, and error
 * is read from its own key. Either stays null when its key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 施工地点列表
 */
@ApiModel(description = "施工地点列表")
public class WorkAddrList {
  
  @SerializedName("addresses")
  private List<WorkAddr> addresses = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 施工地点
   * @return addresses
   **/
  @ApiModelProperty(value = "施工地点")
  public List<WorkAddr> getAddresses() {
    return addresses;
  }
  public void setAddresses(List<WorkAddr> addresses) {
    this.addresses = addresses;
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
    sb.append("class WorkAddrList {\n");
    
    // Prints each WorkAddr through its own toString, or "null" if no list was read.
    sb.append("  addresses: ").append(addresses).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
