/*
 * first_login is false unless set, as Java booleans default to false; isFirst_login just returns
 * it.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Whether this is the account's first login (the invitation code may still be entered).
 */
public class InvitationSwitchResponse extends BaseResponse {
    public boolean first_login;

    public boolean isFirst_login() {
        return first_login;
    }
}
