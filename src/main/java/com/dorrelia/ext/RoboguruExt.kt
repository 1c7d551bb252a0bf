/*
 * Supplies small standalone helpers used across the app: null-to-default conversions, building a
 * Bundle from key/value pairs, turning an EasyImage activity result into an Rx stream of
 * compressed files, checking JSON and parsing it with Gson, adding imgix size queries to URLs,
 * fragment transactions, wrappers that swallow exceptions, flattening nested MvRx Async values and
 * Koin injection from a ViewModelContext. The functions hold no shared state. A few build on one
 * another: safeGenerateModel parses only text that isValidJson accepts, imgixify takes its query
 * from setHeightAndWidthQuery, the log helpers take their tag from tag(), and the view helpers
 * fall back to zero through orZero.
 */
package com.dorrelia.ext

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.widget.Toast
import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.dorrelia.domain.RoboguruInteractorImpl
import id.zelory.compressor.Compressor
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.inject
import pl.aprilapps.easyphotopicker.EasyImage
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.io.StringReader

/**
 * Sets the receiver's top margin to the system status bar height. getIdentifier returns 0 when the
 * dimen does not exist, and a null view also yields 0, so in those cases the top margin passed is
 * 0.
 */
fun View?.setMarginStatusBar() {
    val statusBarHeightId =
        this?.resources?.getIdentifier("status_bar_height", "dimen", "android").orZero()

    val statusBarHeight = when {
        statusBarHeightId > 0 -> {
            this?.resources?.getDimensionPixelSize(statusBarHeightId).orZero()
        }
        else -> 0
    }

    this?.setMargins(0, statusBarHeight, 0, 0)
}

fun Int?.orZero(): Int = this ?: 0
fun Long?.orZero(): Long = this ?: 0L
fun Float?.orZero(): Float = this ?: 0f
fun Double?.orZero(): Double = this ?: 0.0
fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * Picks the Bundle setter from each value's runtime type, in order, so the first matching branch
 * wins. A String is a CharSequence and also Serializable, so it is stored with putCharSequence.
 * Any type that no branch accepts throws IllegalArgumentException naming the key.
 */
