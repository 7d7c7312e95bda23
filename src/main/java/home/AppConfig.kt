package home

/** Settings that the app holds for its whole run. */
object AppConfig {
    @JvmField
    var defaultValue: String? = null
}
