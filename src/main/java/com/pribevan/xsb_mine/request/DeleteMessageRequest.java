/*
 * Names the notice by its long id, the same type as Message.id.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/** Deletes a notice of the message centre. */
public class DeleteMessageRequest extends BaseRequest {
    public long id;

    public DeleteMessageRequest(long id) {
        this.id = id;
    }
}
