/*
 * Request naming an article id and a boolean flag; both fields are set once in the constructor and
 * sent as they are.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Article like or favourite: action true = like / add to favourites, false = remove.
 */
public class NewsDetailZanOrCollectionRequest extends BaseRequest {
    public String id;
    public boolean action;

    public NewsDetailZanOrCollectionRequest(String id, boolean action) {
        this.id = id;
        this.action = action;
    }
}
