package home

import android.widget.Toast
import app.taltavan.data.model.WalletLogModel
import app.taltavan.ui.home.WalletTxnLogActivity
import app.taltavan.util.ApiErrorWithData

/**
 * Appends the next page (20 entries) of the wallet log, or of the unconverted earnings' log when
 * the screen is for those, to the screen's list; shows a failure's reason.
 */
suspend fun WalletTxnLogActivity.loadWalletLog() {
    val repository = viewModel.repository
    val result = if (forUnconverted) repository.fetchUnconvertedLog(walletLogPage) else repository.fetchWalletLog(walletLogPage, "ALL")
    walletLogLoading = false
    if (result is ApiErrorWithData) {
        val page = (result.data as List<*>).map {
            if (it is Map<*, *>) WalletLogModel((it["beans"] as Number).toLong(), null, it["date"] as String?) else it as WalletLogModel
        }
        walletLogPage++
        hasMoreWalletLogs = page.size >= 20
        walletLogs.addAll(page)
        walletLogList.adapter!!.notifyDataSetChanged()
    } else {
        result.message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }
}
