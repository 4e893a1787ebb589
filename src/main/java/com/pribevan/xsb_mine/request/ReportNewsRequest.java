/*
 * Gathers a tip-off form into one request: the contact name and phone, the text in content, and
 * the photo addresses in img_list.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/** A news tip-off with the reporter's contact name and phone. */
public class ReportNewsRequest extends BaseRequest {
    public String contact;
    public String phone;
    /**
     * The tip-off text itself.
     */
    public String content;
    /** Photo URLs joined by commas, or null. */
    public String img_list;

    public ReportNewsRequest(String contact, String phone, String content, String img_list) {
        this.contact = contact;
        this.phone = phone;
        this.content = content;
        this.img_list = img_list;
    }
}
