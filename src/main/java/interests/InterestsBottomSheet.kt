/*
 * Builds its rows in code: each interest gets a row with its name, then a like and a dislike
 * button, and each tap reports the interest's id and the choice.
 */
package interests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.taltavan.data.model.ProfileInterests
import app.viewmodel.jobs.InterestsCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.fono.R

/** A profile's interests to like or dislike; the callback hears the choices. */
class InterestsBottomSheet : BottomSheetDialogFragment() {
    /**
     * This is read only when the view is created, so later changes don't rebuild the rows; null
     * shows an empty list.
     */
    var interests: ProfileInterests? = null
    var callback: InterestsCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        for (interest in interests?.interests.orEmpty()) {
            // Each entry must be a map with a numeric id, or this line or the next throws; a
            // missing name shows as "null".
            val item = interest as Map<*, *>
            val id = (item["id"] as Number).toInt()
            val row = LinearLayout(requireContext())
            // Zero width with weight 1 gives the name the space that the two buttons leave.
            row.addView(TextView(requireContext()).apply { text = item["name"].toString() },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            for ((label, liked) in listOf(R.string.profile_like to true, R.string.profile_dislike to false)) {
                row.addView(Button(requireContext()).apply {
                    setText(label)
                    // The callback is read at tap time, so it may be set after the view exists;
                    // for example, dislike on id 7 calls callback(7, false).
                    setOnClickListener { callback?.invoke(id, liked) }
                })
            }
            list.addView(row)
        }
        return list
    }
}
