/*
 * Holds the summary of one order as a Gson-mapped data object. Gson fills each private field from
 * the JSON key named in its @SerializedName, and the getters and setters read and replace those
 * fields with no checks or conversion. Every field starts as null, so a key missing from the JSON
 * leaves its getter returning null. toString prints all fifteen fields, one per line.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable is not enough for Java serialization of an instance with a non-null
 * actions list: the list and every element in it must be serializable too, or writing the object
 * throws NotSerializableException.
 */
@ApiModel(description = "")
public class BriefOrder implements Serializable {
  @SerializedName("id")
  private String id = null;

  /**
   * Boxed rather than int so an absent value stays null; unboxing it without a null check throws
   * NullPointerException.
   */
  @SerializedName("urgency")
  private Integer urgency = null;

  @SerializedName("taskType")
  private String taskType = null;

  @SerializedName("tips")
  private String tips = null;

  @SerializedName("workAddrName")
  private String workAddrName = null;

  @SerializedName("workAddr")
  private String workAddr = null;

  @SerializedName("workAddrPhone")
  private String workAddrPhone = null;

  @SerializedName("stateName")
  private String stateName = null;

  /**
   * Kept as the raw JSON string with no date parsing, so any format the server sends passes
   * through unchanged.
   */
  @SerializedName("stateTime")
  private String stateTime = null;

  @SerializedName("vehiclePlate")
  private String vehiclePlate = null;

  @SerializedName("vehicleType")
  private String vehicleType = null;

  @SerializedName("vehicleNum")
  private Integer vehicleNum = null;

  /**
   * Like vehicleNum, this is an Integer that can be null when the key is absent, which is distinct
   * from the value 0.
   */
  @SerializedName("numberOfVehiclesToInstall")
  private Integer numberOfVehiclesToInstall = null;

  /**
   * Float keeps only about seven significant digits, so a price such as 12345678.9 is stored as
   * 12345679.
   */
  @SerializedName("price")
  private Float price = null;

  /**
   * Null when the JSON has no actions key, which is different from an empty list; callers checking
   * size() must test for null first.
   */
  @SerializedName("actions")
  private List<Action> actions = null;

  @ApiModelProperty("订单ID")
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @ApiModelProperty("紧急程度")
  public Integer getUrgency() {
    return urgency;
  }

  public void setUrgency(Integer urgency) {
    this.urgency = urgency;
  }

  /**
   * 任务类型，安装，维护
   * @return taskType
  **/
  @ApiModelProperty("任务类型，安装，维护")
  public String getTaskType() {
    return taskType;
  }

  public void setTaskType(String taskType) {
    this.taskType = taskType;
  }

  /**
   * 提示区显示的内容
   * @return tips
  **/
  @ApiModelProperty("提示区显示的内容")
  public String getTips() {
    return tips;
  }

  public void setTips(String tips) {
    this.tips = tips;
  }

  @ApiModelProperty("工作地点名称")
  public String getWorkAddrName() {
    return workAddrName;
  }

  public void setWorkAddrName(String workAddrName) {
    this.workAddrName = workAddrName;
  }

  @ApiModelProperty("工作详细地址")
  public String getWorkAddr() {
    return workAddr;
  }

  public void setWorkAddr(String workAddr) {
    this.workAddr = workAddr;
  }

  @ApiModelProperty("工作地址电话")
  public String getWorkAddrPhone() {
    return workAddrPhone;
  }

  public void setWorkAddrPhone(String workAddrPhone) {
    this.workAddrPhone = workAddrPhone;
  }

  @ApiModelProperty("状态名")
  public String getStateName() {
    return stateName;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  @ApiModelProperty("状态时间")
  public String getStateTime() {
    return stateTime;
  }

  public void setStateTime(String stateTime) {
    this.stateTime = stateTime;
  }

  @ApiModelProperty("车牌照")
  public String getVehiclePlate() {
    return vehiclePlate;
  }

  public void setVehiclePlate(String vehiclePlate) {
    this.vehiclePlate = vehiclePlate;
  }

  @ApiModelProperty("车辆类别")
  public String getVehicleType() {
    return vehicleType;
  }

  public void setVehicleType(String vehicleType) {
    this.vehicleType = vehicleType;
  }

  @ApiModelProperty("数量")
  public Integer getVehicleNum() {
    return vehicleNum;
  }

  public void setVehicleNum(Integer vehicleNum) {
    this.vehicleNum = vehicleNum;
  }

  /**
   * 需要安装的车辆总数。如果是维护订单，这个值将为0。
   * @return numberOfVehiclesToInstall
  **/
  @ApiModelProperty("需要安装的车辆总数。如果是维护订单，这个值将为0。")
  public Integer getNumberOfVehiclesToInstall() {
    return numberOfVehiclesToInstall;
  }

  public void setNumberOfVehiclesToInstall(Integer numberOfVehiclesToInstall) {
    this.numberOfVehiclesToInstall = numberOfVehiclesToInstall;
  }

  @ApiModelProperty("价格")
  public Float getPrice() {
    return price;
  }

  public void setPrice(Float price) {
    this.price = price;
  }

  /**
   *  可以进行的操作。如果数组中，没有内容，说明该用户没有可执行操作。如果有1个成员，直接显示这个action。 如果有多个，应该显示一个“处理”按钮，点击后，在多个按钮中选择一个。
   * @return actions
  **/
  @ApiModelProperty("可以进行的操作。如果数组中，没有内容，说明该用户没有可执行操作。如果有1个成员，直接显示这个action。 如果有多个，应该显示一个“处理”按钮，点击后，在多个按钮中选择一个。")
  public List<Action> getActions() {
    // Returns the field itself, not a copy, so adding to or removing from the returned list
    // changes this object.
    return actions;
  }

  /**
   * Stores the given reference as is, so later changes the caller makes to that list show up here.
   */
  public void setActions(List<Action> actions) {
    this.actions = actions;
  }


  /**
   * Appends each field through StringBuilder.append, so a null field prints as the text "null";
   * for id "A1" with nothing else set, the second line reads "  id: A1" and the third "  urgency:
   * null".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BriefOrder {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  urgency: ").append(urgency).append("\n");
    sb.append("  taskType: ").append(taskType).append("\n");
    sb.append("  tips: ").append(tips).append("\n");
    sb.append("  workAddrName: ").append(workAddrName).append("\n");
    sb.append("  workAddr: ").append(workAddr).append("\n");
    sb.append("  workAddrPhone: ").append(workAddrPhone).append("\n");
    sb.append("  stateName: ").append(stateName).append("\n");
    sb.append("  stateTime: ").append(stateTime).append("\n");
    sb.append("  vehiclePlate: ").append(vehiclePlate).append("\n");
    sb.append("  vehicleType: ").append(vehicleType).append("\n");
    sb.append("  vehicleNum: ").append(vehicleNum).append("\n");
    sb.append("  numberOfVehiclesToInstall: ").append(numberOfVehiclesToInstall).append("\n");
    // Float.toString switches to exponent form from 10^7 upward, so a price of 12345679 prints as
    // 1.2345679E7.
    sb.append("  price: ").append(price).append("\n");
    // Uses the list's own toString, which prints each element through that element's toString
    // inside square brackets.
    sb.append("  actions: ").append(actions).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
