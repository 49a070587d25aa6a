/*
 * Part of the REST server stand-in (see StubServer): the in-memory state. The field names follow
 * the JSON keys of the io.swagger.client.model classes, so StubServer.as() turns a state object
 * into the model that an endpoint answers. Start data comes from zwastub/data.json.
 */
package zwastub;

import com.google.gson.Gson;

import io.swagger.client.model.CardInfo;
import io.swagger.client.model.GprsInfo;
import io.swagger.client.model.IntKVPair;
import io.swagger.client.model.SimBalanceInfo;
import io.swagger.client.model.SimLocationInfo;
import io.swagger.client.model.SimSmsAndTrafficHistoryList;
import io.swagger.client.model.SimStatusInfo;
import io.swagger.client.model.SmsCommand;
import io.swagger.client.model.WorkPhotoComment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class Store {
  /** Roles: 0 company admin, 1 customer service, 2 engineer, -1 user of a client company. */
  static class User {
    String id, phone, password, realName, socialId, companyId, avatar, gender;
    Integer roleId, age, score = 0, level = 1;
  }

  /** A service company (serviceCompanyId null) or a client company of one, with its contact user. */
  static class Company {
    String id, name, simpleName, serviceCompanyId, userId;
  }

  /** A client company's vehicle. */
  static class Car {
    String id, companyId, plateNum, alias, typeName, deviceModel, deviceId, sim, ownerPhone,
        driverPhone, peripheral, peripheralStr, photo, memo;
    Integer type;
  }

  /** A service office (of a service company) or a work address (of a client company). */
  static class Addr {
    String id, companyId, name, addr, contact, phone;
    Float lat, lon;
    Integer isDefault = 0;
  }

  static class SVehicle {
    String id, companyId, plate;
  }

  static class Sim {
    String simNum, companyId, beginDate, useDate, expireDate, deviceId, plateNum, packageName,
        clientName, groupName, onOff;
    Integer monthGprs, monthSms;
    CardInfo cardInfo;
    SimStatusInfo statusInfo;
    SimBalanceInfo balanceInfo;
    SimSmsAndTrafficHistoryList simSmsAndTrafficHistoryList;
    GprsInfo gprs;
    SimLocationInfo location;
  }

  static class Sms {
    String id, companyId, userId, simNum, content, time;
  }

  static class Brand {
    String id, name;
    List<Model> models;
  }

  static class Model {
    String id, name;
    List<SmsCommand> commands;
  }

  static class Photo {
    String id, thumbUrl, updateTime;
    Integer type, position;
    List<WorkPhotoComment> comments = new ArrayList<>();
  }

  /** A vehicle in an order. */
  static class Vio {
    String id, plateNum, companyId, typeName, deviceModel, deviceId, sim, installTime, expireTime,
        ownerPhone, driverPhone, workerName, workerPhone, peripheral, peripheralStr;
    Integer type;
    List<Photo> photos = new ArrayList<>();
  }

  /** A company's application to take over (grab) a published order. */
  static class Apply {
    String companyId, userId, memo, applyTime, cancelTime, cancelMemo;
    Float price;
  }

  static class Order {
    String id, clientCompanyId, serviceCompanyId, consigneeCompanyId, problemDesc, analysisDesc,
        memo, createTime, stateTime, appointTime;
    Integer type, urgency, numberToInstall, problemId, analysisId;
    Float price, consignPrice, publishPrice;
    int state;
    boolean clientRated, consigneeRated;
    Addr addr;
    List<Vio> vehicles = new ArrayList<>();
    List<String> workers = new ArrayList<>(), cars = new ArrayList<>(),
        invited = new ArrayList<>(), history = new ArrayList<>();
    List<Apply> applies = new ArrayList<>();
  }

  /** The whole state; the start data file has the same shape. */
  static class Data {
    String version, versionUrl, ocrPlate, defaultPassword;
    List<User> users;
    List<Company> companies;
    List<Car> cars;
    List<Addr> offices, addrs;
    List<SVehicle> serviceVehicles;
    List<Sim> sims;
    List<IntKVPair> problems, causes, vehicleTypes, peripherals;
    List<Brand> brands;
    List<Order> orders = new ArrayList<>();
    List<Sms> sms = new ArrayList<>();
    List<String> feedback = new ArrayList<>();
  }

  static Data load() throws java.io.IOException {
    try (Reader in = new InputStreamReader(
        Store.class.getResourceAsStream("/zwastub/data.json"), StandardCharsets.UTF_8)) {
      return new Gson().fromJson(in, Data.class);
    }
  }
}
