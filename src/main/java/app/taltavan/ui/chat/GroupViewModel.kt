/*
 * Keeps a group repository, an event bus, a session store and an upload repository as public vals
 * and defines no state or methods of its own.
 */
package app.taltavan.ui.chat

import androidx.lifecycle.ViewModel
import app.taltavan.data.repository.group.GroupRepository
import app.taltavan.data.repository.upload.UploadRepository
import app.taltavan.data.session.SessionStore
import app.taltavan.util.EventBus

class GroupViewModel(
    val groupRepository: GroupRepository,
    val eventBus: EventBus,
    val sessionStore: SessionStore,
    val uploadRepository: UploadRepository
) : ViewModel()
