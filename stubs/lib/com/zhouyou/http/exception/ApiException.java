/* Stand-in for EasyHttp's error (no registry serves the library): a failed request. */
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    public ApiException(int code, String message) {
        super(code + " " + message);
    }
}
