/*
 * Fetches one page of up to 20 daily earnings from the view model's date cursor, appends it to the
 * view model's list and posts it as state. It then moves the cursor to the day before a date read
 * from the page's end.
 */
package home

import a4.ListItemAccessor
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Loads the next page of daily earnings and moves the date cursor to the day before the last item.
 */
internal suspend fun EarningsPageFetchJob(model: AccountViewModel) {
    when (val outcome = model.repository.getDailyEarning(20, model.dateCursor)) {
        is ApiErrorWithData -> {
            // Cleared before the data is checked, so loading also ends when the page is null.
            model.isLoading = false
            outcome.data?.let { page ->
                if (page.isNotEmpty()) {
                    val last = ListItemAccessor.getFromEnd(page, 1).date
                    val cal = Calendar.getInstance()
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    try {
                        // If parsing fails, the calendar keeps the current time, so the cursor
                        // becomes the day before today.
                        cal.time = sdf.parse(last)!!
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    cal.add(Calendar.DATE, -1)
                    val endDate = sdf.format(cal.time)
                    model.dateCursor = endDate
                }
                // A full page of 20 means more may follow. A page of 19 ends paging.
                model.hasMoreDailyEarnings = (page.size >= 20)
                model.dailyEarnings.addAll(page)
            }
            outcome.data?.let { model.state.setValue(DailyEarningsState(it)) }
        }
        else -> outcome.message?.let { model.state.setValue(AccountStateError(it)) }
    }
}
