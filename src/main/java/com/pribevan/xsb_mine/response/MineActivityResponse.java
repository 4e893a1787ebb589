/*
 * Same shape as MineFavouriteResponse: a collection_list of NewsBean items, one page long.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * One page of the activities the user has kept.
 */
public class MineActivityResponse extends BaseResponse {
    public List<NewsBean> collection_list;
}
