/*
 * Plain data holder for one news list item, filled field by field and read by the list view
 * holders; its identity rests only on id.
 */
package com.pribevan.xsb_news_common.bean;

import java.util.List;

/**
 * 新闻列表 model NewsBean
 */
public class NewsBean {
    public String id;//文章id
    public String channel_id;//新闻频道id
    public String channel_code;
    public String source_channel_id; //原频道id
    public String mlf_id;
    public String web_link;//web链接
    public String tenant_id;//租户Id
    public String channel_name;// 频道名称
    public int fixed_number;// 置顶序号
    public String sort_number;// 排序序号
    public String src_metadata_id;
    public String original_id;
    public String activity_register_count;
    public long activity_end;
    public long activity_start;
    public int activity_status = -1;
    public String url; //详情网页地址
    public int list_type;
    public int comment_level;
    public int live_status; //直播状态

    /**
     * -1 marks a count not supplied; the view holders display the *_general strings instead of
     * these.
     */
    public long read_count = -1;//点击量
    public long comment_count = -1;//评论量
    public long like_count = -1;//点赞量

    public boolean like_enabled;//是否可点赞

    public String read_count_general;//点击量
    public String comment_count_general;//评论量
    public String like_count_general;//点赞量
    public long published_at;// 发布时间
    public String doc_title;// 标题
    public int doc_type;// 类型
    public String list_title;// 列表标题
    public List<RelationTopic> column_news_list;
    /**
     * The image view holders index this list directly, without size checks.
     */
    public List<String> list_pics;// 图片列表
    public String list_tag;// 列表标签
    public String summary;// 摘要

    public NewsBean() {
    }

    public NewsBean(int doc_type, String list_title) {
        this.doc_type = doc_type;
        this.list_title = list_title;
    }

    /**
     * Equality uses id only. Two beans with id "42" but different titles are equal, two beans with
     * null ids are equal, and a RelationTopic never equals a NewsBean because the classes must
     * match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null) return false;

        if (getClass() != obj.getClass()) return false;

        NewsBean other = (NewsBean) obj;

        if (id != null) return id.equals(other.id);
        if (other.id != null) return false;
        return true;
    }

    /**
     * A null id hashes to 0, which keeps hashCode consistent with equals treating null ids as
     * equal.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
