/*
 * Pairs an integer key with display text for an app drop-down list, mapped to the JSON keys intKey
 * and strValue by Gson. It matches IntKVPair field for field but does not implement Serializable,
 * so Java serialization of it fails with NotSerializableException. Both fields start as null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * APP端下拉列表项，如常见故障、外围设备等。
 */
@ApiModel(description = "APP端下拉列表项，如常见故障、外围设备等。")
public class KVPair {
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
    // Boxed, so a missing key reads back as null, and unboxing it into an int throws
    // NullPointerException.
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
   * Null fields print as "null", so an empty pair prints as "class KVPair {", "  intKey: null", "
   * strValue: null" and "}" on separate lines.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class KVPair {\n");
    
    sb.append("  intKey: ").append(intKey).append("\n");
    sb.append("  strValue: ").append(strValue).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
