package io.swagger.client;

/**
 * Thrown by DefaultApi when a call fails: code is the HTTP status the server answered with, or 0
 * when the server could not be reached or its answer could not be read.
 */
public class ApiException extends Exception {
  private int code = 0;
  private String message = null;

  public ApiException() {}

  public ApiException(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }
  public void setCode(int code) {
    this.code = code;
  }

  @Override
  public String getMessage() {
    return message;
  }
  public void setMessage(String message) {
    this.message = message;
  }
}
