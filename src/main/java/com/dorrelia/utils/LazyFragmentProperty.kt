package com.dorrelia.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorrelia.ext.orFalse
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class LazyFragmentProperty<T>(
    private val thisFragment: Fragment,
    private val initialise: () -> T
) : ReadOnlyProperty<Fragment, T>, DefaultLifecycleObserver {
    private var binding: T? = null
    private var viewLifecycleOwner: LifecycleOwner? = null

    init {
        // Observes the fragment lifecycle, not the view, so this property can outlive several view
        // instances of a retained fragment.
        thisFragment.lifecycle.addObserver(LazyFragmentObserver())
    }

    /**
     * Follows the fragment's view lifecycle owners while the fragment is alive.
     */
    private inner class LazyFragmentObserver : DefaultLifecycleObserver {
        /**
         * Each new view owner is kept as the current one and gets its own observer that clears the
         * cached binding when that view is destroyed; a null owner clears the current one.
         */
        val viewLifecycleOwnerLiveDataObserver = Observer<LifecycleOwner?> { owner ->
            viewLifecycleOwner = owner
            owner?.lifecycle?.addObserver(ViewLifecycleOwnerObserver())
        }

        override fun onCreate(owner: LifecycleOwner) {
            // observeForever needs a matching removeObserver, done in onDestroy below, or the
            // fragment leaks through the LiveData.
            thisFragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            thisFragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
        }
    }

    private inner class ViewLifecycleOwnerObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return binding ?: initialise().also {
            // Cached only while a view owner is current; before the view exists the value from
            // initialise is returned without being cached.
            if (viewLifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.INITIALIZED).orFalse()) {
                viewLifecycleOwner?.lifecycle?.addObserver(this)
                binding = it
            }
        }
    }

    /**
     * Clears the binding whenever an owner this object observes is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        binding = null
    }
}
