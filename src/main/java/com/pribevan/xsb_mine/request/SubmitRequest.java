/*
 * Like ReportNewsRequest without contact or phone: it holds the feedback text and the joined photo
 * URLs.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/** A feedback message. */
public class SubmitRequest extends BaseRequest {
    /**
     * The typed feedback text.
     */
    public String content;
    /** Photo URLs joined by commas, or null. */
    public String img_list;

    public SubmitRequest(String content, String img_list) {
        this.content = content;
        this.img_list = img_list;
    }
}
