/*
 * Carries the typed code in ref_code; the constructor stores it unchanged, without trimming or
 * checking it.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/** Enters the invitation code of the friend who invited the user. */
public class InvitationCodeRequest extends BaseRequest {
    public String ref_code;

    public InvitationCodeRequest(String ref_code) {
        this.ref_code = ref_code;
    }
}
