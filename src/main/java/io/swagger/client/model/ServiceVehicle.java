/*
 * Holds one service vehicle as an ID and a plate string that Gson reads from the keys named in
 * @SerializedName. Both start null, and toString prints them for logging.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 公务车
 */
@ApiModel(description = "公务车")
public class ServiceVehicle {
  
  /**
   * Kept as a String, so IDs with leading zeros or letters pass through unchanged.
   */
  @SerializedName("id")
  private String id = null;
  @SerializedName("plate")
  private String plate = null;

  /**
   * 公务车ID
   * @return id
   **/
  @ApiModelProperty(value = "公务车ID")
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 车牌号
   * @return plate
   **/
  @ApiModelProperty(value = "车牌号")
  public String getPlate() {
    return plate;
  }
  public void setPlate(String plate) {
    this.plate = plate;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ServiceVehicle {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  plate: ").append(plate).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
