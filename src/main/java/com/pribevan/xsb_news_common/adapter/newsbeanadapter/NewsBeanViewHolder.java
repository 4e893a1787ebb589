/*
 * Base holder for news rows: the constructor reads the screen width, spacing dimensions and a
 * title-line flag once, and subclasses use them through displayImg, setWidth, getWidth, getAspect
 * and getMaxLine. Sizing is keyed on getItemViewType, whose values are the layout IDs in
 * NewsBeanListAdapter, so a type with no branch in getWidth and getAspect gets width and height 0.
 * displayImg sizes the target before passing the URL to GlideAppUtils. The two bindData overloads
 * do nothing here; the adapter calls the one matching the row's data and subclasses override it.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.share.DensityUtil;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public abstract class NewsBeanViewHolder extends BaseRecycleViewHolder {
    protected final float screenWidth;
    /**
     * getDimension gives pixels as a float; these spacings are subtracted from screenWidth in
     * getWidth.
     */
    protected final float picSpace;
    protected final float itemPadding;
    protected final float news_item_Horizontal_pic_space;
    protected Resources resources;
    private boolean isNeedTitleMaxLine;

    NewsBeanViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        final Context context = itemView.getContext();
        screenWidth = DensityUtil.getScreenWidth(context);
        picSpace = context.getResources().getDimension(R.dimen.news_item_pic_space);
        itemPadding = context.getResources().getDimension(R.dimen.new_news_img_item_space);
        // Read as whole pixels and stored as a float, unlike picSpace and itemPadding.
        news_item_Horizontal_pic_space = context.getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        resources = context.getResources();

        // When false, getMaxLine returns 2 for every view type.
        isNeedTitleMaxLine = resources.getBoolean(R.bool.isNeedTitleMaxLine);
    }

    /**
     * Always sizes the view before loading.
     */
    void displayImg(ImageView imageView, String url) {
        displayImg(imageView, url, true);
    }

    /**
     * A null view is skipped before any sizing or loading; needSetWidth false keeps the view's
     * current layout size.
     */
    void displayImg(ImageView imageView, String url, boolean needSetWidth) {
        if (imageView == null) return;
        if (needSetWidth)
            setWidth(imageView);
        GlideAppUtils.disPlay(imageView.getContext(), url, imageView);
    }

    /**
     * 按条目类型设置宽度，高度按宽高比计算
     *
     * @param imageView 要设置尺寸的view
     */
    protected void setWidth(View imageView) {
        // The view's layout params must be non-null. Height follows width, so changing getWidth
        // also changes the height.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = getWidth(getItemViewType());
        // Example: a width of 333 with an aspect fraction of 0.75 gives 249.75, truncated to 249.
        layoutParams.height = (int) (layoutParams.width * getAspect());
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 按条目类型设置容器尺寸后加载图片
     *
     * @param viewGroup 要设置尺寸的容器
     * @param imageView 显示图片的view
     * @param url       图片地址
     */
    void displayImg(ViewGroup viewGroup, ImageView imageView, String url) {
        // Here the container is sized rather than the image view, and only the image view is
        // checked for null.
        if (imageView == null) return;
        setWidth(viewGroup);
        GlideAppUtils.disPlay(imageView.getContext(), url, imageView);
    }

    /**
     * Returns a height-to-width fraction; getFraction with base 1 and pbase 1 returns the resource
     * fraction unscaled. Any view type not listed, such as noPic or horizontalLayout_viewpager,
     * returns 0.
     */
    private float getAspect() {
        final int itemViewType = getItemViewType();
        float aspect = 0;
        if (itemViewType == NewsBeanListAdapter.news_activity) {
            aspect = resources.getFraction(R.fraction.news_list_one_Activity_ratio, 1, 1);
        } else if (itemViewType == NewsBeanListAdapter.singleVideo) {
            aspect = resources.getFraction(R.fraction.news_list_one_big_pic_ratio, 1, 1);
        } else if (itemViewType == NewsBeanListAdapter.singleTopicPic) {
            aspect = resources.getFraction(R.fraction.news_list_one_Topic_ratio, 1, 1);
        } else if (itemViewType == NewsBeanListAdapter.singlePic || itemViewType == NewsBeanListAdapter.singlePic_leftPic) {
            aspect = resources.getFraction(R.fraction.news_list_one_pic_ratio, 1, 1);
        } else if (itemViewType == NewsBeanListAdapter.twoPic) {
            aspect = resources.getFraction(R.fraction.news_list_two_pic_ratio, 1, 1);
        } else if (itemViewType == NewsBeanListAdapter.threePic) {
            aspect = resources.getFraction(R.fraction.news_list_three_pic_ratio, 1, 1);
        } else if (itemViewType == NewsBeanListAdapter.horizontalLayout) {
            aspect = resources.getFraction(R.fraction.news_list_horizontal_ratio, 1, 1);
        } else if (itemViewType == NewsBeanListAdapter.horizontalLayout_more_item) {
            aspect = resources.getFraction(R.fraction.news_horizontal_more_item, 1, 1);
        }
        return aspect;
    }

    protected int getWidth(int viewType) {
        float img_width = 0;
        if (viewType == NewsBeanListAdapter.threePic) {
            // The cast applies before the division, so the division is on integers. Example:
            // screenWidth 1080, picSpace 10, itemPadding 30 gives 1080 - 20 - 60 = 1000, and 1000
            // / 3 = 333.
            img_width = screenWidth - (picSpace * 2) - (itemPadding * 2);
            img_width = (int) img_width / 3;
        } else if (viewType == NewsBeanListAdapter.twoPic) {
            // Only one gap separates two pictures; with the same numbers, 1080 - 10 - 60 = 1010,
            // halved to 505.
            img_width = screenWidth - picSpace - itemPadding * 2;
            img_width = (int) img_width / 2;

        } else if (viewType == NewsBeanListAdapter.singlePic || viewType == NewsBeanListAdapter.singlePic_leftPic) {
            // Single-picture rows take the same one-third width as threePic, so a single picture
            // matches one cell of a three-picture row.
            img_width = screenWidth - picSpace * 2 - itemPadding * 2;
            img_width = (int) img_width / 3;

        } else if (viewType == NewsBeanListAdapter.news_activity || viewType == NewsBeanListAdapter.singleVideo || viewType == NewsBeanListAdapter.singleTopicPic) {
            // Full-width pictures: only the item padding on both sides is removed, e.g. 1080 - 60
            // = 1020.
            img_width = (int) (screenWidth - itemPadding * 2);
        } else if (viewType == NewsBeanListAdapter.horizontalLayout) {
            // Two pictures side by side with one horizontal gap; the whole difference is cast to
            // int before halving.
            img_width = (int) (screenWidth - news_item_Horizontal_pic_space - itemPadding * 2) / 2;
        } else if (viewType == NewsBeanListAdapter.horizontalLayout_more_item) {
            // Three gaps are removed and the rest is divided by 5, so one entry is a fifth of the
            // remaining width.
            img_width = (int) (screenWidth - news_item_Horizontal_pic_space * 3 - itemPadding * 2) / 5;
        }
        return (int) img_width;
    }

    /**
     * Default is 2 lines; with the flag on, threePic, twoPic, singleVideo, singleTopicPic and
     * horizontalLayout drop to 1, while singlePic, singlePic_leftPic and news_activity stay at 2.
     */
    int getMaxLine(int viewType) {
        int max_Line = 2;
        if (isNeedTitleMaxLine) {
            if (viewType == NewsBeanListAdapter.threePic) {
                max_Line = 1;
            } else if (viewType == NewsBeanListAdapter.twoPic) {
                max_Line = 1;

            } else if (viewType == NewsBeanListAdapter.singlePic || viewType == NewsBeanListAdapter.singlePic_leftPic) {

            } else if (viewType == NewsBeanListAdapter.singleVideo) {
                max_Line = 1;

            } else if (viewType == NewsBeanListAdapter.singleTopicPic) {
                max_Line = 1;
            } else if (viewType == NewsBeanListAdapter.news_activity) {

            } else if (viewType == NewsBeanListAdapter.horizontalLayout) {
                max_Line = 1;

            }
        }
        return max_Line;
    }

    /**
     * Called by the adapter for news rows, and with null for the comment header and
     * empty-placeholder rows.
     */
    public void bindData(int position, NewsBean data) {

    }

    /**
     * Called by the adapter only for rows of the comment view type.
     */
    public void bindData(int position, NewsCommentBean data) {

    }
}
