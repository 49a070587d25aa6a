/*
 * Aggregates one SIM card's record as a Gson-mapped bean: plain text and count fields, plus nested
 * CardInfo, SimStatusInfo, SimBalanceInfo and SimSmsAndTrafficHistoryList objects and an ApiError,
 * all filled from the JSON key named in each @SerializedName. Nothing here links the fields to one
 * another: setters store what they are given, getters hand back the same references, and toString
 * prints each field in declaration order, using the nested objects' own toString for their parts.
 * Any key absent from the payload leaves its field null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class SimInfo {
  

  /**
   * Kept as a String, so leading zeros and long digit runs survive that a numeric type would lose.
   */
  @SerializedName("simNum")
  private String simNum = null;

  /**
   * Dates are kept as the raw strings received; nothing here parses or validates their format, so
   * comparisons or date arithmetic need the caller to parse them first.
   */
  @SerializedName("beginDate")
  private String beginDate = null;

  @SerializedName("useDate")
  private String useDate = null;

  @SerializedName("expireDate")
  private String expireDate = null;

  /**
   * Boxed so that an unreported figure stays null rather than 0; auto-unboxing a null here into an
   * int throws NullPointerException.
   */
  @SerializedName("monthGprs")
  private Integer monthGprs = null;

  @SerializedName("monthSms")
  private Integer monthSms = null;

  @SerializedName("deviceId")
  private String deviceId = null;

  @SerializedName("plateNum")
  private String plateNum = null;

  @SerializedName("packageName")
  private String packageName = null;

  @SerializedName("clientName")
  private String clientName = null;

  @SerializedName("groupName")
  private String groupName = null;

  /**
   * The card, status and balance parts use the same JSON keys and types as the fields of
   * SimStatusInfoPack, so both classes deserialize those three sections of a payload alike.
   */
  @SerializedName("cardInfo")
  private CardInfo cardInfo = null;

  @SerializedName("statusInfo")
  private SimStatusInfo statusInfo = null;

  @SerializedName("balanceInfo")
  private SimBalanceInfo balanceInfo = null;

  /**
   * This nested result carries its own resultCode and resultMsg, which report the history lookup
   * separately from the rest of this object.
   */
  @SerializedName("simSmsAndTrafficHistoryList")
  private SimSmsAndTrafficHistoryList simSmsAndTrafficHistoryList = null;

  /**
   * The JSON key is error while the Java field is _error and the accessors are getError and
   * setError; renaming the field keeps working with the payload only while this annotation stays.
   */
  @SerializedName("error")
  private ApiError _error = null;

   /**
   * Sim卡卡号
   * @return simNum
  **/
  @ApiModelProperty("Sim卡卡号")
  public String getSimNum() {
    return simNum;
  }

  public void setSimNum(String simNum) {
    this.simNum = simNum;
  }

   /**
   * 开卡日期
   * @return beginDate
  **/
  @ApiModelProperty("开卡日期")
  public String getBeginDate() {
    return beginDate;
  }

  public void setBeginDate(String beginDate) {
    this.beginDate = beginDate;
  }

   /**
   * 激活日期
   * @return useDate
  **/
  @ApiModelProperty("激活日期")
  public String getUseDate() {
    return useDate;
  }

  public void setUseDate(String useDate) {
    this.useDate = useDate;
  }

   /**
   * 过期日期
   * @return expireDate
  **/
  @ApiModelProperty("过期日期")
  public String getExpireDate() {
    return expireDate;
  }

  public void setExpireDate(String expireDate) {
    this.expireDate = expireDate;
  }

   /**
   * 本月GPRS流量（KB）
   * @return monthGprs
  **/
  @ApiModelProperty("本月GPRS流量（KB）")
  public Integer getMonthGprs() {
    return monthGprs;
  }

  public void setMonthGprs(Integer monthGprs) {
    this.monthGprs = monthGprs;
  }

   /**
   * 本月短信发送数量（条）
   * @return monthSms
  **/
  @ApiModelProperty("本月短信发送数量（条）")
  public Integer getMonthSms() {
    return monthSms;
  }

  public void setMonthSms(Integer monthSms) {
    this.monthSms = monthSms;
  }

   /**
   * 设备编号
   * @return deviceId
  **/
  @ApiModelProperty("设备编号")
  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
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
   * 套餐名称
   * @return packageName
  **/
  @ApiModelProperty("套餐名称")
  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

   /**
   * 客户名称
   * @return clientName
  **/
  @ApiModelProperty("客户名称")
  public String getClientName() {
    return clientName;
  }

  public void setClientName(String clientName) {
    this.clientName = clientName;
  }

   /**
   * 分组名称
   * @return groupName
  **/
  @ApiModelProperty("分组名称")
  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

   /**
   * Get cardInfo
   * @return cardInfo
  **/
  @ApiModelProperty("")
  public CardInfo getCardInfo() {
    return cardInfo;
  }

  public void setCardInfo(CardInfo cardInfo) {
    this.cardInfo = cardInfo;
  }

   /**
   * Get statusInfo
   * @return statusInfo
  **/
  @ApiModelProperty("")
  public SimStatusInfo getStatusInfo() {
    return statusInfo;
  }

  public void setStatusInfo(SimStatusInfo statusInfo) {
    this.statusInfo = statusInfo;
  }

   /**
   * Get balanceInfo
   * @return balanceInfo
  **/
  @ApiModelProperty("")
  public SimBalanceInfo getBalanceInfo() {
    return balanceInfo;
  }

  public void setBalanceInfo(SimBalanceInfo balanceInfo) {
    this.balanceInfo = balanceInfo;
  }

   /**
   * Get simSmsAndTrafficHistoryList
   * @return simSmsAndTrafficHistoryList
  **/
  @ApiModelProperty("")
  public SimSmsAndTrafficHistoryList getSimSmsAndTrafficHistoryList() {
    return simSmsAndTrafficHistoryList;
  }

  public void setSimSmsAndTrafficHistoryList(SimSmsAndTrafficHistoryList simSmsAndTrafficHistoryList) {
    this.simSmsAndTrafficHistoryList = simSmsAndTrafficHistoryList;
  }

   /**
   * Get _error
   * @return _error
  **/
  @ApiModelProperty("")
  public ApiError getError() {
    return _error;
  }

  public void setError(ApiError _error) {
    this._error = _error;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SimInfo {\n");
    
    sb.append("  simNum: ").append(simNum).append("\n");
    sb.append("  beginDate: ").append(beginDate).append("\n");
    sb.append("  useDate: ").append(useDate).append("\n");
    sb.append("  expireDate: ").append(expireDate).append("\n");
    sb.append("  monthGprs: ").append(monthGprs).append("\n");
    sb.append("  monthSms: ").append(monthSms).append("\n");
    sb.append("  deviceId: ").append(deviceId).append("\n");
    sb.append("  plateNum: ").append(plateNum).append("\n");
    sb.append("  packageName: ").append(packageName).append("\n");
    sb.append("  clientName: ").append(clientName).append("\n");
    sb.append("  groupName: ").append(groupName).append("\n");
    // Nested objects are appended through their own toString, so any multi-line output they
    // produce is not re-indented under this block, and a null part prints as null.
    sb.append("  cardInfo: ").append(cardInfo).append("\n");
    sb.append("  statusInfo: ").append(statusInfo).append("\n");
    sb.append("  balanceInfo: ").append(balanceInfo).append("\n");
    sb.append("  simSmsAndTrafficHistoryList: ").append(simSmsAndTrafficHistoryList).append("\n");
    // Printed under the JSON name error rather than the field name _error.
    sb.append("  error: ").append(_error).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
