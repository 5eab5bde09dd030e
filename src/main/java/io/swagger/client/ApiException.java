package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * A failed backend call: the HTTP status code (0 when no answer came), the response headers and
 * the response body.
 */
public class ApiException extends Exception {
    public int code;
    public Map<String, List<String>> responseHeaders;
    public String responseBody;

    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message, cause);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }
}
