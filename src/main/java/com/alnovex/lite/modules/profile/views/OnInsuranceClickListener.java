/*
 * Click callbacks for an insurance prompt; the get action also reports whether the profile is
 * complete.
 */
package com.alnovex.lite.modules.profile.views;

import android.view.View;

public interface OnInsuranceClickListener {
    public void onGetInsurance(View view, boolean profileComplete);

    public void onCancel(View view);
}
