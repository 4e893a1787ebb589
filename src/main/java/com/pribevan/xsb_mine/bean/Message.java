/*
 * Carried inside MessageWrapper; push_time is boxed, so it can be null.
 */
package com.pribevan.xsb_mine.bean;

/**
 * A notice of the message centre; push_time (ms) is also the paging cursor.
 */
public class Message {
    public long id;
    public Long push_time;
    public String content;
}
