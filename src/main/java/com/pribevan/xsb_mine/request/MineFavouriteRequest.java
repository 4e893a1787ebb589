/*
 * One request both adds and removes a favourite: the boolean action picks which, and the item's id
 * is a String.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/** Adds (action true) or removes (false) an article or activity from the favourites. */
public class MineFavouriteRequest extends BaseRequest {
    public String id;
    public boolean action;

    public MineFavouriteRequest(String id, boolean action) {
        this.id = id;
        this.action = action;
    }
}
