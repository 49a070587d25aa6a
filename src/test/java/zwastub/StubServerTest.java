/*
 * Runs the stub server on a port chosen by the OS before each test and points DefaultApi at it
 * through zwa.basePath. Each test logs in start-data users by phone number, and the returned key
 * goes first in every later call. Orders are then driven through their states with the API. The
 * assertions check the refusal codes and messages returned in response bodies, and the action ids
 * each role is offered at each step, as read by acts.
 */
package zwastub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import io.swagger.client.api.DefaultApi;
import io.swagger.client.model.Action;
import io.swagger.client.model.ApiError;
import io.swagger.client.model.BriefOrder;
import io.swagger.client.model.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server stand-in's rules, called through the app's DefaultApi. */
public class StubServerTest {
  // Start data: service company 1 (admin, customer service, engineer 王工), service company 2
  // (admin, engineer 周工), client company 3 with its user, vehicle 301 and work address 401.
  static final String ADMIN = "13800000000", CS = "13800000001", ENG = "13800000002",
      ADMIN2 = "13900000000", CLIENT = "13700000000";
  final DefaultApi api = new DefaultApi();

  @Before
  public void start() throws Exception {
    // start(0) returns the port it bound, and this URL is built from that port.
    System.setProperty("zwa.basePath", "http://127.0.0.1:" + StubServer.start(0));
  }

  @After
  public void stop() {
    StubServer.stop();
  }

  String login(String phone) throws Exception {
    // Every start-data user shares the password "123456". The returned key identifies the session
    // in all later calls.
    return api.apiLoginPost(phone, "123456", 1, "1.2.0").getKey();
  }

  List<Integer> acts(String key, String order) throws Exception {
    List<Integer> ids = new ArrayList<>();
    // Only the first order in the reply is read. The same order gives different lists to different
    // users, for example [9, 5, 18] for customer service and [18] for the client just after
    // creation.
    for (Action a : api.apiBriefOrderByIdPost(key, order).getOrders().get(0).getActions()) ids.add(a.getId());
    return ids;
  }

  String installOrder(String cs) throws Exception {
    // getStrValue carries the new order's id.
    return api.apiNewOrderByServicePost(cs, "3", 0, "401", 1, 100f, 1, null, null, null, null, null,
        null, null, null, null, null, null, null, null).getStrValue();
  }

  @Test
  public void loginChecksThePassword() throws Exception {
    LoginResult bad = api.apiLoginPost(CS, "wrong", 1, "1.2.0");
    // A wrong password does not throw. The LoginResult comes back with error code 3 and a message
    // instead.
    assertEquals(Integer.valueOf(3), bad.getError().getCode());
    assertEquals("密码错误", bad.getError().getMsg());
    String key = login(CS);
    assertEquals(Integer.valueOf(1), api.apiAccountinfoPost(key).getRoleid());
  }

  @Test
  public void unknownOrEndedKeyIsRefused() throws Exception {
    assertEquals(Integer.valueOf(1), api.apiServiceUsersInCompanyPost("nokey").getError().getCode());
    String key = login(ADMIN);
    assertEquals(4, api.apiServiceUsersInCompanyPost(key).getUsers().size());
    api.apiLogoutPost(key);
    assertEquals(Integer.valueOf(1), api.apiAccountinfoPost(key).getError().getCode());
  }

  @Test
  public void installOrderActionsFollowItsState() throws Exception {
    String cs = login(CS), eng = login(ENG), client = login(CLIENT);
    String id = installOrder(cs);
    assertEquals(Arrays.asList(9, 5, 18), acts(cs, id));
    assertEquals(Arrays.asList(18), acts(client, id));
    // Code 0 means the assignment was accepted. After it the engineer is offered only 10, and
    // customer service loses 5.
    assertEquals(Integer.valueOf(0), api.apiAssignOrderPost(cs, id, "2024.06.01,10:00", "13,", null, null, null).getCode());
    assertEquals(Arrays.asList(10), acts(eng, id));
    assertEquals(Arrays.asList(9, 18), acts(cs, id));
    api.apiWorkerDeparturePost(eng, id, null, null);
    assertEquals(Arrays.asList(11, 20), acts(eng, id));
    assertEquals(Arrays.asList(19), acts(cs, id));
    api.apiWorkerArrivePost(eng, id, null, null);
    // A vehicle must be added before the engineer finishes work. Without it, finishing is refused,
    // as actionInTheWrongStateIsRefused shows.
    api.apiAddVehicleInOrderPost(eng, id, "粤B55555", 1, "GT06", "860000000000009", "1064800000103", "1,");
    api.apiWorkerWorkBeginPost(eng, id, null, null);
    assertEquals(Arrays.asList(13, 20), acts(eng, id));
    api.apiWorkerWorkFinishPost(eng, id, null, null);
    assertEquals(Arrays.asList(16), acts(client, id));
    api.apiClientAppraisalPost(client, id, 1, 100f, "好", null, null);
    BriefOrder done = api.apiBriefOrderByIdPost(cs, id).getOrders().get(0);
    assertEquals("已完成", done.getStateName());
    // A completed order offers no actions to anyone who asks.
    assertEquals(0, done.getActions().size());
  }

