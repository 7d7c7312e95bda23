package app.taltavan.common.utils.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A linear layout manager in the given orientation, not reversed. */
class CustomLinearLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false)
