/*
 * Response body for a news list: the channel, its articles, banner items in focus_list, an end
 * flag and a time stamp, all as public fields.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsListResponse extends BaseResponse {
    public NewsTab channel;
    public List<NewsBean> article_list;
    public boolean end;
    public String time_stamp;
    public List<NewsBeanBanner> focus_list;
}
