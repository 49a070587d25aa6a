/*
 * Holds a flat view of one service order as received in JSON. It covers identity and state, the
 * work site with its contact and coordinates, the client and service companies, order type and
 * install details, and creation and acceptance. It also covers fault notes, assigned engineers and
 * cars, publishing to invited companies, consignment, application and the caller's role. Each
 * field is a nullable String, boxed number, Boolean or List that Gson fills by its SerializedName
 * key. No method relates one field to another, so flags and their matching time, name or price
 * fields are not kept consistent here. toString dumps all fields in declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "")

public class OrderInfoView {
  
  /**
   * No format is enforced, and the class defines no equals or hashCode, so two views with the same
   * id are unequal and hash apart in sets and maps.
   */
  @SerializedName("id")
  private String id = null;

  /**
   * Free text with no enumeration or transition rules in this class; the setter accepts any
   * string, including null.
   */
  @SerializedName("currentState")
  private String currentState = null;

  /**
   * Every time value in this class is a String held as received, with no parsing or time-zone
   * handling.
   */
  @SerializedName("currentStateTime")
  private String currentStateTime = null;

  @SerializedName("workAddrName")
  private String workAddrName = null;

  @SerializedName("workAddr")
  private String workAddr = null;

  @SerializedName("workAddrContact")
  private String workAddrContact = null;

  /**
   * Phone numbers as Strings keep leading zeros and plus signs that an integer type would drop.
   */
  @SerializedName("workAddrPhone")
  private String workAddrPhone = null;

  /**
   * A Float keeps about seven significant digits; near a latitude of 45 the nearest float can
   * differ from the sent value by up to about 0.000002.
   */
  @SerializedName("workAddrLat")
  private Float workAddrLat = null;

  /**
   * Same Float limit as the latitude; at a longitude such as 126.5 adjacent floats are about
   * 0.0000076 apart.
   */
  @SerializedName("workAddrLon")
  private Float workAddrLon = null;

  @SerializedName("clientCompanyName")
  private String clientCompanyName = null;

  @SerializedName("serviceCompanyName")
  private String serviceCompanyName = null;

  /**
   * A numeric code that sits beside orderTypeName; the class neither checks that the two match nor
   * maps one to the other.
   */
  @SerializedName("orderType")
  private Integer orderType = null;

  @SerializedName("orderTypeName")
  private String orderTypeName = null;

  /**
   * A boxed Integer is null when absent, so summing counts across orders throws
   * NullPointerException unless each value is checked first.
   */
  @SerializedName("installNum")
  private Integer installNum = null;

  @SerializedName("installMemo")
  private String installMemo = null;

  /**
   * Held as text, so urgency levels cannot be ranked here without knowing the values the server
   * sends.
   */
  @SerializedName("urgency")
  private String urgency = null;

  @SerializedName("appointedArrivalTime")
  private String appointedArrivalTime = null;

  @SerializedName("createTime")
  private String createTime = null;

  @SerializedName("creatorName")
  private String creatorName = null;

  /**
   * The prices here (price, consignPrice, applyPrice) are Strings, so arithmetic needs explicit
   * parsing, and comparing them as text puts "100" before "20".
   */
  @SerializedName("price")
  private String price = null;

  /**
   * The Boolean flags in this class can be true, false or null when the key is missing; if
   * (isAccepted) throws on null, while Boolean.TRUE.equals(isAccepted) treats null as false.
   */
  @SerializedName("isAccepted")
  private Boolean isAccepted = null;

  @SerializedName("acceptedTime")
  private String acceptedTime = null;

  @SerializedName("acceptStaffName")
  private String acceptStaffName = null;

  /**
   * The SerializedName key, not the field name, drives the JSON mapping, so the field can be
   * renamed freely but the key must keep the server's spelling.
   */
  @SerializedName("anlaysisMemo")
  private String anlaysisMemo = null;

  @SerializedName("problems")
  private String problems = null;

  /**
   * Not derived from workerInfo; a null or empty worker list leaves this flag unchanged.
   */
  @SerializedName("isAssigned")
  private Boolean isAssigned = null;

  /**
   * Each entry is one preformatted display string, not a structured record. The list is null, not
   * empty, when the key is missing, so check for null before iterating.
   */
  @SerializedName("workerInfo")
  private List<String> workerInfo = null;

  /**
   * Same shape as workerInfo: one display string per car, and null when the key is missing.
   */
  @SerializedName("serviceCarInfo")
  private List<String> serviceCarInfo = null;

  @SerializedName("isPublished")
  private Boolean isPublished = null;

  /**
   * Company names only; null when missing, and not checked against isPublished.
   */
  @SerializedName("companiesInvited")
  private List<String> companiesInvited = null;

  /**
   * The consignee name, price and phone below are set independently of this flag, so they may be
   * null even when it is true.
   */
  @SerializedName("isConsigned")
  private Boolean isConsigned = null;

  @SerializedName("consigneeCompanyName")
  private String consigneeCompanyName = null;

  @SerializedName("consignPrice")
  private String consignPrice = null;

  @SerializedName("consigneePhone")
  private String consigneePhone = null;

  /**
   * The applyPrice and applyMemo values are not tied to this flag and may be null when it is true.
   */
  @SerializedName("isApplied")
  private Boolean isApplied = null;

  @SerializedName("applyPrice")
  private String applyPrice = null;

  @SerializedName("applyMemo")
  private String applyMemo = null;

  /**
   * An integer role code whose values are not defined in this class; null when absent.
   */
  @SerializedName("userRoleInOrder")
  private Integer userRoleInOrder = null;

  /**
   * 订单ID
   **/
  @ApiModelProperty(value = "订单ID")
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 当前订单状态
   **/
  @ApiModelProperty(value = "当前订单状态")
  public String getCurrentState() {
    return currentState;
  }
  public void setCurrentState(String currentState) {
    this.currentState = currentState;
  }

  /**
   * 订单状态时间
   **/
  @ApiModelProperty(value = "订单状态时间")
  public String getCurrentStateTime() {
    return currentStateTime;
  }
  public void setCurrentStateTime(String currentStateTime) {
    this.currentStateTime = currentStateTime;
  }

  /**
   * 工作地点名称
   **/
  @ApiModelProperty(value = "工作地点名称")
  public String getWorkAddrName() {
    return workAddrName;
  }
  public void setWorkAddrName(String workAddrName) {
    this.workAddrName = workAddrName;
  }

  /**
   * 工作地点详细地址
   **/
  @ApiModelProperty(value = "工作地点详细地址")
  public String getWorkAddr() {
    return workAddr;
  }
  public void setWorkAddr(String workAddr) {
    this.workAddr = workAddr;
  }

  /**
   * 工作地点联系人
   **/
  @ApiModelProperty(value = "工作地点联系人")
  public String getWorkAddrContact() {
    return workAddrContact;
  }
  public void setWorkAddrContact(String workAddrContact) {
    this.workAddrContact = workAddrContact;
  }

  /**
   * 联系人电话
   **/
  @ApiModelProperty(value = "联系人电话")
  public String getWorkAddrPhone() {
    return workAddrPhone;
  }
  public void setWorkAddrPhone(String workAddrPhone) {
    this.workAddrPhone = workAddrPhone;
  }

  /**
   * 工作地点纬度
   **/
  @ApiModelProperty(value = "工作地点纬度")
  public Float getWorkAddrLat() {
    return workAddrLat;
  }
  public void setWorkAddrLat(Float workAddrLat) {
    this.workAddrLat = workAddrLat;
  }

  /**
   * 工作地点经度
   **/
  @ApiModelProperty(value = "工作地点经度")
  public Float getWorkAddrLon() {
    return workAddrLon;
  }
  public void setWorkAddrLon(Float workAddrLon) {
    this.workAddrLon = workAddrLon;
  }

  /**
   * 客户企业名称
   **/
  @ApiModelProperty(value = "客户企业名称")
  public String getClientCompanyName() {
    return clientCompanyName;
  }
  public void setClientCompanyName(String clientCompanyName) {
    this.clientCompanyName = clientCompanyName;
  }

  /**
   * 联盟成员企业的名称
   **/
  @ApiModelProperty(value = "联盟成员企业的名称")
  public String getServiceCompanyName() {
    return serviceCompanyName;
  }
  public void setServiceCompanyName(String serviceCompanyName) {
    this.serviceCompanyName = serviceCompanyName;
  }

  /**
   * 订单类型
   **/
  @ApiModelProperty(value = "订单类型")
  public Integer getOrderType() {
    return orderType;
  }
  public void setOrderType(Integer orderType) {
    this.orderType = orderType;
  }

  /**
   * 订单类型名称
   **/
  @ApiModelProperty(value = "订单类型名称")
  public String getOrderTypeName() {
    return orderTypeName;
  }
  public void setOrderTypeName(String orderTypeName) {
    this.orderTypeName = orderTypeName;
  }

  /**
   * 安装数量
   **/
  @ApiModelProperty(value = "安装数量")
  public Integer getInstallNum() {
    return installNum;
  }
  public void setInstallNum(Integer installNum) {
    this.installNum = installNum;
  }

  /**
   * 安装备注
   **/
  @ApiModelProperty(value = "安装备注")
  public String getInstallMemo() {
    return installMemo;
  }
  public void setInstallMemo(String installMemo) {
    this.installMemo = installMemo;
  }

  /**
   * 紧急程度
   **/
  @ApiModelProperty(value = "紧急程度")
  public String getUrgency() {
    return urgency;
  }
  public void setUrgency(String urgency) {
    this.urgency = urgency;
  }

  /**
   * 指定到达时间
   **/
  @ApiModelProperty(value = "指定到达时间")
  public String getAppointedArrivalTime() {
    return appointedArrivalTime;
  }
  public void setAppointedArrivalTime(String appointedArrivalTime) {
    this.appointedArrivalTime = appointedArrivalTime;
  }

  /**
   * 下单时间
   **/
  @ApiModelProperty(value = "下单时间")
  public String getCreateTime() {
    return createTime;
  }
  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  /**
   * 下单人姓名
   **/
  @ApiModelProperty(value = "下单人姓名")
  public String getCreatorName() {
    return creatorName;
  }
  public void setCreatorName(String creatorName) {
    this.creatorName = creatorName;
  }

  /**
   * 订单价格
   **/
  @ApiModelProperty(value = "订单价格")
  public String getPrice() {
    return price;
  }
  public void setPrice(String price) {
    this.price = price;
  }

  /**
   * 是否已受理
   **/
  @ApiModelProperty(value = "是否已受理")
  public Boolean getIsAccepted() {
    return isAccepted;
  }
  public void setIsAccepted(Boolean isAccepted) {
    this.isAccepted = isAccepted;
  }

  /**
   * 受理时间
   **/
  @ApiModelProperty(value = "受理时间")
  public String getAcceptedTime() {
    return acceptedTime;
  }
  public void setAcceptedTime(String acceptedTime) {
    this.acceptedTime = acceptedTime;
  }

  /**
   * 受理人姓名
   **/
  @ApiModelProperty(value = "受理人姓名")
  public String getAcceptStaffName() {
    return acceptStaffName;
  }
  public void setAcceptStaffName(String acceptStaffName) {
    this.acceptStaffName = acceptStaffName;
  }

  /**
   * 故障分析
   **/
  @ApiModelProperty(value = "故障分析")
  public String getAnlaysisMemo() {
    return anlaysisMemo;
  }
  public void setAnlaysisMemo(String anlaysisMemo) {
    this.anlaysisMemo = anlaysisMemo;
  }

  /**
   * 故障现象
   **/
  @ApiModelProperty(value = "故障现象")
  public String getProblems() {
    return problems;
  }
  public void setProblems(String problems) {
    this.problems = problems;
  }

  /**
   * 是否分配工程师
   **/
  @ApiModelProperty(value = "是否分配工程师")
  public Boolean getIsAssigned() {
    return isAssigned;
  }
  public void setIsAssigned(Boolean isAssigned) {
    this.isAssigned = isAssigned;
  }

  /**
   * 工程师列表格式为“张三(13000000000)”
   **/
  @ApiModelProperty(value = "工程师列表格式为“张三(13000000000)”")
  public List<String> getWorkerInfo() {
    // Returns the stored list itself rather than a copy, so changes made by the caller show up in
    // this object and in later toString output.
    return workerInfo;
  }
  /**
   * Stores the caller's list reference, so later changes to that list show through this object.
   */
  public void setWorkerInfo(List<String> workerInfo) {
    this.workerInfo = workerInfo;
  }

  /**
   * 公务车列表格式为“黑A75D28”
   **/
  @ApiModelProperty(value = "公务车列表格式为“黑A75D28”")
  public List<String> getServiceCarInfo() {
    // Returns the stored list reference, as getWorkerInfo does.
    return serviceCarInfo;
  }
  public void setServiceCarInfo(List<String> serviceCarInfo) {
    this.serviceCarInfo = serviceCarInfo;
  }

  /**
   * 是否发布抢单
   **/
  @ApiModelProperty(value = "是否发布抢单")
  public Boolean getIsPublished() {
    return isPublished;
  }
  public void setIsPublished(Boolean isPublished) {
    this.isPublished = isPublished;
  }

  /**
   * 发布的联盟成员企业名称列表
   **/
  @ApiModelProperty(value = "发布的联盟成员企业名称列表")
  public List<String> getCompaniesInvited() {
    // Returns the stored list reference, as getWorkerInfo does.
    return companiesInvited;
  }
  public void setCompaniesInvited(List<String> companiesInvited) {
    this.companiesInvited = companiesInvited;
  }

  /**
   * 是否已经委托
   **/
  @ApiModelProperty(value = "是否已经委托")
  public Boolean getIsConsigned() {
    return isConsigned;
  }
  public void setIsConsigned(Boolean isConsigned) {
    this.isConsigned = isConsigned;
  }

  /**
   * 受托企业名称
   **/
  @ApiModelProperty(value = "受托企业名称")
  public String getConsigneeCompanyName() {
    return consigneeCompanyName;
  }
  public void setConsigneeCompanyName(String consigneeCompanyName) {
    this.consigneeCompanyName = consigneeCompanyName;
  }

  /**
   * 委托价格
   **/
  @ApiModelProperty(value = "委托价格")
  public String getConsignPrice() {
    return consignPrice;
  }
  public void setConsignPrice(String consignPrice) {
    this.consignPrice = consignPrice;
  }

  /**
   * 受托方联系电话
   **/
  @ApiModelProperty(value = "受托方联系电话")
  public String getConsigneePhone() {
    return consigneePhone;
  }
  public void setConsigneePhone(String consigneePhone) {
    this.consigneePhone = consigneePhone;
  }

  /**
   * 是否已经抢单
   **/
  @ApiModelProperty(value = "是否已经抢单")
  public Boolean getIsApplied() {
    return isApplied;
  }
  public void setIsApplied(Boolean isApplied) {
    this.isApplied = isApplied;
  }

  /**
   * 抢单价格
   **/
  @ApiModelProperty(value = "抢单价格")
  public String getApplyPrice() {
    return applyPrice;
  }
  public void setApplyPrice(String applyPrice) {
    this.applyPrice = applyPrice;
  }

  /**
   * 抢单备注
   **/
  @ApiModelProperty(value = "抢单备注")
  public String getApplyMemo() {
    return applyMemo;
  }
  public void setApplyMemo(String applyMemo) {
    this.applyMemo = applyMemo;
  }

  /**
   * 用户在订单中的角色
   **/
  @ApiModelProperty(value = "用户在订单中的角色")
  public Integer getUserRoleInOrder() {
    return userRoleInOrder;
  }
  public void setUserRoleInOrder(Integer userRoleInOrder) {
    this.userRoleInOrder = userRoleInOrder;
  }


  @Override
  public String toString()  {
    // Each line is two spaces, the field name, a colon and the value; nulls print as null, and
    // lists use their own toString, so an ArrayList of two names prints as [a, b].
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderInfoView {\n");
    
    sb.append("  id: ").append(id).append("\n");
    sb.append("  currentState: ").append(currentState).append("\n");
    sb.append("  currentStateTime: ").append(currentStateTime).append("\n");
    sb.append("  workAddrName: ").append(workAddrName).append("\n");
    sb.append("  workAddr: ").append(workAddr).append("\n");
    sb.append("  workAddrContact: ").append(workAddrContact).append("\n");
    sb.append("  workAddrPhone: ").append(workAddrPhone).append("\n");
    // Floats print through Float.toString, so 45.5f appears as 45.5 and values below 0.001 switch
    // to exponent form, such as 1.0E-4.
    sb.append("  workAddrLat: ").append(workAddrLat).append("\n");
    sb.append("  workAddrLon: ").append(workAddrLon).append("\n");
    sb.append("  clientCompanyName: ").append(clientCompanyName).append("\n");
    sb.append("  serviceCompanyName: ").append(serviceCompanyName).append("\n");
    sb.append("  orderType: ").append(orderType).append("\n");
    sb.append("  orderTypeName: ").append(orderTypeName).append("\n");
    sb.append("  installNum: ").append(installNum).append("\n");
    sb.append("  installMemo: ").append(installMemo).append("\n");
    sb.append("  urgency: ").append(urgency).append("\n");
    sb.append("  appointedArrivalTime: ").append(appointedArrivalTime).append("\n");
    sb.append("  createTime: ").append(createTime).append("\n");
    sb.append("  creatorName: ").append(creatorName).append("\n");
    sb.append("  price: ").append(price).append("\n");
    sb.append("  isAccepted: ").append(isAccepted).append("\n");
    sb.append("  acceptedTime: ").append(acceptedTime).append("\n");
    sb.append("  acceptStaffName: ").append(acceptStaffName).append("\n");
    sb.append("  anlaysisMemo: ").append(anlaysisMemo).append("\n");
    sb.append("  problems: ").append(problems).append("\n");
    sb.append("  isAssigned: ").append(isAssigned).append("\n");
    // A list prints on a single line, however many entries it holds.
    sb.append("  workerInfo: ").append(workerInfo).append("\n");
    sb.append("  serviceCarInfo: ").append(serviceCarInfo).append("\n");
    sb.append("  isPublished: ").append(isPublished).append("\n");
    sb.append("  companiesInvited: ").append(companiesInvited).append("\n");
    sb.append("  isConsigned: ").append(isConsigned).append("\n");
    sb.append("  consigneeCompanyName: ").append(consigneeCompanyName).append("\n");
    sb.append("  consignPrice: ").append(consignPrice).append("\n");
    sb.append("  consigneePhone: ").append(consigneePhone).append("\n");
    sb.append("  isApplied: ").append(isApplied).append("\n");
    sb.append("  applyPrice: ").append(applyPrice).append("\n");
    sb.append("  applyMemo: ").append(applyMemo).append("\n");
    sb.append("  userRoleInOrder: ").append(userRoleInOrder).append("\n");
    sb.append("}\n");
    // A newly declared field appears here only if a matching append line is added above; nothing
    // builds this text from the field list.
    return sb.toString();
  }
}
