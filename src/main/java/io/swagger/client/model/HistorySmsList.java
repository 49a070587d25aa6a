/*
 * Wraps a list of past text messages together with the service status. Gson fills messages from
 * the messages array, one HistorySms per element, and error from the error object.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 短信记录列表
 */
@ApiModel(description = "短信记录列表")
public class HistorySmsList {
  
  /**
   * The Java field and the JSON key are both named messages. It stays null when the key is missing
   * and is empty for an empty array.
   */
  @SerializedName("messages")
  private List<HistorySms> messages = null;
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 短信
   * @return messages
   **/
  @ApiModelProperty(value = "短信")
  public List<HistorySms> getMessages() {
    return messages;
  }
  public void setMessages(List<HistorySms> messages) {
    this.messages = messages;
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
    sb.append("class HistorySmsList {\n");
    
    // Rendered by the list's own toString.
    sb.append("  messages: ").append(messages).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
