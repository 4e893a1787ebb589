/*
 * Holds one topic group: its id, name, more-data flag and selection state.
 */
package com.pribevan.xsb_news.bean;

/**
 * 类描述：分组topic
 */

public class NewsTopicGroup {
    public long group_id;
    public String group_name;
    public boolean group_has_more;
    public boolean isCheck;
}
