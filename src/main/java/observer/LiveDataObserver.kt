package observer

import androidx.lifecycle.Observer

/** Hands each value of a LiveData to the callback. */
class LiveDataObserver(private val callback: (Any?) -> Unit, kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = callback(value)
}
