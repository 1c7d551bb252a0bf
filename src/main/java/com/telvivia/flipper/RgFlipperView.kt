package com.telvivia.flipper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ViewFlipper

import com.telvivia.RgButton
import com.telvivia.RgTextView
import com.telvivia.uikit.R

/**
 * This is the [ViewFlipper] with view type of Loading, Lost Connection, Emptydata, Errorsystem, and content description.
 *
 * Set Refresh Click Listener: [setOnRefreshClickListener].
 *
 * Change the displayed state: [setDisplayedChild]
 *
 * for the specific state and behaviour of the view and the data used to manipulate the view, please use [RgFlipperView].[getDisplayedChild]
 * which return the value of [RgFlipperState].
 *
 * To set the button text use [setTextButton] with a string resource.
 * To set the title text use [setTextTitle] with a string resource.
 * To set the status image use [setImageStatus] with a drawable resource.
 *
 * @param context RgFlipperView's context.
 * @param attrs Attribute set that can be read on XML layout.
 *
 */
class RgFlipperView(context: Context?, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    /**
     * Only updates the view of the state shown at the moment of assignment; switch displayedChild
     * first. Loading (0) and other states ignore it, while the value is still stored.
     */
    var imageStatus: Int = 0
        set(value) {
            field = value
            // Indexes match RgFlipperState: 1 lost connection, 2 error system, 3 empty data.
            when (displayedChild) {
                RgFlipperState.LOST_CONNECTION -> findViewById<ImageView>(R.id.rgflipper_imageview_lostconnection_status).setImageResource(value)
                RgFlipperState.ERROR_SYSTEM -> findViewById<ImageView>(R.id.rgflipper_imageview_errorsystem_status).setImageResource(value)
                RgFlipperState.EMPTY_DATA -> findViewById<ImageView>(R.id.rgflipper_imageview_emptydata_status).setImageResource(value)
            }
        }

    /**
     * Must be a valid string resource id when displayedChild is 1 to 3, since getString throws for
     * an unknown id.
     */
    var textTitle: Int = 0
        set(value) {
            field = value
            when (displayedChild) {
                RgFlipperState.LOST_CONNECTION -> findViewById<RgTextView>(R.id.rgflipper_textview_lostconnection_title).text =
                    context.getString(value)
                RgFlipperState.ERROR_SYSTEM -> findViewById<RgTextView>(R.id.rgflipper_textview_errorsystem_title).text =
                    context.getString(value)
                RgFlipperState.EMPTY_DATA -> findViewById<RgTextView>(R.id.rgflipper_textview_emptydata_title).text =
                    context.getString(value)
            }
        }

    /**
     * Only states 1 and 2 have a refresh button; empty data has no button to label.
     */
    var textButton: Int = 0
        set(value) {
            field = value
            when (displayedChild) {
                RgFlipperState.LOST_CONNECTION -> findViewById<RgButton>(R.id.rgflipper_button_lostconnection_refresh).text =
                    context.getString(value)
                RgFlipperState.ERROR_SYSTEM -> findViewById<RgButton>(R.id.rgflipper_button_errorsystem_refresh).text =
                    context.getString(value)
            }
        }

    //
    // Property
    //
    private var previewDisplayChild = INVALID_INDEX

    companion object {
        private const val INVALID_INDEX = -1
    }

    //
    // Initialization, inflate all the layout
    //
    init {
        // Inflated without a parent, so layout params from each root are not applied until
        // addView.
        val loadingView = inflateView(R.layout.uikit_view_rgflipper_loading)
        val lostConnectionView = inflateView(R.layout.uikit_view_rgflipper_lostconnection)
        val errorSystemView = inflateView(R.layout.uikit_view_rgflipper_errorsystem)
        val emptyDataView = inflateView(R.layout.uikit_view_rgflipper_emptydata)

        // Order sets the child indexes 0 to 3 that RgFlipperState relies on; children declared in
        // XML come after, starting at 4.
        addView(loadingView)
        addView(lostConnectionView)
        addView(errorSystemView)
        addView(emptyDataView)

        // The preview attribute is read only for the layout editor; at runtime it is ignored.
        if (isInEditMode && context != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.RgFlipperView,
                0,
                0
            )?.apply {
                previewDisplayChild = getInt(R.styleable.RgFlipperView_displayed_child, INVALID_INDEX)
                recycle()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Applied here rather than in init because XML children, such as content, are only added
        // during inflation.
        if (isInEditMode && previewDisplayChild != INVALID_INDEX) {
            displayedChild = previewDisplayChild
        }
    }

    private fun inflateView(layout: Int): View {
        return inflate(getContext(), layout, null)
    }

    /**
     * set Refresh Button click listener using view state where the [RgButton] while the state is
     * 1 (lost connection), and 2 (error system).
     */
    fun setOnRefreshClickListener(action: (View) -> Unit) {
        // Both buttons exist regardless of the current state, so this can be called before
        // switching states.
        val lostConnectionButton = findViewById<RgButton>(
            R.id.rgflipper_button_lostconnection_refresh
        )
        lostConnectionButton.setOnClickListener { action(it) }

        val errorSystemButton = findViewById<RgButton>(
            R.id.rgflipper_button_errorsystem_refresh
        )
        errorSystemButton.setOnClickListener { action(it) }
    }
}
