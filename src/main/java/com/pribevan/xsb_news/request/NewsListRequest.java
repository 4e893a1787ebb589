/*
 * Request for a channel's news list; both constructors leave start and channel_code null, and the
 * no-argument one leaves channel_id null too.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class NewsListRequest extends BaseRequest {
    public String channel_id;
    public String start;
    public String channel_code;

    public NewsListRequest(String channel_id) {
        this.channel_id = channel_id;
    }

    public NewsListRequest() {
    }
}
