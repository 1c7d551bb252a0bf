package com.dorrelia.utils

import android.text.Spanned
import com.dorrelia.ext.htmlToString
import com.dorrelia.presistance.RoboguruLocalDataSource
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Translations come from the injected local data source, so Koin must be started before any method
 * here is called.
 */
object StringUtil : KoinComponent {

    private val localData: RoboguruLocalDataSource by inject()

    /**
     * The pattern "\\n" matches a literal backslash followed by n, not a newline, and turns it
     * into an HTML line break.
     */
    fun findRobuguruString(stringKey: String): Spanned =
        localData.getTranslation(stringKey).replace("\\n", "<br>").htmlToString()

    // Turns "{{...}}" placeholders into tags, then replaces every tag with the given value as
    // plain text, so a "$" or a backslash in it stays as it is
    fun findRobuguruString(stringKey: String, value: Any): Spanned = (
        localData.getTranslation(stringKey).replace("{{", "<")
            .replace("}}", ">")
            .replace("</?.*?>".toRegex(), Regex.escapeReplacement(value.toString()))
            .replace("\\n", "<br>")
    ).htmlToString()
}
