/*
 * Suspends while the activity's view model events are collected by an EventCollector built with id
 * 23.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.TicketsActivity
import app.taltavan.ui.user.games.TicketsViewModel
import collectors.EventCollector

suspend fun TicketsCollector(activity: TicketsActivity): Unit {
    val viewModel: TicketsViewModel = activity.viewModel
    viewModel.events.collect(EventCollector(activity, 23))
}
