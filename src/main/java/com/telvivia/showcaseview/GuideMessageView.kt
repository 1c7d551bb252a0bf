package com.telvivia.showcaseview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Spannable
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.telvivia.extension.goneIf
import com.telvivia.showcaseview.config.ButtonConfig
import com.telvivia.showcaseview.config.IndicatorType

/**
 * Message bubble of a guide: a rounded box of one colour holding the title and content texts, or
 * a custom layout in their place, and for groups the footer with page indicator and back/next
 * buttons.
 */
class GuideMessageView(
    context: Context,
    isGroup: Boolean,
    customContentViewRes: Int,
    buttonConfig: ButtonConfig,
    indicatorType: IndicatorType
) : LinearLayout(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    /**
     * Defaults to 8 dp in pixels, e.g. 16 px at density 2.0. setCornerRadius takes pixels, not dp.
     */
    private var cornerRadius = 8 * resources.displayMetrics.density
    private val titleTextView = TextView(context)
    private val contentTextView = TextView(context)
    private val footerView: GuideFooterView? =
        if (isGroup) GuideFooterView(context, buttonConfig, indicatorType) else null

    init {
        orientation = VERTICAL
        // LinearLayout skips onDraw by default; the bubble is painted there.
        setWillNotDraw(false)
        // 0 means no custom layout. A custom layout replaces the title and content views, so their
        // setters then change views that are never added.
        if (customContentViewRes != 0) {
            LayoutInflater.from(context).inflate(customContentViewRes, this, true)
        } else {
            addView(titleTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(contentTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        // Added last, so the footer sits below the texts or the custom layout.
        footerView?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    }

    /**
     * A null title removes the title line.
     */
    fun setTitle(title: String?) {
        // Gone rather than invisible, so a missing title takes no space.
        titleTextView.goneIf(title == null)
        titleTextView.text = title
    }

    fun setContentText(content: CharSequence) {
        contentTextView.text = content
    }

    fun setContentSpan(span: Spannable) {
        contentTextView.text = span
    }

    fun setTitleTypeFace(typeface: Typeface) {
        titleTextView.typeface = typeface
    }

    fun setContentTypeFace(typeface: Typeface) {
        contentTextView.typeface = typeface
    }

    /**
     * @param size text size in dp
     */
    fun setTitleTextSize(size: Int) {
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
    }

    /**
     * @param size text size in dp
     */
    fun setContentTextSize(size: Int) {
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
    }

    fun setTextColor(color: Int) {
        titleTextView.setTextColor(color)
        contentTextView.setTextColor(color)
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    /**
     * Builds the footer's indicator and buttons, so the group position must be set first.
     */
    fun setGroupMemberCount(count: Int, contentDesc: String) {
        footerView?.setGroupMemberCount(count, contentDesc)
    }

    fun setGroupPosition(position: Int) {
        footerView?.setGroupPosition(position)
    }

    fun setOnBack(action: () -> Unit) {
        footerView?.setOnBack(action)
    }

    fun setOnNext(action: () -> Unit) {
        footerView?.setOnNext(action)
    }

    override fun onDraw(canvas: Canvas) {
        // The rect is reset to the full view on each draw, so size changes need nothing extra.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        // Called after the bubble is painted, so whatever super paints lies on top of it; children
        // are drawn later still.
        super.onDraw(canvas)
    }
}
