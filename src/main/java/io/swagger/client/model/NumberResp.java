/*
 * Holds a single integer result together with the service status, mapped by Gson from the
 * numberValue and error keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 数值结果
 */
@ApiModel(description = "数值结果")
public class NumberResp {
  
  /**
   * Boxed Integer, so a missing value stays null. A JSON number with a fraction or outside int
   * range makes Gson fail while parsing.
   */
  @SerializedName("numberValue")
  private Integer numberValue = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 数值
   * @return numberValue
   **/
  @ApiModelProperty(value = "数值")
  public Integer getNumberValue() {
    return numberValue;
  }
  public void setNumberValue(Integer numberValue) {
    this.numberValue = numberValue;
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
    sb.append("class NumberResp {\n");
    
    // A missing value prints as "numberValue: null".
    sb.append("  numberValue: ").append(numberValue).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
