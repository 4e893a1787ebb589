/*
 * Maps a NewsTab to the fragment that shows it, and opens a news item in its screen.
 * createFragment picks a fragment class from nav_type, and withTab stores the tab in the
 * fragment's arguments under KEY_TAB. Every open overload feeds into open(NewsBean, Context),
 * which finds the routed NewsDocType and jumps through JumpUtils, falling back to the item's url.
 */
package com.pribevan.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_activity.fragment.ActivityFragment;
import com.pribevan.xsb_community.fragment.CommunityFragment;
import com.pribevan.xsb_live.fragment.LiveFragment;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.RelationTopic;
import com.pribevan.xsb_news_common.utils.NewsDocType;

/**
 * Creates the tab fragments for a NewsTab and opens news items by their doc type's route.
 */
public class NavigationHelper {
    /**
     * Argument key of the NewsTab (read by NewsTabFragment.getTab).
     */
    public static final String KEY_TAB = "NewsTab";

    /**
     * Web tab (nav_type "link") → HomeNewsWebTabFragment; nav_type "huodong"/"zhibo"/"shequ" →
     * Activity/Live/Community fragment; anything else → HomeNewsTabFragment.
     */
    public static BaseFragment createFragment(NewsTab tab) {
        // A null tab or nav_type becomes "", so the startsWith checks below never meet null.
        String type = tab == null || tab.nav_type == null ? "" : tab.nav_type;
        NewsTabFragment fragment;
        // The "link" check runs first, so it wins over the prefix checks. The other types match by
        // prefix: "zhibo_2" gives LiveFragment, and "news" falls through to HomeNewsTabFragment.
        if (isWebTab(tab)) {
            fragment = new HomeNewsWebTabFragment();
        } else if (type.startsWith("huodong")) {
            fragment = new ActivityFragment();
        } else if (type.startsWith("zhibo")) {
            fragment = new LiveFragment();
        } else if (type.startsWith("shequ")) {
            fragment = new CommunityFragment();
        } else {
            fragment = new HomeNewsTabFragment();
        }
        return withTab(fragment, tab);
    }

    public static NewsTabFragment newNewsTabFragment(NewsTab tab) {
        return withTab(new NewsTabFragment(), tab);
    }

    private static <F extends Fragment> F withTab(F fragment, NewsTab tab) {
        Bundle args = new Bundle();
        // A null tab is stored as it is, so the fragment always has an arguments Bundle.
        args.putParcelable(KEY_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    public static boolean isWebTab(NewsTab tab) {
        return tab != null && "link".equals(tab.nav_type);
    }

    public static void openNews(NewsBean bean, Fragment fragment) {
        // getActivity() is null when the fragment is not attached; open then does nothing.
        open(bean, fragment.getActivity());
    }

    public static void openNewsBean(NewsBean bean, Activity activity) {
        open(bean, activity);
    }

    public static void jumpToNews(NewsBean bean, Activity activity) {
        open(bean, activity);
    }

    public static void openRelationTopic(RelationTopic topic, Context context) {
        // A RelationTopic goes through the NewsBean overload, so it follows the same doc type
        // routing.
        open(topic, context);
    }

    /**
     * Opens the route of the bean's doc type with extras "id" and "from_channel"; a doc type with
     * no route opens the bean's url, if any.
     */
    public static void open(NewsBean bean, Context context) {
        if (bean == null || context == null) return;
        NewsDocType type = docType(bean.doc_type);
        // A doc type without a route comes back null here, so such an item can only open by its
        // url. If it has no url either, nothing happens.
        if (type != null) {
            Bundle extras = new Bundle();
            extras.putString("id", bean.id);
            extras.putString("from_channel", bean.channel_id);
            JumpUtils.activityJump(context, type.path, extras);
        } else if (!TextUtils.isEmpty(bean.url)) {
            JumpUtils.activityJump(context, bean.url);
        }
    }

    /**
     * The doc type with a route for the given doc_type value, or null.
     */
    public static NewsDocType docType(int docType) {
        for (NewsDocType type : NewsDocType.values()) {
            // The first enum constant in declaration order with this docType and a non-zero path
            // wins; a constant with path 0 is skipped even when its docType matches.
            if (type.docType == docType && type.path != 0) return type;
        }
        return null;
    }
}
