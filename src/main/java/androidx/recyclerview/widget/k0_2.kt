package androidx.recyclerview.widget

/** Snaps a list to one whole page at a time; a attaches it to the list. */
class k0_2 : PagerSnapHelper() {
    fun a(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)
}
