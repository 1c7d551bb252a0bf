/*
 * Stores ForumPrefKey values in two BasePreference files. One is the app's default file, named
 * after its package; the other is a fixed second file used only when forTelvivia or fromTelvivia
 * is set. Both files are opened lazily on first use. Reads fall back to "", 0 or true.
 */
package com.dorrelia.presistance

import android.content.Context

class RoboguruPreferences(context: Context) {

    private val telviviaPreferences by lazy {
        BasePreference.getInstance(context, TELVIVIA_PREF_NAME)
    }

    private val baseForumPreference by lazy {
        BasePreference.getInstance(context, roboguruPrefName)
            }

    private val stringKeyText by lazy{
        BasePreference.getInstance(context, roboguruPrefName)
    }

    /**
     * packageName plus "_preferences" is the file name that Android's default shared preferences
     * use.
     */
    internal val roboguruPrefName by lazy { context.packageName + "_preferences" }

    fun getStringText(stringKey: String): String = baseForumPreference.getString(stringKey, "")

    fun saveInt(key: ForumPrefKey, value: Int, callback: ((Boolean) -> Unit)? = null) {
        baseForumPreference.setInt(key.value, value, callback)
    }

    fun getInt(key: ForumPrefKey): Int = baseForumPreference.getInt(key.value, 0)

    /**
     * salt is appended to the key only for the default file, so TOKEN with salt "_2" is stored as
     * "token_2"; the second file always uses the bare key.
     */
    fun saveString(key: ForumPrefKey, value: String, callback: ((Boolean) -> Unit)? = null, salt: String = "", forTelvivia: Boolean = false) {
        if (forTelvivia) {
            telviviaPreferences.setString(key.value, value, callback)
        } else {
            baseForumPreference.setString(key.value + salt, value, callback)
        }
    }

    fun getString(key: ForumPrefKey, salt: String = "", fromTelvivia: Boolean = false): String {
        return if (fromTelvivia) {
            telviviaPreferences.getString(key.value, "")
        } else {
            baseForumPreference.getString(key.value + salt, "")
        }
    }

    fun saveBoolean(key: ForumPrefKey, value: Boolean) {
        baseForumPreference.setBoolean(key.value, value)
    }

    fun getBoolean(key: ForumPrefKey): Boolean = baseForumPreference.getBoolean(key.value, true)

    fun removeData(key: ForumPrefKey, salt: String = "") {
        baseForumPreference.remove(key.value + salt)
    }

    /**
     * Empties only the default file; the second file is left untouched.
     */
    fun removeLocalData() {
        baseForumPreference.clear()
    }

    companion object {
        private const val TELVIVIA_PREF_NAME = "com.telvivia.livestudents_preferences"
    }
}
