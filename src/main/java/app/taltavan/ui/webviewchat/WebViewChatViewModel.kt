/*
 * A view model that only holds the event bus it is given.
 */
package app.taltavan.ui.webviewchat

import androidx.lifecycle.ViewModel
import app.taltavan.util.EventBus

class WebViewChatViewModel(
    val eventBus: EventBus
) : ViewModel()
