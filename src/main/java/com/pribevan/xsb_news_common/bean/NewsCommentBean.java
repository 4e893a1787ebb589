/*
 * Plain data holder for one comment, carrying its author, content and counts, the parent comment's
 * fields, and the article's title and counters.
 */
package com.pribevan.xsb_news_common.bean;

/**
 * 新闻评论
 */
public class NewsCommentBean {
    public String id;//评论id
    public String channel_id;  //频道id
    public String channel_name;
    public String channel_article_id;  //新闻id
    public String title; //标题
    public String comment_count_general; //评论量
    public String like_count_general;  //点赞量
    public String read_count_general;  //阅读量
    public String account_id;
    public String nick_name;
    public int account_type;
    public String portrait_url;
    public long created_at;
    public String content;
    /**
     * -1 marks a missing like count, while parent_like_count defaults to 0.
     */
    public long like_count = -1;
    public boolean liked;
    public boolean own;
    public String parent_id;
    public String parent_account_id;
    public long parent_created_at;
    public String parent_nick_name;
    public int parent_account_type;
    public String parent_portrait_url;

    public String mlf_id;

    public boolean parent_liked;
    public long parent_like_count;
    public boolean parent_own;
    public int parent_status;
    public String parent_content;

    public int status;
    public String video_url;
    public String sort_number;//排序序号
    public boolean isLastOne;//是否最后一条


    /**
     * Same id-only equality as NewsBean: comments match on id regardless of content, and two
     * comments without ids compare equal; hashCode returns 0 for a null id to stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null) return false;

        if (getClass() != obj.getClass()) return false;

        NewsCommentBean other = (NewsCommentBean) obj;

        if (id != null) return id.equals(other.id);
        if (other.id != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
