/*
 * Shows the group title of a recommendation header row from the bean's list_title; a null bean
 * leaves whatever text the reused view already held.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 详情页推荐列表的分组标题（相关推荐 / 推荐专题），文字取自 list_title
 */
public class NewsRecommendHeaderViewHolder extends NewsBeanViewHolder {

    /**
     * Package-private, so only classes in this package can create this holder.
     */
    NewsRecommendHeaderViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    public void bindData(int position, NewsBean data) {
        if (data != null) setText(R.id.tv_recommend_header, data.list_title);
    }
}
