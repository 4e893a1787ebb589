/*
 * Shows a news item's topics as a swipeable pager. The topics are cut into pages of itemSize
 * cards, each page fills the slots of a fixed item layout, and a row of indicator points under the
 * pager marks the current page. The constructor reads the point style and page size from resources
 * and installs a page listener that restyles the points. bindData rebuilds the points and pages
 * and sets a new adapter on every call. Card clicks go to the listener stored by
 * setOnItemClickListener; it is read at click time, so it may be set before or after binding.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.RelationTopic;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsHorizontalViewPagerViewHolder extends NewsNoPicViewHolder {
    private MyViewPager myViewPager;
    private LinearLayout ll_point;
    private int pointChoose;
    private int pointNormal;
    /**
     * Non-zero selects the round point drawables and sizes, zero the rectangle ones.
     */
    private int news_home_header_style;
    /**
     * Cards per page, read from resources; getPagerList uses it as the page size.
     */
    public int itemSize;
    private OnItemClickListener onItemClickListener;

    NewsHorizontalViewPagerViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        this.myViewPager = itemView.findViewById(R.id.mvp_horizontal);
        this.ll_point = itemView.findViewById(R.id.ll_point);
        this.news_home_header_style = this.resources.getInteger(R.integer.news_home_header_style);
        this.itemSize = this.resources.getInteger(R.integer.NewsHorizontalViewPagerViewHolder_ItemSize);
        this.pointChoose = this.news_home_header_style != 0 ? R.drawable.news_point_round_selector : R.drawable.news_point_rectangle_selector;
        this.pointNormal = this.news_home_header_style != 0 ? R.drawable.news_point_round_normal : R.drawable.news_point_rectangle_normal;
        // Only the point whose index equals the selected page is styled as chosen, and every other
        // point gets the normal look. The indices line up because getPagerList adds one point per
        // page, in page order.
        this.myViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                int childCount = NewsHorizontalViewPagerViewHolder.this.ll_point.getChildCount();

                for(int i = 0; i < childCount; ++i) {
                    View childView = NewsHorizontalViewPagerViewHolder.this.ll_point.getChildAt(i);
                    boolean isChoose = i == position;
                    NewsHorizontalViewPagerViewHolder.pointChoose(childView, isChoose, NewsHorizontalViewPagerViewHolder.this.news_home_header_style, NewsHorizontalViewPagerViewHolder.this.pointChoose, NewsHorizontalViewPagerViewHolder.this.pointNormal);
                }

            }
        });
    }

    public NewsHorizontalViewPagerViewHolder setOnItemClickListener(OnItemClickListener<RelationTopic> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        int size = bean.column_news_list != null ? bean.column_news_list.size() : 0;
        int itemLayout = R.layout.news_layout_news_list_horizontal_viewpager_item;
        // A new adapter is built on every bind. getPagerList runs first and rebuilds the points as
        // a side effect; size is the total topic count and position is this row's position, which
        // clicks report.
        NewsHorizontalViewPagerAdapter adapter = new NewsHorizontalViewPagerAdapter(this.getPagerList(bean), itemLayout, size, position);
        this.myViewPager.setAdapter(adapter);
    }

    // Splits the topics into pages of itemSize and adds one indicator point per page.
    private List<List<RelationTopic>> getPagerList(NewsBean bean) {
        // Old points are cleared first, even when there are no topics, so a rebound row never
        // keeps points from an earlier item.
        this.ll_point.removeAllViews();
        if (NewsCommonUtils.isListEmpty(bean.column_news_list)) {
            // With no topics the pager receives a null page list.
            return null;
        } else {
            List<List<RelationTopic>> pagerList = new ArrayList();
            int size = bean.column_news_list.size();
            // Ceiling division: 7 topics with itemSize 3 give ceil(2.33) = 3 pages.
            int pageNum = (int)Math.ceil((double)size * 1.0D / (double)this.itemSize);
            // A single page shows no indicator row.
            NewsCommonUtils.setVisibility(this.ll_point, pageNum > 1 ? View.VISIBLE : View.GONE);

            for(int i = 0; i < pageNum; ++i) {
                int startIndex = this.itemSize * i;
                // The end index is clamped to size: for 7 topics and itemSize 3, page 2 spans
                // indices 6 to 7 and holds one topic.
                int endIndex = i * this.itemSize + this.itemSize >= size ? size : i * this.itemSize + this.itemSize;
                // subList returns views backed by column_news_list, not copies.
                List<RelationTopic> pageList = bean.column_news_list.subList(startIndex, endIndex);
                pagerList.add(pageList);
                View point = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.news_item_viewpager_item_point, this.ll_point, false);
                this.ll_point.addView(point);
                // The first point starts as chosen, matching the pager's start on page 0; after
                // that the page listener restyles the points on each page change.
                pointChoose(point, i == 0, this.news_home_header_style, this.pointChoose, this.pointNormal);
            }

            return pagerList;
        }
    }

    /**
     * Round style gives chosen and normal points different square sizes, while rectangle style
     * uses one width and height for both and changes only the drawable. The point's current
     * LayoutParams are edited and set back so the new size is applied, so the point must already
     * have LayoutParams, as an inflated child with a parent does.
     */
    public static void pointChoose(View point, boolean chooss, int style, int pointChoose, int pointNormal) {
        Resources resources = point.getResources();
        android.view.ViewGroup.LayoutParams params;
        if (chooss) {
            params = point.getLayoutParams();
            if (style != 0) {
                params.height = (int)resources.getDimension(R.dimen.news_point_selector_size);
                params.width = (int)resources.getDimension(R.dimen.news_point_selector_size);
            } else {
                params.width = (int)resources.getDimension(R.dimen.news_point_rectangle_width);
                params.height = (int)resources.getDimension(R.dimen.news_point_rectangle_height);
            }

            point.setLayoutParams(params);
            point.setBackgroundResource(pointChoose);
        } else {
            params = point.getLayoutParams();
            if (style != 0) {
                params.height = (int)resources.getDimension(R.dimen.news_point_normal_size);
                params.width = (int)resources.getDimension(R.dimen.news_point_normal_size);
            } else {
                params.width = (int)resources.getDimension(R.dimen.news_point_rectangle_width);
                params.height = (int)resources.getDimension(R.dimen.news_point_rectangle_height);
            }

            point.setLayoutParams(params);
            point.setBackgroundResource(pointNormal);
        }

    }

    /**
     * Null-safe title length, used to choose which setText form to call.
     */
    private int stringLength(String title) {
        return title == null ? 0 : title.length();
    }

    void displayImg(ViewGroup container, ImageView imageView, String pic) {
        if (imageView != null) {
            GlideAppUtils.disPlay(imageView.getContext(), pic, imageView);
        }
    }

    public boolean canShowLl_zan() {
        return false;
    }

    public class NewsHorizontalViewPagerAdapter extends BasePagerAdapter<List<RelationTopic>> {
        /**
         * The holder's row position, not a page index; click callbacks report this value.
         */
        int position;
        /**
         * Total topic count across all pages; it chooses between the two fill strategies in
         * initViewData.
         */
        int size;

        public NewsHorizontalViewPagerAdapter(List<List<RelationTopic>> datas, int layoutRes, int size, int position) {
            super(datas, layoutRes);
            this.size = size;
            this.position = position;
        }

        protected void initViewData(View convertView, List<RelationTopic> data, int position) {
            LinearLayout ll_item = convertView.findViewById(R.id.ll_item);
            // With 5 or fewer topics, slots below size are filled and the rest of the 5 slots are
            // set to GONE: with 3 topics, slots 0 to 2 are filled and slots 3 and 4 are hidden.
            // This branch indexes data up to the total size, so it needs every topic on one page
            // (itemSize of at least size) and ll_item to hold at least 5 children.
            if (this.size <= 5) {
                for(int i = 0; i < 5; ++i) {
                    if (i < this.size) {
                        View view = ll_item.getChildAt(i);
                        this.initItemView(view, data.get(i));
                    } else {
                        NewsCommonUtils.setVisibility(ll_item.getChildAt(i), View.GONE);
                    }
                }
            } else {
                int itemChildCount = ll_item.getChildCount();
                int pageItemCount = data == null ? 0 : data.size();

                // Every child slot is visited: with 4 slots and a 2-topic last page, slots 0 and 1
                // are filled and slots 2 and 3 become invisible.
                for(int i = 0; i < itemChildCount; ++i) {
                    View convertChildView = ll_item.getChildAt(i);
                    // With more than 5 topics, unused slots on a short last page are INVISIBLE,
                    // not GONE, so the filled cards keep the same places as on full pages.
                    NewsCommonUtils.setVisibility(convertChildView, i < pageItemCount ? View.VISIBLE : View.INVISIBLE);
                    if (i < pageItemCount) {
                        this.initItemView(convertChildView, data.get(i));
                    }
                }
            }

        }

        private void initItemView(View convertView, RelationTopic relationTopic) {
            // The topic is stored as the card's tag, and the click handler reads it back from
            // there, so a card always reports the topic it currently shows.
            convertView.setTag(relationTopic);
            ImageView civ_horizontal = convertView.findViewById(R.id.civ_horizontal);
            String pic = NewsCommonUtils.isListEmpty(relationTopic.list_pics) ? null : relationTopic.list_pics.get(0);
            NewsHorizontalViewPagerViewHolder.this.displayImg((ViewGroup)civ_horizontal.getParent(), civ_horizontal, pic);
            RoundTextView tv_horizontalTitle = convertView.findViewById(R.id.tv_horizontalTitle);
            // Titles longer than 4 characters go through the two-argument setText with 4; shorter
            // or null titles are set directly.
            if (NewsHorizontalViewPagerViewHolder.this.stringLength(relationTopic.list_title) > 4) {
                tv_horizontalTitle.setText(relationTopic.list_title, 4);
            } else {
                tv_horizontalTitle.setText(relationTopic.list_title);
            }

            // Each fill replaces the card's earlier click listener with a new one.
            convertView.setOnClickListener(new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // The callback is skipped when no listener has been set or the card carries no
                    // tag.
                    if (NewsHorizontalViewPagerViewHolder.this.onItemClickListener != null && v.getTag() != null) {
                        NewsHorizontalViewPagerViewHolder.this.onItemClickListener.onItemClick(v, v.getTag(), NewsHorizontalViewPagerAdapter.this.position);
                    }

                }
            });
        }
    }
}
