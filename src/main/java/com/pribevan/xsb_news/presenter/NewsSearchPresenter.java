/*
 * Loads hot search words, search suggestions and search results through getHttpData, and keeps a
 * short keyword history as a JSON array in SharedPreferences. saveToHistory moves a repeated
 * keyword to the front and trims the list to at most five entries. getSearchHistory and
 * clearHistory read and remove that same stored entry.
 */
package com.pribevan.xsb_news.presenter;

import com.alibaba.fastjson.JSON;
import com.pribevan.api.ApiManager2;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.share.ViewUtils;
import com.pribevan.view.xrecyclerview.RefreshMode;
import com.pribevan.xsb_news.activity.NewsSearchActivity;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchPresenter extends IBasePresenter<NewsSearchActivity> {
    String searchHistoryKey = "SearchHistoryKey";
    int size = 5;

    public void getSearchHot() {
        // Nothing is requested when the activity is missing, destroyed or finishing, so no dialog
        // is shown on a dead window.
        if(v == null || v.isDestroyed()){
            return;
        }
        if(v.isFinishing()){
            return;
        }
        v.showProgressDialog("正在加载");
        getHttpData(ApiManager2.getNewsApi().getHotSearchWords(), 1);
    }

    public void getKeyWordSearch(String s) {
        getHttpData(ApiManager2.getNewsApi().getSearchSuggestions(new NewsKeyWordSearchRequest(s)), 2);

    }

    public void getKeyWordSearchResult(NewsKeyWordSearchRequest request, RefreshMode refreshMode) {
        if (refreshMode == RefreshMode.LOAD) v.showProgressDialog("正在搜索");
        getHttpData(ApiManager2.getNewsApi().searchNews(request), 3);
    }

    /**
     * 保存到历史
     *
     * @param keyword 搜索关键字
     */
    public void saveToHistory(String keyword) {
        List<NewsHotSearchBean> array = getSearchHistory();
        if (array == null) {
            array = new ArrayList<>();
        }
        NewsHotSearchBean history = new NewsHotSearchBean(keyword);
        // A repeat keyword, matched by bean equality, is moved to the front instead of added
        // twice.
        if (array.contains(history)) {
            array.remove(history);
            array.add(0, history);
        } else {
            array.add(0, history);
        }
        int historySize = ViewUtils.getSize(array);
        // At most one entry is added per call, so dropping the last one keeps the limit. For
        // example, 5 entries plus a new keyword become 6, and the oldest is removed.
        if (historySize > size) {
            array.remove(historySize - 1);
        }
        String s = JSON.toJSONString(array);
        SPUtil.get().put(searchHistoryKey, s);
    }

    /**
     * 获取历史搜索
     */
    public List<NewsHotSearchBean> getSearchHistory() {
        String string = SPUtil.get().getString(searchHistoryKey);
        // Null means no history has been saved yet or it was cleared.
        if (string == null) {
            return null;
        }
        List<NewsHotSearchBean> array = JSON.parseArray(string, NewsHotSearchBean.class);
        return array;
    }

    public void clearHistory() {
        SPUtil.get().remove(searchHistoryKey);
    }
}
