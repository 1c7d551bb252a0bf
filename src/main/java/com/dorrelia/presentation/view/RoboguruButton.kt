/*
 * Button inflated from XML that reads a translation key from its styled attributes, looks up the
 * translated text through the Koin-injected RoboguruLocalDataSource, converts that text from HTML
 * with htmlToString and shows the result as its label.
 */
package com.dorrelia.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.dorrelia.R
import com.dorrelia.ext.htmlToString
import com.dorrelia.presistance.RoboguruLocalDataSource
import org.koin.core.KoinComponent
import org.koin.core.inject

class RoboguruButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr), KoinComponent {

    private val localData by inject<RoboguruLocalDataSource>()

    init {
        // Only XML inflation supplies attrs; a button built in code with null attrs skips the
        // lookup and keeps whatever text it is later given.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoboguruButton, defStyleAttr, 0)
            val keyString = typedArray.getString(R.styleable.RoboguruButton_ButtonKeyString)
            // A missing key attribute is passed to the lookup as an empty key rather than skipping
            // it.
            text = localData.getTranslation(keyString.orEmpty()).htmlToString()
            typedArray.recycle()
        }
    }

}
