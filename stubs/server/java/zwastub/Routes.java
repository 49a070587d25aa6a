/*
 * Part of the REST server stand-in (see StubServer): one handler per DefaultApi method, and the
 * rules of orders (states, the actions each user may take, the change each action makes).
 */
package zwastub;

import static zwastub.StubServer.*;

import io.swagger.client.model.*;

import zwastub.Store.Addr;
import zwastub.Store.Apply;
import zwastub.Store.Brand;
import zwastub.Store.Car;
import zwastub.Store.Company;
import zwastub.Store.Order;
import zwastub.Store.Photo;
import zwastub.Store.SVehicle;
import zwastub.Store.Sim;
import zwastub.Store.Sms;
import zwastub.Store.User;
import zwastub.Store.Vio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Handlers are registered by name through on(...), and most of them fetch and check data with the
 * helpers further down. Orders follow a state machine: the int constants below index STATES,
 * acts() lists which action ids a user may take in the current state, act() rejects any other
 * action, and to() moves the order to its new state and appends a line to its history.
 */
class Routes {
  /**
   * Indexed by roleId + 1 (see serviceUser). So roleId -1, the contact user of a client company,
   * maps to index 0. The staff roles 0, 1 and 2 map to indexes 1, 2 and 3. admin() accepts only 0,
   * mgr() accepts 0 or 1, and engineers are the users with roleId 2.
   */
  static final String[] ROLES = {"客户", "管理员", "客服", "工程师"};
  /**
   * The order of these numbers matters, not just their names. Handlers compare ranges of them
   * (state <= ASSIGN, WORKED..DONE, DEPARTED..CONFIRMED), and goBack steps back by subtracting
   * one.
   */
  static final int ANALYSE = 0, ASSIGN = 1, PUBLISHED = 2, ASSIGNED = 3, DEPARTED = 4, ARRIVED = 5,
      WORKING = 6, WORKED = 7, CONFIRMED = 8, DONE = 9, CANCELLED = 10, ENDED = 11;
  /**
   * Same order as the constants, so STATES[o.state] is the display name of the current state:
   * twelve names for the numbers 0 to 11.
   */
  static final String[] STATES = {"待分析", "待分配", "已发布", "已分配", "已出发", "已到达", "工作中",
      "工作完成", "委托方已确认", "已完成", "已取消", "强制结束"};

