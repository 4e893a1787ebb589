/*
 * Replacement for the "mandy" multi-type RecyclerView library (not on Maven Central): one row, its
 * layout, its data and its type.
 */
package com.mandy.recyclerview.item;

public class RecyclerItem {
    private final int layoutRes;
    private final Object data;
    private final int type;

    public RecyclerItem(int layoutRes, Object data, int type) {
        this.layoutRes = layoutRes;
        this.data = data;
        this.type = type;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
