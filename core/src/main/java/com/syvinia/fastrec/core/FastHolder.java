/*
 * Wraps one row view for the RecyclerView; a subclass implements setView to fill it from a model
 * and its adapter position.
 */
package com.syvinia.fastrec.core;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** A row holder that binds its model in setView. */
public abstract class FastHolder<Model> extends RecyclerView.ViewHolder {

    public FastHolder(View itemView) {
        super(itemView);
    }

    public abstract void setView(Model m, int p);
}
