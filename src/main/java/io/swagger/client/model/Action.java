/*
 * Describes one operation the current user may perform on an order, as an Integer id and a name
 * that Gson fills from the id and name keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 订单上当前用户可执行的操作
 */
@ApiModel(description = "订单上当前用户可执行的操作")
public class Action implements Serializable {
  
  /**
   * Implementing Serializable lets instances go through Java object serialization, so any field
   * added later must also be serializable or marked transient.
   */
  @SerializedName("id")
  private Integer id = null;
  @SerializedName("name")
  private String name = null;

  /**
   * 操作ID
   * @return id
   **/
  @ApiModelProperty(value = "操作ID")
  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * 操作名称
   * @return name
   **/
  @ApiModelProperty(value = "操作名称")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }


  /**
   * For example, id 3 with no name gives "  id: 3" then "  name: null".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Action {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
