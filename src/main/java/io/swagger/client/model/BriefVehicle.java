/*
 * Holds the summary of one vehicle: its id, plate, numeric type with a display name, and image
 * path. Each is mapped by Gson from the key named in its annotation and left null when that key is
 * absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 车辆简要信息
 */
@ApiModel(description = "车辆简要信息")
public class BriefVehicle {
  
  @SerializedName("id")
  private String id = null;
  @SerializedName("plate")
  private String plate = null;
  /**
   * type and typeStr arrive as separate JSON keys and are stored independently. The class neither
   * derives one from the other nor checks that they match.
   */
  @SerializedName("type")
  private Integer type = null;
  @SerializedName("typeStr")
  private String typeStr = null;
  /**
   * imgUrl is stored exactly as received and nothing here joins a base address to it, so callers
   * must build the full location themselves.
   */
  @SerializedName("imgUrl")
  private String imgUrl = null;

  /**
   * 车辆ID
   * @return id
   **/
  @ApiModelProperty(value = "车辆ID")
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

  /**
   * 车辆类型ID
   * @return type
   **/
  @ApiModelProperty(value = "车辆类型ID")
  public Integer getType() {
    return type;
  }
  public void setType(Integer type) {
    this.type = type;
  }

  /**
   * 车辆类型名称
   * @return typeStr
   **/
  @ApiModelProperty(value = "车辆类型名称")
  public String getTypeStr() {
    return typeStr;
  }
  public void setTypeStr(String typeStr) {
    this.typeStr = typeStr;
  }

  /**
   * 车辆照片的相对地址
   * @return imgUrl
   **/
  @ApiModelProperty(value = "车辆照片的相对地址")
  public String getImgUrl() {
    return imgUrl;
  }
  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }


  /**
   * Prints the five fields in declaration order, with each null printed as null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BriefVehicle {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  plate: ").append(plate).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("  typeStr: ").append(typeStr).append("\n");
    sb.append("  imgUrl: ").append(imgUrl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
