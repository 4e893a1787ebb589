/*
 * Plain holder for a push message's title, content and url.
 */
package com.pribevan.xsb_main.bean;

public class PushBean {
    public String title;
    public String content;
    public String url;
}
