/*
 * Carries the status the service attaches to its responses, as a numeric code and a message that
 * Gson maps from the code and msg keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 错误信息。code为0表示成功
 */
@ApiModel(description = "错误信息。code为0表示成功")
public class ApiError implements Serializable {
  
  /**
   * The code is boxed, so a response lacking it leaves null. Compare it with
   * Integer.valueOf(0).equals(code) rather than unboxing it.
   */
  @SerializedName("code")
  private Integer code = null;
  @SerializedName("msg")
  private String msg = null;

  /**
   * 错误代码，0表示成功
   * @return code
   **/
  @ApiModelProperty(value = "错误代码，0表示成功")
  public Integer getCode() {
    return code;
  }
  public void setCode(Integer code) {
    this.code = code;
  }

  /**
   * 错误描述
   * @return msg
   **/
  @ApiModelProperty(value = "错误描述")
  public String getMsg() {
    return msg;
  }
  public void setMsg(String msg) {
    this.msg = msg;
  }


  /**
   * Runs when an enclosing model's toString appends its error field, and a missing message prints
   * as msg: null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiError {\n");
    
    sb.append("  code: ").append(code).append("\n");
    sb.append("  msg: ").append(msg).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
