/*
 * Wraps one response carrying a single string result plus the shared error object. Gson fills each
 * field from its key, and a missing key leaves null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 字符串结果
 */
@ApiModel(description = "字符串结果")
public class StringResp {
  
  /**
   * An absent key gives null, while "strValue": "" gives an empty string, so callers can tell the
   * two apart.
   */
  @SerializedName("strValue")
  private String strValue = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 字符串值
   * @return strValue
   **/
  @ApiModelProperty(value = "字符串值")
  public String getStrValue() {
    return strValue;
  }
  public void setStrValue(String strValue) {
    this.strValue = strValue;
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
    sb.append("class StringResp {\n");
    
    sb.append("  strValue: ").append(strValue).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
