/*
 * Replacement for the "mandy" RecyclerView library: the row list a screen builds with addItem.
 * The builder's header/footer/empty options add no rows here (no screen gives such rows).
 */
package com.mandy.recyclerview.adapter;

import com.mandy.recyclerview.item.RecyclerItem;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter implements ItemList {
    private final List<RecyclerItem> items = new ArrayList<>();
    private RecyclerAdapter() {
    }

    public void addItem(RecyclerItem item) {
        items.add(item);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public RecyclerItem get(int position) {
        return items.get(position);
    }

    public static class Builder {
        private boolean header, footer, empty;

        public Builder enableHeader(boolean enable) {
            header = enable;
            return this;
        }

        public Builder enableFooter(boolean enable) {
            footer = enable;
            return this;
        }

        public Builder enableEmpty(boolean enable) {
            empty = enable;
            return this;
        }

        public RecyclerAdapter build() {
            return new RecyclerAdapter();
        }
    }
}
