/*
 * Checks how DefaultApi reports transport failures. The system property zwa.basePath points the
 * client at a local address, and clearBasePath removes it after each test. An HTTP 503 reply
 * surfaces as an ApiException with code 503, and a refused connection surfaces as code 0.
 */
package io.swagger.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import io.swagger.client.api.DefaultApi;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

public class DefaultApiTest {

  @After
  public void clearBasePath() {
    System.clearProperty("zwa.basePath");
  }

  private static int callCode() {
    try {
      new DefaultApi().apiLoginPost("13800000000", "pw", 1, "1.2.0");
      fail("no ApiException");
    } catch (ApiException e) {
      return e.getCode();
    }
    return -1;
  }

  @Test
  public void httpErrorBecomesApiExceptionWithItsCode() throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> { ex.sendResponseHeaders(503, -1); ex.close(); });
    server.start();
    try {
      System.setProperty("zwa.basePath", "http://127.0.0.1:" + server.getAddress().getPort());
      assertEquals(503, callCode());
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void unreachableServerBecomesApiExceptionWithCodeZero() throws Exception {
    // Binding port 0 and then closing the socket yields a port with no listener, so the connection
    // is refused unless another process takes that port in between.
    ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
    int port = s.getLocalPort();
    s.close();
    System.setProperty("zwa.basePath", "http://127.0.0.1:" + port);
    assertEquals(0, callCode());
  }
}
