/*
 * Holds the full data of one news article detail as plain public fields with no behavior: ids,
 * channel, title and body, counts, media links, related news and subjects, hot comments, and a
 * nested illustration record. Display values come in pairs where a raw count sits beside a general
 * string form and a configured virtual count.
 */
package com.pribevan.xsb_news.bean;

import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

public class NewsDetailBean {
    public String id;
    public int original_id;//原始id
    public int tenant_id;//租户ID
    public String mlf_id;
    public int src_metadata_id;
    public String channel_id;
    public String channel_name;
    public String channel_code;
    public String doc_title;
    public String summary;
    public String author;
    public String source;
    public int doc_type;//稿件类型
    public int comment_count;//    评论数
    public String comment_count_general;
    public String read_count_general;
    public int comment_level;
    public String like_count_general;
    public boolean liked;//是否已经点赞
    public boolean like_enabled;
    public String content;
    public long published_at;
    public String url;//外链需要的链接
    public String list_title;
    public List<String> list_pics;
    public int list_type;
    public int pageType;//详情页布局的类型
    public String live_url;//在线直播URL
    public List<NewsBean> related_subjects;//相关专题
    public List<NewsCommentBean> hot_comments;//热门评论
    /**
     * Unlike the other counts it starts at -1 rather than 0, so an unset like count can be told
     * apart from a real zero.
     */
    public long like_count = -1L;//点赞数，默认 -1
    public long like_count_config;//虚拟点赞数
    public long read_count;//浏览数
    public long read_count_config;//虚拟浏览数
    public long fixed_number;
    public long sort_number;
    public String video_url;//视频地址
    public long video_size;//视频大小
    public boolean followed;
    /**
     * Each entry names one group of a subject, with its id and whether more content exists.
     */
    public List<NewsTopicGroup> subject_groups;
    public List<NewsBean> related_news;
    public List<String> content_css_list;
    public List<String> content_js_list;
    public String web_link;
    public List<NewsPhoto> album_image_list;
    public String subject_pic;
    /**
     * Starts true, so an article allows sharing unless the field is set false.
     */
    public boolean support_share = true;
    public String list_tag;//新闻头标签
    public String source_channel_id;
    public String subject_focus_image;
    public String subject_focus_description;
    public String subject_focusl_url;
    public String article_pic;
    public IllustrationBean illustration;

    /**
     * Describes the illustration image linked to an article, with its audit fields and the type
     * and data of what it is linked to.
     */
    public static class IllustrationBean {
        public String created_by;
        public long updated_at;
        public String image_url;
        public int id;
        public String updated_by;
        public boolean deleted;
        public int tenant_id;
        public long created_at;
        /**
         *              配图关联的类型
         */
        public int type;
        public String name;
        /**
         *              图标状态
         */
        public int status;
        /**
         *              配图关联的数据
         */
        public String relation_data;
    }
}
