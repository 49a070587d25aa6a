/*
 * Holds one entry for an app drop-down list as an integer key paired with display text, mapped to
 * the JSON keys intKey and strValue by Gson. Both fields start as null and the accessors set and
 * return them without checks. It has the same fields as KVPair but also implements Serializable.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * APP端下拉列表项，如常见故障、外围设备等。
 */
@ApiModel(description = "APP端下拉列表项，如常见故障、外围设备等。")
public class IntKVPair implements Serializable {
  @SerializedName("intKey")
  private Integer intKey = null;

  @SerializedName("strValue")
  private String strValue = null;

  /**
   * 数字值
   * @return intKey
  **/
  @ApiModelProperty("数字值")
  public Integer getIntKey() {
    // Boxed, so a key absent from the JSON comes back as null rather than 0.
    return intKey;
  }

  public void setIntKey(Integer intKey) {
    this.intKey = intKey;
  }

  /**
   * 字符串值
   * @return strValue
  **/
  @ApiModelProperty("字符串值")
  public String getStrValue() {
    return strValue;
  }

  public void setStrValue(String strValue) {
    this.strValue = strValue;
  }


  /**
   * A null key or value prints as the text "null", so an entry with key 3 and no text shows "
   * intKey: 3" and "  strValue: null".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class IntKVPair {\n");
    
    sb.append("  intKey: ").append(intKey).append("\n");
    sb.append("  strValue: ").append(strValue).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
