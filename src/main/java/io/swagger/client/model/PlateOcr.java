/*
 * Holds one plate-recognition result as a Gson-mapped bean. Each private field carries a
 * @SerializedName equal to its own name, so a JSON object with keys status, message, plateNum,
 * reliability and sim fills the matching field, and a missing key leaves that field null. The
 * getters and setters read and write the fields directly with no checks, and toString renders
 * every field on its own line for logging.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class PlateOcr {
  

  /**
   * Boxed Integer rather than int, so an absent status stays null instead of reading as 0; callers
   * must null-check before unboxing.
   */
  @SerializedName("status")
  private Integer status = null;

  @SerializedName("message")
  private String message = null;

  @SerializedName("plateNum")
  private String plateNum = null;

  @SerializedName("reliability")
  private Float reliability = null;

  @SerializedName("sim")
  private String sim = null;

   /**
   * 识别结果状态
   * @return status
  **/
  @ApiModelProperty("识别结果状态")
  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

   /**
   * 识别结果描述，如“识别成功”
   * @return message
  **/
  @ApiModelProperty("识别结果描述，如“识别成功”")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

   /**
   * 车牌号
   * @return plateNum
  **/
  @ApiModelProperty("车牌号")
  public String getPlateNum() {
    return plateNum;
  }

  public void setPlateNum(String plateNum) {
    this.plateNum = plateNum;
  }

   /**
   * 可信度
   * @return reliability
  **/
  @ApiModelProperty("可信度")
  public Float getReliability() {
    return reliability;
  }

  public void setReliability(Float reliability) {
    this.reliability = reliability;
  }

   /**
   * 该车辆的Sim卡号。如果该车没有填写Sim卡号，返回null。如果找不到该车信息、找到重复拍照的车辆，都会返回相应的文字。
   * @return sim
  **/
  @ApiModelProperty("该车辆的Sim卡号。如果该车没有填写Sim卡号，返回null。如果找不到该车信息、找到重复拍照的车辆，都会返回相应的文字。")
  public String getSim() {
    return sim;
  }

  public void setSim(String sim) {
    this.sim = sim;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PlateOcr {\n");
    
    // A null field appends the literal text null, so building the string never fails on unset
    // fields.
    sb.append("  status: ").append(status).append("\n");
    sb.append("  message: ").append(message).append("\n");
    sb.append("  plateNum: ").append(plateNum).append("\n");
    sb.append("  reliability: ").append(reliability).append("\n");
    sb.append("  sim: ").append(sim).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
