/* Replacement for the "mandy" RecyclerView library: the rows a MultiTypeAdapter shows. */
package com.mandy.recyclerview.adapter;

import com.mandy.recyclerview.item.RecyclerItem;

public interface ItemList {
    int size();

    RecyclerItem get(int position);
}
