package com.syvinia.fastrec.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinia.fastrec.core.BaseRecyclerAdapter
import com.syvinia.fastrec.core.DataControl
import com.syvinia.fastrec.core.FastHolder

/**
 * An advanced `DataControl` that supports pagination.
 *
 * @param Model    The type of your data model.
 * @param rec      The `RecyclerView` instance.
 * @param adapter  The `BaseRecyclerAdapter` instance.
 * @param onLoadMore A callback invoked when the end of the list is reached to fetch more data.
 * @param totalItems The total number of items available for pagination. Defaults to `Int.MAX_VALUE`.
 * @param totalPages The total number of pages available for pagination. Defaults to `Int.MAX_VALUE`.
 *
 * @see DataControl
 */
class DataControlPagination<Model>(
    private val rec: RecyclerView,
    private val adapter: BaseRecyclerAdapter<FastHolder<Model>, Model>,
    onLoadMore: (Int, Int) -> Unit,
    totalItems: Int = Int.MAX_VALUE,
    totalPages: Int = Int.MAX_VALUE
) : DataControl<Model>(rec, adapter) {

    private val onLoadMore : (Int, Int) -> Unit
    var page: Int
    private var totalItems: Int
    private var totalPages: Int
    var offset: Int = 0
    var isLoading: Boolean = false

    init {
        this.onLoadMore = onLoadMore
        // Starts at 2 because setData supplies the first page, so the first onLoadMore call asks
        // for page 2.
        this.page = 2
        this.totalItems = totalItems
        this.totalPages = totalPages
        addScrollListener()
    }

    override fun setData(data: ArrayList<Model>) {
        super.setData(data)
        this.offset = data.size
    }

    override fun addNewData(data: ArrayList<Model>) {
        // Removes the null placeholder before appending, so it never lands between the new items.
        hideLoading()
        super.addNewData(data)
        this.offset = this.data.size

        page ++
    }

    fun showLoading() {
        //Add null at the end of the list to load the progress dialog
        (this.adapter as PaginationAdapter<Model>).addNewItem(null)
        this.isLoading = true
    }

    fun hideLoading() {
        (this.adapter as PaginationAdapter<Model>).removeItem(null)
        this.isLoading = false
    }

    fun setTotalItems(totalItems: Int) {
        this.totalItems = totalItems
    }

    private fun addScrollListener() {
        this.rec.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Evaluated in init, so the RecyclerView needs a LinearLayoutManager before
            // construction, or the cast throws.
            val linearLayoutManager = rec.layoutManager as LinearLayoutManager

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scroll events keep arriving during a fetch; this guard stops duplicate
                // onLoadMore calls until addNewData clears it.
                if (!isLoading) {
                    if (offset < totalItems && page <= totalPages) {
                        // Fires only when the last fully visible row is exactly the last loaded
                        // item. With offset 20, that is position 19.
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == offset - 1) {
                            showLoading()
                            onLoadMore(offset, page)
                        }
                    }
                }
            }
        })
    }

}
