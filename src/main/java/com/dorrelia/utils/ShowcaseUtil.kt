/*
 * Builds and shows guide overlays that point at a target view with a title and a message, using
 * GuideView.Builder from the showcase library. The single-step helpers close on a touch anywhere
 * and run an optional callback from the listener's onDismiss. The group helpers turn dismissal off
 * and instead wire next and back callbacks, plus a position and a member count, so the caller can
 * step through a sequence. Each show helper calls show() only when build() returns non-null, and
 * returns that view or null so the caller can keep a handle on it.
 */
package com.dorrelia.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.view.View
import androidx.annotation.StringRes

import com.telvivia.showcaseview.GuideView
import com.telvivia.showcaseview.config.ButtonConfig
import com.telvivia.showcaseview.config.DismissType
import com.telvivia.showcaseview.config.Gravity
import com.telvivia.showcaseview.config.IndicatorType
import com.telvivia.showcaseview.listener.GuideListener

object ShowcaseUtil {

    /**
     * Applied to title and content text in every helper, except that the group helpers let the
     * caller override the title size through titleTextSize.
     */
    private const val DEFAULT_TEXT_SIZE = 14

    @JvmStatic
    fun showShowCase(
        context: Context?,
        target: View,
        @StringRes title: Int,
        @StringRes message: Int,
        block: (() -> Unit)? = null
    ): GuideView? {
        // A null context makes run skip its block, so nothing is shown and null is returned.
        // Otherwise both resource ids are resolved to strings and the String overload does the
        // building and showing.
        return context?.run {
            showShowCase(
                context = this,
                target = target,
                title = getString(title),
                message = getString(message),
                block = block,
            )
        }
    }

    @JvmStatic
    fun showShowCase(
        context: Context,
        target: View,
        title: String,
        message: String,
        block: (() -> Unit)? = null
    ): GuideView? {
        // With DismissType.anywhere, a touch anywhere closes the overlay, and Gravity.auto leaves
        // the placement of the text relative to the target to the library.
        val guideView = GuideView.Builder(context)
            .setTitleTextSize(DEFAULT_TEXT_SIZE)
            .setContentTextSize(DEFAULT_TEXT_SIZE)
            .setTitle(title)
            .setContentText(message)
            .setTargetView(target)
            .setGravity(Gravity.auto)
            .setDismissType(DismissType.anywhere)
            .setGuideListener(object : GuideListener {
                override fun onDismiss(view: View) {
                    // A null block makes dismissal a no-op for the caller. Any work that must
                    // follow the overlay, such as showing the next hint, belongs in this callback.
                    block?.invoke()
                }
            })
            .build()

        // build() is typed nullable, so the safe call skips show() and the null result goes back
        // to the caller unchanged.
        guideView?.show()

        return guideView
    }

    @JvmStatic
    fun showShowCase(
        context: Context,
        target: View,
        title: String,
        message: Spannable,
        block: (() -> Unit)? = null
    ): GuideView? {
        // Same setup as the String overload, except that the styled text goes through
        // setContentSpan instead of setContentText.
        val guideView = GuideView.Builder(context)
            .setTitleTextSize(DEFAULT_TEXT_SIZE)
            .setContentTextSize(DEFAULT_TEXT_SIZE)
            .setTitle(title)
            .setContentSpan(message)
            .setTargetView(target)
            .setGravity(Gravity.auto)
            .setDismissType(DismissType.anywhere)
            .setGuideListener(object : GuideListener {
                override fun onDismiss(view: View) {
                    block?.invoke()
                }
            })
            .build()

        guideView?.show()

        return guideView
    }

