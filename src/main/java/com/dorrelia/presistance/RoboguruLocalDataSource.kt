/*
 * Gives the app named accessors over RoboguruPreferences and Gson for session data, the selected
 * group and lesson, tokens, a translation table and a serialized search result. Each string getter
 * reads the default preference file with an empty-string fallback. Each set method writes through
 * saveString without a callback, so it applies asynchronously. The login hooks hold no state:
 * isLogin returns true and the others do nothing.
 */
package com.dorrelia.presistance

import android.content.Context
import com.google.gson.Gson
import com.dorrelia.data.request.RoboguruImageSearchDto
import java.util.HashMap

class RoboguruLocalDataSource(
    val context: Context,
    private val roboguruPreferences: RoboguruPreferences,
    val gson: Gson
) {

    fun getTranslation(stringKey: String): String {
        return try {
            // Parses the JSON object stored under TRANSLATIONS on every call; for stored
            // {"ok":"Oke"}, key "ok" yields "Oke" and key "no" yields "". Any parse or cast
            // failure is logged and also yields "".
            roboguruPreferences.getString(ForumPrefKey.TRANSLATIONS).let { translations ->
                (gson.fromJson(translations, HashMap::class.java) as HashMap<String, String>)[stringKey] ?: ""
            }
        } catch (e: Exception) {
            e.printStackTrace()

            ""
        }
    }

    fun getCurrentUser() {
        // do nothing
    }

    fun isLogin() : Boolean {
        return true
    }

    fun logOut() {
        // do nothing
    }

    fun getUserUOC(): String = roboguruPreferences.getString(ForumPrefKey.UOC)

     fun getUserSession(): String = roboguruPreferences.getString(ForumPrefKey.USER_SESSION)

     fun getSessionId(): String = roboguruPreferences.getString(ForumPrefKey.SESSION_ID)

     fun getCookieId(): String = roboguruPreferences.getString(ForumPrefKey.COOKIE_ID)

     fun getSelectedGroupHome(): String = roboguruPreferences.getString(ForumPrefKey.SELECTED_GROUP_KEY)

     fun setSelectedGroupHome(value: String) = roboguruPreferences.saveString(ForumPrefKey.SELECTED_GROUP_KEY, value)

     fun getSelectedGroup(): String = roboguruPreferences.getString(ForumPrefKey.SELECTED_GROUP_OCR_KEY)

     fun setSelectedGroup(value: String) = roboguruPreferences.saveString(ForumPrefKey.SELECTED_GROUP_OCR_KEY, value)

     fun getSelectedLesson(): String = roboguruPreferences.getString(ForumPrefKey.SELECTED_LESSON_OCR_KEY)

     fun setSelectedLesson(value: String) = roboguruPreferences.saveString(ForumPrefKey.SELECTED_LESSON_OCR_KEY, value)

     /**
      * Uses the same TOKEN key as the guest-token pair below, so setting either token replaces the
      * other.
      */
     fun getAccessToken(): String = roboguruPreferences.getString(ForumPrefKey.TOKEN)

     fun setAccessToken(value: String) = roboguruPreferences.saveString(ForumPrefKey.TOKEN, value)

     fun getRefreshToken(): String = roboguruPreferences.getString(ForumPrefKey.REFRESH_TOKEN)

     fun setRefreshToken(value: String) = roboguruPreferences.saveString(ForumPrefKey.REFRESH_TOKEN,value)

     fun getGuestToken(): String = roboguruPreferences.getString(ForumPrefKey.TOKEN)

     fun setGuestToken(value: String) = roboguruPreferences.saveString(ForumPrefKey.TOKEN,value)

     fun removeLocalData(){
         // Clears the whole default preference file, including translations and the multi-photo
         // guide flag, not only user data.
         roboguruPreferences.removeLocalData()
     }

     fun disableRoboguruMultiPhotoGuide() {
         // getBoolean defaults to true, so the guide counts as enabled until this stores false.
         roboguruPreferences.saveBoolean(ForumPrefKey.ROBOGURU_MULTI_PHOTO_GUIDE, false)
     }

     fun getBoolean(key: ForumPrefKey) : Boolean {
         return roboguruPreferences.getBoolean(key)
     }

     /**
      * The callback forces a synchronous commit, so onSaved runs only after the JSON is on disk,
      * whatever the commit result.
      */
     fun saveSearchResult(imageSearch: RoboguruImageSearchDto, onSaved: () -> Unit) {
         roboguruPreferences.saveString(ForumPrefKey.SEARCH_OUTPUT, gson.toJson(imageSearch), { onSaved() })
     }
}
