/*
 * Text view inflated from XML that takes a translation key from its styled attributes, looks up
 * the translation through the Koin-injected RoboguruLocalDataSource and shows it after HTML
 * conversion. Unlike RoboguruButton, it rewrites the key before the lookup.
 */
package com.dorrelia.presentation.view

import android.content.Context
import android.util.AttributeSet
import com.dorrelia.R
import com.dorrelia.ext.htmlToString
import com.dorrelia.presistance.RoboguruLocalDataSource
import com.telvivia.RgTextView
import org.koin.core.KoinComponent
import org.koin.core.inject

class RoboguruTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RgTextView(context, attrs, defStyleAttr), KoinComponent {

    private val localData by inject<RoboguruLocalDataSource>()

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoboguruTextView, defStyleAttr, 0)
            // The two-character sequence backslash-n in the attribute value becomes "<br>", and
            // this altered string is the key passed to getTranslation. A missing attribute becomes
            // an empty key.
            val keyString = typedArray.getString(R.styleable.RoboguruTextView_TextKeyString)?.replace("\\n", "<br>")
            text = localData.getTranslation(keyString.orEmpty()).htmlToString()
            typedArray.recycle()
        }
    }

}
