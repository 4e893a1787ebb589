/*
 * Request parameters for a channel article's comments; the constructor sets only
 * channel_article_id, leaving content, parent_id and start null.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class GetNewsCommentRequest extends BaseRequest {
    public     String              content;
    public     String              parent_id;
    public     String              channel_article_id;
    public     String              start;

    public GetNewsCommentRequest(String channel_article_id) {
        this.channel_article_id = channel_article_id;
    }
}
