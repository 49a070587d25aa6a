/*
 * Holds only the name of a customer company, mapped by Gson from the name key and null when that
 * key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 客户公司
 */
@ApiModel(description = "客户公司")
public class ClientCompany {
  
  @SerializedName("name")
  private String name = null;

  /**
   * 公司名称
   * @return name
   **/
  @ApiModelProperty(value = "公司名称")
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }


  /**
   * Yields a two-line body; for example, name X gives "class ClientCompany {" then "  name: X".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ClientCompany {\n");
    
    sb.append("  name: ").append(name).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
