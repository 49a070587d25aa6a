/*
 * Holds one string key and one string value, which Gson maps from the JSON keys strKey and
 * strValue. It has plain accessors and a text form for logging.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * APP端下拉列表项，如常见故障、外围设备等。
 */
@io.swagger.annotations.ApiModel(description = "APP端下拉列表项，如常见故障、外围设备等。")
public class StrKVPair implements Serializable {
  
  @SerializedName("strKey")
  private String strKey = null;
  @SerializedName("strValue")
  private String strValue = null;

  /**
   * 字符串key。通常是一些字符型主键。
   * @return strKey
   **/
  @io.swagger.annotations.ApiModelProperty(value = "字符串key。通常是一些字符型主键。")
  public String getStrKey() {
    return strKey;
  }
  public void setStrKey(String strKey) {
    this.strKey = strKey;
  }

  /**
   * 字符串值
   * @return strValue
   **/
  @io.swagger.annotations.ApiModelProperty(value = "字符串值")
  public String getStrValue() {
    return strValue;
  }
  public void setStrValue(String strValue) {
    this.strValue = strValue;
  }


  /**
   * With strKey "7" and strValue null, this returns four lines: the class header, "  strKey: 7", "
   * strValue: null" and the closing brace.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class StrKVPair {\n");
    
    sb.append("  strKey: ").append(strKey).append("\n");
    sb.append("  strValue: ").append(strValue).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

}
