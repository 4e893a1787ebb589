/*
 * Holds the views of one search row, whether a header or a word, and turns their clicks into
 * OnClearHistoryListener calls. Which views exist depends on the inflated layout, so every lookup
 * may be null and each step checks for that. A word row's click passes back the bean and type that
 * the adapter stored as tags on tv_tab.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

public class NewsHotSearchViewHolder extends BaseRecycleViewHolder {
    /**
     * Package-private so the adapter can write text and tags on it directly.
     */
    TextView tv_tab;
    private TextView img_clear_History;
    private TextView tv_title;

    NewsHotSearchViewHolder(View itemView, int view_Type) {
        super(itemView, view_Type);
        tv_tab = itemView.findViewById(R.id.tv_tab);
        img_clear_History = itemView.findViewById(R.id.img_clear_History);
        tv_title = itemView.findViewById(R.id.tv_title);
        // Only when the resource flag is false does the title drop to a normal typeface.
        if (tv_title != null &&
                !itemView.getResources().getBoolean(R.bool.news_searchTitleTextStyle)) {
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    void setOnClearHistoryListener(final OnClearHistoryListener listener) {
        if (img_clear_History != null && listener != null) {
            img_clear_History.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Passes true with no bean and type 0 to mean the whole history should be
                    // cleared.
                    listener.onClearHistory(true, null, v, 0);
                }
            });
        }
        if (tv_tab != null && listener != null) {
            tv_tab.setOnClickListener(new View.OnClickListener()  {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Rows whose tv_tab carries no bean, such as unbound ones, ignore the click.
                    if (v.getTag() instanceof NewsHotSearchBean) {
                        // The type tag is read with the bean because the adapter's setText sets
                        // both together.
                        listener.onClearHistory(false, (NewsHotSearchBean) v.getTag(), v, (Integer) v.getTag(R.id.tag_news_topicGroup_adapter));
                    }
                }
            });
        }
    }

    public interface OnClearHistoryListener {
        void onClearHistory(boolean clearAll, NewsHotSearchBean data, View view, int type);
    }
}
