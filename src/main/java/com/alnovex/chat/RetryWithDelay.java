/*
 * Serves as a retryWhen handler. Each error is retried after retryDelay in timeUnit until
 * retryPredicate rejects it or the retry count runs out. The error is then passed on and ends the
 * stream.
 */
package com.alnovex.chat;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Flowable<? extends Throwable>, Flowable<?>> {

    final int maxRetries;

    final int retryDelay;

    /**
     * Counts matching errors for the whole life of the object and is never reset, so reusing one
     * instance shares one retry budget.
     */
    int retryCount;

    TimeUnit timeUnit;

    Predicate<? super Throwable> retryPredicate;

    public RetryWithDelay(final int maxRetries, final int retryDelay, TimeUnit timeUnit, Predicate<? super Throwable> retryPredicate) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.timeUnit = timeUnit;
        this.retryCount = 0;
        this.retryPredicate = retryPredicate;
    }

    public RetryWithDelay(final int maxRetries, final int retryDelay, TimeUnit timeUnit) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.timeUnit = timeUnit;
        this.retryCount = 0;
        this.retryPredicate = Functions.alwaysTrue();
    }

    @Override
    public Flowable<?> apply(Flowable<? extends Throwable> attempts) {
        return attempts
                .flatMap(throwable -> {
                    if (retryPredicate.test(throwable)) {
                        // With maxRetries 3, the first two matching errors retry and the third
                        // fails, giving three attempts in total. Errors the predicate rejects fail
                        // at once without counting.
                        if (++retryCount < maxRetries) {
                            // When this Observable calls onNext, the original
                            // Observable will be retried (i.e. re-subscribed).
                            return Flowable.timer(retryDelay, timeUnit);
                        }
                        return Flowable.error(throwable);
                    }
                    return Flowable.error(throwable);});
    }
}
