/*
 * A home tab that shows its content in a web view instead of a list. loadData hands the tab's
 * nav_parameter and the web view to the presenter only once, guarded by hasLoad.
 * notifyFragmentFlash clears that guard and loads again. The IProgressWebView methods expose the
 * web view, its parent and the progress bar.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class HomeNewsWebTabFragment extends HomeNewsTabFragment<NewsFragmentPresenter> implements IProgressWebView {
    @BindView(R2.id.bwv_news_tab)
    BaseWebView bwv_news_tab;
    @BindView(R2.id.pb_load)
    ProgressBar pb_load;

    @Override
    public void loadData(RefreshMode refreshMode) {
        // refreshMode is ignored; a second call does nothing until hasLoad is cleared.
        if (!hasLoad) {
            presenter.initUrlWebView(this, getTab().nav_parameter, bwv_news_tab);
            hasLoad = true;
        }
    }

    @Override
    public boolean isRecyclerViewFragment() {
        // Returns false so callers treat this tab as having no list.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the parent's onDestroy; the null check covers a view
        // that was never bound.
        if (bwv_news_tab != null) {
            bwv_news_tab.destroy();
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public void onLoadUrlTitle(BaseWebView view, String title) {

    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        return (View) bwv_news_tab.getParent();
    }


    @Override
    public void notifyFragmentFlash() {
        hasLoad = false;
        // Clearing hasLoad first makes loadData run again; null is passed because refreshMode is
        // unused.
        loadData(null);
    }
}