  /**
   * Registers every route, account and company routes here and then the orders, photos and SIM
   * groups at the end. The routes below that pass false as the third argument never read the
   * calling user r.u.
   */
  static void register() {
    // ---- accounts
    on("login", LoginResult.class, false, r -> {
      String phone = r.need("phone"), pwd = r.need("password");
      // Users are looked up by phone alone. uniquePhone keeps each phone on at most one user.
      User u = find(D.users, x -> phone.equals(x.phone), "用户");
      // A wrong password fails with code 3, the same code changePwd uses for a wrong old password.
      if (!pwd.equals(u.password)) throw new Fail(3, "密码错误");
      // A random UUID with its dashes removed, which gives 32 hex digits. The sessions map ties
      // this key to the user id, and logout and user deletion remove entries from that map.
      String key = UUID.randomUUID().toString().replace("-", "");
      sessions.put(key, u.id);
      return m("key", key);
    });
    on("accountinfo", AccountInfo.class, true, r -> {
      User u = r.u;
      Company c = company(u.companyId);
      return m("id", u.id, "realname", u.realName, "gender", u.gender, "phone", u.phone, "avatar",
          u.avatar, "socialId", u.socialId, "age", u.age, "score", u.score, "level", u.level,
          "company", c.name, "companyId", c.id, "roleid", u.roleId);
    });
    on("logout", ApiError.class, true, r -> {
      // Removes only the session whose key this call carries. Other keys of the same user stay
      // valid.
      sessions.remove(r.p.get("key"));
      return null;
    });
    on("changePwd", ApiError.class, true, r -> {
      // The old password must match before the new one is stored. On a mismatch the stored
      // password is left unchanged.
      if (!r.need("oldPwd").equals(r.u.password)) throw new Fail(3, "原密码错误");
      r.u.password = r.need("newPwd");
      return ok(""); // its one caller, updateMM, takes an empty msg for success
    });
    on("resetUserPwd", ApiError.class, true, r -> {
      User t = find(D.users, x -> x.id.equals(r.need("userId")), "用户");
      // If the target is staff (roleId >= 0), the caller must be an admin of the same company. If
      // the target is a client contact (-1), client() requires that the caller's company serves
      // the target's company, and then the caller must be staff. A client user resetting its own
      // contact passes client() but fails the roleId check.
      boolean ok = t.roleId >= 0 ? r.u.roleId == 0 && t.companyId.equals(r.u.companyId)
          : client(r.u, t.companyId) != null && r.u.roleId >= 0;
      if (!ok) throw new Fail(6, "无权操作");
      // The same default password that addServiceUser and addClientCompany use when a call gives
      // none.
      t.password = D.defaultPassword;
      return ok("密码已重置为" + D.defaultPassword);
    });
    on("feedBack", ApiError.class, true, r -> {
      // strip() is used rather than trim() because trim only drops characters up to U+0020, and
      // the full-width space would survive it.
      String text = r.need("content").strip(); // the app sends an empty text as a full-width space
      if (text.isEmpty()) throw new Fail(4, "请填写反馈内容");
      // Each entry is one string in the form "<time> <phone>: <text>".
      D.feedback.add(now() + " " + r.u.phone + ": " + text);
      return null;
    });
    on("appVersionCheck", StrKVPair.class, false, r -> m("strKey", D.version, "strValue",
        D.versionUrl.startsWith("/") ? "http://" + r.host + D.versionUrl : D.versionUrl));
    // Whatever store gives back for the upload becomes the user's avatar and is also the message
    // of the reply.
    on("uploadavatar", ApiError.class, true, r -> ok(r.u.avatar = store("avatar", r.need("avatar"))));

    // ---- staff of the service company
    on("serviceUsersInCompany", ServiceUserList.class, true, r -> {
      mgr(r.u);
      List<ServiceUser> l = new ArrayList<>();
      // Lists every user of the caller's company, the caller included. Client contacts carry their
      // client company's id, so they do not appear here.
      for (User u : D.users) if (u.companyId.equals(r.u.companyId)) l.add(serviceUser(u));
      return m("users", l);
    });
    on("addServiceUser", ApiError.class, true, r -> {
      // Only role 0 may add staff. Managers with role 1 can list staff but not add them.
      admin(r.u);
      User u = new User();
      u.id = nid();
      u.companyId = r.u.companyId;
      u.password = r.s("password") == null ? D.defaultPassword : r.s("password");
      // editUser runs before the add. A rejected phone or roleId therefore fails the call and
      // leaves D.users unchanged.
      editUser(u, r, true);
      D.users.add(u);
      return ok(u.id);
    });
    on("editServiceUser", ApiError.class, true, r -> {
      // A caller naming itself edits r.u directly. Any other id must belong to staff of the
      // caller's own company.
      User u = r.need("userId").equals(r.u.id) ? r.u : staff(r);
      // Only admins may edit others. Anyone, a client contact included, may edit their own phone,
      // name and social id.
      if (r.u.roleId != 0 && u != r.u) throw new Fail(6, "无权操作");
      // The role changes only when an admin edits a staff member, who may be the admin itself.
      // Client contacts never get a staff role this way.
      editUser(u, r, r.u.roleId == 0 && u.roleId >= 0);
      return null;
    });
    on("deleteServiceUser", ApiError.class, true, r -> {
      admin(r.u);
      User u = staff(r);
      // An admin cannot delete their own account.
      if (u == r.u) throw new Fail(6, "不能删除自己");
      D.users.remove(u);
      // Drops every session of the deleted user, so all of their keys stop working at once.
      sessions.values().removeIf(u.id::equals);
      return null;
    });
    on("finishedVehicleNumber", NumberResp.class, true, r -> {
      User u = staff(r);
      int n = 0;
      // Counts the vehicles of orders in the states WORKED, CONFIRMED and DONE (7 to 9) on which
      // the user was a worker. For example, an order in CONFIRMED with 3 vehicles adds 3, while a
      // CANCELLED one adds nothing.
      for (Order o : D.orders)
        if (o.workers.contains(u.id) && o.state >= WORKED && o.state <= DONE) n += o.vehicles.size();
      return m("numberValue", n);
    });
    on("workersInCompany", StrKVPairResp.class, true, r -> {
      mgr(r.u);
      List<Object> l = new ArrayList<>();
      for (User u : D.users)
        if (u.companyId.equals(r.u.companyId) && u.roleId == 2) l.add(m("strKey", u.id, "strValue", u.realName));
      return m("values", l);
    });

    // ---- client companies and their contact user
    on("myClientCompanies", StrKVPairResp.class, true, r -> {
      List<Object> l = new ArrayList<>();
      for (Company c : D.companies)
        if (r.u.roleId == -1 ? c.id.equals(r.u.companyId) : r.u.companyId.equals(c.serviceCompanyId))
          l.add(m("strKey", c.id, "strValue", c.simpleName));
      return m("values", l);
    });
    on("addClientCompany", ApiError.class, true, r -> {
      mgr(r.u);
      Company c = new Company();
      c.id = nid();
      c.serviceCompanyId = r.u.companyId;
      User u = new User();
      // The company and its contact user are created together: c.userId holds the contact's id,
      // and the contact's companyId points back to the company.
      u.id = c.userId = nid();
      u.companyId = c.id;
      u.roleId = -1;
      u.password = r.s("userPwd") == null ? D.defaultPassword : r.s("userPwd");
      // editClient checks the contact phone for uniqueness before either object is added, so a
      // duplicate phone adds neither.
      editClient(c, u, r);
      D.companies.add(c);
      D.users.add(u);
      return ok(c.id);
    });
    on("editClientCompany", ApiError.class, true, r -> {
      mgr(r.u);
      // client() fails the call unless the caller's company serves this company.
      Company c = client(r.u, r.need("companyKey"));
      editClient(c, contact(c), r);
      return null;
    });
    on("deleteClientCompany", ApiError.class, true, r -> {
      mgr(r.u);
      Company c = client(r.u, r.need("companyKey"));
      D.companies.remove(c);
      // Sessions are removed while the company's users are still listed, because the loop finds
      // their ids through D.users. After that the users, cars and work addresses of the company
      // are removed.
      for (User u : D.users) if (u.companyId.equals(c.id)) sessions.values().removeIf(u.id::equals);
      D.users.removeIf(u -> u.companyId.equals(c.id));
      D.cars.removeIf(x -> x.companyId.equals(c.id));
      D.addrs.removeIf(x -> x.companyId.equals(c.id));
      return null;
    });
    on("clientCompany", ClientCompany.class, true, r -> m("name", client(r.u, r.need("companyKey")).name));
    on("clientUser", ClientUser.class, true, r -> as(contact(client(r.u, r.need("companyKey"))), ClientUser.class));

    // ---- client vehicles
    on("addCompanyVehicle", ApiError.class, true, r -> {
      Car c = new Car();
      c.id = nid();
      // companyKey may be left out only by a client contact, whose own company is then used (see
      // client). Staff callers must name the company.
      c.companyId = client(r.u, r.s("companyKey")).id;
      // editCar requires a plate that is unique within the company and a vehicle type. It fails
      // the call before anything is added.
      editCar(c, r);
      if (r.s("photo") != null) c.photo = store("vehicle", r.s("photo"));
      D.cars.add(c);
      return ok(c.id);
    });
    on("editCompanyVehicle", ApiError.class, true, r -> {
      // car(r) also checks that the caller may act for the car's company.
      editCar(car(r), r);
      return null;
    });
    on("uploadVehiclePhoto", ApiError.class, true, r -> ok(car(r).photo = store("vehicle", r.need("photo"))));
    on("vehicleList", BriefVehicleList.class, true, r -> {
      Company co = client(r.u, r.s("companyKey"));
      String q = r.s("search");
      List<Object> l = new ArrayList<>();
      for (Car c : D.cars)
        if (c.companyId.equals(co.id) && (q == null || has(c.plateNum, q) || has(c.alias, q) || has(c.sim, q) || has(c.deviceId, q)))
          l.add(m("id", c.id, "plate", c.plateNum, "type", c.type, "typeStr", c.typeName, "imgUrl", c.photo == null ? "" : c.photo));
      return m("vehicles", page(l, r.i("offset"), r.i("count")));
    });
    // The order screens pass the id of a vehicle in an order as the key.
    on("vehicleInCompany", VehicleInCompany.class, true, r -> {
      for (Order o : D.orders)
        for (Vio v : o.vehicles) if (v.id.equals(r.need("vehicleKey")) && sees(o, r.u)) return as(v, VehicleInCompany.class);
      // If no visible order holds a vehicle with this id, the key is treated as a company car id.
      // car(r) then fails for unknown ids and for cars of companies the caller may not act for.
      return as(car(r), VehicleInCompany.class);
    });

    // ---- service vehicles (official cars)
    on("serviceVehicleList", ServiceVehicleList.class, true, r -> {
      mgr(r.u);
      return m("vehicles", D.serviceVehicles.stream().filter(v -> v.companyId.equals(r.u.companyId)).collect(Collectors.toList()));
    });
    on("addServiceVehicle", ApiError.class, true, r -> {
      mgr(r.u);
      SVehicle v = new SVehicle();
      v.id = nid();
      v.companyId = r.u.companyId;
      v.plate = r.need("plate");
      D.serviceVehicles.add(v);
      return ok(v.id);
    });
    on("editServiceVehicle", ApiError.class, true, r -> {
      // serviceVehicle(r) requires a manager of the company that owns the vehicle.
      serviceVehicle(r).plate = r.need("plate");
      return null;
    });
    on("deleteServiceVehicle", ApiError.class, true, r -> {
      D.serviceVehicles.remove(serviceVehicle(r));
      return null;
    });

    // ---- service offices
    on("serviceOfficeList", ServiceOfficeList.class, true, r -> {
      mgr(r.u);
      List<ServiceOffice> l = new ArrayList<>();
      for (Addr a : D.offices) if (a.companyId.equals(r.u.companyId)) l.add(office(a, null));
      return m("offices", l);
    });
    on("addServiceOffice", ApiError.class, true, r -> {
      // Only admins add offices. Editing and deleting go through office(r), which is admin-only as
      // well.
      admin(r.u);
      Addr a = new Addr();
      a.id = nid();
      a.companyId = r.u.companyId;
      editAddr(a, r);
      D.offices.add(a);
      return ok(a.id);
    });
    on("editServiceOffice", ApiError.class, true, r -> {
      editAddr(office(r), r);
      return null;
    });
    on("deleteServiceOffice", ApiError.class, true, r -> {
      D.offices.remove(office(r));
      return null;
    });
    on("searchWorkOffices", ServiceOfficeList.class, true, r -> {
      Order o = order(r);
      // Only staff of the order's service company may search, not staff of a consignee. Any role
      // of that company passes this check.
      if (!r.u.companyId.equals(o.serviceCompanyId)) throw new Fail(6, "无权操作");
      if (!located(o.addr)) throw new Fail(4, "订单的维护地点没有位置");
      Integer radius = r.i("radius");
      List<ServiceOffice> l = new ArrayList<>();
      for (Addr a : D.offices) {
        Float d = km(a, o.addr);
        // Only offices of other companies are offered, and only those that have a location. radius
        // is in km; when it is null, all located offices qualify. For example, with radius 50 an
        // office 30.2 km away is listed and one 61 km away is not.
        if (!a.companyId.equals(r.u.companyId) && d != null && (radius == null || d <= radius)) l.add(office(a, d));
      }
      // Every entry passed the d != null test, so the comparison sees no null distances. The
      // nearest office comes first.
      l.sort(Comparator.comparing(ServiceOffice::getDistance));
      return m("offices", l);
    });

    // ---- work addresses of a client company
    on("workAddrList", WorkAddrList.class, true, r -> {
      Company c = client(r.u, r.s("companyKey"));
      return m("addresses", D.addrs.stream().filter(a -> a.companyId.equals(c.id)).collect(Collectors.toList()));
    });
    on("addWorkAddress", ApiError.class, true, r -> {
      Addr a = new Addr();
      a.id = nid();
      a.companyId = client(r.u, r.s("companyKey")).id;
      editAddr(a, r);
      D.addrs.add(a);
      // The new address becomes the default when the call asks for it, or when it is the company's
      // first address. The x != a test excludes the address just added.
      if (Integer.valueOf(1).equals(r.i("isDefault")) || D.addrs.stream().noneMatch(x -> x != a && x.companyId.equals(a.companyId)))
        setDefault(a);
      return ok(a.id);
    });
    on("editWorkAddress", ApiError.class, true, r -> {
      editAddr(workAddr(r), r);
      return null;
    });
    on("deleteWorkAddress", ApiError.class, true, r -> {
      // A company's default address cannot be deleted. setDefaultWorkAddress has to move the
      // default first.
      if (workAddr(r).isDefault == 1) throw new Fail(7, "默认地点不能被删除");
      // workAddr(r) runs its lookup and permission check again here.
      D.addrs.remove(workAddr(r));
      return null;
    });
    on("setDefaultWorkAddress", ApiError.class, true, r -> {
      setDefault(workAddr(r));
      return null;
    });

    // ---- pick lists
    on("problemList", IntKVPairResp.class, false, r -> m("values", D.problems));
    on("analysisList", IntKVPairResp.class, false, r -> m("values", D.causes));
    on("vehicleTypeList", IntKVPairResp.class, false, r -> m("values", D.vehicleTypes));
    on("peripheralList", IntKVPairResp.class, false, r -> m("values", D.peripherals));

    orders();
    photos();
    sims();
  }

