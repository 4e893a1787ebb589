/*
 * Extends BaseRequest with a single public portrait_id, set by the constructor.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/** Sets the account's avatar to one of the server's portraits. */
public class AvatarRequest extends BaseRequest {
    public long portrait_id;

    public AvatarRequest(long portrait_id) {
        this.portrait_id = portrait_id;
    }
}
