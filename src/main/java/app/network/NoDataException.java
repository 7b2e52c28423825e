/*
 * RequestException fixed to code REQUEST_ERROR, with built-in detail text as its cause.
 */
package app.network;

public class NoDataException extends RequestException {
  public NoDataException() {
    super(ErrorMessages.REQUEST_ERROR, "服务器没有返回对应的Data数据");
  }
}
