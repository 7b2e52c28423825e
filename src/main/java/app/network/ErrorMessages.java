/*
 * Maps numeric request error codes to user-facing text read from the library's string resources
 * through the context held by RxHttpManager. Each listed code gets its own fixed string. Any other
 * code falls back to the generic request-error text followed by the code.
 */
package app.network;

import androidx.annotation.StringRes;

import com.yh.android.libnetwork.R;
import com.yh.android.libnetwork.RxHttpManager;

public class ErrorMessages {
  public static final int INVALID_STATUS = -1001;
  
  public static final int NETWORK_ERROR = -2001;
  
  public static final int NOT_REGISTERED = 110009;
  
  public static final int PARAMETERS_EXCEPTION = 19999;
  
  public static final int REMOTE_LOGIN = 91011;
  public static final int REQUEST_ERROR = -1;
  public static final int SUCCESS = 0;
  public static final int TIMEOUT_ERROR = -2002;
  public static final int USER_REGISTERED = 110006;
  public static final int VERIFY_CODE_ERROR = 110011;
  public static final int VERIFY_CODE_EXPIRED = 110010;
  public static final int WRONG_PASSWORD = 110015;
  public static final int WRONG_USERNAME_OR_PASSWORD = 110012;
  
  public static String buildErrorMessage(int code, String message) {
    switch (code) {
      // Every code without its own case lands here, including SUCCESS, NETWORK_ERROR and
      // TIMEOUT_ERROR. For example, code 500 gives the request_error string with "500" appended,
      // and the message is ignored.
      default:
        return getString(R.string.request_error) + code;
      case VERIFY_CODE_EXPIRED:
        return getString(R.string.verify_code_expired);
      case NOT_REGISTERED:
        return getString(R.string.not_register);
      case WRONG_USERNAME_OR_PASSWORD:
        return getString(R.string.wrong_pwd_username);
      case VERIFY_CODE_ERROR:
        return getString(R.string.verify_code_error);
      case WRONG_PASSWORD:
        return getString(R.string.wrong_password);
      case USER_REGISTERED:
        return getString(R.string.user_registered);
      case PARAMETERS_EXCEPTION:
        return getString(R.string.parameters_exception);
      case REMOTE_LOGIN:
        return getString(R.string.remote_login);
      // Only this case uses the message argument. Code -1 with message "x" yields the
      // request_error text, then "-1", then ",Error Message:x". A null message appends "null".
      case REQUEST_ERROR:
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.request_error) + code);
        stringBuilder.append(",Error Message:");
        stringBuilder.append(message);
        return stringBuilder.toString();
      case INVALID_STATUS:
        return getString(R.string.invalid_status);
    } 
  }
  
  /**
   * Passes an empty message, so REQUEST_ERROR text ends with ",Error Message:" and nothing after
   * it.
   */
  public static String getErrorMessage(int code) {
    return buildErrorMessage(code, "");
  }
  
  /**
   * Needs RxHttpManager's context before any message is built, which includes every
   * RequestException construction.
   */
  public static String getString(@StringRes int resId) {
    return RxHttpManager.getContext().getString(resId);
  }
}
