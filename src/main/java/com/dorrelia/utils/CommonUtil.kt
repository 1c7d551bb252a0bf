package com.dorrelia.utils

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.dorrelia.R
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Runs [block] and swallows any exception it throws, printing its stack trace.
 *
 * @param block its a method which want's to wrap in try & catch block
 */
fun safeLaunch(block: () -> Unit) {
    // Catches Exception only, so Errors such as OutOfMemoryError still propagate to the caller.
    try {
        block()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * When call this method will be return result of [block] if success otherwise [initialValue].
 * It use's for function which have result value of any case.
 *
 * @param block its a method which want's to wrap in try & catch block
 * @param [T] its a generic value can be pass anything with this method.
 */
fun <T> safeLaunchWithResult(initialValue: T, block: () -> T): T {
    // If block throws, initialValue is returned as is, so callers cannot tell a failure from a
    // block that legitimately returned the same value.
    return try {
        block()
    } catch (ex: Exception) {
        ex.printStackTrace()
        initialValue
    }
}

/**
 * Use to initialize View binding lazily in [BottomSheetDialogFragment].
 */
fun <T> BottomSheetDialogFragment.viewLifecycleLazy(initialise: () -> T): ReadOnlyProperty<Fragment, T> {
    // We use a class here so we can implement DefaultLifecycleObserver
    // so we're notified when our parent ViewLifecycleOwner is destroyed.
    // If our View is destroyed, we need to destroy our binding
    return object : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
        private var binding: T? = null
        private var viewLifecycleOwner: LifecycleOwner? = null

        init {
            // Observed with the fragment itself as owner, so the subscription ends when the
            // fragment is destroyed, not when its view is.
            this@viewLifecycleLazy.viewLifecycleOwnerLiveData.observe(
                this@viewLifecycleLazy,
                { viewLifecycleOwner ->
                    // If there's an existing LifecycleOwner, remove ourselves as an observer
                    this.viewLifecycleOwner?.lifecycle?.removeObserver(this)

                    // Let's add ourselves as a new observer to our Fragment's
                    // ViewLifecycleOwner, so we can clean up the binding when the
                    // View is destroyed
                    viewLifecycleOwner.lifecycle.addObserver(this)

                    // Set the new viewLifecycleOwner
                    this.viewLifecycleOwner = viewLifecycleOwner
                }
            )
        }

        /**
         * Only the cached value is dropped; the next getValue after a new view is created runs
         * initialise again.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Make sure we clear the binding
            // when the ViewLifecycleOwner is destroyed
            binding = null
        }

        /**
         * Reading the property when no view exists still calls initialise, and the result is
         * cached until the current view owner is destroyed.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // If we've already initialised
            // binding, return it
            binding?.let { return@getValue it }

            // Otherwise call initialise and store
            // the result as the new binding
            return initialise().also { binding = it }
        }
    }
}

/**
 * The action opens this app's system details screen so the user can grant a denied permission
 * there.
 */
fun showPermissionDenied(view: View) {
    val snackBar = Snackbar.make(
        view,
        R.string.roboguru_permission_denied,
        Snackbar.LENGTH_LONG
    )
    snackBar.setAction(R.string.roboguru_action_to_setting) {
        // Uses the view's context, so the view must still be attached to an activity when the
        // action is tapped.
        view.context.startActivity(Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts(
                "package",
                snackBar.context.packageName,
                null
            )
        })
    }
    // Resources.getColor without a theme is deprecated on newer API levels but still returns the
    // plain color value.
    snackBar.setActionTextColor(
        view.context.resources.getColor(
            R.color.forum_post_orange
        )
    )
    snackBar.show()
}

/**
 * Use to initialize View binding lazily in
 * view related fragment lifecycle regardless of
 * whether the fragment is retained in memory.
 */
fun <T> Fragment.viewLifecycleLazy(initialise: () -> T): ReadOnlyProperty<Fragment, T> =
    LazyFragmentProperty(
        this,
        initialise
    )