  static void orders() {
    // Staff orders start at ASSIGN and skip the analysis step that client orders begin with. Type
    // 0 is an installation and type 1 is maintenance.
    on("newOrderByService", StringResp.class, true, r -> {
      mgr(r.u);
      Company c = client(r.u, r.need("companyKey"));
      Order o = new Order();
      o.type = r.i("type");
      if (o.type == null || o.type < 0 || o.type > 1) throw new Fail(4, "格式错误: type");
      o.clientCompanyId = c.id;
      o.serviceCompanyId = r.u.companyId;
      o.price = r.f("price");
      o.analysisId = r.i("reasonId");
      o.analysisDesc = r.s("reasonName");
      o.memo = r.s("memo");
      if (o.type == 0) {
        o.numberToInstall = r.i("count");
        // Installation orders must name how many vehicles to fit, at least 1.
        if (o.numberToInstall == null || o.numberToInstall < 1) throw new Fail(4, "缺少必填项: count");
      }
      // Maintenance orders need a car. Every new order needs addrId, because edit() requires it
      // while o.addr is still null.
      edit(o, r, c, o.type == 1);
      return create(o, r.u, ASSIGN);
    });
    on("newOrderSelfHelp", StringResp.class, true, r -> create(selfOrder(r, true), r.u, ANALYSE));
    on("oneKeyOrder", StringResp.class, true, r -> create(selfOrder(r, false), r.u, ANALYSE));
    on("orderEdit", ApiError.class, true, r -> {
      Order o = order(r);
      // Editing is allowed for service-company managers or the order's client contact, and only in
      // ANALYSE or ASSIGN. For example, an ASSIGNED order fails with code 7 and its state name.
      if (!(svc(o, r.u) || cli(o, r.u)) || o.state > ASSIGN) throw new Fail(7, "订单" + STATES[o.state] + "，不能修改");
      // needCar is false, so the address and car are changed only if the call names them. The
      // current address stays when addrId is left out.
      edit(o, r, company(o.clientCompanyId), false);
      return null;
    });
    on("orderAnalysis", ApiError.class, true, r -> {
      Order o = act(r, 4);
      o.analysisId = r.i("reasonId");
      // Action 4 is open only to service staff while the order is in ANALYSE. The cause name is
      // required and goes into the history note; the price is changed only when given.
      o.analysisDesc = r.need("reasonName");
      if (r.f("price") != null) o.price = r.f("price");
      return to(o, r.u, ASSIGN, o.analysisDesc);
    });
    on("orderlist", BriefOrderList.class, true, r -> {
      // Tab 1 shows DONE or ENDED orders, tab 2 the open ones (states 0 to 8), tab 3 the cancelled
      // ones, and any other tab, 0 included, shows everything visible.
      int tab = r.i("tab") == null ? 0 : r.i("tab");
      List<Object> l = new ArrayList<>();
      // Walks the list backwards. Orders are appended at creation, so the newest come first.
      for (int i = D.orders.size() - 1; i >= 0; i--) {
        Order o = D.orders.get(i);
        if (sees(o, r.u) && (tab == 1 ? o.state == DONE || o.state == ENDED
            : tab == 2 ? o.state < DONE : tab == 3 ? o.state == CANCELLED : true)) l.add(o);
      }
      // Pages the raw orders before brief() builds their summaries and actions, so only one page
      // is built. The default page holds 10. For example, offset 10 and count 10 give the 11th to
      // 20th newest visible orders.
      l = page(l, r.i("offset"), r.i("count") == null ? 10 : r.i("count"));
      l.replaceAll(o -> brief((Order) o, r.u));
      return m("orders", l);
    });
    on("briefOrderById", BriefOrderList.class, true, r -> m("orders", Collections.singletonList(brief(order(r), r.u))));
    on("orderDetail", OrderDetail.class, true, r -> {
      Order o = order(r);
      OrderDetail d = as(o, OrderDetail.class);
      // The price depends on who is looking (see price).
      d.setPrice(price(o, r.u));
      d.setWorkAddr(as(o.addr, WorkAddr.class));
      d.setClientCompany(company(o.clientCompanyId).name);
      d.setServiceCompany(company(o.serviceCompanyId).name);
      if (o.consigneeCompanyId != null) d.setConsigneeCompany(company(o.consigneeCompanyId).name);
      // The query carries the order id and the caller's session key. The "id" parameter is what
      // page(String, Req) reads.
      String q = "?id=" + o.id + "&key=" + r.p.get("key");
      d.setDetailUrl("/html/order/detail" + q);
      d.setStateSeqUrl("/html/order/state" + q);
      d.setCurrentStateName(STATES[o.state]);
      d.setCurrentStateTime(o.stateTime);
      List<StrKVPair> cars = new ArrayList<>();
      for (SVehicle v : D.serviceVehicles)
        if (o.cars.contains(v.id)) cars.add(as(m("strKey", v.id, "strValue", v.plate), StrKVPair.class));
      d.setServiceVehicles(cars);
      d.setActions(actions(o, r.u));
      return d;
    });
    on("assignOrder", ApiError.class, true, r -> {
      Order o = act(r, 9);
      // workerIds must be present, while vehicleIds may be missing, which gives an empty list.
      // Blank parts between commas are dropped.
      List<String> ws = ids(r.need("workerIds")), cs = ids(r.s("vehicleIds"));
      List<String> names = new ArrayList<>();
      // Every worker must be an engineer of the caller's company. The first bad id fails the call
      // before the order is touched.
      for (String w : ws)
        names.add(find(D.users, u -> u.id.equals(w) && u.roleId == 2 && u.companyId.equals(r.u.companyId), "工程师").realName);
      for (String c : cs)
        find(D.serviceVehicles, v -> v.id.equals(c) && v.companyId.equals(r.u.companyId), "公务车");
      o.workers = ws;
      // Both lists are replaced whole, so reassigning (action 9 in ASSIGNED) drops earlier workers
      // and cars.
      o.cars = cs;
      o.appointTime = r.s("time");
      return to(o, r.u, ASSIGNED, String.join(",", names));
    });
    // Actions 10 to 12 belong to the order's assigned engineers and move one state forward each:
    // ASSIGNED to DEPARTED, then ARRIVED, then WORKING.
    on("workerDeparture", ApiError.class, true, r -> to(act(r, 10), r.u, DEPARTED, null));
    on("workerArrive", ApiError.class, true, r -> to(act(r, 11), r.u, ARRIVED, null));
    on("workerWorkBegin", ApiError.class, true, r -> to(act(r, 12), r.u, WORKING, null));
    on("workerWorkFinish", ApiError.class, true, r -> {
      Order o = act(r, 13);
      // Finishing requires at least one vehicle in the order.
      if (o.vehicles.isEmpty()) throw new Fail(7, "请先添加车辆");
      for (Vio v : o.vehicles) {
        // Every vehicle is stamped with the same finish time.
        v.installTime = now();
        // Vehicles added through addVehicleInOrder already carry their worker. Only the others
        // take the caller's name and phone.
        if (v.workerName == null) {
          v.workerName = r.u.realName;
          v.workerPhone = r.u.phone;
        }
      }
      return to(o, r.u, WORKED, null);
    });
    on("goBack", ApiError.class, true, r -> {
      Order o = act(r, 20);
      // Withdrawing a publication clears the invitations and closes the open applications before
      // the state changes back.
      if (o.state == PUBLISHED) {
        o.invited.clear();
        closeApplies(o, "撤销发布");
      }
      // From PUBLISHED the order goes back to ASSIGN. From DEPARTED, ARRIVED or WORKING it steps
      // back one state; for example, WORKING (6) becomes ARRIVED (5).
      return to(o, r.u, o.state == PUBLISHED ? ASSIGN : o.state - 1, "撤回");
    });
    on("publishOrderRush", ApiError.class, true, r -> {
      // Action 5 is offered only in ASSIGN to staff who are both of the service company and of the
      // working company, which means no other company has been consigned.
      Order o = act(r, 5);
      List<String> ids = ids(r.need("companyIds"));
      for (String id : ids)
        find(D.companies, c -> c.id.equals(id) && c.serviceCompanyId == null && !id.equals(r.u.companyId), "公司");
      o.publishPrice = r.f("price");
      if (o.publishPrice == null) throw new Fail(4, "缺少必填项: price");
      // The invited list is replaced whole. sees() lets these companies view the order while they
      // stay on it.
      o.invited = ids;
      return to(o, r.u, PUBLISHED, null);
    });
    on("applyOrderRush", ApiError.class, true, r -> {
      // acts() offers action 6 only to invited staff without an open application. Each company
      // therefore has at most one open application per order.
      Order o = act(r, 6);
      Apply a = new Apply();
      a.companyId = r.u.companyId;
      a.userId = r.u.id;
      a.price = r.f("price");
      if (a.price == null) throw new Fail(4, "缺少必填项: price");
      a.memo = r.s("memo");
      a.applyTime = now();
      o.applies.add(a);
      return null;
    });
    on("cancelRushApply", ApiError.class, true, r -> {
      Order o = act(r, 7);
      // acts() offers action 7 only when live() finds an open application, so a is not null here.
      Apply a = live(o, r.u.companyId);
      a.cancelTime = now();
      a.cancelMemo = "取消抢单";
      return null;
    });
    on("listOrderRushApplication", OrderApplicationList.class, true, r -> {
      Order o = order(r);
      // Only the service company's managers may list the applications.
      if (!svc(o, r.u)) throw new Fail(6, "无权操作");
      List<Object> l = new ArrayList<>();
      for (Apply a : o.applies) {
        if (a.cancelTime != null) continue;
        Company c = company(a.companyId);
        Float d = null;
        for (Addr x : D.offices)
          if (x.companyId.equals(c.id) && km(x, o.addr) != null && (d == null || km(x, o.addr) < d)) d = km(x, o.addr);
        l.add(m("companyId", c.id, "companyName", c.name, "companySimpleName", c.simpleName, "memo", a.memo,
            "price", a.price, "distance", d, "memberId", c.id));
      }
      return m("applications", l);
    });
    on("historyOrderApplicationList", HistoryOrderApplicationList.class, true, r -> {
      mgr(r.u);
      List<Object> l = new ArrayList<>();
      for (int i = D.orders.size() - 1; i >= 0; i--) {
        Order o = D.orders.get(i);
        for (Apply a : o.applies)
          if (a.companyId.equals(r.u.companyId))
            l.add(m("orderId", o.id, "orderType", o.type, "workAddr", o.addr.addr, "publisherCompany",
                company(o.serviceCompanyId).name, "applyTime", a.applyTime, "memo", a.memo, "cancelTime",
                a.cancelTime, "cancelMemo", a.cancelMemo, "applyPrice", a.price, "applyBy", name(a.userId),
                "isOpen", o.state == PUBLISHED && a.cancelTime == null ? 1 : 0));
      }
      return m("applications", page(l, r.i("offset"), r.i("count")));
    });
    on("consignOrder", ApiError.class, true, r -> {
      Order o = act(r, 8);
      // The chosen company must have an open application. Its application stays open, and
      // closeApplies later skips the consignee.
      Apply a = live(o, r.need("companyId"));
      o.consigneeCompanyId = a.companyId;
      o.consignPrice = a.price;
      o.invited.clear();
      // The order returns to ASSIGN with the consignee as the working company. Its staff then get
      // action 9 (see wrk), while the service staff can still cancel with action 18.
      return to(o, r.u, ASSIGN, company(a.companyId).name);
    });
    on("consignerWorkConfirm", ApiError.class, true, r -> {
      // Action 15 exists only for orders that have a consignee: service staff confirm the work and
      // may change either price at the same time.
      Order o = act(r, 15);
      if (r.f("price") != null) o.price = r.f("price");
      if (r.f("consignPrice") != null) o.consignPrice = r.f("consignPrice");
      return to(o, r.u, CONFIRMED, null);
    });
    on("clientAppraisal", ApiError.class, true, r -> {
      Order o = act(r, 16);
      // The flag is set before rated() runs, so rated() sees this rating when it checks whether
      // both parties are done.
      o.clientRated = true;
      return rated(o, r, "客户评价");
    });
    on("consigneeAppraise", ApiError.class, true, r -> {
      Order o = act(r, 17);
      o.consigneeRated = true;
      return rated(o, r, "承接方评价");
    });
    on("cancelOrder", ApiError.class, true, r -> {
      // Cancelling is open to service staff or the client contact in states 0 to 3. The open
      // applications are closed and the invitations cleared, so invited companies no longer see
      // the order.
      Order o = act(r, 18);
      closeApplies(o, "订单取消");
      o.invited.clear();
      return to(o, r.u, CANCELLED, r.s("reason"));
    });
    // Action 19 is offered only when the service staff have no other action and the order is
    // between DEPARTED and CONFIRMED.
    on("forceEndOrder", ApiError.class, true, r -> to(act(r, 19), r.u, ENDED, r.s("reason")));
  }

