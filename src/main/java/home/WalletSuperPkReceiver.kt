/*
 * Receiver for the wallet transaction log screen. It logs each action and shows the join dialog on
 * the activity's fragment manager when the action is SUPER_PK_NOTIFICATION.
 */
package home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.taltavan.ui.home.WalletTxnLogActivity
import g5.Logger2
import dialog.JoinSuperPkDialogFragment

class WalletSuperPkReceiver(val activity: WalletTxnLogActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger2.log(intent.action)
        if (intent.action == "SUPER_PK_NOTIFICATION") {
            JoinSuperPkDialogFragment().show(activity.supportFragmentManager, "JoinSuperPKDialogFragment")
        }
    }
}
