/*
 * Robolectric checks of DataControlPagination on a live RecyclerView replace the pagination
 * callback and the row binder with lambdas that log into asked and bound. Each test then compares
 * those logs and the shown views after scrolling. start must run first, since it sets rec and
 * adapter and loads page 1. Every scroll is followed by idle, so the layout and any posted work
 * finish before assertions read the state. Requests must happen once per page, carry the running
 * offset and next page number, and stop at either total.
 */
package com.syvinia.fastrec.pagination

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataControlPaginationTest {
    private val asked = mutableListOf<Pair<Int, Int>>()
    private val bound = mutableListOf<Pair<Int?, Int>>()
    private lateinit var rec: RecyclerView
    private lateinit var adapter: PaginationAdapter<Int>

    /** A real Activity with a RecyclerView showing page 1 of 15 rows. */
    private fun start(totalItems: Int = Int.MAX_VALUE, totalPages: Int = Int.MAX_VALUE): DataControlPagination<Int> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        rec = RecyclerView(activity)
        rec.layoutManager = LinearLayoutManager(activity)
        activity.setContentView(rec)
        adapter = PaginationAdapter(activity, android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2) { itemView, model, position ->
            (itemView as TextView).text = "$model"
            bound += model to position
        }
        val control = DataControlPagination(rec, adapter, { offset, page -> asked += offset to page }, totalItems, totalPages)
        control.setData(page(1))
        idle()
        return control
    }

    private fun page(n: Int) = ArrayList(((n * 15 - 14)..(n * 15)).toList())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun scrollToEnd() {
        rec.scrollBy(0, 100000)
        idle()
    }

    @Test
    fun firstPageBindsEachShownRowFromRowLayout() {
        start()
        val shown = 0 until rec.childCount
        assertEquals(shown.map { it + 1 to it }, bound)
        assertEquals(shown.map { "${it + 1}" }, shown.map { (rec.getChildAt(it) as TextView).text.toString() })
        assertEquals(listOf<Pair<Int, Int>>(), asked)
    }

    @Test
    fun endOfListShowsLoadingRowAndAsksOnceForNextPage() {
        val control = start()
        scrollToEnd()
        assertEquals(listOf(15 to 2), asked)
        assertNull(adapter.get(15))
        scrollToEnd()
        assertNotNull(rec.findViewHolderForAdapterPosition(15)!!.itemView.findViewById(android.R.id.text2))
        rec.scrollBy(0, -10)
        scrollToEnd()
        assertEquals(1, asked.size)
        // The loading row is expected never to reach the bind lambda, since no logged bind has a
        // null model.
        assertNull(bound.firstOrNull { it.first == null })
        control.addNewData(page(2))
        assertEquals(page(1) + page(2), control.data)
        // After two pages the offset equals the 30 loaded rows and the page to ask for next is 3.
        assertEquals(30 to 3, control.offset to control.page)
        scrollToEnd()
        assertEquals(listOf(15 to 2, 30 to 3), asked)
    }

    @Test
    fun endOfListAsksForTheLastPageAndNoneAfterTheTotals() {
        val control = start(totalPages = 3)
        for (n in 2..3) {
            scrollToEnd()
            control.addNewData(page(n))
        }
        scrollToEnd()
        assertEquals(listOf(15 to 2, 30 to 3), asked)
        asked.clear()
        // Each start call rebuilds rec and adapter, so the scrolls that follow act on the newest
        // list; with 30 of 30 items loaded, no further request is expected.
        start(totalItems = 30).addNewData(page(2))
        scrollToEnd()
        start().setTotalItems(15)
        scrollToEnd()
        assertEquals(listOf<Pair<Int, Int>>(), asked)
    }
}
