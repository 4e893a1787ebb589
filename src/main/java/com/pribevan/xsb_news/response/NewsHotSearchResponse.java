/*
 * One response type serves both lookups: hot words arrive as beans, while suggestions arrive as
 * plain strings.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

/**
 * 热搜词（hot_word/list）与搜索联想词（article/search/suggestion）
 */
public class NewsHotSearchResponse extends BaseResponse {
    public List<NewsHotSearchBean> hot_word_list;
    public List<String> suggestions;
}