    @JvmStatic
    fun getGuideViewBuilder(
        context: Context?,
        block: (() -> Unit)? = null
    ): GuideView.Builder? {
        // Returning null here lets callers without an attached context skip the guide without
        // throwing.
        if (context == null) return null

        // The builder comes back without a title, content or target and is not built or shown. The
        // caller adds those itself and then calls build() and show().
        return GuideView.Builder(context)
            .setTitleTextSize(DEFAULT_TEXT_SIZE)
            .setContentTextSize(DEFAULT_TEXT_SIZE)
            .setGravity(Gravity.auto)
            .setDismissType(DismissType.anywhere)
            .setGuideListener(object : GuideListener {
                override fun onDismiss(view: View) {
                    block?.invoke()
                }
            })
    }

    @JvmStatic
    @Suppress("LongParameterList")
    fun showShowCaseGroup(
        context: Context,
        target: View,
        title: String,
        message: String,
        groupCount: Int,
        position: Int,
        onNext: () -> Unit,
        onBack: () -> Unit,
        isBackEnabled: Boolean = true,
        contentDesc: String = "",
        buttonConfig: ButtonConfig = ButtonConfig(),
        indicatorType: IndicatorType = IndicatorType.circle,
        titleTextSize: Int = DEFAULT_TEXT_SIZE,
        isUseTopMaximumSpace: Boolean = false,
    ): GuideView? {
        // Dismissal is set to noDismiss, so only onNext and onBack move the user on. The caller is
        // expected to advance position on each step and show the next member; position, groupCount
        // and contentDesc are passed to the library as given.
        val guideView = GuideView.Builder(context)
            .setTitleTypeFace(Typeface.DEFAULT_BOLD)
            .setTitleTextSize(titleTextSize)
            .setContentTypeFace(Typeface.DEFAULT)
            .setContentTextSize(DEFAULT_TEXT_SIZE)
            .setTitle(title)
            .setContentText(message)
            .setTargetView(target)
            .setGravity(Gravity.auto)
            .setDismissType(DismissType.noDismiss)
            .setIsGroup(true)
            .setGroupMemberCount(groupCount, contentDesc)
            .setButtonConfig(buttonConfig)
            .setIndicatorType(indicatorType)
            .setCurrentGroupPosition(position)
            .setOnBackListener(onBack)
            .setOnNextListener(onNext)
            .setIsBackEnabled(isBackEnabled)
            .useTopMaximumSpace(isUseTopMaximumSpace)
            .build()

        // Nothing is shown when build() yields null, and the caller's next and back callbacks are
        // then never reached.
        guideView?.show()

        return guideView
    }

    @JvmStatic
    @Suppress("LongParameterList")
    fun showShowCaseGroup(
        context: Context,
        target: View,
        title: String,
        message: Spannable,
        groupCount: Int,
        position: Int,
        onNext: () -> Unit,
        onBack: () -> Unit,
        isBackEnabled: Boolean = true,
        contentDesc: String = "",
        buttonConfig: ButtonConfig = ButtonConfig(),
        indicatorType: IndicatorType = IndicatorType.circle,
        titleTextSize: Int = DEFAULT_TEXT_SIZE,
    ): GuideView? {
        // The Spannable group variant has no isUseTopMaximumSpace option, so it never calls
        // useTopMaximumSpace and keeps the builder's own setting.
        val guideView = GuideView.Builder(context)
            .setTitleTypeFace(Typeface.DEFAULT_BOLD)
            .setTitleTextSize(titleTextSize)
            .setContentTypeFace(Typeface.DEFAULT)
            .setContentTextSize(DEFAULT_TEXT_SIZE)
            .setTitle(title)
            .setContentSpan(message)
            .setTargetView(target)
            .setGravity(Gravity.auto)
            .setDismissType(DismissType.noDismiss)
            .setIsGroup(true)
            .setGroupMemberCount(groupCount, contentDesc)
            .setButtonConfig(buttonConfig)
            .setIndicatorType(indicatorType)
            .setCurrentGroupPosition(position)
            .setOnBackListener(onBack)
            .setOnNextListener(onNext)
            .setIsBackEnabled(isBackEnabled)
            .build()

        // Same null handling as the String group overload: nothing is shown and null is returned
        // when build() fails.
        guideView?.show()

        return guideView
    }
}
