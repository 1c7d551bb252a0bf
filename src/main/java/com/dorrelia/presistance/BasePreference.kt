/*
 * Wraps one SharedPreferences file with typed reads and writes: each read falls back to the
 * caller's default, and getString and getStringSet never return null. Instances come only from
 * getInstance, which opens a private-mode file by name, "base_pref" unless another is given. Every
 * setter, remove and clear passes its editor to execute, so for each write the caller chooses
 * between a blocking commit that reports success and a fire-and-forget apply. setStringWithResult
 * always commits and returns the flag itself.
 */
package com.dorrelia.presistance

import android.content.Context
import android.content.SharedPreferences

class BasePreference private constructor(private val sharedPreferences: SharedPreferences) {

    fun getString(key: String, defValue: String): String {
        // A null from the platform call is replaced by defValue, so the result stays non-null.
        return sharedPreferences.getString(key, defValue) ?: defValue
    }

    fun getInt(key: String, defValue: Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun setString(key: String, value: String, callback: ((Boolean) -> Unit)? = null) {
        sharedPreferences.edit().putString(key, value).let { editor ->
            execute(editor, callback)
        }
    }

    fun setStringWithResult(key: String, value: String): Boolean {
        // Blocks until the write finishes and returns commit's success flag instead of taking a
        // callback.
        return sharedPreferences.edit().putString(key, value).commit()
    }

    fun setInt(key: String, value: Int, callback: ((Boolean) -> Unit)? = null) {
        sharedPreferences.edit().putInt(key, value).let { editor ->
            execute(editor, callback)
        }
    }

    fun setBoolean(key: String, value: Boolean, callback: ((Boolean) -> Unit)? = null) {
        sharedPreferences.edit().putBoolean(key, value).let { editor ->
            execute(editor, callback)
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    fun setLong(key: String, value: Long, callback: ((Boolean) -> Unit)? = null) {
        sharedPreferences.edit().putLong(key, value).let { editor ->
            execute(editor, callback)
        }
    }

    fun getLong(key: String, defValue: Long): Long {
        return sharedPreferences.getLong(key, defValue)
    }

    fun remove(key: String, callback: ((Boolean) -> Unit)? = null) {
        sharedPreferences.edit().remove(key).let { editor ->
            execute(editor, callback)
        }
    }

    fun clear(callback: ((Boolean) -> Unit)? = null) {
        sharedPreferences.edit().clear().let { editor ->
            execute(editor, callback)
        }
    }

    fun hasKey(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun setStringSet(key: String, value: Set<String>, callback: ((Boolean) -> Unit)? = null) {
        sharedPreferences.edit().putStringSet(key, value).let { editor ->
            execute(editor, callback)
        }
    }

    fun getStringSet(key: String): Set<String> {
        return sharedPreferences.getStringSet(key, emptySet()) ?: emptySet()
    }

    // Commits synchronously when a callback wants the result, otherwise applies asynchronously.
    private fun execute(editor: SharedPreferences.Editor, callback: ((Boolean) -> Unit)?) {
        // also returns the non-null callback, so the elvis branch runs only when no callback was
        // given; commit blocks the calling thread until the write finishes.
        callback?.also {
            editor.commit().let(it)
        } ?: editor.apply()
    }

    companion object {
        /**
         * JvmStatic lets Java call getInstance on the class; each call builds a new wrapper.
         */
        @JvmStatic
        fun getInstance(context: Context, prefName: String = "base_pref"): BasePreference =
            BasePreference(context.getSharedPreferences(prefName, Context.MODE_PRIVATE))
    }
}
