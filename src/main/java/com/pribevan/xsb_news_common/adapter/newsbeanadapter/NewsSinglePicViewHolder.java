/*
 * Extends the text-only row with one image, a play icon, a list tag and a live-status label.
 * bindData runs the parent setData for the title and counters, then setInfo fills the picture
 * views from list_pics at a given index. The two- and three-image holders call setInfo with
 * another index. canShowLl_zan hides the counter row for singleTopicPic.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 样式：标题 + 1张图
 */
public class NewsSinglePicViewHolder extends NewsNoPicViewHolder {

    private CircleImageView civ_pic;
    private CircleImageView civ_playButton;//是否显示播放按钮 (视频或直播的logo)
    private RoundTextView tv_tag;//列表标签
    private RoundTextView tv_tag_video;//直播状态

    NewsSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        civ_pic = itemView.findViewById(R.id.civ_pic_with_tag);
        civ_playButton = itemView.findViewById(R.id.civ_playButton);
        tv_tag = itemView.findViewById(R.id.tv_tag);
        tv_tag_video = itemView.findViewById(R.id.tv_tag_video);

        // A nonzero location resource moves the live label to the bottom of its frame; the cast
        // requires tv_tag_video's parent to be a FrameLayout, or it throws ClassCastException.
        if (resources.getInteger(R.integer.news_list_leftTag_location) != 0 && tv_tag_video != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
            layoutParams.gravity = Gravity.BOTTOM;
            tv_tag_video.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bindData(int position, NewsBean itemData) {
        setData(itemData);
        setInfo(itemData, 0);
    }

    /**
     * picIndex must lie within list_pics; a null or shorter list throws before any other view here
     * is updated.
     */
    public void setInfo(NewsBean listModel, int picIndex) {
        displayImg(civ_pic, listModel.list_pics.get(picIndex));
        isShowVideoBtn(civ_playButton, listModel);
        //是否显示列表标签
        if (TextUtils.isEmpty(listModel.list_tag)) {
            NewsCommonUtils.setVisibility(tv_tag, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(tv_tag, View.VISIBLE).setText(listModel.list_tag);
        }
        //是否显示直播状态
        NewsCommonUtils.setVisibility(tv_tag_video, isLiving(listModel) ? View.VISIBLE : View.GONE);
        // Text and icon come from two separate getLiveStatus calls for the same status; the label
        // only updates when list_type is 107, the same test that made it visible.
        if (tv_tag_video != null && isLiving(listModel)) {
            tv_tag_video.setText(getLiveStatus(listModel.live_status).first);
            Drawable drawable = getLiveStatus(listModel.live_status).second;
            tv_tag_video.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * A singleTopicPic row never shows the counter row; other types fall back to whether any
     * counter is visible.
     */
    @Override
    public boolean canShowLl_zan() {
        return getItemViewType() != NewsBeanListAdapter.singleTopicPic;

    }

    /**
     * list_type 108 shows the video icon, and 107 shows the live icon only when isShowLiveButton
     * is true; any other value, or 107 with the flag off, hides the button.
     */
    private void isShowVideoBtn(ImageView img_playButton, NewsBean listModel) {

        if (listModel.list_type == 108){
            NewsCommonUtils.setVisibility(img_playButton, View.VISIBLE);
            img_playButton.setImageResource(R.mipmap.app_list_icon_video);
        } else if (listModel.list_type == 107 && isShowLiveButton) {
            NewsCommonUtils.setVisibility(img_playButton, View.VISIBLE);
            img_playButton.setImageResource(R.mipmap.app_list_icon_live);
        } else {
            NewsCommonUtils.setVisibility(img_playButton, View.GONE);
        }

    }

    private boolean isLiving(NewsBean listModel) {
        return listModel.list_type == 107;
    }

    /**
     * Maps live_status 0 to 3 to a label and its mipmap icon; any other value gives a pair of
     * nulls, so the label gets null text and no icon.
     */
    private Pair<String, Drawable> getLiveStatus(int live_status) {
        Pair<String, Drawable> pair;
        switch (live_status) {
            case 0:
                pair = new Pair("直播回顾", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_replay));
                break;
            case 1:
                pair = new Pair("正在直播", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_live));
                break;
            case 2:
                pair = new Pair("直播预告", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_preview));
                break;
            case 3:
                pair = new Pair("直播结束", itemView.getContext().getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_done));
                break;
            default:
                pair = new Pair(null, null);
                break;
        }
        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
        // applied before the caller attaches the icon.
        if (pair.second != null) {
            pair.second.setBounds(0, 0, pair.second.getIntrinsicWidth(), pair.second.getIntrinsicHeight());
        }
        return pair;
    }

}
