package app.taltavan.ui.user

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.StreamerModel
import app.viewmodel.jobs.ErrorState
import app.viewmodel.jobs.ItemsSuccess
import com.google.gson.Gson
import `in`.fono.R
import listadapter.ClickableListAdapter

/** The server's list items (JSON objects as Gson read them) as the model that the rows bind. */
fun <T> itemsAs(list: List<*>, type: Class<T>): List<T> = Gson().let { gson -> list.map { gson.fromJson(gson.toJsonTree(it), type) } }

/** Text rows (item_row): each item's text; a tap goes to the listener made for the item, if any. */
class TextRowsAdapter<T>(
    private val items: List<T>,
    private val text: (T) -> CharSequence?,
    private val click: ((T) -> View.OnClickListener)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = text(items[position])
        holder.itemView.setOnClickListener(click?.invoke(items[position]))
    }

    override fun getItemCount() = items.size
}

/**
 * A screen's paged list of people (ClickableListAdapter rows of the click type): adds each page
 * that comes, and asks load for the next one when the list is scrolled to its end, until a page
 * comes short of PAGE_SIZE. A failure shows its reason; the next scroll asks that page again.
 */
class PagedRows(
    private val host: Activity,
    private val items: ArrayList<Any>,
    type: Int,
    listener: Any?,
    private val load: (Int) -> Any?,
) : RecyclerView.OnScrollListener() {
    val view = RecyclerView(host).also {
        it.layoutManager = LinearLayoutManager(host)
        it.adapter = ClickableListAdapter(type, items, listener)
        it.addOnScrollListener(this)
    }
    private var next = 0
    private var waiting = true
    private var last = false

    fun show(state: Any?) {
        when (state) {
            is ItemsSuccess -> {
                items.addAll(itemsAs(state.list, StreamerModel::class.java))
                view.adapter!!.notifyDataSetChanged()
                next++
                last = state.list.size < PAGE_SIZE
                waiting = false
            }
            is ErrorState -> {
                Toast.makeText(host, state.message, Toast.LENGTH_SHORT).show()
                waiting = false
            }
        }
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if (!waiting && !last && !view.canScrollVertically(1)) {
            waiting = true
            load(next)
        }
    }

    companion object {
        /** The repository asks for pages of 30. */
        const val PAGE_SIZE = 30
    }
}