  @Test
  public void maintenanceOrderGoesThroughAnalysisAndConsignment() throws Exception {
    String cs = login(CS), client = login(CLIENT), admin2 = login(ADMIN2), eng2 = login("13900000002");
    // The client opens this order for vehicle 301 at address 401, so customer service first sees 4
    // (analysis) with 18.
    String id = api.apiNewOrderSelfHelpPost(client, "401", "301", 1, "设备不在线", 2, 0f, null, null,
        null, null, null, null, null).getStrValue();
    assertEquals(Arrays.asList(4, 18), acts(cs, id));
    api.apiOrderAnalysisPost(cs, id, 2, "SIM卡欠费", 80f, null, null);
    assertEquals(1, api.apiSearchWorkOfficesPost(cs, id, 20).getOffices().size());
    // Publishing to company "2," offers admin2 action 6. After admin2 applies, the offer becomes
    // 7, and consigning then hands admin2 action 9, leaving customer service only 18.
    api.apiPublishOrderRushPost(cs, id, "2,", 60f, null, null);
    assertEquals(Arrays.asList(8, 20, 18), acts(cs, id));
    assertEquals(Arrays.asList(6), acts(admin2, id));
    api.apiApplyOrderRushPost(admin2, id, 55f, "马上到", null, null);
    assertEquals(Arrays.asList(7), acts(admin2, id));
    api.apiConsignOrderPost(cs, id, "2", null, null);
    assertEquals(Arrays.asList(9), acts(admin2, id));
    assertEquals(Arrays.asList(18), acts(cs, id));
    api.apiAssignOrderPost(admin2, id, "2024.06.01,10:00", "22,", null, null, null);
    api.apiWorkerDeparturePost(eng2, id, null, null);
    api.apiWorkerArrivePost(eng2, id, null, null);
    api.apiWorkerWorkBeginPost(eng2, id, null, null);
    api.apiWorkerWorkFinishPost(eng2, id, null, null);
    assertEquals(Arrays.asList(15), acts(cs, id));
    // Confirmation uses the analysed price 80 and admin2's bid 55. Afterwards the client is
    // offered appraisal 16 and admin2 appraisal 17.
    api.apiConsignerWorkConfirmPost(cs, id, 80f, 55f, null, null);
    assertEquals(Arrays.asList(16), acts(client, id));
    assertEquals(Arrays.asList(17), acts(admin2, id));
    api.apiClientAppraisalPost(client, id, 1, 80f, "", null, null);
    assertEquals(Arrays.asList(17), acts(admin2, id));
    api.apiConsigneeAppraisePost(admin2, id, 1, "", null, null);
    assertEquals("已完成", api.apiOrderDetailPost(cs, id).getCurrentStateName());
  }

  @Test
  public void orderListFiltersByTabAndPages() throws Exception {
    String cs = login(CS), eng = login(ENG);
    // Together with ended and cancelled this makes 13 orders. The arguments after the key are the
    // tab, the page size and the offset.
    for (int i = 0; i < 11; i++) installOrder(cs);
    String ended = installOrder(cs);
    api.apiAssignOrderPost(cs, ended, "2024.06.01,10:00", "13,", null, null, null);
    api.apiWorkerDeparturePost(eng, ended, null, null);
    api.apiForceEndOrderPost(cs, ended, "客户失联", null, null);
    String cancelled = installOrder(cs);
    api.apiCancelOrderPost(cs, cancelled, "重复", null, null);
    assertEquals(10, api.apiOrderlistPost(cs, 0, 10, 0, null).getOrders().size());
    // Tab 0 holds all 13 orders, so a page of 10 from offset 10 returns the last 3.
    assertEquals(3, api.apiOrderlistPost(cs, 0, 10, 10, null).getOrders().size());
    // Tab 2 returns exactly the 11 untouched orders, so neither the ended nor the cancelled order
    // is counted there.
    assertEquals(11, api.apiOrderlistPost(cs, 2, 20, 0, null).getOrders().size());
    assertEquals(1, api.apiOrderlistPost(cs, 3, 10, 0, null).getOrders().size());
    assertEquals(cancelled, api.apiOrderlistPost(cs, 3, 10, 0, null).getOrders().get(0).getId());
    assertEquals(ended, api.apiOrderlistPost(cs, 1, 10, 0, null).getOrders().get(0).getId());
  }

  @Test
  public void actionInTheWrongStateIsRefused() throws Exception {
    String cs = login(CS), eng = login(ENG);
    String id = installOrder(cs);
    api.apiAssignOrderPost(cs, id, "2024.06.01,10:00", "13,", null, null, null);
    // Arriving before departing is refused with code 7 and a message. The state does not change,
    // so departure and arrival then succeed in order.
    ApiError e = api.apiWorkerArrivePost(eng, id, null, null);
    assertEquals(Integer.valueOf(7), e.getCode());
    assertNotNull(e.getMsg());
    api.apiWorkerDeparturePost(eng, id, null, null);
    api.apiWorkerArrivePost(eng, id, null, null);
    api.apiWorkerWorkBeginPost(eng, id, null, null);
    assertEquals("请先添加车辆", api.apiWorkerWorkFinishPost(eng, id, null, null).getMsg());
    // The refused finish leaves the order in 工作中.
    assertEquals("工作中", api.apiOrderDetailPost(cs, id).getCurrentStateName());
  }
}
