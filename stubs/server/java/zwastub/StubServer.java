/*
 * Stand-in for the app's REST server, which can't be had: a small working replacement written
 * from its callers (io.swagger.client.api.DefaultApi and the screens that read the answers). It
 * listens on 127.0.0.1 (port from the system property zwa.port, default 8080), keeps its state in
 * memory (Store, start data from zwastub/data.json) and applies the rules in Routes: accounts and
 * roles, session keys, clients and their vehicles, staff, offices, work addresses, orders with
 * their states and actions, work photos, grab applications, SIMs and SMS. It also serves the
 * files it stored, the order pages and /html/faq/index.html. Plate recognition is not rebuilt
 * (see the plateOcr route).
 *
 * Contract: POST (or GET) /api/{name}, form-encoded UTF-8 parameters under DefaultApi's names;
 * the answer is the JSON (io.swagger.client.JsonUtil) of the endpoint's model, HTTP 200. A
 * failure is an ApiError (or the model's "error"/"resultCode" member) with a non-zero code; for a
 * model without such a member it is HTTP 400 with the ApiError as body.
 */
package zwastub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.swagger.client.JsonUtil;
import io.swagger.client.model.ApiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
  static final Gson G = JsonUtil.getGson();
  static Store.Data D;
  static final Map<String, String> sessions = new HashMap<>();
  static final Map<String, byte[]> files = new HashMap<>();
  static int seq;
  private static HttpServer server;
  private static final Map<String, Object[]> routes = new HashMap<>();

  interface H {
    Object run(Req r) throws Exception;
  }

  /** An error the caller shows: code and message. */
  static class Fail extends RuntimeException {
    final int code;

    Fail(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  /** A call's parameters, its user (null for calls without a key) and the server's host. */
  static class Req {
    Map<String, String> p = new HashMap<>();
    Store.User u;
    String host;

    String s(String n) {
      String v = p.get(n);
      return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    String need(String n) {
      String v = s(n);
      if (v == null) throw new Fail(4, "缺少必填项: " + n);
      return v;
    }

    Integer i(String n) {
      try {
        return s(n) == null ? null : (int) Double.parseDouble(s(n));
      } catch (NumberFormatException e) {
        throw new Fail(4, "格式错误: " + n);
      }
    }

    Float f(String n) {
      try {
        return s(n) == null ? null : Float.valueOf(s(n));
      } catch (NumberFormatException e) {
        throw new Fail(4, "格式错误: " + n);
      }
    }
  }

  /** Registers the handler of /api/{name}; key says whether the call must carry a live key. */
  static void on(String name, Class<?> type, boolean key, H h) {
    routes.put(name, new Object[] {type, key, h});
  }

  /** Starts the server on 127.0.0.1:port (0 = a free port) with fresh start data; returns the bound port. */
  public static synchronized int start(int port) throws IOException {
    stop();
    D = Store.load();
    sessions.clear();
    files.clear();
    seq = 1000;
    routes.clear();
    Routes.register();
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", StubServer::handle);
    server.start();
    return port();
  }

  public static synchronized int port() {
    return server.getAddress().getPort();
  }

  public static synchronized void stop() {
    if (server != null) server.stop(0);
    server = null;
  }

  public static void main(String[] args) throws IOException {
    int p = start(Integer.getInteger("zwa.port", 8080));
    System.out.println("zwa server stand-in on http://127.0.0.1:" + p);
  }

  private static void handle(HttpExchange ex) throws IOException {
    // The raw text: a path such as "//files/x" (basePath + "/" + a stored path) is no authority here.
    String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/");
    Req r = new Req();
    r.host = ex.getRequestHeaders().getFirst("Host");
    parse(r.p, ex.getRequestURI().getRawQuery());
    parse(r.p, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
    try {
      if (path.startsWith("/api/")) {
        api(ex, path.substring(5), r);
      } else if (files.containsKey(path)) {
        send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", files.get(path));
      } else if (path.equals("/html/faq/index.html")) {
        send(ex, 200, "text/html; charset=utf-8",
            readAll(StubServer.class.getResourceAsStream("/zwastub/html/faq/index.html")));
      } else if (path.startsWith("/html/order/")) {
        r.u = user(r.p.get("key"));
        String html = Routes.page(path.substring(12), r);
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
      } else {
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
      }
    } catch (Fail f) {
      send(ex, 400, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    }
  }

  private static void api(HttpExchange ex, String name, Req r) throws Exception {
    Object[] route = routes.get(name);
    if (route == null) {
      send(ex, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
      return;
    }
    Class<?> type = (Class<?>) route[0];
    Object res;
    int status = 200;
    try {
      if ((Boolean) route[1]) r.u = user(r.p.get("key"));
      res = ((H) route[2]).run(r);
      if (res == null) res = ok("成功");
      if (res instanceof Map) res = as(res, type);
    } catch (Fail f) {
      res = err(f.code, f.getMessage());
      if (type != ApiError.class) {
        if (hasAny(type, "error", "_error", "resultCode", "resultMsg", "statusInfo", "message")) {
          res = as(m("error", res, "resultCode", f.code, "resultMsg", f.getMessage(),
              "message", f.getMessage(), "statusInfo", m("resultMsg", f.getMessage())), type);
          // Its list members come as empty lists: the app reads a list's size before its error.
          for (Field l : type.getDeclaredFields())
            if (l.getType() == List.class) {
              l.setAccessible(true);
              l.set(res, new ArrayList<>());
            }
        } else {
          status = 400;
        }
      }
    }
    send(ex, status, "application/json; charset=utf-8",
        JsonUtil.serialize(res).getBytes(StandardCharsets.UTF_8));
  }

  /** The user of a live key, or a Fail the caller shows. */
  static Store.User user(String key) {
    String id = key == null ? null : sessions.get(key);
    if (id == null) throw new Fail(1, "登录已失效，请重新登录");
    for (Store.User u : D.users) if (u.id.equals(id)) return u;
    sessions.remove(key);
    throw new Fail(1, "登录已失效，请重新登录");
  }

  private static boolean hasAny(Class<?> type, String... names) {
    for (Field f : type.getDeclaredFields()) if (Arrays.asList(names).contains(f.getName())) return true;
    return false;
  }

  /** Converts a state object or map to the model cls through its JSON keys. */
  static <T> T as(Object src, Class<T> cls) {
    return G.fromJson(G.toJsonTree(src), cls);
  }

  static Map<String, Object> m(Object... kv) {
    Map<String, Object> map = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
    return map;
  }

  static ApiError err(int code, String msg) {
    ApiError e = new ApiError();
    e.setCode(code);
    e.setMsg(msg);
    return e;
  }

  /** Success; msg carries the new object's id where the caller reads it. */
  static ApiError ok(String msg) {
    return err(0, msg);
  }

  static String nid() {
    return String.valueOf(++seq);
  }

  static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }

  /** Stores a base64 image (as the app sends it) and answers its path on this server. */
  static String store(String kind, String base64) {
    String b = base64.substring(base64.indexOf(',') + 1);
    byte[] data;
    try {
      data = Base64.getMimeDecoder().decode(b);
    } catch (IllegalArgumentException e) {
      throw new Fail(4, "图片数据无效");
    }
    if (data.length == 0) throw new Fail(4, "图片数据无效");
    boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
    String path = "/files/" + kind + "/" + nid() + (png ? ".png" : ".jpg");
    files.put(path, data);
    return path;
  }

  static <T> T find(List<T> list, java.util.function.Predicate<T> p, String what) {
    for (T t : list) if (p.test(t)) return t;
    throw new Fail(5, what + "不存在");
  }

  private static void parse(Map<String, String> into, String form) throws IOException {
    if (form == null || form.isEmpty()) return;
    for (String kv : form.split("&")) {
      int i = kv.indexOf('=');
      if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"),
          URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] b = new byte[8192];
    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
    in.close();
    return buf.toByteArray();
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }
}
