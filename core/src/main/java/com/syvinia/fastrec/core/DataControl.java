/*
 * Attaches the adapter to the RecyclerView at construction, then replaces or extends the adapter's
 * items in place with matching notifications.
 */
package com.syvinia.fastrec.core;

import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

/** Hands the adapter to the RecyclerView and changes the adapter's items. */
public class DataControl<Model> {

    private final BaseRecyclerAdapter<FastHolder<Model>, Model> adapter;

    public DataControl(RecyclerView rec, BaseRecyclerAdapter<FastHolder<Model>, Model> adapter) {
        this.adapter = adapter;
        rec.setAdapter(adapter);
    }

    public ArrayList<Model> getData() {
        // The adapter's own list, not a copy; edits made through it send no notification.
        return adapter.items;
    }

    public void setData(ArrayList<Model> data) {
        adapter.items.clear();
        adapter.items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void addNewData(ArrayList<Model> data) {
        // Taken before adding so the inserted range starts at the old size, e.g. 15 rows plus 15
        // more gives range 15..29.
        int start = adapter.items.size();
        adapter.items.addAll(data);
        adapter.notifyItemRangeInserted(start, data.size());
    }
}
