/*
 * Separate RequestException type that keeps the code and message exactly as given.
 */
package app.network;

public class LocalException extends RequestException {
  public LocalException(int code, String message) {
    super(code, message);
  }
}
