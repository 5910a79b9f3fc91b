/*
 * Keeps a caller-supplied CompositeDisposable and returns itself cast to T, so subclasses can
 * chain disposeTrigger fluently.
 */
package com.alnovex.chat.services;

import io.reactivex.disposables.CompositeDisposable;

public class DisposableService<T> {
    private CompositeDisposable compositeDisposable;

    public T disposeTrigger(CompositeDisposable trigger) {
        compositeDisposable = trigger;
        return (T)this;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

}
