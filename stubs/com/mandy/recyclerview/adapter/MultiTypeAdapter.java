/*
 * Replacement for the "mandy" RecyclerView library: shows an ItemList, each row inflated from its
 * own layout; subclasses fill rows in onBindView and hear taps in onItemClick.
 */
package com.mandy.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mandy.recyclerview.item.RecyclerItem;
import com.mandy.recyclerview.viewholder.ViewHolderForRecyclerView;

public abstract class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolderForRecyclerView> {
    private final ItemList items;

    public MultiTypeAdapter(ItemList items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutRes();
    }

    @Override
    public ViewHolderForRecyclerView onCreateViewHolder(ViewGroup parent, int layoutRes) {
        return new ViewHolderForRecyclerView(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolderForRecyclerView holder, int position) {
        final RecyclerItem item = items.get(position);
        onBindView(holder, item, position, item.getType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) onItemClick(holder, pos, items.get(pos));
            }
        });
    }

    protected abstract void onBindView(ViewHolderForRecyclerView holder, RecyclerItem item, int position, int type);

    protected void onItemClick(ViewHolderForRecyclerView holder, int position, RecyclerItem item) {
    }
}
