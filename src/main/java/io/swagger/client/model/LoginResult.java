/*
 * Holds the outcome of a login as a session key string plus the service status, both mapped by
 * Gson.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 登录结果
 */
@ApiModel(description = "登录结果")
public class LoginResult {
  
  /**
   * Stays null when the response has no key entry, so check it before storing or sending it.
   */
  @SerializedName("key")
  private String key = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 会话key，之后每次调用都要带上
   * @return key
   **/
  @ApiModelProperty(value = "会话key，之后每次调用都要带上")
  public String getKey() {
    return key;
  }
  /**
   * Setting the key only changes this object and sends nothing to the service.
   */
  public void setKey(String key) {
    this.key = key;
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
    sb.append("class LoginResult {\n");
    
    // The session key is printed in full.
    sb.append("  key: ").append(key).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
