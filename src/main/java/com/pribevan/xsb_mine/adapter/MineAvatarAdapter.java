/*
 * Shows avatar choices three to a row and tracks one selected avatar. Binding loads each image,
 * stores the avatar and its position as tags on the image view, and sets its container to a fixed
 * width and an alignment that depends on its column. A tap reads those tags, moves the selected
 * flag from the previous avatar to the tapped one, redraws the list, and reports the choice to the
 * listener. The data list is created lazily by getAvatars, and callers fill it through that
 * method.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.share.DensityUtil;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改头像adapter
 */
public class MineAvatarAdapter extends RecyclerView.Adapter<AvatarViewHolder> implements View.OnClickListener {
    private Context context;
    private int layoutResId;
    private List<Avatar> avatars;
    private int itemWidth;
    private Avatar selectedAvatar;
    private AvatarSelectListener listener;

    public MineAvatarAdapter(Context context, int layoutResId, AvatarSelectListener listener) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.listener = listener;
        // A third of the screen width after 19 dp of margin on each side, using integer division:
        // a 1080 px screen at density 3 gives dp2px = 57, so (1080 - 114) / 3 = 322 px.
        this.itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 19.0F) * 2) / 3;
    }

    public AvatarViewHolder createAvatarViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new AvatarViewHolder(view);
    }

    public void bindAvatar(AvatarViewHolder holder, int position) {
        Avatar avatar = avatars.get(position);
        ImageView ivAvatar = holder.itemView.findViewById(R.id.iv_avatar);
        ImageLoader.loadImage(context, avatar.image_url, ivAvatar);
        ivAvatar.setTag(R.id.xsb_view_tag_item, avatar);
        ivAvatar.setTag(R.id.xsb_view_tag_item_position, position);
        ivAvatar.setOnClickListener(this);
        LinearLayout llAvatar = holder.itemView.findViewById(R.id.ll_avatar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llAvatar.getLayoutParams();
        // The column sets the alignment. Position 4 gives 4 % 3 = 1, which is the middle column,
        // so it is centred. Position 5 gives 2 and is aligned right.
        switch (position % 3) {
            case 0:
                llAvatar.setGravity(Gravity.LEFT);
                break;
            case 1:
                llAvatar.setGravity(Gravity.CENTER);
                break;
            case 2:
                llAvatar.setGravity(Gravity.RIGHT);
                break;
            default:
                break;
        }
        params.width = itemWidth;
        llAvatar.setLayoutParams(params);
        View vBorder = holder.itemView.findViewById(R.id.v_border);
        // The border's selected state follows avatar.selected, which onClick keeps up to date.
        vBorder.setSelected(avatar.selected);
    }

    @Override
    public int getItemCount() {
        // A list that was never created counts as empty.
        return avatars == null ? 0 : avatars.size();
    }

    /**
     * Creates the list on first use, so callers can add to it before any data has been set.
     */
    public List<Avatar> getAvatars() {
        if (avatars == null) {
            avatars = new ArrayList<>();
        }
        return avatars;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int id = view.getId();
        if (id == R.id.iv_avatar) {
            Avatar avatar = (Avatar) view.getTag(R.id.xsb_view_tag_item);
            // This is a reference comparison. Tapping the avatar that is already selected skips
            // the redraw but still notifies the listener.
            if (selectedAvatar != avatar) {
                if (selectedAvatar != null) {
                    selectedAvatar.selected = false;
                }
                selectedAvatar = avatar;
                selectedAvatar.selected = true;
                // A full refresh, because both the old cell and the new cell need their borders
                // updated and their positions are not kept.
                notifyDataSetChanged();
            }
            if (listener != null) {
                listener.onAvatarSelected(avatar,(int)view.getTag(R.id.xsb_view_tag_item_position));
            }
        }
    }

    public Avatar getSelectedAvatar() {
        return selectedAvatar;
    }

    /**
     * This only stores the reference. It neither sets the avatar's selected flag nor refreshes the
     * list, so callers must keep avatar.selected consistent themselves.
     */
    public void setSelectedAvatar(Avatar selectedAvatar) {
        this.selectedAvatar = selectedAvatar;
    }

    public interface AvatarSelectListener {
        void onAvatarSelected(Avatar avatar,int postion);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        bindAvatar(holder, position);
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAvatarViewHolder(parent, viewType);
    }
}
