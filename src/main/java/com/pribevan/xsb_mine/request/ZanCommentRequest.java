/*
 * Names the liked comment by its String id, as DeleteCommentRequest does.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/** Likes a comment. */
public class ZanCommentRequest extends BaseRequest {
    public String comment_id;

    public ZanCommentRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
