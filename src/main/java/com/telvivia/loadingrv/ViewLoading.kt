package com.telvivia.loadingrv

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvivia.uikit.R

/**
 * View Loading is the view holder for Loading View on RecyclerView View with ViewType - Loading
 *
 * @param view is a custom view for Load More of Recycler View.
 */
class ViewLoading(private val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * setListener must run before the try again button is clicked, or this lateinit access throws.
     */
    private lateinit var callBack: RvCallBack

    //
    // View
    //
    private val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
    private val textLoading: TextView = view.findViewById(R.id.text_loading)
    private val buttonTryAgain: Button = view.findViewById(R.id.button_try_again)
    private val linearLoading: LinearLayout = view.findViewById(R.id.linear_loading)

    /**
     * Initialize the loading view: hides the progress bar and shows the end-of-page text if the
     * status is true, otherwise shows the progress bar with the loading text.
     *
     * @param status is a boolean which represent:
     *  true: no more data (end of page)
     *  false: loading more data to recycler view
     */
    fun initData(status: Boolean) {
        // The row is shown again and the retry button hidden, whatever setTryAgain or stopLoading
        // left. The text stays visible in both cases; only the spinner toggles, replacing loading
        // text with end-of-page text.
        linearLoading.visibility = View.VISIBLE
        buttonTryAgain.visibility = View.GONE
        progressBar.visibility = if (status) View.GONE else View.VISIBLE
        textLoading.text = view.context.getString(
            if (status) {
                R.string.core_no_more_data_text
            } else {
                R.string.core_loading_text
            }
        )
    }

    /**
     * Shows the try again button; clicking it restores the loading state and calls
     * [RvCallBack].onLoadMore.
     */
    fun setTryAgain() {
        // Hides the whole loading row, so the button takes its place.
        linearLoading.visibility = View.GONE
        buttonTryAgain.apply {
            visibility = View.VISIBLE
            // Resets to the same loading look as initData(false) before requesting the next page
            // again.
            setOnClickListener {
                it.visibility = View.GONE
                linearLoading.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
                textLoading.text = view.context.getString(R.string.core_loading_text)
                callBack.onLoadMore()
            }
        }
    }

    fun stopLoading() {
        // Hides both the loading row and the retry button, leaving the holder empty.
        linearLoading.visibility = View.GONE
        buttonTryAgain.visibility = View.GONE
    }

    fun setListener(listener: RvCallBack) {
        callBack = listener
    }
}
