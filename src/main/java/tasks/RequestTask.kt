package tasks

/** A request run once posted; marked requested before it executes. */
abstract class RequestTask {
    var requested = false

    abstract fun execute()
}
