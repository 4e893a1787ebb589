/*
 * Shows search suggestion strings in a list whose item layout is chosen by the caller, drawing the
 * matches of keyWord in the theme color.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.share.ViewUtils;
import com.pribevan.xsb_news.R;

public class NewsSearchKeyWordAdapter extends BaseRecyclerAdapter<String, BaseRecycleViewHolder> {
    public NewsSearchKeyWordAdapter(int resId) {
        super(resId);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder viewHolder, String data, int position) {
        TextView textView = viewHolder.getView(R.id.rtv_text);
        // Each string is bound with keyWord highlighted in the normal theme color.
        textView.setText(ViewUtils.getHighlightText(textView.getContext().getResources().getColor(R.color.color_normal_theme), data, keyWord));
    }

    /**
     * Public so the caller can update it before refreshing; the text drawn by each row depends on
     * its value at bind time.
     */
    public char[] keyWord;//搜索关键字
}
