// Stand-in for the TRS "TA" analytics SDK's user account bean (not rebuilt).
package com.trs.ta.entity;

public class TRSUserAccount {
    public final String uid;
    public String name;

    public TRSUserAccount(String uid) {
        this.uid = uid;
    }

    public TRSUserAccount name(String name) {
        this.name = name;
        return this;
    }
}
