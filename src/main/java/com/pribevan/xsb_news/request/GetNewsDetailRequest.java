/*
 * Request for one article's detail; the one-argument constructor leaves from_channel null, and the
 * two-argument one sets both fields.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class GetNewsDetailRequest extends BaseRequest {
    public String id;
    public String from_channel;

    public GetNewsDetailRequest(String id) {
        this.id = id;
    }

    public GetNewsDetailRequest(String id, String from_channel) {
        this.id = id;
        this.from_channel = from_channel;
    }
}
