/*
 * Builds the UI kit controls directly from a themed context and Robolectric attribute sets, then
 * checks their drawables, measured sizes, text appearance and callbacks. RgOption's background
 * combines its state and shape. RgTextView's text code sets size and colour unless the XML gives
 * them explicitly. RgFlipperView switches between child panels and sends its refresh clicks to one
 * listener. The ViewLoading row moves between end-of-data, try-again and loading, and calls
 * RvCallBack.
 */
package com.telvivia

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telvivia.flipper.RgFlipperState
import com.telvivia.flipper.RgFlipperView
import com.telvivia.loadingrv.RvCallBack
import com.telvivia.loadingrv.ViewLoading
import com.telvivia.uikit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RgControlsTest {

    /**
     * Wrapping the application in the kit theme lets theme attributes used by the controls resolve
     * without an activity.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_RgUiKit)
    /**
     * Converts sp to pixels, since textSize is reported in pixels: 32sp reads as 32 * sp.
     */
    private val sp = context.resources.displayMetrics.scaledDensity

    /**
     * Builds an AttributeSet from attribute id and string value pairs, the form XML inflation
     * would pass to the view's constructor.
     */
    private fun attrs(vararg pairs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    /**
     * Robolectric's shadow remembers the resource a drawable came from, so backgrounds can be
     * compared by resource id.
     */
    private fun backgroundRes(view: View) = shadowOf(view.background).createdFromResId

    private fun color(res: Int) = ContextCompat.getColor(context, res)

    @Test
    fun optionStyleFollowsXmlStateAndShapeAndSetStateSwapsIt() {
        // The two enum values together pick the drawable: state active_correct with shape circle
        // gives bg_option_active_correct_circle.
        val option = RgOption(context, attrs(R.attr.rg_option_state to "active_correct", R.attr.rg_option_shape to "circle"))
        assertEquals(R.drawable.bg_option_active_correct_circle, backgroundRes(option))
        // measure(0, 0) is UNSPECIFIED in both directions, so the result is the option's own size,
        // a square whose side is option_circle_dimension.
        option.measure(0, 0)
        val side = context.resources.getDimensionPixelSize(R.dimen.option_circle_dimension)
        assertEquals(side to side, option.measuredWidth to option.measuredHeight)

        // A new state keeps the circle shape and also changes the text colour.
        option.setState(State.ACTIVE_WRONG)
        assertEquals(R.drawable.bg_option_active_wrong_circle, backgroundRes(option))
        assertEquals(color(R.color.grey_3), option.currentTextColor)
        // Shape and state change together before the check, and the background follows both: idle
        // plus oval gives bg_option_idle_oval.
        option.setShape(Shape.OVAL)
        option.setState(State.IDLE)
        assertEquals(R.drawable.bg_option_idle_oval, backgroundRes(option))
        assertEquals(color(R.color.black_1), option.currentTextColor)
    }

    @Test
    fun textCodePicksTheAppearanceWhileXmlSizeAndColourWin() {
        // Code h1 gives 32sp, and colour "light" gives grey_3.
        val h1 = RgTextView(context, attrs(R.attr.rg_text_code to "h1", R.attr.rg_text_color to "light"))
        assertEquals(32 * sp, h1.textSize)
        assertEquals(color(R.color.grey_3), h1.currentTextColor)
        // Code 21 changes the size to 14sp but keeps the colour chosen by rg_text_color.
        h1.setTextCode(21)
        assertEquals(14 * sp, h1.textSize)
        assertEquals(color(R.color.grey_3), h1.currentTextColor)

        // An explicit android:textSize and android:textColor win over the appearance chosen by the
        // code.
        val xml = RgTextView(context, attrs(R.attr.rg_text_code to "h1", R.attr.rg_text_color to "light",
            android.R.attr.textSize to "10sp", android.R.attr.textColor to "#ffff0000"))
        assertEquals(10 * sp, xml.textSize)
        assertEquals(Color.RED, xml.currentTextColor)
        // A later setTextCode does not override the XML size either.
        xml.setTextCode(21)
        assertEquals(10 * sp, xml.textSize)
    }

    @Test
    fun flipperSwitchesStatesAndCallsRefresh() {
        // An empty attribute set; the flipper starts on the LOADING panel.
        val flipper = RgFlipperView(context, attrs())
        assertEquals(RgFlipperState.LOADING, flipper.displayedChild)

        // The title is set after switching panels and is read from the error-system panel's title
        // view.
        flipper.displayedChild = RgFlipperState.ERROR_SYSTEM
        flipper.textTitle = R.string.error_reason_too_short
        assertEquals(context.getString(R.string.error_reason_too_short),
            flipper.findViewById<TextView>(R.id.rgflipper_textview_errorsystem_title).text.toString())
        flipper.displayedChild = RgFlipperState.EMPTY_DATA
        // The status image is read back through the drawable's creating resource on the empty-data
        // panel.
        flipper.imageStatus = R.drawable.ic_guideview_dot
        assertEquals(R.drawable.ic_guideview_dot,
            shadowOf(flipper.findViewById<ImageView>(R.id.rgflipper_imageview_emptydata_status).drawable).createdFromResId)

        val refreshed = mutableListOf<Int>()
        // The listener receives the clicked view, so the recorded ids show which button fired, in
        // click order.
        flipper.setOnRefreshClickListener { refreshed += it.id }
        // The lost-connection and error-system refresh buttons both reach the same listener.
        flipper.findViewById<View>(R.id.rgflipper_button_lostconnection_refresh).performClick()
        flipper.findViewById<View>(R.id.rgflipper_button_errorsystem_refresh).performClick()
        assertEquals(listOf(R.id.rgflipper_button_lostconnection_refresh, R.id.rgflipper_button_errorsystem_refresh), refreshed)
    }

    @Test
    fun loadingRowTryAgainRestoresLoadingAndLoadsMore() {
        // Inflated with no parent, so the row stands alone, as it would inside a list item.
        val view = LayoutInflater.from(context).inflate(R.layout.uikit_item_loading, null)
        val calls = mutableListOf<String>()
        val holder = ViewLoading(view).apply {
            setListener(object : RvCallBack {
                override fun onLoadMore() { calls += "loadMore" }
                override fun onReload() { calls += "reload" }
            })
        }
        val text = view.findViewById<TextView>(R.id.text_loading)
        // initData(true) hides the progress bar and shows the no-more-data text.
        holder.initData(true)
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(context.getString(R.string.core_no_more_data_text), text.text.toString())

        // Try again hides the loading line and leaves the try-again button to press.
        holder.setTryAgain()
        assertEquals(View.GONE, view.findViewById<View>(R.id.linear_loading).visibility)
        // The press calls onLoadMore, not onReload, and brings back the progress bar and the
        // loading text.
        view.findViewById<View>(R.id.button_try_again).performClick()
        assertEquals(listOf("loadMore"), calls)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(context.getString(R.string.core_loading_text), text.text.toString())
    }
}
