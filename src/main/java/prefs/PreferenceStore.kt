package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's preferences file. */
object PreferenceStore {
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences("APP_INFO", Context.MODE_PRIVATE)

    fun getString(context: Context, key: String): String = get(context).getString(key, "") ?: ""

    fun getInt(context: Context, key: String): Int = get(context).getInt(key, 0)

    fun putBoolean(context: Context, key: String, value: Boolean) = put(context, key, value)

    /** Stores the value under its own type; anything other than a primitive or a String is kept as text. */
    fun put(context: Context, key: String, value: Any?) {
        val editor = get(context).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putFloat(key, value.toFloat())
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }
}
