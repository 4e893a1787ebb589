/*
 * Shows a news item as a horizontal strip of picture cards with optional titles, sized from the
 * screen width. bindData first computes one card width, in which two cards share the screen width
 * less padding and gaps, and also less news_item_Horizontal_RightImg when there are more than two
 * cards. It then hands column_news_list to the inner adapter. getWidth reports the stored width to
 * its callers, and item clicks go to a listener passed to the adapter through
 * setOnItemClickListener.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.RelationTopic;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsHorizontalLayoutViewHolder extends NewsNoPicViewHolder {
    /**
     * Read once in the constructor, as float pixels, for the width formula in bindData.
     */
    private float news_item_Horizontal_RightImg;
    private NewsHorizontalLayoutAdapter adapter;
    /**
     * Card width from the latest bindData; 0 until the first bind.
     */
    private int width;

    NewsHorizontalLayoutViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        this.news_item_Horizontal_RightImg = this.resources.getDimension(R.dimen.news_item_Horizontal_RightImg);
        final int space = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        RecyclerView recyclerView = itemView.findViewById(R.id.xrv_item_news);
        this.adapter = NewsHorizontalLayoutViewHolder.this.new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img);
        recyclerView.setAdapter(this.adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = space;
            }
        });
    }

    public NewsHorizontalLayoutViewHolder setOnItemClickListener(OnItemClickListener<RelationTopic> listener) {
        if (listener != null) {
            this.adapter.setOnItemClickListener(listener);
        }

        return this;
    }

    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        int size = bean.column_news_list != null ? bean.column_news_list.size() : 0;
        // The cast covers the whole float expression and only then is the result halved with
        // integer division. With screenWidth 1080, pic space 10, itemPadding 30 and RightImg 100,
        // three cards give (1080-20-60-100)/2 = 450 and two cards give (1080-10-60)/2 = 505.
        this.width = (int)(size > 2 ? this.screenWidth - 2.0F * this.news_item_Horizontal_pic_space - 2.0F * this.itemPadding - this.news_item_Horizontal_RightImg : this.screenWidth - this.news_item_Horizontal_pic_space - 2.0F * this.itemPadding) / 2;
        // The width is updated first, so anything that calls getWidth while the adapter takes the
        // new data already sees the new value.
        this.adapter.setData(bean.column_news_list);
    }

    /**
     * Every view type gets the same width; the argument is ignored.
     */
    protected int getWidth(int viewType) {
        return this.width;
    }

    public boolean canShowLl_zan() {
        return false;
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<RelationTopic, BaseRecycleViewHolder> {
        NewsHorizontalLayoutAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void setViewData(BaseRecycleViewHolder holder, RelationTopic item, int position) {
            ImageView civ_horizontal = holder.getView(R.id.civ_horizontal);
            String pic = NewsCommonUtils.isListEmpty(item.list_pics) ? null : item.list_pics.get(0);
            NewsHorizontalLayoutViewHolder.this.displayImg((ViewGroup)civ_horizontal.getParent(), civ_horizontal, pic);
            TextView tv_horizontalTitle = holder.getView(R.id.tv_horizontalTitle);
            // An empty or null title hides the title view, so a recycled card never keeps an old
            // title.
            if (TextUtils.isEmpty(item.list_title)) {
                NewsCommonUtils.setVisibility(tv_horizontalTitle, View.GONE);
            } else {
                NewsCommonUtils.setVisibility(tv_horizontalTitle, View.VISIBLE).setText(item.list_title);
            }

        }
    }
}
