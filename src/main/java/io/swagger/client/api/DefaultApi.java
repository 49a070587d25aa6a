/*
 * Turns each endpoint method into one HTTP request and decodes the JSON reply into the declared
 * model type. Every public method passes an endpoint name, the reply class and alternating
 * parameter names and values, either to post or, for GET and list replies, straight to call. call
 * builds the form string, opens an HttpURLConnection to getBasePath() plus /api/ and the name, and
 * writes the form as the POST body or appends it as a query string. It then reads the reply with
 * read and hands it to JsonUtil. The class has no fields, and the base path is read again from the
 * system property on each call.
 */
package io.swagger.client.api;

import com.google.gson.JsonParseException;

import io.swagger.client.ApiException;
import io.swagger.client.JsonUtil;
import io.swagger.client.model.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * REST client of the app's server.
 *
 * Contract (the server stand-in in stubs/server follows it):
 * - base path: System property "zwa.basePath", default "http://127.0.0.1:8080".
 * - each method apiXxxPost is POST {basePath}/api/xxx, each apiXxxGet is GET {basePath}/api/xxx
 *   (the name less "api" and "Post"/"Get", first letter lower-case: apiLoginPost -> /api/login).
 * - arguments travel form-encoded in UTF-8 (the query string for GET) under the Java parameter
 *   names below; null arguments are left out. Numbers are sent as Java prints them (1, 113.5).
 * - the answer is HTTP 200 with the JSON of the return type (gson field names, io.swagger.client
 *   .JsonUtil); a failure the app should show is an ApiError, or a wrapper whose "error" is one,
 *   with a non-zero code and a msg.
 * - a non-2xx answer, or an I/O or JSON failure, throws ApiException with the HTTP code (0 when
 *   the server is unreachable) and the body or the failure's text as message.
 */
public class DefaultApi {

  /**
   * Read on every call, so a change to zwa.basePath takes effect on the next request; the value
   * must not end in a slash, or the URL gets "//api/".
   */
  public String getBasePath() {
    return System.getProperty("zwa.basePath", "http://127.0.0.1:8080");
  }

  /** Calls /api/{name} with params given as name, value pairs; list decodes a JSON array of cls. */
  @SuppressWarnings("unchecked")
  private <T> T call(String name, boolean get, Class<?> cls, boolean list, Object... params) throws ApiException {
    // Starts at 0 and is set only once a status line is read, so failures before that (unreachable
    // host, malformed base path, connect timeout) are reported with code 0, while a JSON failure
    // after a 2xx reply keeps that status, e.g. 200.
    int code = 0;
    try {
      StringBuilder form = new StringBuilder();
      // params must alternate name and value and have even length, since i + 1 is read for each
      // name.
      for (int i = 0; i < params.length; i += 2) {
        // A null value drops the whole pair: passing alias null sends no alias field, while
        // passing "" sends "alias=", so the two reach the server differently.
        if (params[i + 1] == null) continue;
        if (form.length() > 0) form.append('&');
        // Only values are URL-encoded; names are written as given. Values go through
        // String.valueOf, so Integer 1 becomes "1", Float 113.5f becomes "113.5", and a space
        // inside a value becomes "+".
        form.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
      }
      // Only GET with a non-empty form gets a query string: apiAnalysisListGet sends no
      // parameters, so its URL ends in /api/analysisList with no "?"; POST never puts the form in
      // the URL.
      String url = getBasePath() + "/api/" + name + (get && form.length() > 0 ? "?" + form : "");
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      // Timeouts are in milliseconds; a timeout surfaces as an IOException and so becomes an
      // ApiException in the catch below.
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(60000);
      if (!get) {
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // The content type names UTF-8 to match the bytes written next and the encoding used by
        // URLEncoder above.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
      }
      // getResponseCode blocks until the status line arrives; from here on an I/O or JSON failure
      // is reported with this status rather than 0.
      code = conn.getResponseCode();
      boolean ok = code >= 200 && code < 300;
      // Non-2xx replies are read from the error stream, which may be null; read then returns ""
      // and the status message becomes the exception text instead.
      String body = read(ok ? conn.getInputStream() : conn.getErrorStream());
      // This ApiException is neither an IOException nor a JsonParseException, so it leaves the
      // catch below untouched, carrying the HTTP code, e.g. 404, and the body text.
      if (!ok) throw new ApiException(code, body.isEmpty() ? conn.getResponseMessage() : body);
      // The unchecked cast lets the caller's declared return type fix T; with list set, JsonUtil
      // decodes a JSON array into a List of cls, otherwise a single cls object.
      return list ? (T) JsonUtil.deserializeToList(body, cls) : (T) JsonUtil.deserializeToObject(body, cls);
    } catch (IOException | JsonParseException e) {
      // e.toString() keeps the exception class name in front of its message, so the cause stays
      // visible in the ApiException text.
      throw new ApiException(code, e.toString());
    }
  }

