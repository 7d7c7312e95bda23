package app.ui.fragment

import android.content.DialogInterface

/** The ID-proof screen's confirmed removal: the proof is dropped. */
class ProofRemoveListener(private val fragment: IdProofFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.getUserViewModel().profile.idProof = null
        fragment.showProof()
    }
}
