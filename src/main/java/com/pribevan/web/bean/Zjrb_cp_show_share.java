/*
 * Holds the share fields a page sends and turns them into a share bean.
 */
package com.pribevan.web.bean;

import com.pribevan.mvp.utils.UMengToolsInit;

/**
 * Argument of zjrb_cp_show_share / zjrb_cp_setshareinfo.
 */
public class Zjrb_cp_show_share {
    public String title;
    public String shareSummary;
    public String link;
    public String imgUrl;

    /**
     * Builds a new bean on each call. The argument order is title, link, imgUrl, shareSummary,
     * which differs from the field order.
     */
    public UMengToolsInit.ShareBean getShareBean() {
        return new UMengToolsInit.ShareBean(title, link, imgUrl, shareSummary);
    }
}
