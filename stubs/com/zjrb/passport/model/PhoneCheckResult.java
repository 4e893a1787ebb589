/* Stand-in for the passport SDK's phone-check result. */
package com.zjrb.passport.model;

public class PhoneCheckResult {
    private final boolean registered;

    public PhoneCheckResult(boolean registered) {
        this.registered = registered;
    }

    public boolean isRegistered() {
        return registered;
    }
}
