/*
 * Request with a group id and a start value; setGroupId returns this so calls can be chained.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class NewsDetailTopicListRequest extends BaseRequest {
    public long group_id;
    public String start;

    public NewsDetailTopicListRequest setGroupId(long group_id) {
        this.group_id = group_id;
        return this;
    }
}
