/*
 * Describes one vehicle within an order: its identifiers, installed device and SIM, timing,
 * contact phones, assigned worker, peripherals and photos. Gson fills the fields from the JSON
 * keys in their annotations. Every field starts null and stays null when its key is absent. Every
 * value except the photo list is a plain string, so times, phone numbers and comma-separated
 * peripheral lists arrive unparsed. Any parsing or splitting is left to the caller. OrderDetail
 * holds these objects in its vehicles list and prints each one through this class's toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@io.swagger.annotations.ApiModel(description = "")
public class VehicleInOrder implements Serializable {
  
  @SerializedName("id")
  private String id = null;
  @SerializedName("plateNum")
  private String plateNum = null;
  /**
   * Only the company identifier string is stored; no company object is resolved here.
   */
  @SerializedName("companyId")
  private String companyId = null;
  @SerializedName("typeName")
  private String typeName = null;
  @SerializedName("deviceModel")
  private String deviceModel = null;
  /**
   * The device number and SIM number are strings, so long digit runs and leading zeros survive
   * without overflow or loss.
   */
  @SerializedName("deviceId")
  private String deviceId = null;
  @SerializedName("sim")
  private String sim = null;
  /**
   * Install and expiry times are raw strings. Nothing here checks their format or that expiry
   * follows install.
   */
  @SerializedName("installTime")
  private String installTime = null;
  @SerializedName("expireTime")
  private String expireTime = null;
  /**
   * Phone numbers are stored exactly as received, with no format check.
   */
  @SerializedName("ownerPhone")
  private String ownerPhone = null;
  @SerializedName("driverPhone")
  private String driverPhone = null;
  @SerializedName("workerName")
  private String workerName = null;
  @SerializedName("workerPhone")
  private String workerPhone = null;
  /**
   * One comma-separated string of IDs. peripheralStr carries names in the same style, and nothing
   * here checks that the two strings list matching entries.
   */
  @SerializedName("peripheral")
  private String peripheral = null;
  @SerializedName("peripheralStr")
  private String peripheralStr = null;
  /**
   * Held by reference; a null list (key absent) differs from an empty one.
   */
  @SerializedName("photos")
  private List<WorkPhoto> photos = null;

  /**
   * 车辆的Id
   * @return id
   **/
  @io.swagger.annotations.ApiModelProperty(value = "车辆的Id")
  public String getId() {
    return id;
  }
  /**
   * Like every setter in this class, it assigns without checks, so null or empty strings are
   * accepted.
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 车辆牌照
   * @return plateNum
   **/
  @io.swagger.annotations.ApiModelProperty(value = "车辆牌照")
  public String getPlateNum() {
    return plateNum;
  }
  public void setPlateNum(String plateNum) {
    this.plateNum = plateNum;
  }

  /**
   * 所属企业的Id
   * @return companyId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "所属企业的Id")
  public String getCompanyId() {
    return companyId;
  }
  public void setCompanyId(String companyId) {
    this.companyId = companyId;
  }

  /**
   * 车辆类型
   * @return typeName
   **/
  @io.swagger.annotations.ApiModelProperty(value = "车辆类型")
  public String getTypeName() {
    return typeName;
  }
  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  /**
   * 车辆设备名
   * @return deviceModel
   **/
  @io.swagger.annotations.ApiModelProperty(value = "车辆设备名")
  public String getDeviceModel() {
    return deviceModel;
  }
  public void setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
  }

  /**
   * 设备号
   * @return deviceId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "设备号")
  public String getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  /**
   * SIM卡号
   * @return sim
   **/
  @io.swagger.annotations.ApiModelProperty(value = "SIM卡号")
  public String getSim() {
    return sim;
  }
  public void setSim(String sim) {
    this.sim = sim;
  }

  /**
   * 安装时间
   * @return installTime
   **/
  @io.swagger.annotations.ApiModelProperty(value = "安装时间")
  public String getInstallTime() {
    return installTime;
  }
  public void setInstallTime(String installTime) {
    this.installTime = installTime;
  }

  /**
   * 过期时间
   * @return expireTime
   **/
  @io.swagger.annotations.ApiModelProperty(value = "过期时间")
  public String getExpireTime() {
    return expireTime;
  }
  public void setExpireTime(String expireTime) {
    this.expireTime = expireTime;
  }

  /**
   * 车主电话
   * @return ownerPhone
   **/
  @io.swagger.annotations.ApiModelProperty(value = "车主电话")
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
  @io.swagger.annotations.ApiModelProperty(value = "司机电话")
  public String getDriverPhone() {
    return driverPhone;
  }
  public void setDriverPhone(String driverPhone) {
    this.driverPhone = driverPhone;
  }

  /**
   * 工程师姓名
   * @return workerName
   **/
  @io.swagger.annotations.ApiModelProperty(value = "工程师姓名")
  public String getWorkerName() {
    return workerName;
  }
  public void setWorkerName(String workerName) {
    this.workerName = workerName;
  }

  /**
   * 工程师电话
   * @return workerPhone
   **/
  @io.swagger.annotations.ApiModelProperty(value = "工程师电话")
  public String getWorkerPhone() {
    return workerPhone;
  }
  public void setWorkerPhone(String workerPhone) {
    this.workerPhone = workerPhone;
  }

  /**
   * 外围设备ID列表，逗号分隔。
   * @return peripheral
   **/
  @io.swagger.annotations.ApiModelProperty(value = "外围设备ID列表，逗号分隔。")
  public String getPeripheral() {
    return peripheral;
  }
  public void setPeripheral(String peripheral) {
    this.peripheral = peripheral;
  }

  /**
   * 外围设备名称，逗号分隔
   * @return peripheralStr
   **/
  @io.swagger.annotations.ApiModelProperty(value = "外围设备名称，逗号分隔")
  public String getPeripheralStr() {
    return peripheralStr;
  }
  public void setPeripheralStr(String peripheralStr) {
    this.peripheralStr = peripheralStr;
  }

  /**
   * 已经存在的照片.
   * @return photos
   **/
  @io.swagger.annotations.ApiModelProperty(value = "已经存在的照片.")
  public List<WorkPhoto> getPhotos() {
    // Returns the stored list itself, so a caller's changes affect this vehicle.
    return photos;
  }
  /**
   * Keeps the caller's list reference rather than a copy.
   */
  public void setPhotos(List<WorkPhoto> photos) {
    this.photos = photos;
  }


  /**
   * Emits one "name: value" line per field in declaration order, printing null fields as null.
   * When this text appears inside OrderDetail's output, these lines are not re-indented.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class VehicleInOrder {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  plateNum: ").append(plateNum).append("\n");
    sb.append("  companyId: ").append(companyId).append("\n");
    sb.append("  typeName: ").append(typeName).append("\n");
    sb.append("  deviceModel: ").append(deviceModel).append("\n");
    sb.append("  deviceId: ").append(deviceId).append("\n");
    sb.append("  sim: ").append(sim).append("\n");
    sb.append("  installTime: ").append(installTime).append("\n");
    sb.append("  expireTime: ").append(expireTime).append("\n");
    sb.append("  ownerPhone: ").append(ownerPhone).append("\n");
    sb.append("  driverPhone: ").append(driverPhone).append("\n");
    sb.append("  workerName: ").append(workerName).append("\n");
    sb.append("  workerPhone: ").append(workerPhone).append("\n");
    sb.append("  peripheral: ").append(peripheral).append("\n");
    sb.append("  peripheralStr: ").append(peripheralStr).append("\n");
    // Each WorkPhoto prints through its own toString inside the list's text.
    sb.append("  photos: ").append(photos).append("\n");
    sb.append("}\n");
    // As in the other models, the result ends with a newline after the closing brace.
    return sb.toString();
  }

}
