/*
 * Request body holding two comma-separated id strings; the constructor stores both exactly as
 * given, with no splitting, trimming or checking.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 批量保存用户的频道：订阅的频道 id（按显示顺序）和取消订阅的频道 id，均以逗号分隔
 */
public class BatchSubscribeRequest extends BaseRequest {
    public String subscribe_ids;
    public String cancel_ids;

    public BatchSubscribeRequest(String subscribe_ids, String cancel_ids) {
        this.subscribe_ids = subscribe_ids;
        this.cancel_ids = cancel_ids;
    }
}
