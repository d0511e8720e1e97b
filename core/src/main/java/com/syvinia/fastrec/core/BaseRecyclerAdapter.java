/*
 * Keeps the row models in an ArrayList that drives the item count, and notifies the RecyclerView
 * of single-item additions and removals; subclasses supply holder creation and binding.
 */
package com.syvinia.fastrec.core;

import android.app.Activity;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

/** An adapter that holds its items; a subclass creates and binds the holders. */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, Model> extends RecyclerView.Adapter<VH> {

    protected final LayoutInflater inflater;
    /**
     * Package-private so DataControl can change the list directly and send its own notifications.
     */
    final ArrayList<Model> items = new ArrayList<>();

    public BaseRecyclerAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
    }

    public Model get(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addNewItem(Model item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /** Removes the first item equal to item, if there is one. */
    public void removeItem(Model item) {
        // A position of -1 means no match, so neither a removal nor a notification happens.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
}
