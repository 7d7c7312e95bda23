package app.taltavan.data.model

/** A support ticket raised: its topic and what it says. */
class TicketsModel(var topicId: Long, var text: String)
