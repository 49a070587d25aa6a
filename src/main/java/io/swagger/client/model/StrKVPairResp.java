/*
 * Wraps one dropdown-list response whose items are StrKVPair entries. Gson fills values in JSON
 * array order and error from its own key, and each starts null when absent. toString prints both
 * fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 字符串key的下拉列表
 */
@ApiModel(description = "字符串key的下拉列表")
public class StrKVPairResp {
  
  @SerializedName("values")
  private List<StrKVPair> values = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 列表项
   * @return values
   **/
  @ApiModelProperty(value = "列表项")
  public List<StrKVPair> getValues() {
    return values;
  }
  public void setValues(List<StrKVPair> values) {
    this.values = values;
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
    sb.append("class StrKVPairResp {\n");
    
    // Each StrKVPair prints through its own toString inside the list's brackets, or "null" when
    // the key was absent.
    sb.append("  values: ").append(values).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
