/*
 * Turns a failed request's throwable into an error code and a message. A RequestException keeps
 * its own code and message. Other exceptions map to the network, timeout, parse or request codes
 * of ErrorMessages, with a message built from that code and the exception's message.
 */
package com.yh.android.libnetwork.entity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.network.ErrorMessages;
import app.network.RequestException;
import rxhttp.wrapper.exception.ParseException;

/**
 * 请求失败的错误码与提示，由异常得出
 */
public class ErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        // Returns early, so the request's own message is used unchanged.
        if (throwable instanceof RequestException) {
            errorCode = ((RequestException) throwable).getErrorCode();
            errorMsg = throwable.getMessage();
            return;
        }
        // An unknown host and a refused connection both count as network errors.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            errorCode = ErrorMessages.NETWORK_ERROR;
        } else if (throwable instanceof SocketTimeoutException) {
            errorCode = ErrorMessages.TIMEOUT_ERROR;
        } else if (throwable instanceof ParseException) {
            // A parse error carries its code as a string; a numeric one such as "401" becomes 401.
            errorCode = parseCode(((ParseException) throwable).getErrorCode());
        } else {
            errorCode = ErrorMessages.REQUEST_ERROR;
        }
        errorMsg = ErrorMessages.buildErrorMessage(errorCode, throwable.getMessage());
    }

    private static int parseCode(String code) {
        // Integer.parseInt throws NumberFormatException on null, non-numeric or out-of-range text,
        // so all of those fall back to REQUEST_ERROR.
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return ErrorMessages.REQUEST_ERROR;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
