/*
 * The comment id is a String here, unlike the numeric id that DeleteMessageRequest carries.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/** Deletes one of the user's own comments. */
public class DeleteCommentRequest extends BaseRequest {
    public String comment_id;

    public DeleteCommentRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
