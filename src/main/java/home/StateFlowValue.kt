package home

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the state flow's value, as these jobs write it. */
fun <T> MutableStateFlow<T>.setValue(value: T) {
    this.value = value
}
