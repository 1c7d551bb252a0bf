/*
 * Checks the guide overlays that ShowcaseUtil builds around a target view: the step buttons and
 * dismiss callback of a grouped guide, touch dismissal of a single guide, and the overlay's hint
 * placement, drawing and listener cleanup. Each test gets a new activity whose content is a
 * Button. The shared events list records callbacks in order, so assertions can tell that dismiss
 * is reported before back or next.
 */
package com.dorrelia.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.telvivia.showcaseview.GuideButtonView
import com.telvivia.showcaseview.GuideView.HintViewHorizontalLocation
import com.telvivia.uikit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ShowcaseUtilTest {

    /**
     * The theme is set before setup() drives the lifecycle, so every view inflated afterwards, the
     * overlay included, resolves Theme_RgUiKit.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.Theme_RgUiKit) }.setup().get()
    private val target = Button(activity).also { activity.setContentView(it) }
    private val events = mutableListOf<String>()

    /**
     * Collects GuideButtonViews depth first, so index 0 and 1 are the first and second found in
     * the tree; the tests press index 0 for back and index 1 for next.
     */
    private fun buttons(view: View): List<GuideButtonView> = when (view) {
        is GuideButtonView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun groupStepsNextAndBackAndReportsDismiss() {
        // The lambda given to the builder is the dismiss callback; this guide is position 1 in a
        // group of 3 members.
        val first = ShowcaseUtil.getGuideViewBuilder(activity) { events += "dismiss" }!!
            .setTargetView(target).setTitle("Step").setContentText("Take a photo")
            .setIsGroup(true).setGroupMemberCount(3).setCurrentGroupPosition(1)
            .setOnNextListener { events += "next" }.setOnBackListener { events += "back" }
            .build()!!
        first.show()
        assertTrue(first.isShowing)
        buttons(first)[0].performClick()
        // Dismiss is recorded before back, so a back handler runs after the guide has already
        // closed.
        assertEquals(listOf("dismiss", "back"), events)
        assertFalse(first.isShowing)
        // A null parent shows the overlay was removed from the view tree, not just hidden.
        assertNull(first.parent)

        // showShowCaseGroup builds and shows in one call; here position 2 of 3, where the second
        // button reports next.
        val last = ShowcaseUtil.showShowCaseGroup(activity, target, "Step", "Crop it", 3, 2,
            onNext = { events += "next" }, onBack = { events += "back" })!!
        // The events list still holds the first guide's entries, and this click appends only
        // "next".
        buttons(last)[1].performClick()
        assertEquals(listOf("dismiss", "back", "next"), events)
        assertNull(last.parent)
    }

    @Test
    fun singleGuideIsDismissedByATouchAnywhere() {
        val guide = ShowcaseUtil.showShowCase(activity, target, "Tip", "Tap the button") { events += "dismiss" }!!
        val now = SystemClock.uptimeMillis()
        // A lone ACTION_DOWN near the top-left corner is enough to dismiss; no ACTION_UP follows.
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(listOf("dismiss"), events)
        assertFalse(guide.isShowing)
    }

    /**
     * Uses reflection to read the size of the decor view tree observer's private global-layout
     * listener list, counting a null list as 0, so the test can compare counts before show and
     * after dismiss.
     */
    private fun layoutListeners(): Any = ViewTreeObserver::class.java.getDeclaredField("mOnGlobalLayoutListeners")
        .apply { isAccessible = true }.get(activity.window.decorView.viewTreeObserver)
        ?.let { list -> list.javaClass.getDeclaredMethod("size").apply { isAccessible = true }.invoke(list) } ?: 0

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun overlayDimsTheWholeWindowPutsARightHintAtTheTargetsRightAndLetsGoOfLayoutsOnDismiss() {
        // The target is 100 by 50 pixels with a left margin of 40, so its right edge in the window
        // is its window x plus 100, e.g. 140 if the content starts at x 0.
        val small = Button(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(small, FrameLayout.LayoutParams(100, 50).apply { leftMargin = 40; topMargin = 100 })
        })
        // Runs the layout pass first so the target has a size and position before the guide reads
        // them.
        shadowOf(Looper.getMainLooper()).idle()
        val listeners = layoutListeners()
        // The hint is inflated from uikit_item_loading and asked to sit to the right of the
        // target.
        val guide = ShowcaseUtil.getGuideViewBuilder(activity)!!.setTargetView(small).setTitle("Tip").setContentText("Crop")
            .hintViewRes(R.layout.uikit_item_loading).hintViewHorizontalLocation(HintViewHorizontalLocation.Right).build()!!
        guide.show()
        shadowOf(Looper.getMainLooper()).idle()

        val targetRight = IntArray(2).also { small.getLocationInWindow(it) }[0] + small.width
        // Child 1 of the overlay's first child is taken as the hint; its x must equal the target's
        // right edge.
        assertEquals(targetRight.toFloat(), (guide.getChildAt(0) as ViewGroup).getChildAt(1).x)
        // NATIVE graphics mode makes draw() paint real pixels, and the bottom-right corner lies
        // well away from the target, so a non-zero pixel there shows the dimming covers the whole
        // window.
        val screen = Bitmap.createBitmap(guide.width, guide.height, Bitmap.Config.ARGB_8888).also { guide.draw(Canvas(it)) }
        assertNotEquals(0, screen.getPixel(guide.width - 1, guide.height - 1))
        guide.dismiss()
        // Equal counts show that dismiss leaves no extra global layout listener on the window.
        assertEquals(listeners, layoutListeners())
    }
}
