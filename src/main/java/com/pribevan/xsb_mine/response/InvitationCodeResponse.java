/*
 * Returns the inviting friend's nickname and code as two plain strings.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * The friend whose invitation code was entered.
 */
public class InvitationCodeResponse extends BaseResponse {
    public String ref_user_nick_name;
    public String ref_user_code;
}
