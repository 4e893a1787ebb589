/*
 * Backs a search screen list made of two optional sections, hot search words followed by history
 * words, each led by a header row when its list is non-empty. getItemCount, getItemViewType and
 * onBindViewHolder all derive row positions from getSectionCount, so the hot list and its header
 * always occupy the top rows. Header types are layout ids inflated directly, while both word types
 * share one item layout. Each bound word row carries its bean and type as view tags, which the
 * holder's click listener reads back.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.share.ViewUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

import java.util.List;

/**
 * 类描述：热搜
 */

public class NewsHotSearchAdapter extends BaseRecyclerAdapter<NewsHotSearchBean, BaseRecycleViewHolder> {
    /**
     * The two word types are arbitrary constants that onCreateViewHolder maps to one shared
     * layout, unlike the header types below, which are inflated as-is.
     */
    public static final int HISTORY_SEARCH_TYPE = 100;//历史搜索
    public static final int HOT_SEARCH_TYPE = 1000;//热门搜索
    public static final int HOT_SEARCH_HEADER_TYPE = R.layout.news_item_hot_search_header;//热门搜索head
    public static final int HISTORY_SEARCH_HEADER_TYPE = R.layout.news_item_history_search_header;//历史搜索head
    private List<NewsHotSearchBean> hotSearchBeans;//热门搜索词
    private List<NewsHotSearchBean> historySearchBeans;//历史搜索词
    /**
     * Given to each holder when it is created, so setListener must run before rows are first
     * created to reach every row.
     */
    private NewsHotSearchViewHolder.OnClearHistoryListener listener;

    public NewsHotSearchAdapter setListener(NewsHotSearchViewHolder.OnClearHistoryListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only stores the list; the caller still has to notify the adapter for rows to change.
     */
    public NewsHotSearchAdapter setHot(List<NewsHotSearchBean> hotSearchBeans) {
        this.hotSearchBeans = hotSearchBeans;
        return this;
    }

    public List<NewsHotSearchBean> getHistory() {
        return historySearchBeans;
    }

    public void setHistory(List<NewsHotSearchBean> historySearchBeans) {
        this.historySearchBeans = historySearchBeans;
    }

    @Override
    public int getItemCount() {
        // With 3 hot words and 2 history words this gives 4 + 3 = 7 rows.
        return getSectionCount(hotSearchBeans) + getSectionCount(historySearchBeans);
    }

    // 列表条目数加上一个header，列表为空时为0
    private int getSectionCount(List list) {
        int count = ViewUtils.getSize(list);
        // An empty section adds no header row at all.
        if (count == 0) return 0;
        return count + 1;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header types need no remapping because their values are already layout resources.
        if (viewType == HOT_SEARCH_TYPE || viewType == HISTORY_SEARCH_TYPE) {
            viewType = R.layout.news_item_search_hot;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        NewsHotSearchViewHolder holder = new NewsHotSearchViewHolder(view, viewType);
        // A null listener leaves this holder's rows without click handlers.
        holder.setOnClearHistoryListener(this.listener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Continuing the 3 hot, 2 history example, row 0 is the hot header, rows 1 to 3 are hot
        // words, row 4 is the history header, and rows 5 and 6 are history words.
        if (!ViewUtils.isEmpty(hotSearchBeans)) {
            //有热搜的情况
            if (position == 0) return HOT_SEARCH_HEADER_TYPE;
            // This uses getSectionCount rather than the list size because of the header row. With 3
            // hot words, rows 1 to 3 are items and row 4 is the history header.
            if (position < getSectionCount(hotSearchBeans)) return HOT_SEARCH_TYPE;
            // Positions past the history header fall through to history items.
            if (position == getSectionCount(hotSearchBeans)) return HISTORY_SEARCH_HEADER_TYPE;
            return HISTORY_SEARCH_TYPE;
        } else {
            //无热搜的情况
            if (position == 0) return HISTORY_SEARCH_HEADER_TYPE;
            return HISTORY_SEARCH_TYPE;
        }
    }

    /**
     * Left empty because onBindViewHolder is overridden below and does the binding itself.
     */
    @Override
    protected void setViewData(BaseRecycleViewHolder viewHolder, NewsHotSearchBean data, int position) {

    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder viewHolder, int position) {
        NewsHotSearchViewHolder holder = (NewsHotSearchViewHolder) viewHolder;
        // This is the type from getItemViewType, not the layout id the holder was built with,
        // which is why the constants can be compared here.
        int type = holder.getItemViewType();
        NewsHotSearchBean data = null;
        if (type == HOT_SEARCH_TYPE) {
            data = hotSearchBeans.get(position - 1);
        } else if (type == HISTORY_SEARCH_TYPE) {
            // Subtracts the hot section and the history header; position 5 in the example maps to
            // 5 - 4 - 1 = 0.
            data = historySearchBeans.get(position - getSectionCount(hotSearchBeans) - 1);
        }
        setText(holder, data, type);
    }

    public void setText(NewsHotSearchViewHolder holder, NewsHotSearchBean data, int type) {
        // Header rows reach here with null data and are left as inflated.
        if (data == null || holder.tv_tab == null) return;
        holder.tv_tab.setText(data.content);
        holder.tv_tab.setTag(data);
        // The type is stored under its own tag key so the holder's click listener can tell a hot
        // word from a history word.
        holder.tv_tab.setTag(R.id.tag_news_topicGroup_adapter, type);
    }
}
