package app.taltavan.data.model

/** The agent's support chats. */
class GroupListModel(var groups: ArrayList<Any>? = null)
