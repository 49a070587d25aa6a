/*
 * Holds one device model as a String id and name mapped by Gson. No brand field is stored on it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 设备型号
 */
@ApiModel(description = "设备型号")
public class DeviceModel {
  
  /**
   * Both fields start null and stay null when their key is missing.
   */
  @SerializedName("id")
  private String id = null;
  @SerializedName("name")
  private String name = null;

  /**
   * 型号ID
   * @return id
   **/
  @ApiModelProperty(value = "型号ID")
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 型号名称
   * @return name
   **/
  @ApiModelProperty(value = "型号名称")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }


  /**
   * Produces the same layout as DeviceBrand's toString under its own class name.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceModel {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
