/*
 * Checks JsonUtil's Gson setup in both directions. It decodes nested objects and lists into the
 * model classes, writes dates with a fixed pattern that keeps milliseconds and the zone offset,
 * and writes null fields rather than dropping them.
 */
package io.swagger.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.swagger.client.model.ApiError;
import io.swagger.client.model.OrderDetail;
import io.swagger.client.model.SmsCommand;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class JsonUtilTest {

  @Test
  public void decodesNestedOrderIntoModels() {
    OrderDetail order = JsonUtil.deserializeToObject("{\"id\":\"o1\",\"actions\":[{\"id\":10,\"name\":\"出发\"}],"
        + "\"workAddr\":{\"id\":\"a1\",\"name\":\"总部\",\"lat\":30.5,\"isDefault\":1},"
        + "\"vehicles\":[{\"plateNum\":\"京A1\",\"photos\":[{\"id\":\"p1\",\"comments\":[{\"comment\":\"好\"}]}]}]}",
        OrderDetail.class);
    assertEquals("o1", order.getId());
    assertEquals(Integer.valueOf(10), order.getActions().get(0).getId());
    assertEquals("总部", order.getWorkAddr().getName());
    assertEquals(Float.valueOf(30.5f), order.getWorkAddr().getLat());
    assertEquals("好", order.getVehicles().get(0).getPhotos().get(0).getComments().get(0).getComment());
    // error is absent from the input, so the decoded model leaves it null.
    assertNull(order.getError());
  }

  @Test
  public void decodesBareListIntoModelElements() {
    List<SmsCommand> cmds = JsonUtil.deserializeToList("[{\"cmd\":\"RESET#\",\"memo\":\"重启\"}]", SmsCommand.class);
    assertEquals("RESET#", cmds.get(0).getCmd());
  }

  @Test
  public void datesUseTheFixedPatternBothWays() {
    // The instant ends in 123 ms, so the ".123" in the pattern proves milliseconds are written.
    // The offset may be any value because it follows the JVM's time zone, and the round trip must
    // still give the same instant.
    Date d = new Date(1500000000123L);
    String json = JsonUtil.serialize(d);
    assertTrue(json, json.matches("\"\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.123[+-]\\d{4}\""));
    assertEquals(d, JsonUtil.getGson().fromJson(json, Date.class));
  }

  @Test
  public void writesNullFields() {
    ApiError e = new ApiError();
    e.setCode(3);
    // "msg":null appears only because nulls are serialized. The expected string also fixes the
    // field order as code, then msg.
    assertEquals("{\"code\":3,\"msg\":null}", JsonUtil.serialize(e));
  }
}
