// Server replacement (stands in for the app's API server, which can't be had here): an error answer.
// A handler throws it; XsbServer answers {"code":<code>,"message":<message>} with HTTP 200.
package com.pribevan.server;

public class ApiError extends RuntimeException {
    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
