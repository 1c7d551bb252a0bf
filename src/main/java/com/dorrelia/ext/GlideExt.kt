/*
 * Extension functions that load images, drawable resources and backgrounds into views through
 * Glide. Each one returns quietly when the view is null or its context fails
 * isValidContextForGlide. Image loads build their request through transformRequest for shared
 * options, then go through loadWithFallback, which retries once with lighter decoding if memory
 * runs out. Caller callbacks are attached as a RequestListener that returns false, so Glide still
 * sets the image or error drawable itself. The JvmName annotation makes Java callers see these
 * functions on a GlideExt class.
 */
@file:JvmName("GlideExt")

package com.dorrelia.ext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

// On OutOfMemoryError, retries the request with RGB_565 decoding, a thumbnail and no memory cache.
private inline fun RequestBuilder<Drawable>.loadWithFallback(view: ImageView, act: (r: RequestBuilder<Drawable>) -> RequestBuilder<Drawable>) {
    try {
        act(this).into(view)
    } catch (err: OutOfMemoryError) {
        // The retry runs act again, so the same listener is attached to the lighter request;
        // thumbnail(0.8f) first shows a copy at 0.8 of the target size.
        apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565)).thumbnail(0.8f).skipMemoryCache(true).run {
            act(this).into(view)
        }
    } catch (err: Exception) {
        // Any other exception is printed and swallowed, so the view keeps whatever it showed
        // before.
        err.printStackTrace()
    }
}

/**
 * Builds one RequestOptions and merges it into the builder. The value -1 means "not given", so
 * placeholder or error is set only for real resource ids. NO_CROP falls into the else branch and
 * adds no transformation.
 */
fun RequestBuilder<Drawable>.transformRequest(
    placeholder: Int = -1,
    errorPlaceholder: Int = -1,
    cropMode: RgGlideCropMode = RgGlideCropMode.CENTER_CROP) = apply(RequestOptions().run {
    priority(Priority.IMMEDIATE)
    // RESOURCE caches only the decoded, transformed result on disk, not the original data.
    diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    dontAnimate()
    if (placeholder != -1) {
        placeholder(placeholder)
    }
    if (errorPlaceholder != -1) {
        error(errorPlaceholder)
    }
    when (cropMode) {
        RgGlideCropMode.CENTER_CROP -> centerCrop()
        RgGlideCropMode.FIT_CENTER -> fitCenter()
        RgGlideCropMode.CENTER_INSIDE -> centerInside()
        RgGlideCropMode.CIRCLE_CROP -> circleCrop()
        RgGlideCropMode.OPTIONAL_CENTER_CROP -> optionalCenterCrop()
        RgGlideCropMode.OPTIONAL_CENTER_INSIDE -> optionalCenterInside()
        RgGlideCropMode.OPTIONAL_CIRCLE_CROP -> optionalCircleCrop()
        RgGlideCropMode.OPTIONAL_FIT_CENTER -> optionalFitCenter()
        else -> {}
    }
    // run must return the options object itself so that apply can merge it.
    this
})

/**
 * Same loading path as loadImage, but it defaults to CENTER_CROP and does not catch
 * IllegalArgumentException.
 */
@Deprecated("Soon, Use the new Extension ImageView?.loadImage, the difference is new Ext by default is NO_CROP")
fun ImageView?.loadImageWithPlaceHolder(imageUrl: String?, placeholder: Int = -1, errorPlaceholder: Int = -1, cropMode: RgGlideCropMode = RgGlideCropMode.CENTER_CROP, onSuccessLoad: () -> Unit = {}, onErrorLoad: () -> Unit = {}) {
    // A null imageUrl is loaded as an empty string, so Glide treats it as a failed load and
    // onErrorLoad still fires.
    this?.let { iv -> if (iv.context.isValidContextForGlide()) Glide.with(iv.context).load(imageUrl.orEmpty()).transformRequest(placeholder, errorPlaceholder, cropMode).run {
        loadWithFallback(iv) {
            it.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    onErrorLoad()
                    // Returning false lets Glide go on to show the error drawable; true would skip
                    // that.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    onSuccessLoad()
                    return false
                }
            })
        }
    }}
}

/**
 * Unlike the deprecated variant, it defaults to NO_CROP, so the image keeps its own scaling unless
 * a crop mode is passed.
 */
fun ImageView?.loadImage(imageUrl: String?, placeholder: Int = -1, errorPlaceholder: Int = -1, cropMode: RgGlideCropMode = RgGlideCropMode.NO_CROP, onSuccessLoad: () -> Unit = {}, onErrorLoad: () -> Unit = {}) {
    this?.let { iv ->
        try {
            if (iv.context.isValidContextForGlide()) Glide.with(iv.context).load(imageUrl.orEmpty()).transformRequest(placeholder, errorPlaceholder, cropMode).run {
                loadWithFallback(iv) {
                    it.listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            onErrorLoad()
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            onSuccessLoad()
                            return false
                        }
                    })
                }
            }
        } catch (e: IllegalArgumentException) {
            // Glide.with can throw IllegalArgumentException for some contexts; the failure is only
            // logged with the URL.
            Log.e("loadImage", "Failed load Image w/ url: ${imageUrl.orEmpty()}")
        }
    }
}

/**
 * Loads a resource id with no placeholders, listener or out-of-memory retry.
 */
fun ImageView?.loadDrawable(drawable: Int, cropMode: RgGlideCropMode = RgGlideCropMode.NO_CROP) {
    this?.run {
        try {
            if (context.isValidContextForGlide()) Glide.with(context).load(drawable).transformRequest(cropMode = cropMode).into(this@run)
        } catch (e: IllegalArgumentException) {
            Log.e("loadDrawable", "Failed load Drawable")
        }
    }
}

fun loadBackground(view: View?, drawable: Int) {
    view?.run {
        try {
            // No transformRequest options are used here; the drawable is set as the view's
            // background rather than its image content.
            if (context.isValidContextForGlide()) Glide.with(context).load(drawable).into(object: CustomTarget<Drawable>() {
                // Clearing does not reset the background, so the last loaded drawable stays on the
                // view.
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    this@run.background = resource
                }
            })
        } catch (e: IllegalArgumentException) {
            Log.e("loadBackground", "Failed load Background")
        }
    }
}

/**
 * Null and Application contexts are rejected. An Activity passes only while it is not finishing
 * (and, from API 17, not destroyed). Any other Context is accepted without further checks.
 */
fun Context?.isValidContextForGlide(): Boolean {
    if (this == null) {
        return false
    } else if (this is Application) {
        return false
    }

    if (this is Activity) {
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions can
        // check isFinishing alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            validActivityContext17(this)
        } else {
            validActivityContext16(this)
        }
    }
    return true
}

private fun validActivityContext17(activity: Activity) = activity.isDestroyed.not() && activity.isFinishing.not()

private fun validActivityContext16(activity: Activity) = activity.isFinishing.not()
