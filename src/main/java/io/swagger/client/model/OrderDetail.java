/*
 * Holds the details of one order as they come from or go to the JSON API. Gson fills each field
 * from the JSON key named in its @SerializedName annotation, and the getters and setters only read
 * and replace those fields. Every field starts as null, so a key that is missing from the JSON, or
 * a field that is never set, stays null. Callers must therefore check for null before unboxing a
 * number or iterating a list. Nested data sits in VehicleInOrder, StrKVPair and other model
 * objects held by reference, and toString renders the whole tree as text for logging.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
@io.swagger.annotations.ApiModel(description = "订单详情")
public class OrderDetail implements Serializable {
  
  /**
   * Gson matches on the JSON key string in the annotation, not on the Java name. Renaming the
   * field is harmless, but changing the annotation value stops existing payloads from mapping to
   * this field.
   */
  @SerializedName("vehicles")
  private List<VehicleInOrder> vehicles = null;
  /**
   * A single nested object; it stays null when the order carries no workAddr key.
   */
  @SerializedName("workAddr")
  private WorkAddr workAddr = null;
  /**
   * The order number is kept as a String, so any leading zeros or letters pass through unchanged.
   */
  @SerializedName("id")
  private String id = null;
  @SerializedName("clientCompanyId")
  private String clientCompanyId = null;
  @SerializedName("clientCompany")
  private String clientCompany = null;
  @SerializedName("serviceCompanyId")
  private String serviceCompanyId = null;
  @SerializedName("serviceCompany")
  private String serviceCompany = null;
  @SerializedName("consigneeCompanyId")
  private String consigneeCompanyId = null;
  @SerializedName("consigneeCompany")
  private String consigneeCompany = null;
  /**
   * Integer rather than int, so an absent value stays null instead of reading as 0. Nothing in
   * this class gives meaning to particular numbers.
   */
  @SerializedName("type")
  private Integer type = null;
  /**
   * Float, so null (no price supplied) stays distinct from a price of 0.0.
   */
  @SerializedName("price")
  private Float price = null;
  /**
   * Null here is the normal value when the JSON has no consignPrice key.
   */
  @SerializedName("consignPrice")
  private Float consignPrice = null;
  /**
   * No check ties this count to type or to the size of vehicles; any Integer or null is accepted.
   */
  @SerializedName("numberToInstall")
  private Integer numberToInstall = null;
  @SerializedName("problemId")
  private Integer problemId = null;
  @SerializedName("problemDesc")
  private String problemDesc = null;
  @SerializedName("analysisId")
  private Integer analysisId = null;
  @SerializedName("analysisDesc")
  private String analysisDesc = null;
  /**
   * Only the raw number is stored, with no range check.
   */
  @SerializedName("urgency")
  private Integer urgency = null;
  @SerializedName("detailUrl")
  private String detailUrl = null;
  @SerializedName("stateSeqUrl")
  private String stateSeqUrl = null;
  @SerializedName("currentStateName")
  private String currentStateName = null;
  /**
   * The time is stored as an unparsed string, so comparing or sorting by it needs parsing by the
   * caller.
   */
  @SerializedName("currentStateTime")
  private String currentStateTime = null;
  /**
   * Each element is a StrKVPair holding one key string and one value string.
   */
  @SerializedName("serviceVehicles")
  private List<StrKVPair> serviceVehicles = null;
  /**
   * A null list (key absent) and an empty list are different states. Code that reads an empty list
   * as "no actions" must also handle null.
   */
  @SerializedName("actions")
  private List<Action> actions = null;
  /**
   * Holds the nested ApiError object, or null when the payload has no error key.
   */
  @SerializedName("error")
  private ApiError error = null;

  /**
   * 订单详细信息。维护订单，数组里只有1个。安装订单，里面可能为0个，也可能为多个。看工作进展情况。
   * @return vehicles
   **/
  @io.swagger.annotations.ApiModelProperty(value = "订单详细信息。维护订单，数组里只有1个。安装订单，里面可能为0个，也可能为多个。看工作进展情况。")
  public List<VehicleInOrder> getVehicles() {
    // Returns the stored list itself, so a change the caller makes to it changes this order too.
    return vehicles;
  }
  /**
   * Stores the caller's list reference without copying it and accepts null. Later edits to that
   * list show up here.
   */
  public void setVehicles(List<VehicleInOrder> vehicles) {
    this.vehicles = vehicles;
  }

  /**
   * 工作地点信息
   * @return workAddr
   **/
  @io.swagger.annotations.ApiModelProperty(value = "工作地点信息")
  public WorkAddr getWorkAddr() {
    return workAddr;
  }
  public void setWorkAddr(WorkAddr workAddr) {
    this.workAddr = workAddr;
  }

  /**
   * 订单号
   * @return id
   **/
  @io.swagger.annotations.ApiModelProperty(value = "订单号")
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }

  /**
   * 客户企业的Id
   * @return clientCompanyId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "客户企业的Id")
  public String getClientCompanyId() {
    return clientCompanyId;
  }
  public void setClientCompanyId(String clientCompanyId) {
    this.clientCompanyId = clientCompanyId;
  }

  /**
   * 客户公司名
   * @return clientCompany
   **/
  @io.swagger.annotations.ApiModelProperty(value = "客户公司名")
  public String getClientCompany() {
    return clientCompany;
  }
  public void setClientCompany(String clientCompany) {
    this.clientCompany = clientCompany;
  }

  /**
   * 联盟成员接单企业的Id
   * @return serviceCompanyId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "联盟成员接单企业的Id")
  public String getServiceCompanyId() {
    return serviceCompanyId;
  }
  public void setServiceCompanyId(String serviceCompanyId) {
    this.serviceCompanyId = serviceCompanyId;
  }

  /**
   * 联盟成员公司名
   * @return serviceCompany
   **/
  @io.swagger.annotations.ApiModelProperty(value = "联盟成员公司名")
  public String getServiceCompany() {
    return serviceCompany;
  }
  public void setServiceCompany(String serviceCompany) {
    this.serviceCompany = serviceCompany;
  }

  /**
   * 联盟成员受托公司Id
   * @return consigneeCompanyId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "联盟成员受托公司Id")
  public String getConsigneeCompanyId() {
    return consigneeCompanyId;
  }
  public void setConsigneeCompanyId(String consigneeCompanyId) {
    this.consigneeCompanyId = consigneeCompanyId;
  }

  /**
   * 委托公司名
   * @return consigneeCompany
   **/
  @io.swagger.annotations.ApiModelProperty(value = "委托公司名")
  public String getConsigneeCompany() {
    return consigneeCompany;
  }
  public void setConsigneeCompany(String consigneeCompany) {
    this.consigneeCompany = consigneeCompany;
  }

  /**
   * 订单类型(安装，维护，in Excel)
   * @return type
   **/
  @io.swagger.annotations.ApiModelProperty(value = "订单类型(安装，维护，in Excel)")
  public Integer getType() {
    return type;
  }
  /**
   * As with every setter here, there is no validation: any value, including null, replaces the
   * current one.
   */
  public void setType(Integer type) {
    this.type = type;
  }

  /**
   * 订单价格
   * @return price
   **/
  @io.swagger.annotations.ApiModelProperty(value = "订单价格")
  public Float getPrice() {
    return price;
  }
  public void setPrice(Float price) {
    this.price = price;
  }

  /**
   * 委托价格。（如果已经委托。）
   * @return consignPrice
   **/
  @io.swagger.annotations.ApiModelProperty(value = "委托价格。（如果已经委托。）")
  public Float getConsignPrice() {
    return consignPrice;
  }
  public void setConsignPrice(Float consignPrice) {
    this.consignPrice = consignPrice;
  }

  /**
   * 安装数量（如果是安装订单，有效；维护订单无效）
   * @return numberToInstall
   **/
  @io.swagger.annotations.ApiModelProperty(value = "安装数量（如果是安装订单，有效；维护订单无效）")
  public Integer getNumberToInstall() {
    return numberToInstall;
  }
  public void setNumberToInstall(Integer numberToInstall) {
    this.numberToInstall = numberToInstall;
  }

  /**
   * 故障现象的ID
   * @return problemId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "故障现象的ID")
  public Integer getProblemId() {
    return problemId;
  }
  public void setProblemId(Integer problemId) {
    this.problemId = problemId;
  }

  /**
   * 故障现象文字说明
   * @return problemDesc
   **/
  @io.swagger.annotations.ApiModelProperty(value = "故障现象文字说明")
  public String getProblemDesc() {
    return problemDesc;
  }
  public void setProblemDesc(String problemDesc) {
    this.problemDesc = problemDesc;
  }

  /**
   * 故障分析的ID
   * @return analysisId
   **/
  @io.swagger.annotations.ApiModelProperty(value = "故障分析的ID")
  public Integer getAnalysisId() {
    return analysisId;
  }
  public void setAnalysisId(Integer analysisId) {
    this.analysisId = analysisId;
  }

  /**
   * 故障分析的文字
   * @return analysisDesc
   **/
  @io.swagger.annotations.ApiModelProperty(value = "故障分析的文字")
  public String getAnalysisDesc() {
    return analysisDesc;
  }
  public void setAnalysisDesc(String analysisDesc) {
    this.analysisDesc = analysisDesc;
  }

  /**
   * 紧急程度
   * @return urgency
   **/
  @io.swagger.annotations.ApiModelProperty(value = "紧急程度")
  public Integer getUrgency() {
    return urgency;
  }
  public void setUrgency(Integer urgency) {
    this.urgency = urgency;
  }

  /**
   * 订单详情页面的URL。
   * @return detailUrl
   **/
  @io.swagger.annotations.ApiModelProperty(value = "订单详情页面的URL。")
  public String getDetailUrl() {
    return detailUrl;
  }
  public void setDetailUrl(String detailUrl) {
    this.detailUrl = detailUrl;
  }

  /**
   * 订单状态页面的URL。
   * @return stateSeqUrl
   **/
  @io.swagger.annotations.ApiModelProperty(value = "订单状态页面的URL。")
  public String getStateSeqUrl() {
    return stateSeqUrl;
  }
  public void setStateSeqUrl(String stateSeqUrl) {
    this.stateSeqUrl = stateSeqUrl;
  }

  /**
   * 当前状态
   * @return currentStateName
   **/
  @io.swagger.annotations.ApiModelProperty(value = "当前状态")
  public String getCurrentStateName() {
    return currentStateName;
  }
  public void setCurrentStateName(String currentStateName) {
    this.currentStateName = currentStateName;
  }

  /**
   * 当前状态的时间
   * @return currentStateTime
   **/
  @io.swagger.annotations.ApiModelProperty(value = "当前状态的时间")
  public String getCurrentStateTime() {
    return currentStateTime;
  }
  public void setCurrentStateTime(String currentStateTime) {
    this.currentStateTime = currentStateTime;
  }

  /**
   * 公务车列表, K=Id, V=牌照
   * @return serviceVehicles
   **/
  @io.swagger.annotations.ApiModelProperty(value = "公务车列表, K=Id, V=牌照")
  public List<StrKVPair> getServiceVehicles() {
    // Returns the live list, as with vehicles.
    return serviceVehicles;
  }
  public void setServiceVehicles(List<StrKVPair> serviceVehicles) {
    this.serviceVehicles = serviceVehicles;
  }

  /**
   * 可以进行的操作。如果数组中，没有内容，说明该用户没有可执行操作。
   * @return actions
   **/
  @io.swagger.annotations.ApiModelProperty(value = "可以进行的操作。如果数组中，没有内容，说明该用户没有可执行操作。")
  public List<Action> getActions() {
    return actions;
  }
  public void setActions(List<Action> actions) {
    this.actions = actions;
  }

  /**
   * 错误
   * @return error
   **/
  @io.swagger.annotations.ApiModelProperty(value = "错误")
  public ApiError getError() {
    return error;
  }
  public void setError(ApiError error) {
    this.error = error;
  }


  /**
   * Builds a multi-line text with one "name: value" line per field, in declaration order.
   * StringBuilder.append(Object) writes a null field as the text null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class OrderDetail {\n");
    
    // The list prints through its own toString. For the usual JDK lists, that puts each
    // VehicleInOrder's multi-line block between brackets, separated by commas, with no extra
    // indentation.
    sb.append("  vehicles: ").append(vehicles).append("\n");
    sb.append("  workAddr: ").append(workAddr).append("\n");
    sb.append("  id: ").append(id).append("\n");
    sb.append("  clientCompanyId: ").append(clientCompanyId).append("\n");
    sb.append("  clientCompany: ").append(clientCompany).append("\n");
    sb.append("  serviceCompanyId: ").append(serviceCompanyId).append("\n");
    sb.append("  serviceCompany: ").append(serviceCompany).append("\n");
    sb.append("  consigneeCompanyId: ").append(consigneeCompanyId).append("\n");
    sb.append("  consigneeCompany: ").append(consigneeCompany).append("\n");
    sb.append("  type: ").append(type).append("\n");
    // A Float prints through Float.toString, so 12.5f appears as 12.5.
    sb.append("  price: ").append(price).append("\n");
    sb.append("  consignPrice: ").append(consignPrice).append("\n");
    sb.append("  numberToInstall: ").append(numberToInstall).append("\n");
    sb.append("  problemId: ").append(problemId).append("\n");
    sb.append("  problemDesc: ").append(problemDesc).append("\n");
    sb.append("  analysisId: ").append(analysisId).append("\n");
    sb.append("  analysisDesc: ").append(analysisDesc).append("\n");
    sb.append("  urgency: ").append(urgency).append("\n");
    sb.append("  detailUrl: ").append(detailUrl).append("\n");
    sb.append("  stateSeqUrl: ").append(stateSeqUrl).append("\n");
    sb.append("  currentStateName: ").append(currentStateName).append("\n");
    sb.append("  currentStateTime: ").append(currentStateTime).append("\n");
    sb.append("  serviceVehicles: ").append(serviceVehicles).append("\n");
    // Each Action prints through its own toString inside the list text.
    sb.append("  actions: ").append(actions).append("\n");
    sb.append("  error: ").append(error).append("\n");
    sb.append("}\n");
    // The returned text ends with a newline after the closing brace.
    return sb.toString();
  }

}
