/*
 * Base for converters between three forms of one model: U for UI, R for network response and C for
 * cache. Subclasses supply the four single-object conversions, and the list helpers apply them one
 * element at a time, in input order.
 */
package com.alnovex.lite.storage.models.transformers;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelTransformer<U, R, C> {

    public abstract U uiFromResponse(R response);

    public abstract U uiFromCache(C cache);

    public abstract C cacheFromResponse(R response);

    public abstract C cacheFromUI(U object);

    public List<U> uiListFromResponse(List<R> responses) {
        List<U> list = new ArrayList<>();
        // A null input list throws NullPointerException.
        for (R r : responses) {
            U ui = uiFromResponse(r);
            // Null results are dropped, so the output can be shorter than the input. The cache
            // list built from responses does the same.
            if (ui != null)
                list.add(ui);
        }
        return list;
    }

    public List<U> uiListFromCache(List<C> caches) {

        List<U> list = new ArrayList<>();
        for (C c : caches) {
            // Unlike the response-based helpers, this keeps null results, so the output size
            // always equals the input size.
            list.add(uiFromCache(c));
        }
        return list;
    }

    public List<C> cacheListFromResponse(List<R> responses) {
        List<C> list = new ArrayList<>();
        for (R r : responses) {
            C cache = cacheFromResponse(r);
            if (cache != null)
                list.add(cache);
        }
        return list;
    }

    public List<C> cacheListFromUI(List<U> objects) {
        List<C> list = new ArrayList<>();
        for (U c : objects) {
            list.add(cacheFromUI(c));
        }
        return list;
    }
}
