/*
 * Draws a dimmed full-screen overlay with a rounded hole cut over one target view, and positions a
 * message card, an optional hint view and an optional instruction view around that hole. Builder
 * collects the options, constructs the view and pushes them into it, and show() then attaches it
 * to the decor view. Each global layout pass reads the target's window position again, re-runs
 * resolveMessageViewLocation() to place the child views, and refreshes the line-and-circle
 * indicator geometry that onDraw paints. Touches on ACTION_DOWN are matched against the hole or
 * the message bounds to decide when dismiss() detaches the overlay and notifies the GuideListener.
 */
package com.telvivia.showcaseview

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat

import com.telvivia.showcaseview.config.ButtonConfig
import com.telvivia.showcaseview.config.DismissType
import com.telvivia.showcaseview.config.Gravity
import com.telvivia.showcaseview.config.IndicatorType
import com.telvivia.showcaseview.listener.GuideListener
import com.telvivia.uikit.BuildConfig
import com.telvivia.uikit.R
import com.telvivia.util.FlavorEnum

import kotlin.math.abs

/**
 * Overlay view, created only through Builder. The target rectangle, the message position and the
 * indicator coordinates are all recomputed from the target's window location on every layout pass.
 * The constructor adds a vertical LinearLayout holding the message view and the optional hint and
 * instruction views, so that one child carries all overlay content.
 */
