/*
 * Plain data: a picture's image url and its description text.
 */
package com.pribevan.xsb_news.bean;

/**
 * One picture of a photo album article.
 */
public class NewsPhoto {
    public String image_url;
    public String description;
}