@Suppress("UNCHECKED_CAST")
fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    pairs.forEach { (key, value) ->
        when (value) {
            // A null value has no type, so it is stored as a null String under the key.
            null -> putString(key, null)
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)
            is Array<*> -> {
                // Arrays are checked before the Serializable branch because Java arrays are
                // themselves Serializable and would otherwise be stored whole. For example,
                // arrayOf("a", "b") has a String component type and goes to putStringArray.
                val componentType = value::class.java.componentType
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        putSerializable(key, value as Serializable)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }
            is Serializable -> putSerializable(key, value)
            else -> {
                // Binder and Size types are accepted only on API levels that provide their Bundle
                // setters. On older levels they fall through to the exception.
                when {
                    Build.VERSION.SDK_INT >= 18 && value is IBinder -> putBinder(key, value)
                    Build.VERSION.SDK_INT >= 21 && value is Size -> putSize(key, value)
                    Build.VERSION.SDK_INT >= 21 && value is SizeF -> putSizeF(key, value)
                    else -> {
                        val valueType = value::class.java.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
        }
    }
}

/**
 * The Observable is cold: EasyImage.handleActivityResult runs on each subscription, so the result
 * is read only after subscribe. Picked files are compressed and emitted one at a time. A cancel
 * completes without items, and a picker error or a failed compression signals onError.
 */
fun FragmentActivity.easyImageCallback(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
): Observable<File> {
    return Observable.create<File> { emitter ->
        EasyImage.handleActivityResult(
            requestCode,
            resultCode,
            data,
            this,
            object : EasyImage.Callbacks {
                override fun onImagePickerError(
                    error: Exception,
                    source: EasyImage.ImageSource,
                    type: Int
                ) {
                    error.commonPrintStacktrace()
                    emitter.onError(error)
                }

                override fun onImagesPicked(
                    files: List<File>,
                    source: EasyImage.ImageSource?,
                    type: Int
                ) {
                    files.forEach { file ->
                        try {
                            // A file for which compressToFile returns null is skipped, and nothing
                            // is emitted for it.
                            Compressor(this@easyImageCallback)
                                .compressToFile(file)?.let {
                                    emitter.onNext(it)
                                }
                        } catch (ioException: IOException) {
                            ioException.commonPrintStacktrace()
                            emitter.onError(ioException)
                        }
                    }
                    emitter.onComplete()
                }

                override fun onCanceled(source: EasyImage.ImageSource, type: Int) {
                    //Cancel handling, you might wanna remove taken photo if it was canceled
                    if (EasyImage.ImageSource.CAMERA_IMAGE == source) {
                        val photoFile =
                            EasyImage.lastlyTakenButCanceledPhoto(this@easyImageCallback)
                        photoFile?.delete()
                    }
                    emitter.onComplete()
                }
            })
    }
}

/**
 * With the default isDebug = false this prints nothing, so callers that pass no argument stay
 * silent.
 */
fun Throwable.commonPrintStacktrace(isDebug: Boolean = false) {
    if (isDebug) printStackTrace()
}

/**
 * Returns null for null, empty or non-JSON text instead of letting the parser fail on it. The
 * lenient reader lets Gson accept relaxed syntax. The reified TypeToken keeps generic types, so a
 * type such as List<Foo> is built from the JSON.
 */
inline fun <reified T> String?.safeGenerateModel(): T? = when {
    this.isNullOrEmpty().not() && this?.isValidJson().orFalse() -> {
        val jsonReader = JsonReader(StringReader(this.orEmpty()))
        jsonReader.isLenient = true
        val type = object : TypeToken<T>() {}.type
        Gson().fromJson<T>(jsonReader, type)
    }
    else -> null
}

fun String?.isValidJson(): Boolean {
    return this.isNullOrBlank().not() && (isValidJsonObject() || isValidJsonArray())
}

/**
 * A null receiver becomes the empty string, which JSONObject rejects, so the result is false.
 */
fun String?.isValidJsonObject(): Boolean {
    return try {
        JSONObject(this.orEmpty())
        true
    } catch (e: Exception) {
        false
    }
}

fun String?.isValidJsonArray(): Boolean {
    return try {
        JSONArray(this)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Resolves a dimension resource to whole pixels. Returns 0 when the view is null or the resource
 * id is unknown.
 */
fun View?.sdpToPixel(@DimenRes sdp: Int): Int {
    return try {
        this?.resources?.getDimensionPixelSize(sdp).orZero()
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
        0
    }
}

/**
 * Appends the imgix size query unless the url is empty or already carries one.
 */
@JvmOverloads
fun String?.imgixify(
    widthInPixel: Int = 720,
    heightInPixel: Int = 0,
    isFitToClip: Boolean = true
): String {
    val imgixUrl = this.orEmpty()
    return when {
        // A url that already contains "?w=" or "&w=" is returned unchanged. Example: "a.jpg" with
        // defaults becomes "a.jpg?w=720&fit=clip", and "a.jpg?v=2" becomes "a.jpg?v=2&w=720&fit=clip".
        imgixUrl.isNotEmpty() && imgixUrl.contains("?w=").not() && imgixUrl.contains("&w=").not() -> {
            // For example, "a.jpg".imgixify(300, 200, false) yields "a.jpg?w=300&h=200" with no
            // fit parameter.
            val query = setHeightAndWidthQuery(widthInPixel, heightInPixel)
            "$imgixUrl${if (imgixUrl.contains("?")) query.replaceFirst("?", "&") else query}${if (isFitToClip) "&fit=clip" else ""}"
        }
        else -> imgixUrl
    }
}

/**
 * A height of 0 means width only: (720, 0) gives "?w=720" and (720, 480) gives "?w=720&h=480". The
 * leading "?" is swapped for "&" by imgixify when the URL already has a query.
 */
fun setHeightAndWidthQuery(width: Int, height: Int) = when {
    height == 0 -> "?w=$width"
    else -> "?w=$width&h=$height"
}

fun Context.getColorCompat(colorId: Int) = ContextCompat.getColor(this, colorId)

/**
 * Each log helper tags its message with the simple class name of T, taken from tag().
 */
inline fun <reified T> logV(message: String) = Log.v(tag<T>(), message)

inline fun <reified T> logD(message: String) = Log.d(tag<T>(), message)

inline fun <reified T> logW(message: String) = Log.w(tag<T>(), message)

inline fun <reified T> logE(message: String) = Log.e(tag<T>(), message)

inline fun <reified T> logWtf(message: String) = Log.wtf(tag<T>(), message)

fun Context.showToast(msgResId: Int, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, msgResId, duration).show()

fun Context.showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, msg, duration).show()

/**
 * You must make a subclass of [Fragment] by using androidx Fragment.
 *
 * @param containerViewId ID of container layout.
 * @param enterAnimation animation used for when the fragment is added.
 * @param exitAnimation animation used for when the fragment is removed.
 * @param data extra to form a bundle of arguments into the fragment.
 * @param isAddToBackStack  select `true` if you want to add fragment to stack fragment
 * or select `false` if you don't want to add fragment to stack fragment.
 */
inline fun <reified T : Fragment> FragmentActivity?.replaceFragment(
    @IdRes containerViewId: Int,
    @AnimRes @AnimatorRes enterAnimation: Int = 0,
    @AnimRes @AnimatorRes exitAnimation: Int = 0,
    data: Bundle = Bundle(),
    isAddToBackStack: Boolean = false
) {
    // A null activity makes the whole chain a no-op. T must have a public no-argument constructor,
    // or getConstructor throws NoSuchMethodException. replace removes any fragments already in the
    // container, and commit schedules the transaction rather than running it at once.
    this?.supportFragmentManager?.beginTransaction()?.also {
        it.setCustomAnimations(enterAnimation, exitAnimation)
        val fragment = T::class.java.getConstructor().newInstance()
        fragment.arguments = data
        it.replace(containerViewId, fragment)

        if (isAddToBackStack) {
            // The back stack entry is named after T's simple class name, which lets it be popped
            // by that name.
            it.addToBackStack(T::class.java.simpleName)
        }

        it.commit()
    }
}

/**
 * You must make a subclass of [Fragment] by using androidx Fragment.
 *
 * @param containerViewId ID of container layout.
 * @param enterAnimation animation used for when the fragment is added.
 * @param exitAnimation animation used for when the fragment is removed.
 * @param data extra to form a bundle of arguments into the fragment.
 * @param isAddToBackStack  select `true` if you want to add fragment to stack fragment
 * or select `false` if you don't want to add fragment to stack fragment.
 */
inline fun <reified T : Fragment> FragmentActivity?.addFragment(
    @IdRes containerViewId: Int,
    @AnimRes @AnimatorRes enterAnimation: Int = 0,
    @AnimRes @AnimatorRes exitAnimation: Int = 0,
    data: Bundle = Bundle(),
    isAddToBackStack: Boolean = false
) {
    // Same flow as replaceFragment, except add leaves existing fragments in the container and
    // places the new one on top.
    this?.supportFragmentManager?.beginTransaction()?.also {
        it.setCustomAnimations(enterAnimation, exitAnimation)
        val fragment = T::class.java.getConstructor().newInstance()
        fragment.arguments = data
        it.add(containerViewId, fragment)

        if (isAddToBackStack) {
            it.addToBackStack(T::class.java.simpleName)
        }

        it.commit()
    }
}

/**
 * Catches Exception but not Error. The stack trace is printed and the call returns Unit, so
 * callers cannot tell whether block failed.
 */
inline fun safeLaunch(block: () -> Unit) = try {
    block()
} catch (e: Exception) {
    e.printStackTrace()
    Unit
}

/**
 * The receiver is the fallback value: 5.safeLaunchWithResult { "x".toInt() } catches the
 * NumberFormatException and returns 5.
 */
inline fun <T> T.safeLaunchWithResult(block: () -> T): T = try {
    block()
} catch (e: Exception) {
    e.printStackTrace()
    this
}

/**
 * Collapses Async<Async<T>> into Async<T>. An outer Fail keeps its error. An outer Success returns
 * the inner Success as it is, or turns an inner Fail into a Fail. Any other state, such as
 * Uninitialized or Loading, maps to Loading. function is evaluated once for each log line and
 * again for the result, so it should return the same value each time.
 */
fun <T> mapperAsyncData(function: () -> Async<Async<T>>): Async<T> {
    Log.d(RoboguruInteractorImpl::class.java.simpleName, "mapper ${function()}")
    Log.d(RoboguruInteractorImpl::class.java.simpleName, "mapper2 ${function().invoke()}")

    return when (val async = function()) {
        is Fail -> Fail(async.error)
        is Success -> try {
            when (val result = async.invoke()) {
                is Success -> result
                is Fail -> Fail(result.error)
                else -> Loading()
            }
        } catch (e: IOException) {
            // An IOException thrown while reading the inner value is reported as Fail instead of
            // propagating.
            Fail(e)
        }
        else -> Loading()
    }
}

/**
 * Function to create snack bar from view.
 * Example: yourViewInstance.snackBar("Your message", Snackbar.LENGTH_SHORT)
 */
fun View.snackBar(message: String, duration: Int = Snackbar.LENGTH_SHORT) =
    Snackbar.make(this, message, duration).show()

/**
 * Injects through Koin from the fragment when the context is fragment-scoped, otherwise from the
 * activity. The returned Lazy resolves the dependency on first access.
 */
inline fun <reified T : Any> ViewModelContext.scopeInject(): Lazy<T> {
    return (this as? FragmentViewModelContext)?.fragment?.inject() ?: activity.inject()
}

inline fun <reified T> tag(): String = T::class.java.simpleName

inline fun <reified Self : Any> clazz(): Class<Self> = Self::class.java

fun String.htmlToString(): Spanned {
    // API 24 and later take the explicit legacy mode flag; older levels only have the one-argument
    // fromHtml, which behaves like legacy mode.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}