  static void photos() {
    on("addVehicleInOrder", ApiError.class, true, r -> {
      Order o = order(r);
      // Vehicles can change only in ARRIVED or WORKING, and only by the order's workers or staff
      // of the working company.
      working(o, r.u);
      Vio v = new Vio();
      v.id = nid();
      v.companyId = o.clientCompanyId;
      v.plateNum = r.need("plateNum");
      v.type = r.i("type");
      // An unknown type id leaves typeName null.
      v.typeName = name(D.vehicleTypes, v.type);
      v.deviceModel = r.s("deviceModel");
      v.deviceId = r.s("deviceId");
      v.sim = r.s("sim");
      v.peripheral = r.s("peripheral");
      v.peripheralStr = names(D.peripherals, v.peripheral);
      v.workerName = r.u.realName;
      v.workerPhone = r.u.phone;
      // Owner and driver phones are copied from the client company's car with the same plate.
      // editCar keeps plates unique within a company, so at most one car matches.
      for (Car c : D.cars)
        if (c.companyId.equals(o.clientCompanyId) && c.plateNum.equals(v.plateNum)) {
          v.ownerPhone = c.ownerPhone;
          v.driverPhone = c.driverPhone;
        }
      o.vehicles.add(v);
      return ok(v.id);
    });
    on("deleteVehicleInOrder", ApiError.class, true, r -> {
      for (String id : ids(r.need("vehicleIds"))) {
        // Each id resolves its own order, so one call may remove vehicles from several orders. If
        // an id fails, the call stops, but vehicles removed before it stay removed.
        Order o = orderOfVio(r, id);
        working(o, r.u);
        o.vehicles.removeIf(v -> v.id.equals(id));
      }
      return null;
    });
    on("updateWorkPhoto", ApiError.class, true, r -> {
      String vid = r.need("vehicleId");
      Order o = orderOfVio(r, vid);
      working(o, r.u);
      Vio v = find(o.vehicles, x -> x.id.equals(vid), "车辆");
      Integer type = r.i("type"), pos = r.i("position");
      if (type == null || pos == null) throw new Fail(4, "缺少必填项: type, position");
      // Each vehicle keeps at most one photo per type and position. Uploading type 1, position 2
      // twice updates the same photo: its id and comments stay and only the URL and time change.
      Photo p = v.photos.stream().filter(x -> x.type.equals(type) && x.position.equals(pos)).findFirst().orElse(null);
      if (p == null) {
        p = new Photo();
        p.id = nid();
        p.type = type;
        p.position = pos;
        v.photos.add(p);
      }
      p.thumbUrl = store("work", r.need("photo"));
      p.updateTime = now();
      return ok(p.id);
    });
    on("workPhotoById", WorkPhoto.class, true, r -> as(photo(r), WorkPhoto.class));
    on("addPhotoComment", ApiError.class, true, r -> {
      Photo p = photo(r);
      WorkPhotoComment c = new WorkPhotoComment();
      c.setPhotoId(p.id);
      c.setComment(r.need("comment"));
      c.setCommentTime(now());
      c.setUserName(r.u.realName);
      c.setUserAvatar(r.u.avatar);
      p.comments.add(c);
      return null;
    });
    // The photos of the same plate's latest earlier order that has photos of this category.
    on("historyWorkPhotos", List.class, true, r -> {
      String vid = r.need("vehicleId");
      Order o = orderOfVio(r, vid);
      Vio v = find(o.vehicles, x -> x.id.equals(vid), "车辆");
      Integer type = r.i("type");
      // Orders are appended at creation, so walking back from this order's index visits earlier
      // orders, newest first. The first match is the latest earlier one. The caller must be able
      // to see that earlier order.
      for (int i = D.orders.indexOf(o) - 1; i >= 0; i--)
        for (Vio x : D.orders.get(i).vehicles) {
          // A missing type matches no photo, so the answer is an empty list.
          List<Photo> l = x.photos.stream().filter(p -> p.type.equals(type)).collect(Collectors.toList());
          if (x.plateNum.equals(v.plateNum) && !l.isEmpty() && sees(D.orders.get(i), r.u))
            return Arrays.asList(as(l, WorkPhoto[].class));
        }
      return new ArrayList<WorkPhoto>();
    });
    // Plate recognition is not rebuilt: this plain stand-in answers the fixed plate "ocrPlate" of
    // the start data for any image, and looks up that plate's SIM card for real.
    on("plateOcr", PlateOcr.class, true, r -> {
      // The image is required but its content is not read.
      r.need("image");
      String sim = null;
      // If several SIMs of the caller's company carry that plate, the last one in the list wins.
      for (Sim s : D.sims) if (D.ocrPlate.equals(s.plateNum) && s.companyId.equals(r.u.companyId)) sim = s.simNum;
      return m("status", sim == null ? 1 : 0, "message", sim == null ? "识别失败" : "识别成功", "plateNum",
          D.ocrPlate, "reliability", 1.0f, "sim", sim);
    });
  }

