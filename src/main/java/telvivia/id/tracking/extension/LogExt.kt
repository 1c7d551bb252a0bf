/*
 * Info and warning logs, all under one tag.
 */
package telvivia.id.tracking.extension

import android.util.Log

private const val TAG = "RgTrack"

fun logI(message: String) {
    Log.i(TAG, message)
}

fun logW(message: String) {
    Log.w(TAG, message)
}
