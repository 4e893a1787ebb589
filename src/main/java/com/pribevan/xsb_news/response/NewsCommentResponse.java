/*
 * Response of a comment list: a comment count kept as a long, plus the comment beans returned.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

public class NewsCommentResponse extends BaseResponse {
    public long comment_count;
    public List<NewsCommentBean> comment_list;
}
