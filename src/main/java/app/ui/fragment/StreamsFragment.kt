/*
 * Shows a paged list of live streams in a RecyclerView built in code, using the view model shared
 * with the host activity. onViewCreated starts the observer on the view's lifecycle scope, then
 * asks for the first load. Rows come from StreamsAdapter, whose submit swaps the whole list.
 * Scrolling to the bottom asks the view model for the page after the last stream's id.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.ui.livestreaming.LiveStreamViewModel
import `in`.fono.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The live streams on air, by title, as the server lists them; a row opens its stream, the list's end loads the next page. */
class StreamsFragment : Fragment() {
    /**
     * activityViewModels scopes this to the host activity, so the loading flag and stream list are
     * the ones the activity holds.
     */
    val viewModel: LiveStreamViewModel by activityViewModels()
    val adapter = StreamsAdapter { viewModel.openStream(it.id) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                    // Fires only on a downward scroll that reaches the bottom, while no load is
                    // running and at least one stream is listed; the empty check keeps last() from
                    // throwing.
                    if (dy > 0 && !list.canScrollVertically(1) && !viewModel.isLoading && viewModel.streamList.isNotEmpty()) {
                        viewModel.loadStreamPage(viewModel.streamList.last().id)
                    }
                }
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(block = FragmentLiveDataObserver(this, null) as suspend CoroutineScope.() -> Unit)
        viewModel.loadStreams(false)
    }

    class StreamsAdapter(private val onOpen: (LiveStreamModel) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var streams: List<*> = emptyList<Any>()

        fun submit(items: List<*>) {
            streams = items
            // Every submit redraws the whole list, with no diffing.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Entries are cast here, so a non-LiveStreamModel item throws ClassCastException.
            val stream = streams[position] as LiveStreamModel
            (holder.itemView as TextView).text = stream.title
            holder.itemView.setOnClickListener { onOpen(stream) }
        }

        override fun getItemCount() = streams.size
    }
}
