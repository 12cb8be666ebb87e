/*
 * Kotlin helpers that add a Disposable to a CompositeDisposable, either chained through addTo or
 * with the += operator.
 */
package io.reactivex.rxkotlin

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Disposable

/**
 * Add this [Disposable] to a [CompositeDisposable].
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
