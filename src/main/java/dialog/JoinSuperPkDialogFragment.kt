package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import `in`.fono.R

/** Tells that a Super PK invites the user to join. */
class JoinSuperPkDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.join_super_pk)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
