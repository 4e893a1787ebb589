/*
 * A NewsBean subtype with no added fields, held in NewsBean.column_news_list.
 */
package com.pribevan.xsb_news_common.bean;

public class RelationTopic extends NewsBean {
}
