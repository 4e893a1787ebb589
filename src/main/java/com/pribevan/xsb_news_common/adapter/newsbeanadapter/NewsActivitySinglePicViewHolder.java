/*
 * Binds an activity row: the title and zan count through inherited setters, a registration count
 * label, the first picture, a status tag with an icon, a start–end date range, and the row of
 * count labels. Two layout choices come from integer resources read once in the constructor:
 * whether the status tag is pinned to the bottom, and whether an empty registration label is GONE
 * or INVISIBLE. bindData relies on views found by NewsNoPicViewHolder (rtv_time, ll_zan, the read,
 * comment and zan labels), and displayImg sizes the picture by the news_activity view type. An
 * absent or empty picture list leaves the image view untouched.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsActivitySinglePicViewHolder extends NewsNoPicViewHolder {
    private CircleImageView civ_pic;
    private TextView rtv_activity_register;
    private RoundTextView tv_tag_video;
    /**
     * Read from a resource; 0 means an empty registration label is removed with GONE, any other
     * value keeps it INVISIBLE so it still takes its place in the layout.
     */
    private int activity_register_weight;

    NewsActivitySinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        civ_pic = itemView.findViewById(R.id.civ_pic_with_tag);
        tv_tag_video = itemView.findViewById(R.id.tv_tag_video);
        rtv_activity_register = itemView.findViewById(R.id.rtv_activity_register);
        activity_register_weight = resources.getInteger(R.integer.new_news_item_rtv_activity_register_layout_weight);
        // When the left-tag location resource is non-zero and the tag view exists, the tag is
        // pinned to the bottom of its FrameLayout and its bottom margin grows by rtv_time's layout
        // height; with no rtv_time the margin is unchanged.
        if (resources.getInteger(R.integer.news_list_leftTag_location) != 0 && tv_tag_video != null) {
            FrameLayout.LayoutParams rtvParms = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
            rtvParms.gravity = Gravity.BOTTOM;
            rtvParms.bottomMargin += rtv_time != null ? rtv_time.getLayoutParams().height : 0;
            tv_tag_video.setLayoutParams(rtvParms);
        }
    }

    @Override
    public void bindData(int position, NewsBean data) {
        setTv_title(data).setRtv_zanNum(data);

        //报名状态
        if (!TextUtils.isEmpty(data.activity_register_count)) {
            NewsCommonUtils.setVisibility(rtv_activity_register, View.VISIBLE).setText(data.activity_register_count);
        } else {//非常规报名，隐藏,判断是否显示
            if (activity_register_weight == 0)
                NewsCommonUtils.setVisibility(rtv_activity_register, View.GONE);
            else
                NewsCommonUtils.setVisibility(rtv_activity_register, View.INVISIBLE);
        }

        //活动图片
        if (!NewsCommonUtils.isListEmpty(data.list_pics))
            displayImg(civ_pic, data.list_pics.get(0));

        // Codes outside 0 to 3 give a pair with null title and icon, and the empty title hides the
        // tag; a known code shows its title and puts its icon on the left side.
        Pair<String, Drawable> activityStatus = getActivityStatus(data.activity_status);
        String activity_status_title = activityStatus.first;
        if (TextUtils.isEmpty(activity_status_title)) {
            NewsCommonUtils.setVisibility(tv_tag_video, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(tv_tag_video, View.VISIBLE);
            tv_tag_video.setText(activity_status_title);
            Drawable activity_status_icon = activityStatus.second;
            if (activity_status_icon != null)
                tv_tag_video.setCompoundDrawables(activity_status_icon, null, null, null);
        }

        // Both times 0 hides rtv_time; if only one is 0 that side is blank, so a set start with
        // end 0 yields the formatted start, a space, an em dash and a trailing space.
        if (data.activity_start == 0 && data.activity_end == 0)
            NewsCommonUtils.setVisibility(rtv_time, View.GONE);
        else {
            //未设置的时间显示为空
            String start = data.activity_start == 0 ? "" : NewsCommonUtils.displayTimeByMS_YMD(data.activity_start);
            String end = data.activity_end == 0 ? "" : NewsCommonUtils.displayTimeByMS_YMD(data.activity_end);
            NewsCommonUtils.setVisibility(rtv_time, View.VISIBLE)
                    .setText(String.format("%s \u2014 %s", start, end));
        }

        // leftIconSize drops to 0 when the registration, read, comment and zan labels are all GONE
        // or INVISIBLE, and the final visibility call hides ll_zan even if it has children.
        // Example: 4 children with every label hidden gives GONE; 4 children with only the read
        // count visible gives VISIBLE; 0 children always gives GONE.
        int iconSize = ll_zan.getChildCount();
        int leftIconSize = iconSize;
        if (isViewGone(rtv_activity_register) && isViewGone(rtv_readNum) && isViewGone(rtv_commentNum) && isViewGone(rtv_zanNum))
            leftIconSize = 0;
        if (iconSize > 0) {//最后一个子view去掉右边距
            View childAt = ll_zan.getChildAt(iconSize - 1);
            childAt.setPadding(childAt.getPaddingLeft(), childAt.getPaddingTop(), 0, childAt.getPaddingBottom());
        } else {//隐藏
            NewsCommonUtils.setVisibility(ll_zan, View.GONE);
        }
        NewsCommonUtils.setVisibility(ll_zan, iconSize > 0 && leftIconSize != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A null view counts as gone, and INVISIBLE counts the same as GONE, so a label that only
     * holds its place cannot keep the count row visible.
     */
    public boolean isViewGone(View view) {
        return view == null || view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE;
    }

    /**
     * Each known code loads its drawable from resources on every call. setBounds to the intrinsic
     * size is needed because setCompoundDrawables draws with the drawable's own bounds, which
     * would otherwise leave the icon without a size.
     */
    private Pair<String, Drawable> getActivityStatus(int status) {
        String status_title;
        Drawable status_icon = null;
        Pair<String, Drawable> pair = null;
        switch (status) {
            case 0:
                status_title = "未开始";
                status_icon = itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_unstart);//unStart_icon
                pair = new Pair<>(status_title, status_icon);
                break;
            case 1:
                status_title = "进行中";
                status_icon = itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_playing);//playing_icon
                pair = new Pair<>(status_title, status_icon);
                break;
            case 2:
                status_title = "已结束";
                status_icon = itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_done);//done_icon
                pair = new Pair<>(status_title, status_icon);
                break;
            case 3:
                status_title = "名单公布";
                status_icon = itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_activity_listname);//win_icon
                pair = new Pair<>(status_title, status_icon);
                break;
            default:
                pair = new Pair<String, Drawable>(null, null);
                break;
        }
        if (pair.second != null) {
            pair.second.setBounds(0, 0, pair.second.getIntrinsicWidth(), pair.second.getIntrinsicHeight());
        }
        return pair;
    }


}
