/*
 * Holds one device brand as an id and a name, both Strings that Gson fills from the id and name
 * keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 设备品牌
 */
@ApiModel(description = "设备品牌")
public class DeviceBrand {
  
  /**
   * The id is a String here, unlike the Integer id of Action, so compare it with equals. It also
   * keeps any non-numeric form it arrives in.
   */
  @SerializedName("id")
  private String id = null;
  @SerializedName("name")
  private String name = null;

  /**
   * 品牌ID
   * @return id
   **/
  @ApiModelProperty(value = "品牌ID")
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 品牌名称
   * @return name
   **/
  @ApiModelProperty(value = "品牌名称")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }


  /**
   * Prints id then name, with null fields shown as null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeviceBrand {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
