/*
 * Holds one customer vehicle's record as Gson reads it, with every field bound to the JSON key in
 * its @SerializedName. Several values come in pairs, an ID and its display name, which the server
 * sends separately and which this class never reconciles. All fields start null, and the accessors
 * only store and return. toString prints all of them in declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 客户公司的车辆
 */
@ApiModel(description = "客户公司的车辆")
public class VehicleInCompany {
  
  @SerializedName("plateNum")
  private String plateNum = null;
  @SerializedName("alias")
  private String alias = null;
  /**
   * Integer so an absent key stays null rather than becoming 0. typeName is a separate key and is
   * not looked up from this value here.
   */
  @SerializedName("type")
  private Integer type = null;
  @SerializedName("typeName")
  private String typeName = null;
  @SerializedName("deviceModel")
  private String deviceModel = null;
  /**
   * deviceModel, deviceId and sim are all strings, so long numbers keep their digits and leading
   * zeros; a long could not hold leading zeros.
   */
  @SerializedName("deviceId")
  private String deviceId = null;
  @SerializedName("sim")
  private String sim = null;
  /**
   * Phone numbers stay as strings so a leading + or 0 survives.
   */
  @SerializedName("ownerPhone")
  private String ownerPhone = null;
  @SerializedName("driverPhone")
  private String driverPhone = null;
  /**
   * peripheral and peripheralStr arrive as two independent keys. Changing one through its setter
   * leaves the other as it was.
   */
  @SerializedName("peripheral")
  private String peripheral = null;
  @SerializedName("peripheralStr")
  private String peripheralStr = null;
  /**
   * Holds only a relative path; nothing here joins it to a host, so a caller must prefix a base
   * address before loading it.
   */
  @SerializedName("photo")
  private String photo = null;
  @SerializedName("memo")
  private String memo = null;

  /**
   * 车牌号
   * @return plateNum
   **/
  @ApiModelProperty(value = "车牌号")
  public String getPlateNum() {
    return plateNum;
  }
  public void setPlateNum(String plateNum) {
    this.plateNum = plateNum;
  }

  /**
   * 别名
   * @return alias
   **/
  @ApiModelProperty(value = "别名")
  public String getAlias() {
    return alias;
  }
  public void setAlias(String alias) {
    this.alias = alias;
  }

  /**
   * 车辆类型ID
   * @return type
   **/
  @ApiModelProperty(value = "车辆类型ID")
  public Integer getType() {
    return type;
  }
  public void setType(Integer type) {
    this.type = type;
  }

  /**
   * 车辆类型名称
   * @return typeName
   **/
  @ApiModelProperty(value = "车辆类型名称")
  public String getTypeName() {
    return typeName;
  }
  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  /**
   * 设备型号
   * @return deviceModel
   **/
  @ApiModelProperty(value = "设备型号")
  public String getDeviceModel() {
    return deviceModel;
  }
  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  /**
   * 设备ID
   * @return deviceId
   **/
  @ApiModelProperty(value = "设备ID")
  public String getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  /**
   * sim卡号
   * @return sim
   **/
  @ApiModelProperty(value = "sim卡号")
  public String getSim() {
    return sim;
  }
  public void setSim(String sim) {
    this.sim = sim;
  }

  /**
   * 车主电话
   * @return ownerPhone
   **/
  @ApiModelProperty(value = "车主电话")
  public String getOwnerPhone() {
    return ownerPhone;
  }
  public void setOwnerPhone(String ownerPhone) {
    this.ownerPhone = ownerPhone;
  }

  /**
   * 司机电话
   * @return driverPhone
   **/
  @ApiModelProperty(value = "司机电话")
  public String getDriverPhone() {
    return driverPhone;
  }
  public void setDriverPhone(String driverPhone) {
    this.driverPhone = driverPhone;
  }

  /**
   * 外围设备ID
   * @return peripheral
   **/
  @ApiModelProperty(value = "外围设备ID")
  public String getPeripheral() {
    return peripheral;
  }
  public void setPeripheral(String peripheral) {
    this.peripheral = peripheral;
  }

  /**
   * 外围设备名称
   * @return peripheralStr
   **/
  @ApiModelProperty(value = "外围设备名称")
  public String getPeripheralStr() {
    return peripheralStr;
  }
  public void setPeripheralStr(String peripheralStr) {
    this.peripheralStr = peripheralStr;
  }

  /**
   * 车辆照片的相对地址
   * @return photo
   **/
  @ApiModelProperty(value = "车辆照片的相对地址")
  public String getPhoto() {
    return photo;
  }
  public void setPhoto(String photo) {
    this.photo = photo;
  }

  /**
   * 备注
   * @return memo
   **/
  @ApiModelProperty(value = "备注")
  public String getMemo() {
    return memo;
  }
  public void setMemo(String memo) {
    this.memo = memo;
  }


  @Override
  public String toString()  {
    // Every field is printed, phone numbers included, with null values shown as "null".
    StringBuilder sb = new StringBuilder();
    sb.append("class VehicleInCompany {\n");
    
    sb.append("  plateNum: ").append(plateNum).append("\n");
    sb.append("  alias: ").append(alias).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("  typeName: ").append(typeName).append("\n");
    sb.append("  deviceModel: ").append(deviceModel).append("\n");
    sb.append("  deviceId: ").append(deviceId).append("\n");
    sb.append("  sim: ").append(sim).append("\n");
    sb.append("  ownerPhone: ").append(ownerPhone).append("\n");
    sb.append("  driverPhone: ").append(driverPhone).append("\n");
    sb.append("  peripheral: ").append(peripheral).append("\n");
    sb.append("  peripheralStr: ").append(peripheralStr).append("\n");
    sb.append("  photo: ").append(photo).append("\n");
    sb.append("  memo: ").append(memo).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
