/*
 * Unchecked error with a numeric code. getMessage returns the localized text for that code, while
 * the given message is kept as the cause.
 */
package app.network;

public class RequestException extends RuntimeException {
  public final int errorCode;
  
  public RequestException(int errorCode, String message) {
    super(ErrorMessages.getErrorMessage(errorCode), new Throwable(message));
    this.errorCode = errorCode;
  }
  
  public int getErrorCode() {
    return this.errorCode;
  }
}
