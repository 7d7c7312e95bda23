package tags

/** An item that a list row carries as its view's tag, handed to the row's click. */
interface TaggedItem
