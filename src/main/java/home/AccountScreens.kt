package home

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.User
import kotlinx.coroutines.flow.Flow

/** What an account screen does with each state its view model posts. */
fun interface StateHandler {
    fun handle(state: Any)
}

/** Hands the flow's states (but null) to the screen while it is created. */
suspend fun collectStates(owner: LifecycleOwner, flow: Flow<Any?>, handler: StateHandler) {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        flow.collect { if (it != null) handler.handle(it) }
    }
}

/** Shows the list with the adapter; more runs whenever the list is scrolled (or laid out) to its end. */
fun showList(list: RecyclerView, adapter: RecyclerView.Adapter<*>, more: Runnable?) {
    list.layoutManager = LinearLayoutManager(list.context)
    list.adapter = adapter
    if (more != null) list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            if (!view.canScrollVertically(1)) more.run()
        }
    })
}

/** A server item's text: its name, else its plain fields but the id ("beans 100 · price 10"); a list's a line each. */
fun label(item: Any?): String = when (item) {
    is Map<*, *> -> (item["name"] ?: item["nickName"])?.toString()
        ?: item.entries.filter { it.key != "id" && it.value !is Collection<*> && it.value !is Map<*, *> }
            .joinToString(" · ") { "${it.key} ${number(it.value)}" }
    is List<*> -> item.joinToString("\n") { label(it) }
    is User -> item.name ?: item.id.toString()
    else -> number(item)
}

private fun number(v: Any?) = if (v is Double && v % 1.0 == 0.0) v.toLong().toString() else v.toString()

/** What a row's button does with the row's item; which is the button's index. */
fun interface RowAction {
    fun act(item: Any, which: Int)
}

/** Fills the container with a row per item: its text, then a button per name. */
fun actionRows(container: ViewGroup, items: List<*>, names: List<String>, action: RowAction) {
    container.removeAllViews()
    for (item in items) {
        val row = LinearLayout(container.context)
        row.addView(TextView(container.context).apply { text = label(item) }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        names.forEachIndexed { which, name ->
            row.addView(Button(container.context).apply { text = name; setOnClickListener { action.act(item!!, which) } })
        }
        container.addView(row)
    }
}
