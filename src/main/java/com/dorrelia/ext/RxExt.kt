package com.dorrelia.ext

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs the source on the io scheduler and delivers its result or error on the main thread.
 */
fun <T> Single<T>.uiSubscribe(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError)

/**
 * Returns the same disposable so a chain can end with addTo; clearing the composite disposes it.
 */
fun Disposable.addTo(disposables: CompositeDisposable): Disposable = apply { disposables.add(this) }