class GuideView private constructor(
    context: Context,
    /**
     * The View which the small hole will follow.
     */
    private var target: View,
    private val isGroup: Boolean = false,
    isWidthWrapContent: Boolean = false,
    private val customContentViewRes : Int = 0,
    private val decorView: View ?= null,
    private val hintViewRes: Int = 0,
    private val hintViewLocation: HintViewLocation = HintViewLocation.AboveTargetView,
    guideMessageViewVerticalPadding: Int = -1,
    private val hintViewHorizontalLocation: HintViewHorizontalLocation = HintViewHorizontalLocation.Right,
    private val hintViewHorizontalPadding: Int = 0,
    private val instructionViewRes: Int = 0,
    buttonConfig: ButtonConfig = ButtonConfig(),
    indicatorType: IndicatorType = IndicatorType.circle,
    private val isUseTopMaxSpace: Boolean = false,
) : FrameLayout(context) {

    /**
     * Paints are created lazily and reconfigured at the start of each onDraw, so the colour
     * setters only need to change fields and invalidate.
     */
    private val selfPaint: Paint by lazy { Paint() }
    private val paintLine: Paint by lazy { Paint() }
    private val paintCircle: Paint by lazy { Paint() }
    private val paintCircleInner: Paint by lazy { Paint() }
    private val targetPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * CLEAR transfer mode erases pixels already drawn in this view's layer; onDraw uses it to
     * punch the transparent hole over the target.
     */
    private val X_FER_MODE_CLEAR: PorterDuffXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    /**
     * Drawing bounds inside the padding. The layout listener sets it, so it stays empty until the
     * first layout pass and the dimmed background is not painted before then.
     */
    private val selfRect: Rect by lazy { Rect() }

    private var circleIndicatorColor = Color.WHITE
    private var lineIndicatorColor = Color.WHITE
    private var circleInnerIndicatorColor = CIRCLE_INNER_INDICATOR_COLOR
    private var enableIndicator = true
    private var canvasBackgroundColor = BACKGROUND_COLOR

    /**
     * Current outer radius of the indicator circle. It is driven from 0 up to
     * mCircleIndicatorSizeFinal by mCircleSizeAnimator.
     */
    private var mCircleIndicatorSize //Circle outer size
            = 0f
    private var mCircleSizeAnimator: ValueAnimator? = null
    /**
     * Set once the line animation has finished, so later layout passes do not replay the indicator
     * animation.
     */
    private var mIsPerformedAnimationSize = false

    //Flag to indicate if the target view is above the guide message view
    private var isTop = false
    /**
     * The layout listener forces its sign: positive when the message sits below the target (the
     * line starts under the hole) and negative when above. It is then truncated to a whole pixel.
     */
    private var mMarginGuide //margin between circle and hole
            = 0f
    private var mLineIndicatorWidthSize //Stroke width of the line indicator
            = 0f
    /**
     * Length of the indicator line in pixels. Builder may replace the density-scaled default with
     * its own dp value times density.
     */
    private var mIndicatorHeight = 0f

    //Paddings
    private var mMessageViewPadding = 0

    // Stroke width of the circle indicator.
    private var mStrokeCircleWidth = 0f
    /**
     * End value of the outer radius animation, in pixels.
     */
    private var mCircleIndicatorSizeFinal //Target circle outer size
            = 0f
    /**
     * Radius of the filled inner dot. Each animation frame sets it to the outer radius minus one
     * dp (density).
     */
    private var mCircleInnerIndicatorSize = 0f
    private var mLinePositionAnimator: ValueAnimator? = null
    private var mStartAnimation: AlphaAnimation? = null
    /**
     * Assigned at the end of the constructor before it is registered; dismiss() needs the same
     * instance to unregister it.
     */
    private lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    //y where the line and circle start, next to the hole
    private var mStartYLineAndCircle = 0f

    //y for message view
    private var yMessageView = 0

    //y for hint view
    private var yHintView = 0
    /**
     * Window-pixel positions for the hint and instruction views, written by
     * resolveMessageViewLocation() and copied onto those views after each call.
     */
    private var xHintView = 0
    private var xInstructionView = 0
    private var yInstructionView = 0

    //y to stop drawing the line and circle
    private var stopY = 0f

    private var mGuideListener: GuideListener? = null
    private var mGravity: Gravity? = null
    private var mDismissType: DismissType? = null
    /**
     * True between show() and dismiss(); only this class can change it.
     */
    var isShowing = false
        private set
    /**
     * When true, resolveMessageViewLocation() places the message below the target first and only
     * falls back to the normal rule if that would run past the bottom edge.
     */
    private var preferGuideMessageViewBelowTarget = false

    /**
     * Display density used to turn the dp constants into pixels.
     */
    private val density: Float

    //reference to the hole
    private var mTargetRect: RectF? = null

    //guide message view
    private val guideMessageView: GuideMessageView
    /**
     * Stays null unless a layout resource other than 0 was given, and every use goes through a
     * safe call.
     */
    private var hintView: View? = null
    private var guideInstructionView: View? = null

    /**
     * Construction order matters. init() fills the pixel sizes before the message padding is read,
     * and the first positioning pass runs before any layout has happened, so the layout listener
     * registered at the end redoes that work with real sizes.
     */
    init {
        setWillNotDraw(false)
        // FrameLayout skips onDraw unless willNotDraw is cleared. The hardware layer gives this
        // view its own offscreen buffer, so the CLEAR draw in onDraw makes the hole transparent
        // over the content behind it rather than leaving opaque pixels.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        val resources = context.resources
        density = resources.displayMetrics.density
        // Must run before mMessageViewPadding is read below; otherwise the padding would still be
        // 0.
        init()

        //calculate the hole location
        val targetLocations = IntArray(2)
        // Window coordinates, the same space resolveMessageViewLocation() and onDraw use for the
        // hole.
        target.getLocationInWindow(targetLocations)
        val x = targetLocations[0].toFloat()
        val y = targetLocations[1].toFloat()
        val width = target.width + targetLocations[0]
        val height = target.height + targetLocations[1]
        mTargetRect = RectF(x, y, width.toFloat(), height.toFloat())
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        // A negative vertical padding (the Builder default is -1) selects the 24 dp default. The
        // horizontal padding always uses that default.
        val vp = if (guideMessageViewVerticalPadding >= 0) guideMessageViewVerticalPadding else mMessageViewPadding
        val hp = mMessageViewPadding
        guideMessageView = GuideMessageView(getContext(), isGroup, customContentViewRes, buttonConfig, indicatorType)
        guideMessageView.setPadding(hp, vp, hp, vp)
        // Applies the default typefaces now; Builder.build() may override them afterwards with the
        // typefaces the caller set.
        setDefaultFont()
        guideMessageView.setColor(Color.WHITE)
        val finalWidth = if (isWidthWrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        val lp = LayoutParams(finalWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Anything other than portrait counts as landscape here. In that case the message view is
        // kept clear of the navigation bar by an end margin equal to its height.
        if (isLandscape() && getNavigationBarSize() > 0){
            lp.marginEnd = getNavigationBarSize()
        }

        container.addView(guideMessageView, lp)
        if (hintViewRes != 0) {
            // Inflating against this view with attachToRoot false resolves layout params without
            // attaching; the view is then added to the container instead.
            hintView = LayoutInflater.from(context).inflate(hintViewRes, this, false)
            val lpHint = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            container.addView(hintView, lpHint)
        }

        if (instructionViewRes != 0) {
            guideInstructionView = LayoutInflater.from(context).inflate(instructionViewRes, this, false)
            val lpInstruction = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            container.addView(guideInstructionView, lpInstruction)
        }
        // The container fills this overlay; its children are moved by setting x and y, not by
        // layout gravity.
        addView(container)
        //calculate the guide message view location
        val messageLocation = resolveMessageViewLocation()
        if (messageLocation != null) {
            setMessageLocation(messageLocation)
            hintView?.y = yHintView.toFloat()
            hintView?.x = xHintView.toFloat()
            guideInstructionView?.x = xInstructionView.toFloat()
            guideInstructionView?.y = yInstructionView.toFloat()
        }
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only above JELLY_BEAN; older releases need
                // the deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    @Suppress("DEPRECATION")
                    viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                } else {
                    @Suppress("DEPRECATION")
                    viewTreeObserver
                            .removeGlobalOnLayoutListener(this)
                }

                //calculate the message view location
                val messageLocation = resolveMessageViewLocation()
                if (messageLocation != null) {
                    setMessageLocation(messageLocation)
                    hintView?.y = yHintView.toFloat()
                    hintView?.x = xHintView.toFloat()
                    guideInstructionView?.x = xInstructionView.toFloat()
                    guideInstructionView?.y = yInstructionView.toFloat()
                }

                //calculate the hole location
                val targetLocation = IntArray(2)
                target.getLocationInWindow(targetLocation)
                mTargetRect = RectF(targetLocation[0].toFloat(),
                        targetLocation[1].toFloat(),
                        (target.width + targetLocation[0]).toFloat(),
                        (target.height + targetLocation[1]).toFloat())
                // selfRect is only set here, so it follows this view's current size after rotation
                // or resize.
                selfRect.set(paddingLeft, paddingTop, this@GuideView.width - paddingRight, this@GuideView.height - paddingBottom)
                // isTop was just set by resolveMessageViewLocation(). Example: with density 3 the
                // margin is 45 px, so the line starts 45 px below the hole's bottom when the
                // message is below, and 45 px above its top otherwise.
                mMarginGuide = if (isTop) abs(mMarginGuide) else -abs(mMarginGuide)
                mMarginGuide = mMarginGuide.toInt().toFloat()
                mStartYLineAndCircle = if (isTop) mTargetRect!!.bottom + mMarginGuide else mTargetRect!!.top + mMarginGuide
                // The line runs between mStartYLineAndCircle and a point mIndicatorHeight below
                // the message view's y.
                stopY = mIndicatorHeight + yMessageView
                // Called on every layout pass, but the guards inside make it a no-op once the
                // animation has finished or when the indicator is disabled.
                startAnimationSize()
                // Re-registered at the end so that later layout passes trigger this callback
                // again, until dismiss() removes it.
                viewTreeObserver.addOnGlobalLayoutListener(this)
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Looks up the platform dimen by name at runtime and returns 0 when the resource does not
     * exist, so callers treat 0 as having no bar to avoid.
     */
    private fun getNavigationBarSize(): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * Square or undefined orientations also return true.
     */
    private fun isLandscape(): Boolean {
        return resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
    }

    //start animation
    private fun startAnimationSize() {
        // With the indicator off, nothing animates and the radii stay 0.
        if (!enableIndicator) {
            return
        }
        if (mIsPerformedAnimationSize) {
            return
        }
        // The circle animator is only configured here. It is started from the line animator's end
        // callback, so the circle grows after the line has reached the hole.
        mCircleSizeAnimator = ValueAnimator.ofFloat(0f, mCircleIndicatorSizeFinal).apply {
            addUpdateListener {
                mCircleIndicatorSize = animatedValue as Float
                mCircleInnerIndicatorSize = animatedValue as Float
                // Keeps the inner dot one dp smaller than the outer ring, so the ring's stroke
                // stays visible around it.
                mCircleInnerIndicatorSize -= density
                postInvalidate()
            }
        }
        // Moves the line's start point from stopY, next to the message view, to the computed point
        // beside the hole, so the line appears to grow toward the target.
        mLinePositionAnimator = ValueAnimator.ofFloat(stopY, mStartYLineAndCircle).apply {
            addUpdateListener {
                mStartYLineAndCircle = animatedValue as Float
                postInvalidate()
            }
        }
        if (mLinePositionAnimator == null) {
            return
        }
        mLinePositionAnimator!!.duration = SIZE_ANIMATION_DURATION.toLong()
        // Both animations share SIZE_ANIMATION_DURATION: 700 ms of line movement, followed by 700
        // ms of circle growth.
        mLinePositionAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (mCircleSizeAnimator != null) {
                    mCircleSizeAnimator!!.duration = SIZE_ANIMATION_DURATION.toLong()
                    mCircleSizeAnimator!!.start()
                }
                // Prevents later layout passes from restarting the sequence.
                mIsPerformedAnimationSize = true
            }

            // Cancelling the line also stops the circle animator, so dismiss() cancelling the line
            // leaves neither running.
            override fun onAnimationCancel(animator: Animator) {
                mCircleSizeAnimator?.cancel()
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        mLinePositionAnimator!!.start()
    }

    /**
     * Converts the dp constants in the companion object into pixels using the display density.
     * Example: at density 3, INDICATOR_HEIGHT 40 becomes 120 px and MESSAGE_VIEW_PADDING 24
     * becomes 72 px.
     */
    private fun init() {
        mLineIndicatorWidthSize = LINE_INDICATOR_WIDTH_SIZE * density
        mMarginGuide = MARGIN_INDICATOR * density
        mIndicatorHeight = INDICATOR_HEIGHT * density
        mMessageViewPadding = (MESSAGE_VIEW_PADDING * density).toInt()
        mStrokeCircleWidth = STROKE_CIRCLE_INDICATOR_SIZE * density
        mCircleIndicatorSizeFinal = CIRCLE_INDICATOR_SIZE * density
    }

    /**
     * Paints in a fixed order: the dimmed background, then the indicator line and circles, then
     * the hole. The hole is drawn last so that it clears whatever lies beneath it, including any
     * part of the indicator inside the target rectangle.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // mTargetRect is set in the constructor, so this only guards the nullable type.
        if (mTargetRect == null) {
            return
        }

        //paint the color
        selfPaint.color = canvasBackgroundColor
        selfPaint.style = Paint.Style.FILL
        selfPaint.isAntiAlias = true
        canvas.drawRect(selfRect, selfPaint)

        //paint the line
        if (enableIndicator) {
            paintLine.style = Paint.Style.FILL
            paintLine.color = lineIndicatorColor
            paintLine.strokeWidth = mLineIndicatorWidthSize
            paintLine.isAntiAlias = true

            //paint the circle
            paintCircle.style = Paint.Style.STROKE
            paintCircle.color = circleIndicatorColor
            paintCircle.strokeCap = Paint.Cap.ROUND
            paintCircle.strokeWidth = mStrokeCircleWidth
            paintCircle.isAntiAlias = true
            paintCircleInner.style = Paint.Style.FILL
            paintCircleInner.color = circleInnerIndicatorColor
            paintCircleInner.isAntiAlias = true
            // Horizontal centre of the hole. Example: left 100 and right 300 give x 200.
            val x = mTargetRect!!.left / 2 + mTargetRect!!.right / 2
            canvas.drawLine(x, mStartYLineAndCircle, x, stopY, paintLine)
            canvas.drawCircle(x, mStartYLineAndCircle, mCircleIndicatorSize, paintCircle)
            //draw small circle inside the big one
            canvas.drawCircle(x, mStartYLineAndCircle, mCircleInnerIndicatorSize, paintCircleInner)
        }
        //paint the target view
        targetPaint.xfermode = X_FER_MODE_CLEAR
        targetPaint.isAntiAlias = true
        // Corner radius is a raw 15 px and is not scaled by density.
        canvas.drawRoundRect(mTargetRect!!, RADIUS_SIZE_TARGET_RECT.toFloat(), RADIUS_SIZE_TARGET_RECT.toFloat(), targetPaint)
    }

    /**
     * Teardown order: stop the animations, unregister the layout listener (it re-adds itself on
     * each pass, so it must be removed explicitly), detach from the parent, then report to the
     * listener with the target view.
     */
    fun dismiss() {
        if (mCircleSizeAnimator != null && mCircleSizeAnimator!!.isRunning) {
            mCircleSizeAnimator!!.cancel()
        }
        if (mLinePositionAnimator != null && mLinePositionAnimator!!.isRunning) {
            mLinePositionAnimator!!.cancel()
        }
        if (mStartAnimation != null) {
            mStartAnimation!!.cancel()
        }
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        if (decorView is ViewGroup) {
            decorView.removeView(this)
        } else {
            // Without a ViewGroup decor view, the context must be an Activity; any other context
            // makes this cast throw ClassCastException.
            val activity = context as Activity
            (activity.window.decorView as ViewGroup).removeView(this)
        }
        isShowing = false
        if (mGuideListener != null) {
            mGuideListener!!.onDismiss(target)
        }
    }

    /**
     * Event coordinates are local to this view, while the hole and the message bounds are window
     * coordinates. They agree when the overlay covers its window from the top-left corner, as
     * show() sets up with MATCH_PARENT on the decor view. A null dismiss type ignores the touch.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        if (event.action == MotionEvent.ACTION_DOWN) {
            when (mDismissType) {
                // A touch anywhere except on the message card dismisses.
                DismissType.outside -> if (!isViewContains(guideMessageView, x, y)) {
                    dismiss()
                }

                DismissType.anywhere -> dismiss()
                // Forwards the tap as a click on the real target before dismissing, because the
                // overlay consumes the touch and the target would not receive it.
                DismissType.targetView -> if (mTargetRect?.contains(x, y) == true) {
                    target.performClick()
                    dismiss()
                }

                DismissType.targetViewNoClick -> if (mTargetRect?.contains(x, y) == true) {
                    dismiss()
                }

                else -> {}
            }
            // Every ACTION_DOWN is consumed, so touches never reach views under the overlay, even
            // when they do not dismiss it. Other actions return false.
            return true
        }
        return false
    }

    /**
     * Edges count as inside: a point exactly on the view's right or bottom border returns true.
     */
    private fun isViewContains(view: View, rx: Float, ry: Float): Boolean {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val x = location[0]
        val y = location[1]
        val w = view.width
        val h = view.height
        return !(rx < x || rx > x + w || ry < y || ry > y + h)
    }

    /**
     * Moves the card by translation rather than by layout params, so no new layout pass is
     * requested.
     */
    private fun setMessageLocation(messageLocation: Point) {
        guideMessageView.x = messageLocation.x.toFloat()
        guideMessageView.y = messageLocation.y.toFloat()

        //Refresh canvas
        postInvalidate()
    }

    /**
     * Picks custom font resources when BuildConfig.FLAVOR equals FlavorEnum.THA's flavor. Each
     * font is applied only if it loads, otherwise the message view keeps its current typeface.
     * Other flavors get the platform default bold and regular typefaces.
     */
    private fun setDefaultFont() {

        if(FlavorEnum.THA.flavor == BuildConfig.FLAVOR){
            this.context?.let {
                val titleFontFamily = ResourcesCompat.getFont(it, R.font.fontfamily_nunito_bold)
                val contentFontFamily = ResourcesCompat.getFont(it, R.font.fontfamily_sourcesanspro_light)
                titleFontFamily?.let { titleFont -> setTitleTypeFace(titleFont) }
                contentFontFamily?.let { contentFont -> setContentTypeFace(contentFont) }
            }
        }
        else {
            this.setTitleTypeFace(Typeface.DEFAULT_BOLD)
            this.setContentTypeFace(Typeface.DEFAULT)
        }
    }

    /**
     * Requesting layout fires the global layout listener, which recomputes the hole and every
     * child position.
     */
    fun updateGuideViewLocation() {
        requestLayout()
    }

    /**
     * Returns the message view's top-left corner and, as side effects, sets isTop, yMessageView
     * and the hint and instruction coordinates. isTop true means the message sits below the
     * target. All values are window pixels, and sizes read 0 before the first layout.
     */
    private fun resolveMessageViewLocation(): Point? {
        if (mTargetRect == null) return null
        val indicatorHeight = if (enableIndicator) mIndicatorHeight else 0f
        var x: Int

        //center the message view if the gravity set center in builder else, follow the hole x position
        x = if (mGravity == Gravity.center) {
            (mTargetRect!!.left - guideMessageView.width / 2
                    + target.width / 2).toInt()
        } else {
            mTargetRect!!.right.toInt() - guideMessageView.width
        }
        // In landscape the card is shifted left by the navigation bar height, matching the end
        // margin set in the constructor.
        if (isLandscape()){
            x -= getNavigationBarSize()
        }
        // The right-edge clamp runs before the left clamp, so a card wider than the overlay ends
        // up at x 0.
        if (x + guideMessageView.width > width) {
            //recalculate the position
            x = width - guideMessageView.width
        }
        if (x < 0) {
            x = 0
        }
        // The preferred placement is below the target: its bottom plus the indicator length.
        if (preferGuideMessageViewBelowTarget) {
            isTop = true
            yMessageView = (mTargetRect!!.top + target.height + indicatorHeight).toInt()
        }
        // Reads yMessageView as it stands, either from the preferred placement above or from the
        // previous call.
        val overflowsBottom = yMessageView + guideMessageView.height > height
        val indicatorSpace = indicatorHeight + guideMessageView.height
        // With top-max-space, the card goes above when it fits above the target, or when it would
        // not fit below. Otherwise it goes above when the target top plus the indicator passes
        // half the height. Example: height 2000, top 1200, indicator 120 gives 1320 > 1000, so
        // above.
        val placeAbove = if (isUseTopMaxSpace) indicatorSpace < mTargetRect!!.top || indicatorSpace + mTargetRect!!.bottom >= height
        else mTargetRect!!.top + indicatorHeight > height / 2
        // Without the preference this always chooses; with it, this only overrides the preferred
        // placement when that placement runs off the bottom.
        if (!preferGuideMessageViewBelowTarget || overflowsBottom) {
            if (placeAbove) {
                isTop = false
                yMessageView = (mTargetRect!!.top - guideMessageView.height
                        - indicatorHeight).toInt()
            } else {
                isTop = true
                yMessageView = (mTargetRect!!.top + target.height + indicatorHeight).toInt()
            }
        }
        // Keeps the card on screen at the top. The hint adjustment below may still move it.
        if (yMessageView < 0) {
            yMessageView = 0
        }
        // The hint sits 14 raw pixels (not scaled by density) above or below the target. When the
        // hint is above the target and the card is also above (isTop false), the card moves up by
        // the hint's height; when both are below, the card moves down by the same amount.
        if (hintView != null) {
            val messageOnBottom = !isTop
            if (hintViewLocation == HintViewLocation.AboveTargetView) {
                yHintView = (mTargetRect!!.top - (hintView?.height ?: 0) - HINT_VIEW_SPACING).toInt()
                if (messageOnBottom) yMessageView -= hintView?.height ?: 0
            } else {
                yHintView = (mTargetRect!!.top + target.height + HINT_VIEW_SPACING).toInt()
                if (!messageOnBottom) yMessageView += hintView?.height ?: 0
            }

            // Hint horizontal
            xHintView = when (hintViewHorizontalLocation) {
                // Left starts the hint at the target's left edge plus the padding, Center centres
                // it on the target, and Right places the hint's left edge at the target's right
                // edge minus the padding. Only the target coordinate is clamped at 0, before the
                // padding is applied.
                HintViewHorizontalLocation.Left -> mTargetRect!!.left.toInt().coerceAtLeast(0) + hintViewHorizontalPadding
                HintViewHorizontalLocation.Center -> (mTargetRect!!.left + mTargetRect!!.width() / 2 - (hintView?.width ?: 0) / 2).toInt().coerceAtLeast(0)
                HintViewHorizontalLocation.Right -> mTargetRect!!.right.toInt().coerceAtLeast(0) - hintViewHorizontalPadding
            }
        }
        if (guideInstructionView != null){
            // Centres the instruction view horizontally and places its top 100 dp above the
            // overlay's bottom. Example: at density 3 that is 300 px up.
            xInstructionView = (width/2) - ((guideInstructionView?.width ?: 0)/2).coerceAtLeast(0)
            yInstructionView = height - dpToPx(INSTRUCTIONS_PADDING, context)
        }
        return Point(x, yMessageView)
    }


    /**
     * Attaches to the given decor view or the Activity's window decor view, filling it. It then
     * fades in over 400 ms; fillAfter keeps the final opaque state after the animation ends.
     */
    fun show() {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        isClickable = false
        if (decorView is ViewGroup) {
            decorView.addView(this)
        } else {
            val activity = context as Activity
            (activity.window.decorView as ViewGroup).addView(this)
        }
        val startAnimation = AlphaAnimation(0f, 1f)
        startAnimation.duration = APPEARING_ANIMATION_DURATION.toLong()
        startAnimation.fillAfter = true
        mStartAnimation = startAnimation
        startAnimation(startAnimation)
        isShowing = true
    }

    /**
     * Collects options and applies them in build(). Size options are in dp, and a value of 0 keeps
     * the view's default; colour options left null are not applied.
     */
    class Builder
    /**
     * @param context The current context. Must not be null.
     */
        (private val context: Context) {
        private var indicatorType = IndicatorType.circle
        private var instructionViewRes = 0
        private var hintViewHorizontalPadding = 0
        // The Builder default (Center) is what takes effect, because build() always passes it to
        // the constructor.
        private var hintViewHorizontalLocation = HintViewHorizontalLocation.Center
        private var isWidthWrapContent = false
        private var canvasBackgroundColor = BACKGROUND_COLOR
        private var customContentViewRes = 0
        private var hintViewRes = 0
        private var hintViewLocation = HintViewLocation.AboveTargetView
        private var preferGuideMessageViewBelowTarget = false
        // -1 asks the constructor for the default vertical padding.
        private var guideMessageViewVerticalPadding = -1

        /**
         * The target view to add a hole effect
         */
        private var targetView: View? = null
        /**
         * The decorView of current activity
         */
        private var decorView: View? = null
        private var title: String? = null
        private var contentText: String? = null
        private var contentCharSequence: CharSequence? = null
        private var lineIndicatorHeight = 0f
        private var lineIndicatorWidthSize = 0f
        private var circleIndicatorSize = 0f
        private var circleInnerIndicatorSize = 0f
        private var strokeCircleWidth = 0f
        private var isGroup = false
        private var currentGroupPosition = 0
        private var groupMemberCount = 0
        private var contentDesc = ""
        // onBack and onNext are wired only when isGroup is true; onBack is also skipped when
        // isBackEnabled is false.
        private var onBack: (() -> Unit)? = null
        private var onNext: (() -> Unit)? = null
        private var isBackEnabled: Boolean = true

        /**
         * The gravity of guide message view
         * @param gravity The gravity, by default
         */
        fun setGravity(gravity: Gravity): Builder {
            this.gravity = gravity
            return this
        }

        /**
         * Adapt different dismiss type
         * @param dismissType can adapt different dismiss way, by default
         */
        fun setDismissType(dismissType: DismissType): Builder {
            this.dismissType = dismissType
            return this
        }

        /**
         * Use for your custom layout.
         */
        fun setCustomContentViewRes(customContentViewRes: Int): Builder {
            this.customContentViewRes = customContentViewRes
            return this
        }

        /**
         * Use for hint view
         */
        fun hintViewRes(hintViewRes: Int): Builder {
            this.hintViewRes = hintViewRes
            return this
        }

        /**
         * Hint view location: above or below target view
         */
        fun hintViewLocation(location: HintViewLocation): Builder {
            this.hintViewLocation = location
            return this
        }

        /**
         * Prefer the guide message to be placed under the highlighted view
         */
        fun preferGuideMessageViewBelowTarget(preferGuideMessageViewBelowTarget: Boolean): Builder {
            this.preferGuideMessageViewBelowTarget = preferGuideMessageViewBelowTarget
            return this
        }

        /**
         * Use for your guide message view
         */
        fun guideMessageViewVerticalPadding(guideMessageViewVerticalPadding: Int): Builder {
            this.guideMessageViewVerticalPadding = guideMessageViewVerticalPadding
            return this
        }

        // A decor view that is not a ViewGroup, or null, makes show() and dismiss() fall back to
        // the Activity's window decor view.
        fun setDecorView(decorView: View?): Builder {
            this.decorView = decorView
            return this
        }

        fun setTargetView(view: View): Builder {
            this.targetView = view
            return this
        }

        //enable/disable indicator
        private var enableIndicator = true
        fun enableIndicator(enableIndicator: Boolean): Builder {
            this.enableIndicator = enableIndicator
            return this
        }

        //Content backgroundColor
        private var backgroundColor: Int? = null
        /**
         * Set the content backgroundColor
         */
        fun setBackgroundColor(backgroundColor: Int): Builder {
            this.backgroundColor = backgroundColor
            return this
        }

        /**
         * Set the canvas background color
         */
        fun setCanvasBackgroundColor(backgroundColor: Int): Builder {
            this.canvasBackgroundColor = backgroundColor
            return this
        }
        //Content textColor
        private var textColor: Int? = null
        /**
         * Set the content text color
         */
        fun setTextColor(textColor: Int): Builder {
            this.textColor = textColor
            return this
        }

        /**
         * Color of the inner circle indicator
         */
        private var circleInnerIndicatorColor: Int? = null
        fun setCircleInnerIndicatorColor(circleInnerIndicatorColor: Int): Builder {
            this.circleInnerIndicatorColor = circleInnerIndicatorColor
            return this
        }

        //Corner radius for content
        private var contentCornerRadius = -1f
        fun setContentCornerRadius(contentCornerRadius: Float): Builder {
            this.contentCornerRadius = contentCornerRadius
            return this
        }

        //lineIndicator Color
        private var lineIndicatorColor: Int? = null
        fun setLineIndicatorColor(lineIndicatorColor: Int): Builder {
            this.lineIndicatorColor = lineIndicatorColor
            return this
        }

        //Use for the text title of guide message view
        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        //Use for the text content of guide message view
        fun setContentText(contentText: String): Builder {
            this.contentText = contentText
            return this
        }

        //Use for the char sequence content of the guide message view, if you want to use Spanned string as content
        fun setContentText(content: CharSequence): Builder {
            this.contentCharSequence = content
            return this
        }
        private var contentSpan: Spannable? = null

        fun setContentSpan(span: Spannable): Builder {
            this.contentSpan = span
            return this
        }

        private var titleTypeFace: Typeface? = null
        private var contentTypeFace: Typeface? = null
        fun setContentTypeFace(typeFace: Typeface): Builder {
            this.contentTypeFace = typeFace
            return this
        }
        //Guide listener
        private var guideListener: GuideListener? = null
        fun setGuideListener(guideListener: GuideListener): Builder {
            this.guideListener = guideListener
            return this
        }

        fun setTitleTypeFace(typeFace: Typeface): Builder {
            this.titleTypeFace = typeFace
            return this
        }

        //Text size for title
        private var titleTextSize = 0
        //Text size for title, defined as dp
        /**
         *
         * @param size Text size, defined as dp
         */
        fun setTitleTextSize(size: Int): Builder {
            this.titleTextSize = size
            return this
        }

        //Text size for content
        private var contentTextSize = 0
        //Text size for content, defined as dp
        /**
         *
         * @param size Text size, defined as dp
         */
        fun setContentTextSize(size: Int): Builder {
            this.contentTextSize = size
            return this
        }

        private var dismissType: DismissType? = null
        private var gravity: Gravity? = null

        //Size for arrow indicator, defined as dp
        /**
         *
         * @param size the height from center of the hole to the top or bottom of the guide message view
         */
        fun setIndicatorHeight(size: Float): Builder {
            this.lineIndicatorHeight = size
            return this
        }

        //Size for arrow indicator, defined as dp
        /**
         *
         * @param lineIndicatorWidthSize width of the line indicator, defined as dp
         */
        fun setIndicatorWidthSize(lineIndicatorWidthSize: Float): Builder {
            this.lineIndicatorWidthSize = lineIndicatorWidthSize
            return this
        }

        //Size for the circle at the end of the line
        /**
         * Set circle outer size
         * @param size circle radius, define as dp
         */
        fun setCircleIndicatorSize(size: Float): Builder {
            this.circleIndicatorSize = size
            return this
        }

        /**
         * Set circle inner size
         * @param size circle radius, defined as dp
         */
        fun setCircleInnerIndicatorSize(size: Float): Builder {
            this.circleInnerIndicatorSize = size
            return this
        }

        fun setCircleStrokeIndicatorSize(size: Float): Builder {
            this.strokeCircleWidth = size
            return this
        }



        /**
         * Use groups
         * @param isGroup boolean if true group connection will be setup
         */
        fun setIsGroup(isGroup: Boolean): Builder {
            this.isGroup = isGroup
            return this
        }

        fun setGroupMemberCount(count: Int, contentDesc: String = ""): Builder {
            this.groupMemberCount = count
            this.contentDesc = contentDesc
            return this
        }

        fun setCurrentGroupPosition(position: Int): Builder {
            this.currentGroupPosition = position
            return this
        }

        fun setOnBackListener(onBack: () -> Unit): Builder {
            this.onBack = onBack
            return this
        }

        fun setOnNextListener(onNext: () -> Unit): Builder {
            this.onNext = onNext
            return this
        }

        fun setIsBackEnabled(isBackEnabled: Boolean): Builder {
            this.isBackEnabled = isBackEnabled
            return this
        }

        fun setIsWidthWrapContent(isWidthWrapContent: Boolean): Builder {
            this.isWidthWrapContent = isWidthWrapContent
            return this
        }

        fun hintViewHorizontalLocation(location: HintViewHorizontalLocation): Builder {
            this.hintViewHorizontalLocation = location
            return this
        }

        fun hintViewHorizontalPadding(padding: Int): Builder {
            this.hintViewHorizontalPadding = padding
            return this
        }

        fun instructionViewViewRes(instructionViewRes: Int): Builder {
            this.instructionViewRes = instructionViewRes
            return this
        }

        private var buttonConfig: ButtonConfig = ButtonConfig()

        fun setButtonConfig(buttonConfig: ButtonConfig): Builder {
            this.buttonConfig = buttonConfig
            return this
        }

        fun setIndicatorType(indicatorType: IndicatorType): Builder {
            this.indicatorType = indicatorType
            return this
        }

        private var isUseTopMaxSpace = false

        fun useTopMaximumSpace(isUseTopMaxSpace: Boolean): Builder {
            this.isUseTopMaxSpace = isUseTopMaxSpace
            return this
        }

        // Returns null when no target view was set. Otherwise the constructor runs first (this
        // already computes placement and registers the layout listener) and the options follow.
        // Gravity defaults to auto and dismiss type to targetView.
        fun build(): GuideView? {
            var guideView: GuideView? = null
            if (targetView != null) {
                guideView = GuideView(context, targetView!!, isGroup,
                    isWidthWrapContent, customContentViewRes, decorView, hintViewRes,
                    hintViewLocation, guideMessageViewVerticalPadding,
                    hintViewHorizontalLocation, hintViewHorizontalPadding,
                    instructionViewRes, buttonConfig, indicatorType, isUseTopMaxSpace)
                guideView.mGravity = gravity ?: Gravity.auto
                guideView.mDismissType = dismissType ?: DismissType.targetView

                //check values set for guide
                val density = guideView.context.resources.displayMetrics.density
                guideView.setTitle(title)
                if (contentText != null) guideView.setContentText(contentText!!)
                if (contentCharSequence != null) {
                    guideView.setContentText(contentCharSequence!!)
                }
                if (contentSpan != null) {
                    guideView.setContentSpan(contentSpan!!)
                }
                if (titleTypeFace != null) {
                    guideView.setTitleTypeFace(titleTypeFace!!)
                }
                if (contentTypeFace != null) {
                    guideView.setContentTypeFace(contentTypeFace!!)
                }
                if (guideListener != null) {
                    guideView.setGuideListener(guideListener!!)
                }
                guideView.setEnableIndicator(enableIndicator)
                guideView.setPreferGuideMessageViewBelowTarget(preferGuideMessageViewBelowTarget)
                if (titleTextSize != 0) guideView.setTitleTextSize(titleTextSize)
                if (contentTextSize != 0) guideView.setContentTextSize(contentTextSize)
                // Example: setIndicatorHeight(30f) at density 3 gives a 90 px line instead of the
                // 40 dp default. These fields take effect at the next layout pass.
                if (lineIndicatorHeight != 0f) guideView.mIndicatorHeight = lineIndicatorHeight * density
                if (lineIndicatorWidthSize != 0f) guideView.mLineIndicatorWidthSize = lineIndicatorWidthSize * density
                if (circleIndicatorSize != 0f) guideView.mCircleIndicatorSizeFinal = circleIndicatorSize * density
                if (circleInnerIndicatorSize != 0f) guideView.mCircleInnerIndicatorSize = circleInnerIndicatorSize * density
                if (strokeCircleWidth != 0f) guideView.mStrokeCircleWidth = strokeCircleWidth * density

                // Group position, member count and navigation callbacks are only applied to group
                // guides.
                if (guideView.isGroup) {
                    guideView.setGroupPosition(currentGroupPosition)
                    guideView.setGroupCount(groupMemberCount, contentDesc)
                    guideView.setOnNext(onNext)
                    if (isBackEnabled){
                        guideView.setOnBack(onBack)
                    }
                }

                // The content colour also recolours the line and the circle, so the explicit line
                // colour applied after it wins for the line.
                backgroundColor?.apply {
                    guideView.setContentBackgroundColor(this)
                }

                textColor?.apply {
                    guideView.setContentTextColor(this)
                }

                circleInnerIndicatorColor?.apply {
                    guideView.setCircleInnerIndicatorColor(this)
                }

                lineIndicatorColor?.apply {
                    guideView.setLineIndicatorColor(this)
                }

                // Always applied, so an unset canvas colour resets the overlay to
                // BACKGROUND_COLOR.
                guideView.setCanvasViewBackgroundColor(canvasBackgroundColor)

                if (contentCornerRadius > 0) {
                    guideView.setContentCornerRadius(contentCornerRadius)
                }
            }
            return guideView
        }
    }

    fun setTitle(title: String?) {
        guideMessageView.setTitle(title)
    }

    fun setContentText(str: String) {
        guideMessageView.setContentText(str)
    }

    fun setContentText(char: CharSequence) {
        guideMessageView.setContentText(char)
    }

    fun setContentSpan(span: Spannable) {
        guideMessageView.setContentSpan(span)
    }

    fun setTitleTypeFace(typeFace: Typeface) {
        guideMessageView.setTitleTypeFace(typeFace)
    }

    fun setContentTypeFace(typeFace: Typeface) {
        guideMessageView.setContentTypeFace(typeFace)
    }

    fun setTitleTextSize(size: Int) {
        guideMessageView.setTitleTextSize(size)
    }

    fun setContentTextSize(size: Int) {
        guideMessageView.setContentTextSize(size)
    }

    fun setGroupCount(count: Int, contentDesc: String = "") {
        guideMessageView.setGroupMemberCount(count, contentDesc)
    }

    /**
     * Set position in group
     * @param position
     */
    fun setGroupPosition(position: Int) {
        guideMessageView.setGroupPosition(position)
    }

    /**
     * Dismisses only when a callback was given, then runs it. With null, the back action neither
     * dismisses nor calls anything.
     */
    fun setOnBack(onBack: (() -> Unit)?) {
        guideMessageView.setOnBack {
            onBack?.run {
                dismiss()
            }
            onBack?.invoke()
        }
    }

    /**
     * Always dismisses before running the optional callback, so the callback can show the next
     * guide on a clean screen.
     */
    fun setOnNext(onNext: (() -> Unit)?) {
        guideMessageView.setOnNext {
            dismiss()
            onNext?.invoke()
        }
    }

    fun setGuideListener(guideListener: GuideListener?) {
        mGuideListener = guideListener
    }

    /**
     * Sets the card colour and also recolours both the line and the outer circle, so the indicator
     * matches the card.
     */
    fun setContentBackgroundColor(@ColorInt color: Int) {
        guideMessageView.setColor(color)
        lineIndicatorColor = color
        circleIndicatorColor = color
        invalidate()
    }

    fun setLineIndicatorColor(@ColorInt color: Int) {
        lineIndicatorColor = color
        invalidate()
    }

    fun setContentTextColor(@ColorInt color: Int) {
        guideMessageView.setTextColor(color)
    }

    fun setContentCornerRadius(borderSize: Float) {
        guideMessageView.setCornerRadius(borderSize)
    }

    fun setCircleInnerIndicatorColor(@ColorInt color: Int) {
        circleInnerIndicatorColor = color
        invalidate()
    }

    /**
     * Only changes the flag and does not redraw; it is read at the next layout pass and draw.
     */
    fun setEnableIndicator(enable: Boolean) {
        enableIndicator = enable
    }

    /**
     * Read at the next resolveMessageViewLocation() call, which happens on layout.
     */
    fun setPreferGuideMessageViewBelowTarget(preferGuideMessageViewBelowTarget: Boolean) {
        this.preferGuideMessageViewBelowTarget = preferGuideMessageViewBelowTarget
    }

    fun setCanvasViewBackgroundColor(canvasViewBackgroundColor: Int) {
        canvasBackgroundColor = canvasViewBackgroundColor
        invalidate()
    }

    /**
     * The new target is only read again on the next global layout pass, which the layout request
     * triggers. The indicator animation is not replayed once it has finished.
     */
    fun updateTargetView(target: View) {
        this.target = target
        requestLayout()
    }

    /**
     * Turns dp into pixels, rounding to nearest: 100dp at density 2.625 gives 263px.
     */
    private fun dpToPx(sizeInDp: Float, context: Context): Int {
        val scale = context.resources.displayMetrics.density
        return (sizeInDp * scale + DP_MULTIPLIER).toInt()
    }

    enum class HintViewLocation {
        AboveTargetView,
        BelowTargetView
    }

    enum class HintViewHorizontalLocation {
        Left, Center, Right,
    }

    /**
     * Size constants are in dp and are scaled by density in init(), except the hole radius and the
     * hint spacing, which are used as raw pixels.
     */
    companion object {
        private const val CIRCLE_INNER_INDICATOR_COLOR = Color.LTGRAY

        internal var TAG = "GuideView"

        private const val RADIUS_SIZE_TARGET_RECT = 15
        private const val DP_MULTIPLIER = 0.5f

        //Circle indicator size
        private const val CIRCLE_INDICATOR_SIZE = 6

        //stroke width of the circle indicator
        private const val STROKE_CIRCLE_INDICATOR_SIZE = 3

        //Line indicator width size
        private const val LINE_INDICATOR_WIDTH_SIZE = 3

        //Margin between circle of line indicator and circle of the hole
        private const val MARGIN_INDICATOR = 15

        //Height of the line indicator
        private const val INDICATOR_HEIGHT = 40

        //Space between hint view and target view
        private const val HINT_VIEW_SPACING = 14

        //Duration of appearing animation in milliseconds
        private const val APPEARING_ANIMATION_DURATION = 400

        //Duration of size animation in milliseconds
        private const val SIZE_ANIMATION_DURATION = 700
        /**
         * Default padding around the message view, in dp.
         */
        private const val MESSAGE_VIEW_PADDING = 24
        private const val BACKGROUND_COLOR = -0x67000000

        /**
         * Distance in dp from the overlay's bottom edge to the instruction view's top.
         */
        private const val INSTRUCTIONS_PADDING = 100f
    }
}
