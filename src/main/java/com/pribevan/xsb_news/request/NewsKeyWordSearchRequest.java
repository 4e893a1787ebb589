/*
 * Keyword search parameters held as public strings; this class does not extend BaseRequest, and
 * the no-argument constructor leaves keyword null.
 */
package com.pribevan.xsb_news.request;

public class NewsKeyWordSearchRequest {
    public String keyword;
    public String from;
    public String size;
    public String time_stamp;


    public NewsKeyWordSearchRequest(String keyword) {
        this.keyword = keyword;
    }

    public NewsKeyWordSearchRequest() {
    }

}
