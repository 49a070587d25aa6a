/*
 * Holds one SMS body and a binary flag, which Gson maps to and from JSON through the
 * SerializedName keys; toString prints both fields in declaration order for logs.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")

public class DeliverSms {
  
  @SerializedName("content")
  private String content = null;

  /**
   * A boxed Boolean stays null when the key is absent, so if (getIsBinary()) throws
   * NullPointerException; Boolean.TRUE.equals(...) treats null as false.
   */
  @SerializedName("isBinary")
  private Boolean isBinary = null;

  /**
   * 短信内容
   **/
  @ApiModelProperty(value = "短信内容")
  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }

  /**
   * 是否为二进制内容。 二进制内容无法正常显示为文字。
   **/
  @ApiModelProperty(value = "是否为二进制内容。 二进制内容无法正常显示为文字。")
  public Boolean getIsBinary() {
    return isBinary;
  }
  public void setIsBinary(Boolean isBinary) {
    this.isBinary = isBinary;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DeliverSms {\n");
    
    sb.append("  content: ").append(content).append("\n");
    sb.append("  isBinary: ").append(isBinary).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
