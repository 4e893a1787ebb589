/*
 * Plain data for one banner: the image NewsTabBannerAdapter shows and the url it opens on click.
 */
package com.pribevan.xsb_news.bean;

/**
 * 焦点图（频道新闻列表头部的轮播图）
 */
public class NewsBeanBanner {
    public String id;
    public String mlf_id;
    public String title;
    public String channel_id;
    public String channel_name;
    public String url;//点击跳转地址
    public String tag;//标签
    public String image_url;//图片地址
}
