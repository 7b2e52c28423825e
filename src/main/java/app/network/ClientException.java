/*
 * RequestException subtype; it forwards code and message unchanged and adds no state.
 */
package app.network;

public class ClientException extends RequestException {
  public ClientException(int code, String message) {
    super(code, message);
  }
}
