/* Stand-in for the passport SDK's sign-in result: the one-time code the app sends to zbtxz/login. */
package com.zjrb.passport.model;

public class LoginResult {
    private final String code;

    public LoginResult(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