  /**
   * Reads the whole stream as UTF-8 text and closes it in the finally block, even when a read
   * fails; a null stream gives an empty string.
   */
  private static String read(InputStream in) throws IOException {
    if (in == null) return "";
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] b = new byte[8192];
    try {
      // Copies in 8192-byte chunks until read returns a count of zero or less.
      for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
    } finally {
      in.close();
    }
    return buf.toString("UTF-8");
  }

  /**
   * Shortcut for POST endpoints that decode a single object; list replies and GET endpoints call
   * call directly.
   */
  private <T> T post(String name, Class<?> cls, Object... params) throws ApiException {
    return call(name, false, cls, false, params);
  }

  /**
   * Only the session key is sent, as the form field key.
   */
  public AccountInfo apiAccountinfoPost(String key) throws ApiException {
    return post("accountinfo", AccountInfo.class, "key", key);
  }
  /**
   * All seven fields, userPwd included, travel URL-encoded in the POST body; any null argument is
   * left out of it.
   */
  public ApiError apiAddClientCompanyPost(String key, String companyName, String companySimpleName, String userPhone, String userRealName, String userPwd, String userSocialId) throws ApiException {
    return post("addClientCompany", ApiError.class, "key", key, "companyName", companyName, "companySimpleName", companySimpleName, "userPhone", userPhone, "userRealName", userRealName, "userPwd", userPwd, "userSocialId", userSocialId);
  }
  /**
   * Integer type is sent as decimal text, and photo is an ordinary URL-encoded form field, so its
   * length adds directly to the body size.
   */
  public ApiError apiAddCompanyVehiclePost(String key, String plateNum, String companyKey, String alias, Integer type, String deviceModel, String deviceId, String sim, String peripheral, String ownerPhone, String driverPhone, String memo, String photo) throws ApiException {
    return post("addCompanyVehicle", ApiError.class, "key", key, "plateNum", plateNum, "companyKey", companyKey, "alias", alias, "type", type, "deviceModel", deviceModel, "deviceId", deviceId, "sim", sim, "peripheral", peripheral, "ownerPhone", ownerPhone, "driverPhone", driverPhone, "memo", memo, "photo", photo);
  }
  /**
   * comment is URL-encoded, so characters such as & or = inside it cannot split the body into
   * extra fields.
   */
  public ApiError apiAddPhotoCommentPost(String key, String photoId, String comment) throws ApiException {
    return post("addPhotoComment", ApiError.class, "key", key, "photoId", photoId, "comment", comment);
  }
  /**
   * lon and lat are sent as Float.toString prints them: 113.5 stays "113.5", but very large or
   * very small magnitudes use exponent form such as "1.0E7".
   */
  public ApiError apiAddServiceOfficePost(String key, String name, String addr, String contact, String phone, Float lon, Float lat) throws ApiException {
    return post("addServiceOffice", ApiError.class, "key", key, "name", name, "addr", addr, "contact", contact, "phone", phone, "lon", lon, "lat", lat);
  }
  /**
   * roleId is sent as decimal text; password goes into the body alongside the other fields.
   */
  public ApiError apiAddServiceUserPost(String key, String phone, String socialId, String realName, Integer roleId, String password) throws ApiException {
    return post("addServiceUser", ApiError.class, "key", key, "phone", phone, "socialId", socialId, "realName", realName, "roleId", roleId, "password", password);
  }
  public ApiError apiAddServiceVehiclePost(String key, String plate) throws ApiException {
    return post("addServiceVehicle", ApiError.class, "key", key, "plate", plate);
  }
  /**
   * orderId is a string; type is Integer and omitted when null.
   */
  public ApiError apiAddVehicleInOrderPost(String key, String orderId, String plateNum, Integer type, String deviceModel, String deviceId, String sim, String peripheral) throws ApiException {
    return post("addVehicleInOrder", ApiError.class, "key", key, "orderId", orderId, "plateNum", plateNum, "type", type, "deviceModel", deviceModel, "deviceId", deviceId, "sim", sim, "peripheral", peripheral);
  }
  public ApiError apiAddWorkAddressPost(String key, String name, String addr, String contact, String phone, Integer isDefault, Float lon, Float lat, String companyKey) throws ApiException {
    return post("addWorkAddress", ApiError.class, "key", key, "name", name, "addr", addr, "contact", contact, "phone", phone, "isDefault", isDefault, "lon", lon, "lat", lat, "companyKey", companyKey);
  }
  /**
   * GET with no parameters; IntKVPairResp is decoded as one object, not as a list.
   */
  public IntKVPairResp apiAnalysisListGet() throws ApiException {
    return call("analysisList", true, IntKVPairResp.class, false);
  }
  public ApiError apiApplyOrderRushPost(String key, String orderId, Float price, String memo, Float userLat, Float userLon) throws ApiException {
    return post("applyOrderRush", ApiError.class, "key", key, "orderId", orderId, "price", price, "memo", memo, "userLat", userLat, "userLon", userLon);
  }
  /**
   * No key is sent; the body holds only platform, or is empty when platform is null.
   */
  public StrKVPair apiAppVersionCheckPost(Integer platform) throws ApiException {
    return post("appVersionCheck", StrKVPair.class, "platform", platform);
  }
  /**
   * workerIds and vehicleIds are single string fields; any separator inside them is URL-encoded
   * with the rest of the value, e.g. a comma becomes %2C.
   */
  public ApiError apiAssignOrderPost(String key, String orderId, String time, String workerIds, String vehicleIds, Float userLat, Float userLon) throws ApiException {
    return post("assignOrder", ApiError.class, "key", key, "orderId", orderId, "time", time, "workerIds", workerIds, "vehicleIds", vehicleIds, "userLat", userLat, "userLon", userLon);
  }
  public BriefOrderList apiBriefOrderByIdPost(String key, String orderId) throws ApiException {
    return post("briefOrderById", BriefOrderList.class, "key", key, "orderId", orderId);
  }
  public ApiError apiCancelOrderPost(String key, String orderId, String reason, Float userLat, Float userLon) throws ApiException {
    return post("cancelOrder", ApiError.class, "key", key, "orderId", orderId, "reason", reason, "userLat", userLat, "userLon", userLon);
  }
  public ApiError apiCancelRushApplyPost(String key, String orderId, Float userLat, Float userLon) throws ApiException {
    return post("cancelRushApply", ApiError.class, "key", key, "orderId", orderId, "userLat", userLat, "userLon", userLon);
  }
  /**
   * A non-2xx status throws ApiException, while a 200 reply decodes into the returned ApiError, so
   * callers check both.
   */
  public ApiError apiChangePwdPost(String key, String oldPwd, String newPwd) throws ApiException {
    return post("changePwd", ApiError.class, "key", key, "oldPwd", oldPwd, "newPwd", newPwd);
  }
  public ApiError apiClientAppraisalPost(String key, String orderId, Integer good, Float price, String comment, Float userLat, Float userLon) throws ApiException {
    return post("clientAppraisal", ApiError.class, "key", key, "orderId", orderId, "good", good, "price", price, "comment", comment, "userLat", userLat, "userLon", userLon);
  }
  public ClientCompany apiClientCompanyPost(String key, String companyKey, String fields) throws ApiException {
    return post("clientCompany", ClientCompany.class, "key", key, "companyKey", companyKey, "fields", fields);
  }
  public ClientUser apiClientUserPost(String key, String companyKey) throws ApiException {
    return post("clientUser", ClientUser.class, "key", key, "companyKey", companyKey);
  }
  public StrKVPairResp apiCompanySmsRecordPost(String key) throws ApiException {
    return post("companySmsRecord", StrKVPairResp.class, "key", key);
  }
  public ApiError apiConsigneeAppraisePost(String key, String orderId, Integer good, String comment, Float userLat, Float userLon) throws ApiException {
    return post("consigneeAppraise", ApiError.class, "key", key, "orderId", orderId, "good", good, "comment", comment, "userLat", userLat, "userLon", userLon);
  }
  public ApiError apiConsignerWorkConfirmPost(String key, String orderId, Float price, Float consignPrice, Float userLat, Float userLon) throws ApiException {
    return post("consignerWorkConfirm", ApiError.class, "key", key, "orderId", orderId, "price", price, "consignPrice", consignPrice, "userLat", userLat, "userLon", userLon);
  }
  public ApiError apiConsignOrderPost(String key, String orderId, String companyId, Float userLat, Float userLon) throws ApiException {
    return post("consignOrder", ApiError.class, "key", key, "orderId", orderId, "companyId", companyId, "userLat", userLat, "userLon", userLon);
  }
  public ApiError apiDeleteClientCompanyPost(String key, String companyKey) throws ApiException {
    return post("deleteClientCompany", ApiError.class, "key", key, "companyKey", companyKey);
  }
  public ApiError apiDeleteServiceOfficePost(String key, String officeId) throws ApiException {
    return post("deleteServiceOffice", ApiError.class, "key", key, "officeId", officeId);
  }
  public ApiError apiDeleteServiceUserPost(String key, String userId) throws ApiException {
    return post("deleteServiceUser", ApiError.class, "key", key, "userId", userId);
  }
  public ApiError apiDeleteServiceVehiclePost(String key, String vehicleId) throws ApiException {
    return post("deleteServiceVehicle", ApiError.class, "key", key, "vehicleId", vehicleId);
  }
  /**
   * vehicleIds is one string field; the client neither splits nor joins ids.
   */
  public ApiError apiDeleteVehicleInOrderPost(String key, String vehicleIds) throws ApiException {
    return post("deleteVehicleInOrder", ApiError.class, "key", key, "vehicleIds", vehicleIds);
  }
  public ApiError apiDeleteWorkAddressPost(String key, String addrId) throws ApiException {
    return post("deleteWorkAddress", ApiError.class, "key", key, "addrId", addrId);
  }
  /**
   * Only key is sent; deviceModelList below also takes a brandId string.
   */
  public DeviceBrandList apiDeviceBrandListPost(String key) throws ApiException {
    return post("deviceBrandList", DeviceBrandList.class, "key", key);
  }
  public DeviceModelList apiDeviceModelListPost(String key, String brandId) throws ApiException {
    return post("deviceModelList", DeviceModelList.class, "key", key, "brandId", brandId);
  }
  public ApiError apiEditClientCompanyPost(String key, String companyKey, String companyName, String companySimpleName, String userPhone, String userRealName, String userSocialId) throws ApiException {
    return post("editClientCompany", ApiError.class, "key", key, "companyKey", companyKey, "companyName", companyName, "companySimpleName", companySimpleName, "userPhone", userPhone, "userRealName", userRealName, "userSocialId", userSocialId);
  }
  /**
   * Each null argument is dropped from the body, so only the non-null fields reach the server.
   */
  public ApiError apiEditCompanyVehiclePost(String key, String vehicleKey, String plateNum, String alias, Integer type, String deviceModel, String deviceId, String sim, String peripheral, String ownerPhone, String driverPhone, String memo) throws ApiException {
    return post("editCompanyVehicle", ApiError.class, "key", key, "vehicleKey", vehicleKey, "plateNum", plateNum, "alias", alias, "type", type, "deviceModel", deviceModel, "deviceId", deviceId, "sim", sim, "peripheral", peripheral, "ownerPhone", ownerPhone, "driverPhone", driverPhone, "memo", memo);
  }
  public ApiError apiEditServiceOfficePost(String key, String officeId, String name, String addr, String contact, String phone, Float lon, Float lat) throws ApiException {
    return post("editServiceOffice", ApiError.class, "key", key, "officeId", officeId, "name", name, "addr", addr, "contact", contact, "phone", phone, "lon", lon, "lat", lat);
  }
  public ApiError apiEditServiceUserPost(String key, String userId, String phone, String socialId, String realName, Integer roleId) throws ApiException {
    return post("editServiceUser", ApiError.class, "key", key, "userId", userId, "phone", phone, "socialId", socialId, "realName", realName, "roleId", roleId);
  }
  public ApiError apiEditServiceVehiclePost(String key, String vehicleId, String plate) throws ApiException {
    return post("editServiceVehicle", ApiError.class, "key", key, "vehicleId", vehicleId, "plate", plate);
  }
  public ApiError apiEditWorkAddressPost(String key, String addrId, String name, String addr, String contact, String phone, Float lon, Float lat) throws ApiException {
    return post("editWorkAddress", ApiError.class, "key", key, "addrId", addrId, "name", name, "addr", addr, "contact", contact, "phone", phone, "lon", lon, "lat", lat);
  }
  public ApiError apiFeedBackPost(String key, String content) throws ApiException {
    return post("feedBack", ApiError.class, "key", key, "content", content);
  }
  /**
   * Decodes a NumberResp; a null userId leaves only key in the body.
   */
  public NumberResp apiFinishedVehicleNumberPost(String key, String userId) throws ApiException {
    return post("finishedVehicleNumber", NumberResp.class, "key", key, "userId", userId);
  }
  public ApiError apiForceEndOrderPost(String key, String orderId, String reason, Float userLat, Float userLon) throws ApiException {
    return post("forceEndOrder", ApiError.class, "key", key, "orderId", orderId, "reason", reason, "userLat", userLat, "userLon", userLon);
  }
  public ApiError apiGoBackPost(String key, String orderId, Float userLat, Float userLon) throws ApiException {
    return post("goBack", ApiError.class, "key", key, "orderId", orderId, "userLat", userLat, "userLon", userLon);
  }
  /**
   * Pairs are written in parameter order, so key K, offset 20 and count 10 give the body
   * "key=K&offset=20&count=10".
   */
  public HistoryOrderApplicationList apiHistoryOrderApplicationListPost(String key, Integer offset, Integer count) throws ApiException {
    return post("historyOrderApplicationList", HistoryOrderApplicationList.class, "key", key, "offset", offset, "count", count);
  }
  /**
   * from and to are sent under those names as decimal text.
   */
  public HistorySmsList apiHistorySmsListPost(String key, String phone, Integer from, Integer to) throws ApiException {
    return post("historySmsList", HistorySmsList.class, "key", key, "phone", phone, "from", from, "to", to);
  }
  /**
   * Calls call directly with list set, since post always decodes a single object; the reply must
   * be a JSON array of WorkPhoto.
   */
  public List<WorkPhoto> apiHistoryWorkPhotosPost(String key, String vehicleId, Integer type) throws ApiException {
    return call("historyWorkPhotos", false, WorkPhoto.class, true, "key", key, "vehicleId", vehicleId, "type", type);
  }
  /**
   * With type null only key and iccid are sent.
   */
  public StringResp apiIccidSearchPost(String key, String iccid, Integer type) throws ApiException {
    return post("iccidSearch", StringResp.class, "key", key, "iccid", iccid, "type", type);
  }
  public StringResp apiIccidToSimPost(String key, String iccid) throws ApiException {
    return post("iccidToSim", StringResp.class, "key", key, "iccid", iccid);
  }
  public OrderApplicationList apiListOrderRushApplicationPost(String key, String orderId) throws ApiException {
    return post("listOrderRushApplication", OrderApplicationList.class, "key", key, "orderId", orderId);
  }
  /**
   * Same list path as apiHistoryWorkPhotosPost, decoding a JSON array of SmsCommand.
   */
  public List<SmsCommand> apiListSmsCommandPost(String key, String modelId) throws ApiException {
    return call("listSmsCommand", false, SmsCommand.class, true, "key", key, "modelId", modelId);
  }
  /**
   * No key is sent here; phone and password travel URL-encoded in the POST body, not in the URL.
   */
  public LoginResult apiLoginPost(String phone, String password, Integer platform, String version) throws ApiException {
    return post("login", LoginResult.class, "phone", phone, "password", password, "platform", platform, "version", version);
  }
  public ApiError apiLogoutPost(String key) throws ApiException {
    return post("logout", ApiError.class, "key", key);
  }
  public StrKVPairResp apiMyClientCompaniesPost(String key) throws ApiException {
    return post("myClientCompanies", StrKVPairResp.class, "key", key);
  }
  /**
   * The longest form: twenty pairs in parameter order, each omitted when null, so with only key
   * and type 1 set the body is "key=…&type=1".
   */
  public StringResp apiNewOrderByServicePost(String key, String companyKey, Integer type, String addrId, Integer urgencyLevel, Float price, Integer count, String address, String contactPhone, String contactName, Float lat, Float lon, String carKey, Integer problemId, String problemName, Integer reasonId, String reasonName, String memo, Float userLat, Float userLon) throws ApiException {
    return post("newOrderByService", StringResp.class, "key", key, "companyKey", companyKey, "type", type, "addrId", addrId, "urgencyLevel", urgencyLevel, "price", price, "count", count, "address", address, "contactPhone", contactPhone, "contactName", contactName, "lat", lat, "lon", lon, "carKey", carKey, "problemId", problemId, "problemName", problemName, "reasonId", reasonId, "reasonName", reasonName, "memo", memo, "userLat", userLat, "userLon", userLon);
  }
  public StringResp apiNewOrderSelfHelpPost(String key, String addrId, String carKey, Integer problemId, String problemName, Integer urgencyLevel, Float price, String address, String contactPhone, String contactName, Float lat, Float lon, Float userLat, Float userLon) throws ApiException {
    return post("newOrderSelfHelp", StringResp.class, "key", key, "addrId", addrId, "carKey", carKey, "problemId", problemId, "problemName", problemName, "urgencyLevel", urgencyLevel, "price", price, "address", address, "contactPhone", contactPhone, "contactName", contactName, "lat", lat, "lon", lon, "userLat", userLat, "userLon", userLon);
  }
  /**
   * Only key and the two coordinates are sent; null coordinates leave just key.
   */
  public StringResp apiOneKeyOrderPost(String key, Float userLat, Float userLon) throws ApiException {
    return post("oneKeyOrder", StringResp.class, "key", key, "userLat", userLat, "userLon", userLon);
  }
  public ApiError apiOrderAnalysisPost(String key, String orderId, Integer reasonId, String reasonName, Float price, Float userLat, Float userLon) throws ApiException {
    return post("orderAnalysis", ApiError.class, "key", key, "orderId", orderId, "reasonId", reasonId, "reasonName", reasonName, "price", price, "userLat", userLat, "userLon", userLon);
  }
  public OrderDetail apiOrderDetailPost(String key, String orderId) throws ApiException {
    return post("orderDetail", OrderDetail.class, "key", key, "orderId", orderId);
  }
  public ApiError apiOrderEditPost(String key, String orderId, String addrId, String carKey, Integer problemId, String problemName, Integer urgencyLevel, String address, String contactPhone, String contactName, Float lat, Float lon, Float userLat, Float userLon) throws ApiException {
    return post("orderEdit", ApiError.class, "key", key, "orderId", orderId, "addrId", addrId, "carKey", carKey, "problemId", problemId, "problemName", problemName, "urgencyLevel", urgencyLevel, "address", address, "contactPhone", contactPhone, "contactName", contactName, "lat", lat, "lon", lon, "userLat", userLat, "userLon", userLon);
  }
  /**
   * search is URL-encoded like any value, so a space in it arrives as "+".
   */
  public BriefOrderList apiOrderlistPost(String key, Integer tab, Integer count, Integer offset, String search) throws ApiException {
    return post("orderlist", BriefOrderList.class, "key", key, "tab", tab, "count", count, "offset", offset, "search", search);
  }
  /**
   * Same parameterless GET pattern as apiAnalysisListGet.
   */
  public IntKVPairResp apiPeripheralListGet() throws ApiException {
    return call("peripheralList", true, IntKVPairResp.class, false);
  }
  /**
   * image is a form string field, URL-encoded in UTF-8 with the rest of the body.
   */
  public PlateOcr apiPlateOcrPost(String key, String image) throws ApiException {
    return post("plateOcr", PlateOcr.class, "key", key, "image", image);
  }
  /**
   * Same parameterless GET pattern as apiAnalysisListGet.
   */
  public IntKVPairResp apiProblemListGet() throws ApiException {
    return call("problemList", true, IntKVPairResp.class, false);
  }
  public ApiError apiPublishOrderRushPost(String key, String orderId, String companyIds, Float price, Float userLat, Float userLon) throws ApiException {
    return post("publishOrderRush", ApiError.class, "key", key, "orderId", orderId, "companyIds", companyIds, "price", price, "userLat", userLat, "userLon", userLon);
  }
  public ApiError apiResetUserPwdPost(String key, String userId) throws ApiException {
    return post("resetUserPwd", ApiError.class, "key", key, "userId", userId);
  }
  /**
   * radius is sent as decimal text; null omits it.
   */
  public ServiceOfficeList apiSearchWorkOfficesPost(String key, String orderId, Integer radius) throws ApiException {
    return post("searchWorkOffices", ServiceOfficeList.class, "key", key, "orderId", orderId, "radius", radius);
  }
  /**
   * content is URL-encoded in UTF-8, so each non-ASCII character, such as a Chinese one, becomes
   * %XX escapes of its UTF-8 bytes.
   */
  public ApiError apiSendsmsPost(String key, String phone, String content) throws ApiException {
    return post("sendsms", ApiError.class, "key", key, "phone", phone, "content", content);
  }
  public ServiceOfficeList apiServiceOfficeListPost(String key) throws ApiException {
    return post("serviceOfficeList", ServiceOfficeList.class, "key", key);
  }
  public ServiceUserList apiServiceUsersInCompanyPost(String key) throws ApiException {
    return post("serviceUsersInCompany", ServiceUserList.class, "key", key);
  }
  public ServiceVehicleList apiServiceVehicleListPost(String key) throws ApiException {
    return post("serviceVehicleList", ServiceVehicleList.class, "key", key);
  }
  public ApiError apiSetDefaultWorkAddressPost(String key, String addrId) throws ApiException {
    return post("setDefaultWorkAddress", ApiError.class, "key", key, "addrId", addrId);
  }
  /**
   * phone is the only field beside key; simInfo, simLocationInfo, simOnAndOffInfo and
   * simStatusInfoPack below send the same pair, each decoding its own type.
   */
  public GprsInfo apiSimGprsInfoPost(String key, String phone) throws ApiException {
    return post("simGprsInfo", GprsInfo.class, "key", key, "phone", phone);
  }
  public SimInfo apiSimInfoPost(String key, String phone) throws ApiException {
    return post("simInfo", SimInfo.class, "key", key, "phone", phone);
  }
  public SimLocationInfo apiSimLocationInfoPost(String key, String phone) throws ApiException {
    return post("simLocationInfo", SimLocationInfo.class, "key", key, "phone", phone);
  }
  public OnAndOffInfo apiSimOnAndOffInfoPost(String key, String phone) throws ApiException {
    return post("simOnAndOffInfo", OnAndOffInfo.class, "key", key, "phone", phone);
  }
  public StringResp apiSimSearchPost(String key, String phone, Integer type) throws ApiException {
    return post("simSearch", StringResp.class, "key", key, "phone", phone, "type", type);
  }
  public SimStatusInfoPack apiSimStatusInfoPackPost(String key, String phone) throws ApiException {
    return post("simStatusInfoPack", SimStatusInfoPack.class, "key", key, "phone", phone);
  }
  /**
   * type and position are sent as decimal text; photo is URL-encoded like any other value.
   */
  public ApiError apiUpdateWorkPhotoPost(String key, String photo, String vehicleId, Integer type, Integer position) throws ApiException {
    return post("updateWorkPhoto", ApiError.class, "key", key, "photo", photo, "vehicleId", vehicleId, "type", type, "position", position);
  }
  /**
   * avatar travels as an ordinary form field, URL-encoded with the rest of the body.
   */
  public ApiError apiUploadavatarPost(String key, String avatar) throws ApiException {
    return post("uploadavatar", ApiError.class, "key", key, "avatar", avatar);
  }
  public ApiError apiUploadVehiclePhotoPost(String key, String vehicleKey, String photo) throws ApiException {
    return post("uploadVehiclePhoto", ApiError.class, "key", key, "vehicleKey", vehicleKey, "photo", photo);
  }
  /**
   * findCarkh passes its keys extra as key and its k extra as vehicleKey.
   */
  public VehicleInCompany apiVehicleInCompanyPost(String key, String vehicleKey) throws ApiException {
    return post("vehicleInCompany", VehicleInCompany.class, "key", key, "vehicleKey", vehicleKey);
  }
  /**
   * All six pairs go in parameter order, each dropped when null.
   */
  public BriefVehicleList apiVehicleListPost(String key, Integer groupId, Integer offset, Integer count, String companyKey, String search) throws ApiException {
    return post("vehicleList", BriefVehicleList.class, "key", key, "groupId", groupId, "offset", offset, "count", count, "companyKey", companyKey, "search", search);
  }
  /**
   * Same parameterless GET pattern as apiAnalysisListGet.
   */
  public IntKVPairResp apiVehicleTypeListGet() throws ApiException {
    return call("vehicleTypeList", true, IntKVPairResp.class, false);
  }
  public WorkAddrList apiWorkAddrListPost(String key, String companyKey) throws ApiException {
    return post("workAddrList", WorkAddrList.class, "key", key, "companyKey", companyKey);
  }
  /**
   * Like the other worker steps below, sends key, orderId and the user's coordinates, dropping any
   * that are null.
   */
  public ApiError apiWorkerArrivePost(String key, String orderId, Float userLat, Float userLon) throws ApiException {
    return post("workerArrive", ApiError.class, "key", key, "orderId", orderId, "userLat", userLat, "userLon", userLon);
  }
  public ApiError apiWorkerDeparturePost(String key, String orderId, Float userLat, Float userLon) throws ApiException {
    return post("workerDeparture", ApiError.class, "key", key, "orderId", orderId, "userLat", userLat, "userLon", userLon);
  }
  public StrKVPairResp apiWorkersInCompanyPost(String key) throws ApiException {
    return post("workersInCompany", StrKVPairResp.class, "key", key);
  }
  public ApiError apiWorkerWorkBeginPost(String key, String orderId, Float userLat, Float userLon) throws ApiException {
    return post("workerWorkBegin", ApiError.class, "key", key, "orderId", orderId, "userLat", userLat, "userLon", userLon);
  }
  public ApiError apiWorkerWorkFinishPost(String key, String orderId, Float userLat, Float userLon) throws ApiException {
    return post("workerWorkFinish", ApiError.class, "key", key, "orderId", orderId, "userLat", userLat, "userLon", userLon);
  }
  /**
   * Decodes a single WorkPhoto, unlike apiHistoryWorkPhotosPost, which decodes a list.
   */
  public WorkPhoto apiWorkPhotoByIdPost(String key, String photoId) throws ApiException {
    return post("workPhotoById", WorkPhoto.class, "key", key, "photoId", photoId);
  }
}
