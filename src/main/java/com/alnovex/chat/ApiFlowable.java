/*
 * Wraps an RxJava Flowable so API calls share one error path: the stream is normally composed with
 * ChatClient.apiTransformer for the given listener and request code. Subscribing with only onNext
 * uses ChatClient.defaultApiErrorHandler. A CompositeDisposable set beforehand collects each
 * subscription so its owner can dispose them together.
 */
package com.alnovex.chat;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ApiFlowable<T> {

    private ChatApiListener apiListener;
    private int requestCode;

    private Flowable<T> flowable;

    private CompositeDisposable compositeDisposable = null;

    public ApiFlowable(Flowable<T> flowable, ChatApiListener apiListener, int requestCode) {
        this.apiListener = apiListener;
        this.requestCode = requestCode;
        // The stored listener and request code are reused by the one-argument subscribe, so the
        // transformer and the default error handler both report against the same request.
        this.flowable = flowable.compose(ChatClient.apiTransformer(apiListener, requestCode));
    }

    public ApiFlowable(Flowable<T> flowable, ChatApiListener apiListener, boolean applyApiErrorTransformer, int requestCode) {
        this.apiListener = apiListener;
        this.requestCode = requestCode;
        // When false, the stream is used exactly as given.
        if (applyApiErrorTransformer) {
            this.flowable = flowable.compose(ChatClient.apiTransformer(apiListener, requestCode));
        } else {
            this.flowable = flowable;
        }
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public void setCompositeDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, ChatClient.defaultApiErrorHandler(apiListener, requestCode));
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Disposable disposable = flowable.subscribe(onNext, onError);
        // Only subscriptions made after setCompositeDisposable are tracked; with no container set,
        // the caller must dispose the returned handle itself.
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
        return disposable;
    }

    public Flowable<T> asFlowable() {
        return flowable;
    }
}
