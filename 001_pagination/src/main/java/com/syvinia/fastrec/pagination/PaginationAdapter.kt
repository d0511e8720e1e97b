/*
 * Adapter for paged lists in which a null entry stands for the loading row. getItemViewType maps
 * null to TypeHeader and anything else to TypeModel. onCreateViewHolder inflates loadingItemId or
 * rowItemId for that type, and onBindViewHolder hands the item to the holder. Only model rows call
 * onSetView, passing the inflated row view, the item and its position.
 */
package com.syvinia.fastrec.pagination

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.syvinia.fastrec.core.BaseRecyclerAdapter
import com.syvinia.fastrec.core.FastHolder

class PaginationAdapter<Model>(context: Activity,
                               private val rowItemId: Int,
                               private val loadingItemId: Int,
                               val onSetView: (itemView: View, model: Model?, position: Int) -> Unit
                               ): BaseRecyclerAdapter<FastHolder<Model>, Model>(context) {

    companion object {
        /**
         * The two view types only need to differ from each other.
         */
        const val TypeHeader = 5
        const val TypeModel = 10
    }

    override fun getItemViewType(position: Int): Int {
        return if (get(position) == null) TypeHeader
        else TypeModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastHolder<Model> {
        return when(viewType) {
            TypeHeader ->
                getLoadingItemHolder(parent)
            else ->
                getModelItemHolder(parent)

        }
    }

    override fun onBindViewHolder(holder: FastHolder<Model>, position: Int) {
        holder.setView(get(position), position)
    }

    private fun getLoadingItemHolder(parent: ViewGroup): FastHolder<Model> {
        val loadingView = getLoadingView(parent)
        return object : FastHolder<Model>(loadingView) {
            // The loading row has nothing to bind, so this is empty.
            override fun setView(m: Model?, p: Int) {
            }
        }
    }

    private fun getModelItemHolder(parent: ViewGroup): FastHolder<Model> {
        val itemView = getItemView(parent)
        return object : FastHolder<Model>(itemView) {
            override fun setView(m: Model?, p: Int) {
                // Uses the view inflated for this holder, so onSetView updates the recycled row in
                // place.
                onSetView(itemView, m, p)
            }
        }
    }

    private fun getItemView(parent: ViewGroup): View {
        // attachToRoot is false because RecyclerView attaches the view itself, while parent still
        // supplies the layout params.
        return inflater.inflate(rowItemId, parent, false)
    }

    private fun getLoadingView(parent: ViewGroup): View {
        return inflater.inflate(loadingItemId, parent, false)
    }
}
