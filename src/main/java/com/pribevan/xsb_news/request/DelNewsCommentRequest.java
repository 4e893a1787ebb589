/*
 * Request naming the one comment to delete; the constructor stores the id unchanged.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class DelNewsCommentRequest extends BaseRequest {
    public String comment_id;

    public DelNewsCommentRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
