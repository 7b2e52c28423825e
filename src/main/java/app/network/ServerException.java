/*
 * Distinct RequestException subtype whose message comes from ErrorMessages, just as its siblings'
 * does.
 */
package app.network;

public class ServerException extends RequestException {
  public ServerException(int code, String message) {
    super(code, message);
  }
}
