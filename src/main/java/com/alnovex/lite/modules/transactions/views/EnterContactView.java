/*
 * Callbacks for a contact lookup: a payload result, an empty result, or an error.
 */
package com.alnovex.lite.modules.transactions.views;

import com.alnovex.lite.models.response.BasePayload;

public interface EnterContactView {

    void onContactResponse(BasePayload basePayload);

    void onContactEmptyResponse();

    void onContactError(Throwable e);
}
