/*
 * Adds scroll-driven paging to DataControl. When the last loaded item becomes fully visible, it
 * shows a loading row and asks onLoadMore for the next batch. The caller hands that batch to
 * addNewData, which drops the loading row, appends the batch, and advances offset and page.
 * isLoading blocks repeat requests meanwhile.
 */
package com.syvinia.fastrec.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinia.fastrec.core.BaseRecyclerAdapter
import com.syvinia.fastrec.core.DataControl
import com.syvinia.fastrec.core.FastHolder
import java.util.ArrayList

class DataControlPagination<Model>(private val rec: RecyclerView,
                                   private val adapter : BaseRecyclerAdapter<FastHolder<Model>, Model>,
                                   private val onLoadMore: (offset: Int, page: Int) -> Unit,
                                   var totalItems: Int = Int.MAX_VALUE,
                                   var totalPages: Int = Int.MAX_VALUE) : DataControl<Model>(rec, adapter) {

    init {
        addScrollListener()
    }

    /**
     * Next page to request. setData leaves it unchanged, so the first request asks for page 2.
     */
    var page = 2

    var offset = 0

    var isLoading = false

    override fun setData(data: ArrayList<Model>) {
        super.setData(data)
        offset = data.size
    }

    override fun addNewData(data: ArrayList<Model>) {
        // Runs first so the loading row is removed before the batch is appended.
        hideLoading()
        super.addNewData(data)
        offset = this.data.size
        page ++
    }

    // A null item is shown as the loading row.
    fun showLoading() {
        (adapter as PaginationAdapter<Model>).addNewItem(null)
        isLoading = true
    }

    fun hideLoading() {
        (adapter as PaginationAdapter<Model>).removeItem(null)
        isLoading = false
    }

    private fun addScrollListener() {
        rec.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Read once when the listener is created, so rec needs a LinearLayoutManager before
            // construction or this cast throws.
            val linearLayoutManager = rec.layoutManager as LinearLayoutManager
            override fun onScrolled(rec: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rec, dx, dy)
                // Example: after setData with 20 items, offset is 20, so position 19 becoming
                // fully visible calls onLoadMore(20, 2). It does not fire while a load is pending,
                // or once offset reaches totalItems or page passes totalPages.
                if (!isLoading && offset < totalItems &&
                        page <= totalPages && linearLayoutManager.findLastCompletelyVisibleItemPosition() == offset - 1) {
                    showLoading()
                    onLoadMore(offset, page)

                }
            }
        })
    }
}
