/*
 * Binds a list to RecyclerView rows. onCreateViewHolder inflates the row and wraps it with
 * getViewHolder. It also gives each row view one click listener. onBindViewHolder lets the
 * subclass fill the row via setViewData, then tags the row view with its item and position. On a
 * click, the listener reads those tags and passes them to onItemClickListener, after first
 * reporting the click to the Sensors Data tracker.
 */
package com.pribevan.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.view.R;

import java.util.List;

/**
 * describe：基类：基类RecyclerViewAdapter
 */

public abstract class BaseRecyclerAdapter<T, VH extends BaseRecycleViewHolder> extends RecyclerView.Adapter<VH> {

    protected OnItemClickListener onItemClickListener;
    private List<T> data;
    private int layoutId;


    protected BaseRecyclerAdapter() {

    }

    protected BaseRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    protected BaseRecyclerAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    /**
     * Replaces the list and refreshes every row; it returns the adapter so calls can be chained.
     */
    public BaseRecyclerAdapter setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Default holder factory; its cast to VH is unchecked, so a subclass using a narrower holder
     * type must override it.
     */
    protected VH getViewHolder(View view, int layoutId) {
        return (VH) new BaseRecycleViewHolder(view, layoutId);
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId==0?viewType:layoutId, parent, false);
        VH viewHolder = getViewHolder(view, viewType);
        // Falls back to the base holder when an override returns null.
        if (viewHolder == null) {
            viewHolder = (VH) new BaseRecycleViewHolder(view, viewType);
        }
        if (view != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // With no listener set, the click is still tracked but otherwise ignored.
                    if (onItemClickListener == null) return;
                    Object data = v.getTag(R.id.xsb_view_tag_item);
                    Object pos = v.getTag(R.id.xsb_view_tag_item_position);
                    // The position is -1 when the row was never bound or the tag is not an
                    // Integer.
                    onItemClickListener.onItemClick(v, data, pos instanceof Integer ? (int) pos : -1);
                }
            });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, @SuppressLint("RecyclerView") int position) {
        // Only runs for positions below getItemCount, which is 0 while data is null.
        T item = data.get(position);
        setViewData(holder, item, position);
        holder.itemView.setTag(R.id.xsb_view_tag_item, item);
        // These tags are what the click listener reads, so they must be set on every bind.
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
    }

    protected abstract void setViewData(VH holder, T item, int position);


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

}
