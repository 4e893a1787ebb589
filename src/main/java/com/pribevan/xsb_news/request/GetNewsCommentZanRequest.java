/*
 * Request carrying one comment_id, set by the constructor, on top of whatever BaseRequest holds.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class GetNewsCommentZanRequest extends BaseRequest {
    public     String              comment_id;
    public GetNewsCommentZanRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
