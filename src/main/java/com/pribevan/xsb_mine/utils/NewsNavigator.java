/*
 * Two identical static entry points that pass the news item and the context to
 * NavigationHelper.open.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;

import com.pribevan.share.NavigationHelper;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Opens a news item from the mine lists, handed on to NavigationHelper.
 */
public final class NewsNavigator {
    private NewsNavigator() {
    }

    public static void openNews(NewsBean bean, Context context) {
        NavigationHelper.open(bean, context);
    }

    /**
     * Same as openNews.
     */
    public static void open(NewsBean bean, Context context) {
        NavigationHelper.open(bean, context);
    }
}
