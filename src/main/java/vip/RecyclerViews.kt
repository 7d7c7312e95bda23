package vip

import androidx.recyclerview.widget.RecyclerView

/** Adds a scroll listener to the list. */
fun RecyclerView.h(listener: RecyclerView.OnScrollListener) = addOnScrollListener(listener)
