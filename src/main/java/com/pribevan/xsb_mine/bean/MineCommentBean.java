/*
 * Adds an mlf_id, title, url, list picture, video url and comment level to the fields of a news
 * comment.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class MineCommentBean extends NewsCommentBean {

    public long mlf_id;
    public String title;
    public String url;
    public String list_pic;
    public String video_url;
    //评论层级
    public int comment_level;

}
