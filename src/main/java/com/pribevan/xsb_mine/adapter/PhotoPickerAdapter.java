/*
 * Manages a grid of picked photo paths in which a trailing null entry stands for the add-photo
 * slot. Every cell is forced to a square of itemSize. When the last entry is null, that cell gets
 * the placeholder background instead of an image. insertItem, removeItem and moveItem edit the
 * list, send matching notifications, and between them keep the null slot present only while there
 * are fewer than maxCount entries. A long press on a cell reports its position to the
 * PhotoRemoveListener.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.utils.ImageLoader;

public class PhotoPickerAdapter extends BaseRecyclerAdapter<String, BaseRecycleViewHolder> implements View.OnLongClickListener {


    private int itemSize;
    /**
     * Upper limit on the list size, add slot included. The null slot is dropped once an insert
     * would exceed this limit.
     */
    private int maxCount;
    private Context context;
    private PhotoRemoveListener removeListener;
    private RecyclerView.ViewHolder pendingHolder;

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, String item, int position) {
        bindPhoto(holder, item, position);
    }

    public PhotoPickerAdapter(Context context, int itemResId, int itemSize, int maxCount, OnItemClickListener<String> onItemClickListener, PhotoRemoveListener removeListener) {
        super(itemResId);
        this.context = context;
        this.itemSize = itemSize;
        this.maxCount = maxCount;
        this.onItemClickListener = onItemClickListener;
        this.removeListener = removeListener;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Applied once when the holder is created, which makes every cell, the add slot included,
        // an itemSize by itemSize square.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(itemSize,itemSize));
        return holder;
    }

    protected void bindPhoto(BaseRecycleViewHolder holder, String photo, int position) {
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        holder.itemView.setOnLongClickListener(this);
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        // The add slot is recognised only as a null at the last position. It gets placeholder 0
        // and the picker background, while photos get the line colour as their placeholder.
        ImageLoader.loadImage(context, photo, ivPhoto, position == getItemCount() - 1 && photo == null ? 0 : R.color.color_img_bg_line);
        ivPhoto.setBackgroundResource(position == getItemCount() - 1 && photo == null ? R.mipmap.newsinformantspage_item_imagepicker_default : 0);

    }

    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        // The listener is set on the row root, so this only reacts when the root's id is fl_photo.
        if (id == R.id.fl_photo) {
            if (removeListener != null) {
                removeListener.onPhotoRemoveRequested((Integer) view.getTag(R.id.xsb_view_tag_item_position));
            }
        }
        // Returns true even when nothing was reported, so every long press on a row is consumed.
        return true;
    }

    public RecyclerView.ViewHolder getPendingHolder() {
        return pendingHolder;
    }

    public void setPendingHolder(RecyclerView.ViewHolder pendingHolder) {
        this.pendingHolder = pendingHolder;
    }

    public void moveItem(int fromPosition,int toPosition){
        String photo = getData().remove(fromPosition);
        getData().add(toPosition,photo);
        notifyItemMoved(fromPosition,toPosition);
        // Rebinds every row between the two positions so their position tags are refreshed. Moving
        // position 4 to position 1 rebinds rows 1 through 4, which is four rows.
        notifyItemRangeChanged(Math.min(fromPosition,toPosition),Math.abs(fromPosition-toPosition)+1);
    }

    public void insertItem(int position,String photo){
        getData().add(position,photo);
        notifyItemInserted(position);
        // Every row from the insert point onward shifts by one, so each is rebound to get its new
        // position tag.
        notifyItemRangeChanged(position,getItemCount()-position);
        // With maxCount 3 and the list [a, b, null], inserting c at 2 gives [a, b, c, null]. Its
        // size of 4 exceeds 3 and the last entry is null, so the add slot is removed.
        if (getItemCount()>maxCount&&getData().get(getItemCount()-1)==null){
            removeItem(getItemCount()-1);
        }
    }

    public String removeItem(int position){
        String photo = getData().remove(position);
        notifyItemRemoved(position);
        // Rebinds all rows because every later position tag has shifted.
        notifyItemRangeChanged(0,getItemCount());
        int itemCount = getItemCount();
        // When a photo slot frees up and the list is empty or the last entry is a photo, the add
        // slot comes back.
        if (itemCount<maxCount&&(itemCount==0||getData().get(itemCount-1)!=null)){
            // With maxCount 3, removing from [a, b, c] leaves [a, b]. Since 2 < 3 and the last
            // entry is a photo, null is inserted at 2, and the size of 3 does not trigger the trim
            // in insertItem.
            insertItem(itemCount,null);
        }
        return photo;
    }
    /**
     * Resets the list to a single add slot rather than to an empty list.
     */
    public void clearItems(){
        getData().clear();
        getData().add(null);
        notifyDataSetChanged();
    }

    public interface PhotoRemoveListener {

        void onPhotoRemoveRequested(int position);
    }
}