  static void sims() {
    on("simInfo", SimInfo.class, true, r -> {
      SimInfo s = as(sim(r), SimInfo.class);
      // The start data dates the daily traffic in days before today ("-1" is yesterday); the app
      // charts entry i at the day 7 - i days ago by "yyyy.MM.dd", so the answer is the seven days
      // -7 .. -1, oldest first, with zeros for days without traffic.
      List<SimSmsAndTrafficHistory> week = new ArrayList<>();
      // For each day, the last history entry whose date equals the day offset is used. A day
      // without one gets a zero entry. Dates come from the server clock, so d = -1 is labelled
      // with yesterday's date.
      for (int d = -7; d <= -1; d++) {
        SimSmsAndTrafficHistory day = as(m("smsNum", 0, "gprsNum", 0), SimSmsAndTrafficHistory.class);
        for (SimSmsAndTrafficHistory h : s.getSimSmsAndTrafficHistoryList().getHistory())
          if (h.getHistoryDate().equals(String.valueOf(d))) day = h;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, d);
        day.setHistoryDate(new java.text.SimpleDateFormat("yyyy.MM.dd").format(c.getTime()));
        week.add(day);
      }
      s.getSimSmsAndTrafficHistoryList().setHistory(week);
      return s;
    });
    on("simStatusInfoPack", SimStatusInfoPack.class, true, r -> as(sim(r), SimStatusInfoPack.class));
    // Only the on/off status is wrapped. The location and GPRS routes below return their objects
    // as they are stored.
    on("simOnAndOffInfo", OnAndOffInfo.class, true, r -> m("status", sim(r).onOff));
    on("simLocationInfo", SimLocationInfo.class, true, r -> sim(r).location);
    on("simGprsInfo", GprsInfo.class, true, r -> sim(r).gprs);
    // Entries "number<plate>" or "iccid<number>", comma-separated; SimQuery cuts each at '<'. Any
    // part matches, the last four digits as the app's hint offers among them.
    on("simSearch", StringResp.class, true, r -> simSearch(r, s -> s.simNum.contains(r.need("phone")), false));
    on("iccidSearch", StringResp.class, true, r -> simSearch(r, s -> s.cardInfo.getIccid().contains(r.need("iccid")), true));
    // Unlike iccidSearch, this needs the whole ICCID and answers with the single SIM number.
    on("iccidToSim", StringResp.class, true, r -> m("strValue",
        find(mySims(r.u), s -> s.cardInfo.getIccid().equals(r.need("iccid")), "SIM卡").simNum, "error", ok("成功")));
    on("sendsms", ApiError.class, true, r -> {
      Sim s = sim(r);
      Sms x = new Sms();
      x.id = nid();
      x.companyId = r.u.companyId;
      x.userId = r.u.id;
      x.simNum = s.simNum;
      x.content = r.need("content");
      x.time = now();
      D.sms.add(x);
      // The handler only stores the message and counts it in the SIM's monthly total. An unset
      // total starts at 1.
      s.monthSms = s.monthSms == null ? 1 : s.monthSms + 1;
      return ok("成功[" + x.time + "]");
    });
    on("historySmsList", HistorySmsList.class, true, r -> {
      Sim s = sim(r);
      List<Object> l = new ArrayList<>();
      for (int i = D.sms.size() - 1; i >= 0; i--) {
        Sms x = D.sms.get(i);
        if (x.simNum.equals(s.simNum))
          l.add(m("time", x.time, "type", "下行", "simNum", x.simNum, "submitSms", m("result", 0, "resultStr",
              "已提交", "content", x.content, "msgId", x.id, "reportDate", x.time)));
      }
      int from = r.i("from") == null ? 0 : r.i("from");
      // "to" is an end index and is not included, so from 5 and to 15 give 10 messages, the 6th to
      // 15th newest. A missing "to" gives everything after "from".
      return m("messages", page(l, from, r.i("to") == null ? null : r.i("to") - from));
    });
    on("companySmsRecord", StrKVPairResp.class, true, r -> {
      List<Object> l = new ArrayList<>();
      LinkedHashSet<String> seen = new LinkedHashSet<>();
      for (int i = D.sms.size() - 1; i >= 0; i--) {
        Sms x = D.sms.get(i);
        // The numbers the company has texted, newest first: SimQuery looks a picked one up.
        if (x.companyId.equals(r.u.companyId) && seen.add(x.simNum)) l.add(m("strKey", x.id, "strValue", x.simNum));
      }
      return m("values", l);
    });
    on("deviceBrandList", DeviceBrandList.class, true, r -> m("brands", D.brands));
    on("deviceModelList", DeviceModelList.class, true, r ->
        m("models", find(D.brands, b -> b.id.equals(r.need("brandId")), "品牌").models));
    on("listSmsCommand", List.class, true, r -> {
      // Every brand's models are scanned for the model id. The first match answers the call, and
      // no match fails it with code 5.
      for (Brand b : D.brands)
        for (Store.Model x : b.models) if (x.id.equals(r.need("modelId"))) return x.commands;
      throw new Fail(5, "型号不存在");
    });
  }

  // ---- order rules

  static boolean svc(Order o, User u) {
    // Managers (roles 0 and 1) of the order's service company. Engineers and client contacts are
    // never "svc", even when they belong to that company.
    return u.roleId == 0 || u.roleId == 1 ? u.companyId.equals(o.serviceCompanyId) : false;
  }

  static boolean cli(Order o, User u) {
    return u.roleId == -1 && u.companyId.equals(o.clientCompanyId);
  }

  /** Staff of the company doing the work: the consignee if there is one, else the service company. */
  static boolean wrk(Order o, User u) {
    // For example, once consignOrder has set a consignee, that company's managers are the working
    // company and the service company's managers no longer are.
    return (u.roleId == 0 || u.roleId == 1)
        && u.companyId.equals(o.consigneeCompanyId == null ? o.serviceCompanyId : o.consigneeCompanyId);
  }

  static boolean sees(Order o, User u) {
    // Client contacts see their own company's orders, and engineers only the orders they are
    // assigned to. Other staff see orders of their company as service company or consignee, and
    // orders their company is invited to.
    if (u.roleId == -1) return cli(o, u);
    if (u.roleId == 2) return o.workers.contains(u.id);
    return u.companyId.equals(o.serviceCompanyId) || u.companyId.equals(o.consigneeCompanyId) || o.invited.contains(u.companyId);
  }

  /** The actions (ids as TabActivitys reads them) that user u may take on o in its state. */
  static List<Integer> acts(Order o, User u) {
    List<Integer> a = new ArrayList<>();
    boolean svc = svc(o, u), wrk = wrk(o, u), eng = o.workers.contains(u.id), cli = cli(o, u);
    switch (o.state) {
      case ANALYSE: if (svc) a.add(4); break;
      // In ASSIGN the working company may assign. Publishing (5) also requires that the working
      // company is the service company, so an order that is already consigned cannot be published
      // again.
      case ASSIGN: if (wrk) a.add(9); if (wrk && svc) a.add(5); break;
      case PUBLISHED:
        // The service company chooses a consignee (8) or withdraws the publication (20). Invited
        // managers apply (6), or cancel (7) once they have an open application.
        if (svc) a.addAll(Arrays.asList(8, 20));
        else if (o.invited.contains(u.companyId) && (u.roleId == 0 || u.roleId == 1))
          a.add(live(o, u.companyId) == null ? 6 : 7);
        break;
      // The assigned engineer may depart, and the working company may reassign.
      case ASSIGNED: if (eng) a.add(10); if (wrk) a.add(9); break;
      case DEPARTED: if (eng) a.addAll(Arrays.asList(11, 20)); break;
      case ARRIVED: if (eng) a.addAll(Arrays.asList(12, 20)); break;
      case WORKING: if (eng) a.addAll(Arrays.asList(13, 20)); break;
      // With a consignee, service staff confirm the work (15). Without one, the client contact
      // rates the work directly (16), which ends the order in DONE.
      case WORKED: if (o.consigneeCompanyId != null ? svc : cli) a.add(o.consigneeCompanyId != null ? 15 : 16); break;
      // In CONFIRMED each side rates once. Setting the flag removes that action.
      case CONFIRMED: if (cli && !o.clientRated) a.add(16); if (wrk && !o.consigneeRated) a.add(17); break;
      default:
    }
    // Cancelling (18) is added in states 0 to 3 for service staff or the client contact, on top of
    // any action above.
    if ((svc || cli) && o.state <= ASSIGNED) a.add(18);
    // Forced end comes last, so it is offered only when the service staff got nothing else. For
    // example, in DEPARTED a service manager has no action and gets 19; in WORKED with a consignee
    // they get 15 and no 19.
    if (svc && a.isEmpty() && o.state >= DEPARTED && o.state <= CONFIRMED) a.add(19);
    return a;
  }

  static String actionName(Order o, int id) {
    switch (id) {
      case 4: return "分析订单";
      case 5: return "外部委托";
      case 6: return "抢单";
      case 7: return "取消抢单";
      case 8: return "选择承接方";
      // The same action 9 is named "reassign" once the order is ASSIGNED.
      case 9: return o.state == ASSIGNED ? "重新分配" : "分配订单";
      case 10: return "出发";
      case 11: return "到达";
      case 12: return "开工";
      case 13: return "完成工作";
      case 15: return "委托方确认";
      case 16: return "客户评价";
      case 17: return "评价";
      case 18: return "订单取消";
      case 19: return "强制结束";
      // Action 20, going back, takes its name from the state it undoes.
      default: return o.state == PUBLISHED ? "撤销发布" : o.state == DEPARTED ? "取消出发"
          : o.state == ARRIVED ? "取消到达" : "取消开工";
    }
  }

  static List<Action> actions(Order o, User u) {
    List<Action> l = new ArrayList<>();
    for (int id : acts(o, u)) l.add(as(m("id", id, "name", actionName(o, id)), Action.class));
    return l;
  }

  /** The order of the call, if the user may take this action on it now. */
  static Order act(Req r, int id) {
    Order o = order(r);
    // An order the caller can see, but whose state does not allow this action, fails with code 7,
    // naming the state and the action. For example, calling 11 (arrive) in ASSIGNED fails.
    if (!acts(o, r.u).contains(id))
      throw new Fail(7, "订单" + STATES[o.state] + "，不能" + actionName(o, id));
    return o;
  }

  static ApiError to(Order o, User u, int state, String note) {
    // Every change of state goes through here, so each history line is "<time> <state> <user
    // name>", followed by the note in brackets if there is one.
    o.state = state;
    o.stateTime = now();
    o.history.add(o.stateTime + " " + STATES[state] + " " + u.realName + (note == null ? "" : " (" + note + ")"));
    // Returning null lets handlers use to(...) directly as their result.
    return null;
  }

  static ApiError rated(Order o, Req r, String what) {
    Integer good = r.i("good");
    if (good == null) throw new Fail(4, "缺少必填项: good");
    // good 1 counts as good, 0 as neutral, and any other number as bad. The comment text is
    // optional.
    String note = what + (good == 1 ? ": 好评 " : good == 0 ? ": 中评 " : ": 差评 ") + (r.s("comment") == null ? "" : r.s("comment"));
    // Without a consignee one rating finishes the order. With one, the order reaches DONE only
    // after both sides have rated. For example, if the client rates first, only a history line is
    // added and the state stays CONFIRMED.
    if (o.consigneeCompanyId == null || o.clientRated && o.consigneeRated) return to(o, r.u, DONE, note);
    o.history.add(now() + " " + note);
    return null;
  }

  static Order order(Req r) {
    String id = r.need("orderId");
    Order o = find(D.orders, x -> x.id.equals(id), "订单");
    // An order the caller may not see fails with the same code 5 as an id that does not exist.
    if (!sees(o, r.u)) throw new Fail(5, "订单不存在");
    return o;
  }

  static Order orderOfVio(Req r, String vid) {
    for (Order o : D.orders)
      for (Vio v : o.vehicles) if (v.id.equals(vid) && sees(o, r.u)) return o;
    throw new Fail(5, "车辆不存在");
  }

  /** Vehicles and work photos change only while the order is at its place, by its workers or dispatchers. */
  static void working(Order o, User u) {
    // The allowed states are ARRIVED and WORKING only.
    if (!(o.workers.contains(u.id) || wrk(o, u)) || (o.state != ARRIVED && o.state != WORKING))
      throw new Fail(7, "订单" + STATES[o.state] + "，不能修改车辆和照片");
  }

  static Photo photo(Req r) {
    String id = r.need("photoId");
    for (Order o : D.orders)
      for (Vio v : o.vehicles)
        for (Photo p : v.photos) if (p.id.equals(id) && sees(o, r.u)) return p;
    throw new Fail(5, "照片不存在");
  }

  static Apply live(Order o, String companyId) {
    // The company's first application that has not been closed, or null when there is none.
    for (Apply a : o.applies) if (a.companyId.equals(companyId) && a.cancelTime == null) return a;
    return null;
  }

  static void closeApplies(Order o, String memo) {
    for (Apply a : o.applies)
      if (a.cancelTime == null && !a.companyId.equals(o.consigneeCompanyId)) {
        a.cancelTime = now();
        a.cancelMemo = memo;
      }
  }

  static Float price(Order o, User u) {
    // The consignee's users see the consignment price, invited companies other than the service
    // company see the published price, and everyone else sees the order price.
    if (u.companyId.equals(o.consigneeCompanyId)) return o.consignPrice;
    if (!u.companyId.equals(o.serviceCompanyId) && o.invited.contains(u.companyId)) return o.publishPrice;
    return o.price;
  }

  static BriefOrder brief(Order o, User u) {
    // The summary shows the first vehicle only, plus the total count.
    Vio v = o.vehicles.isEmpty() ? null : o.vehicles.get(0);
    // tips shows the appointment time once one has been set, and the creation time until then.
    return as(m("id", o.id, "urgency", o.urgency, "taskType", o.type == 0 ? "安装" : "维护", "tips",
        o.appointTime != null ? o.appointTime : o.createTime, "workAddrName", o.addr.name, "workAddr", o.addr.addr, "workAddrPhone", o.addr.phone,
        "stateName", STATES[o.state], "stateTime", o.stateTime, "vehiclePlate", v == null ? null : v.plateNum,
        "vehicleType", v == null ? null : v.typeName, "vehicleNum", o.vehicles.size(),
        "numberOfVehiclesToInstall", o.numberToInstall, "price", price(o, u), "actions", actions(o, u)), BriefOrder.class);
  }

  static StringResp create(Order o, User u, int state) {
    o.id = nid();
    o.createTime = now();
    // Defaults are urgency 1 and price 0 when the call gave none.
    if (o.urgency == null) o.urgency = 1;
    if (o.price == null) o.price = 0f;
    // Appending keeps D.orders in creation order, which orderlist, historyWorkPhotos and the
    // application history rely on.
    D.orders.add(o);
    to(o, u, state, "创建");
    return as(m("strValue", o.id, "error", ok("成功")), StringResp.class);
  }

  /** A maintenance order of a client user: self-help (with car and problem) or one-key. */
  static Order selfOrder(Req r, boolean selfHelp) {
    // Only client contacts create these. The order goes to the company that serves the client.
    if (r.u.roleId != -1) throw new Fail(6, "无权操作");
    Company c = company(r.u.companyId);
    Order o = new Order();
    o.type = 1;
    o.clientCompanyId = c.id;
    o.serviceCompanyId = c.serviceCompanyId;
    if (selfHelp) {
      edit(o, r, c, true);
    } else {
      // The default address sorts first because -1 is less than 0. With no default set, min keeps
      // the first address in the list, since equal elements keep the first one.
      o.addr = D.addrs.stream().filter(a -> a.companyId.equals(c.id)).min(Comparator.comparing(a -> -a.isDefault))
          .orElseThrow(() -> new Fail(4, "请先添加维护地点"));
      o.problemDesc = "一键下单";
    }
    return o;
  }

  /** Sets the place, vehicle, problem and urgency given in the call. */
  static void edit(Order o, Req r, Company c, boolean needCar) {
    // The address is required when a car is required, and on a new order; otherwise it may be left
    // out.
    String addrId = needCar || o.addr == null ? r.need("addrId") : r.s("addrId");
    // Id "0" is a one-off address made from the call: the address text is required, and the
    // address is kept only on this order, not in D.addrs.
    if ("0".equals(addrId)) {
      Addr a = new Addr();
      a.id = "0";
      a.name = "";
      a.addr = r.need("address");
      a.contact = r.s("contactName");
      a.phone = r.s("contactPhone");
      a.lat = r.f("lat");
      a.lon = r.f("lon");
      o.addr = a;
    } else if (addrId != null) {
      // Any other id must be a work address of the order's client company.
      o.addr = find(D.addrs, a -> a.id.equals(addrId) && a.companyId.equals(c.id), "维护地点");
    }
    String carKey = needCar ? r.need("carKey") : r.s("carKey");
    // A key that is already the id of a vehicle in this order changes nothing, so that vehicle
    // keeps its photos. A company car key replaces all vehicles with a copy of that car under a
    // new id.
    if (carKey != null && o.vehicles.stream().noneMatch(v -> v.id.equals(carKey))) {
      Car car = find(D.cars, x -> x.id.equals(carKey) && x.companyId.equals(c.id), "车辆");
      Vio v = as(car, Vio.class);
      v.id = nid();
      o.vehicles.clear();
      o.vehicles.add(v);
    }
    // The problem and urgency fields change only when the call gives them.
    if (r.i("problemId") != null) o.problemId = r.i("problemId");
    if (r.s("problemName") != null) o.problemDesc = r.s("problemName");
    if (r.i("urgencyLevel") != null) o.urgency = r.i("urgencyLevel");
  }

  static String page(String which, Req r) {
    // Reads the order from the "id" parameter and applies the same visibility rule as the API.
    Order o = find(D.orders, x -> x.id.equals(r.p.get("id")) && sees(x, r.u), "订单");
    StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
    if (which.equals("state")) {
      // The "state" page lists the history lines, oldest first. Any other page name gives the
      // detail page.
      for (String h : o.history) b.append("<p>").append(esc(h)).append("</p>");
    } else {
      // Each later field begins with "</p><p>", closing the paragraph before it, and the last
      // paragraph is closed by the "</p>" that follows.
      b.append("<p>订单号: ").append(o.id).append("</p><p>类型: ").append(o.type == 0 ? "安装" : "维护")
          .append("</p><p>客户: ").append(esc(company(o.clientCompanyId).name))
          .append("</p><p>地点: ").append(esc(o.addr.name + " " + o.addr.addr))
          .append("</p><p>状态: ").append(STATES[o.state]).append(" ").append(o.stateTime);
      if (o.problemDesc != null) b.append("</p><p>故障: ").append(esc(o.problemDesc));
      if (o.analysisDesc != null) b.append("</p><p>原因: ").append(esc(o.analysisDesc));
      for (Vio v : o.vehicles) b.append("</p><p>车辆: ").append(esc(v.plateNum));
      b.append("</p>");
    }
    return b.append("</body></html>").toString();
  }

  // ---- helpers of the other data

  static String esc(String s) {
    // "&" is replaced first so that the "&lt;" produced next is not escaped again. null gives an
    // empty string.
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
  }

  static void admin(User u) {
    if (u.roleId != 0) throw new Fail(6, "无权操作");
  }

  static void mgr(User u) {
    if (u.roleId != 0 && u.roleId != 1) throw new Fail(6, "无权操作");
  }

  static Company company(String id) {
    return find(D.companies, c -> c.id.equals(id), "公司");
  }

  /** A client company the user may act for: its own (client user) or one its service company serves. */
  static Company client(User u, String key) {
    // Client contacts may omit the key and get their own company. Staff must name one.
    if (key == null && u.roleId == -1) key = u.companyId;
    if (key == null) throw new Fail(4, "缺少必填项: companyKey");
    Company c = company(key);
    // A client contact may act only for its own company, and staff only for companies whose
    // serviceCompanyId is their company. Anything else fails as if the company did not exist.
    if (u.roleId == -1 ? !c.id.equals(u.companyId) : !u.companyId.equals(c.serviceCompanyId))
      throw new Fail(5, "客户不存在");
    return c;
  }

  static User contact(Company c) {
    return find(D.users, u -> u.id.equals(c.userId), "联系人");
  }

  static String name(String userId) {
    for (User u : D.users) if (u.id.equals(userId)) return u.realName;
    // null when no user has the id, for example after the user was deleted.
    return null;
  }

  /** A staff member of the caller's company named by userId. */
  static User staff(Req r) {
    String id = r.need("userId");
    // roleId >= 0 excludes client contacts, which makes this a staff-only lookup.
    return find(D.users, u -> u.id.equals(id) && u.roleId >= 0 && u.companyId.equals(r.u.companyId), "员工");
  }

  static ServiceUser serviceUser(User u) {
    ServiceUser s = as(u, ServiceUser.class);
    s.setRoleName(ROLES[u.roleId + 1]);
    return s;
  }

  static void uniquePhone(String phone, User self) {
    // The phone is checked across all companies. The user itself is skipped, so saving an
    // unchanged phone passes.
    for (User u : D.users) if (u != self && u.phone.equals(phone)) throw new Fail(8, "手机号已存在");
  }

  static void editUser(User u, Req r, boolean role) {
    // The phone is stored on u before the check. A duplicate still fails the call.
    uniquePhone(u.phone = r.need("phone"), u);
    u.realName = r.need("realName");
    u.socialId = r.s("socialId");
    if (role) {
      u.roleId = r.i("roleId");
      // Only staff roles 0 to 2 may be set. A client role (-1) cannot be given this way.
      if (u.roleId == null || u.roleId < 0 || u.roleId > 2) throw new Fail(4, "格式错误: roleId");
    }
  }

  static void editClient(Company c, User u, Req r) {
    c.name = r.need("companyName");
    // The short name defaults to the full name.
    c.simpleName = r.s("companySimpleName") == null ? c.name : r.s("companySimpleName");
    uniquePhone(u.phone = r.need("userPhone"), u);
    u.realName = r.need("userRealName");
    u.socialId = r.s("userSocialId");
  }

  static Car car(Req r) {
    String id = r.need("vehicleKey");
    Car c = find(D.cars, x -> x.id.equals(id), "车辆");
    client(r.u, c.companyId);
    return c;
  }

  static void editCar(Car c, Req r) {
    c.plateNum = r.need("plateNum");
    // Plates must be unique within one company. The same plate may exist at another company.
    for (Car x : D.cars)
      if (x != c && x.companyId.equals(c.companyId) && x.plateNum.equals(c.plateNum)) throw new Fail(8, "车牌已存在");
    c.alias = r.s("alias");
    c.type = r.i("type");
    if (c.type == null) throw new Fail(4, "缺少必填项: type");
    // An unknown type id leaves typeName null.
    c.typeName = name(D.vehicleTypes, c.type);
    c.deviceModel = r.s("deviceModel");
    c.deviceId = r.s("deviceId");
    c.sim = r.s("sim");
    c.peripheral = r.s("peripheral");
    c.peripheralStr = names(D.peripherals, c.peripheral);
    c.ownerPhone = r.s("ownerPhone");
    c.driverPhone = r.s("driverPhone");
    c.memo = r.s("memo");
  }

  static String name(List<IntKVPair> l, Integer key) {
    for (IntKVPair p : l) if (p.getIntKey().equals(key)) return p.getStrValue();
    return null;
  }

  /** The names of comma-separated ids such as "3,7,". */
  static String names(List<IntKVPair> l, String ids) {
    List<String> n = new ArrayList<>();
    // For example, "3,7," with ids 3 and 7 listed gives their two names joined by a comma. An id
    // with no name adds "null". Missing ids give "", and a part that is not a number fails with
    // code 4.
    for (String id : ids(ids)) {
      try {
        n.add(name(l, Integer.valueOf(id)));
      } catch (NumberFormatException e) {
        throw new Fail(4, "格式错误: " + ids);
      }
    }
    return String.join(",", n);
  }

  static List<String> ids(String s) {
    List<String> l = new ArrayList<>();
    // For example, " a, ,b," gives [a, b]. A null string gives an empty list.
    if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
    return l;
  }

  static boolean has(String s, String q) {
    return s != null && s.contains(q);
  }

  static <T> List<T> page(List<T> l, Integer offset, Integer count) {
    // Both bounds are clamped to the list. For 25 items, offset 20 and count 10 give items 20 to
    // 24; offset 30 gives an empty list; a negative offset starts at 0; a missing count runs to
    // the end.
    int from = Math.min(l.size(), offset == null ? 0 : Math.max(0, offset));
    int to = count == null ? l.size() : Math.min(l.size(), from + Math.max(0, count));
    // The page is copied into a new list, so changes such as orderlist's replaceAll touch only the
    // page.
    return new ArrayList<>(l.subList(from, to));
  }

  static SVehicle serviceVehicle(Req r) {
    mgr(r.u);
    String id = r.need("vehicleId");
    return find(D.serviceVehicles, v -> v.id.equals(id) && v.companyId.equals(r.u.companyId), "公务车");
  }

  static Addr office(Req r) {
    admin(r.u);
    String id = r.need("officeId");
    return find(D.offices, a -> a.id.equals(id) && a.companyId.equals(r.u.companyId), "网点");
  }

  static ServiceOffice office(Addr a, Float distance) {
    ServiceOffice o = as(a, ServiceOffice.class);
    o.setCompanySimpleName(company(a.companyId).simpleName);
    o.setDistance(distance);
    return o;
  }

  static Addr workAddr(Req r) {
    String id = r.need("addrId");
    Addr a = find(D.addrs, x -> x.id.equals(id), "维护地点");
    client(r.u, a.companyId);
    return a;
  }

  /** Name, address, contact and place; a place of 0,0 means none was picked and keeps the old one. */
  static void editAddr(Addr a, Req r) {
    a.name = r.need("name");
    a.addr = r.s("addr");
    a.contact = r.s("contact");
    a.phone = r.s("phone");
    Float lat = r.f("lat"), lon = r.f("lon");
    // The place changes only when both coordinates are given. 0,0 is taken only when no place is
    // stored yet; otherwise the old place stays.
    if (lat != null && lon != null && (lat != 0 || lon != 0 || a.lat == null)) {
      a.lat = lat;
      a.lon = lon;
    }
  }

  static void setDefault(Addr a) {
    // Afterwards exactly this address of the company is the default, with isDefault 1, and the
    // others have 0.
    for (Addr x : D.addrs) if (x.companyId.equals(a.companyId)) x.isDefault = x == a ? 1 : 0;
  }

  static boolean located(Addr a) {
    // A place of 0,0 counts as unknown, like a missing coordinate.
    return a != null && a.lat != null && a.lon != null && (a.lat != 0 || a.lon != 0);
  }

  /** Great-circle distance in km, or null when either place is unknown. */
  static Float km(Addr a, Addr b) {
    if (!located(a) || !located(b)) return null;
    // Haversine formula; 12742 is twice the mean Earth radius of 6371 km. For example, two places
    // one degree of latitude apart on the same meridian give about 111.2 km.
    double p1 = Math.toRadians(a.lat), p2 = Math.toRadians(b.lat);
    double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
        + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.lon - a.lon) / 2), 2);
    return (float) (12742 * Math.asin(Math.sqrt(h)));
  }

  static List<Sim> mySims(User u) {
    // Client contacts (-1) may not use the SIM routes.
    if (u.roleId < 0) throw new Fail(6, "无权操作");
    return D.sims.stream().filter(s -> s.companyId.equals(u.companyId)).collect(Collectors.toList());
  }

  /** The caller's SIM named by "phone": its number or its ICCID. */
  static Sim sim(Req r) {
    String n = r.need("phone");
    return find(mySims(r.u), s -> s.simNum.equals(n) || n.equals(s.cardInfo.getIccid()), "SIM卡");
  }

  static StringResp simSearch(Req r, Predicate<Sim> p, boolean iccid) {
    List<String> l = new ArrayList<>();
    for (Sim s : mySims(r.u))
      if (p.test(s)) l.add(iccid ? s.cardInfo.getIccid() + "<" + s.simNum + ">"
          : s.simNum + "<" + (s.plateNum == null ? "" : s.plateNum) + ">");
    return as(m("strValue", String.join(",", l), "error", ok("成功")), StringResp.class);
  }
}
