/*
 * RequestException subtype whose constructor just forwards code and message to its parent.
 */
package app.network;

public class UnknownException extends RequestException {
  public UnknownException(int code, String message) {
    super(code, message);
  }
}
