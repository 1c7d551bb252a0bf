/*
 * Lists the preference keys for RoboguruPreferences; each constant carries the stored key string,
 * and callers may add a salt suffix to it before use.
 */
package com.dorrelia.presistance

/**
 * value, not the constant name, is what gets written to the file.
 */
enum class ForumPrefKey(val value: String) {
   USER_SESSION("user_session"),
    SESSION_ID("sessionId"),
    COOKIE_ID("cookieId"),
    ROBOGURU_MULTI_PHOTO_GUIDE("pref_roboguru_multi_photo_guide"),
    TRANSLATIONS("translations"),
    REFRESH_TOKEN("refresh_token"),
    TOKEN("token"),
    SELECTED_GROUP_KEY("selected_group_key"),
    SELECTED_GROUP_OCR_KEY("selected_group_ocr_key"),
    SELECTED_LESSON_KEY("selected_lesson_key"),
    SELECTED_LESSON_OCR_KEY("selected_lesson_ocr_key"),
    SEARCH_OUTPUT("search_output"),
    UOC("user_unique_code"),
}
