/*
 * Logs the action of every broadcast it receives and, for SUPER_PK_NOTIFICATION, shows a join
 * dialog on the given activity's fragment manager.
 */
package home

import analytics.AnalyticsHolder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.taltavan.ui.home.StreamerDetailActivity
import dialog.JoinSuperPkDialogFragment

internal class SuperPkReceiver(private val activity: StreamerDetailActivity): BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		AnalyticsHolder.logger.logEvent(intent.action)
		if (intent.action == "SUPER_PK_NOTIFICATION") {
			val dialogFragment = JoinSuperPkDialogFragment()
			// Each matching broadcast shows a new dialog under the same tag.
			dialogFragment.show(activity.supportFragmentManager, "JoinSuperPKDialogFragment")
		}
	}
}
