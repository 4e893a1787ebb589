/*
 * Variant of NewsFragment whose collapsing header is ll_title_content, with ll_title as title view
 * and view_status_bar_ as status bar. It re-declares both tab result handlers with the same
 * @MvpNetResult annotations, and they only delegate to super.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsTabResponse;

public class NewsFragment_LogoTitle<P> extends NewsFragment {
    @Override
    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(NewsTabResponse tabResponse) {
        super.newsTabSuccess(tabResponse);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String msg, int code) {
        super.newsTabFail(msg, code);
    }

    @Override
    public View getTitleView(View parent) {
        return ll_title;
    }

    @Override
    public View getChangeHeightView() {
        return ll_title_content;
    }

    @Override
    public View getStatusBar(View parent) {
        return parent.findViewById(R.id.view_status_bar_);
    }
}
