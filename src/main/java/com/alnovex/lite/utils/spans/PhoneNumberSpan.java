/*
 * Phone-number span: a tap first runs the base URLSpan click, then passes the number, parsed as a
 * Uri, to RoutesController with the dial action.
 */
package com.alnovex.lite.utils.spans;

import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import com.alnovex.lite.utils.RoutesController;

public class PhoneNumberSpan extends URLSpan {
    public PhoneNumberSpan(String phoneNumber) {
        super(phoneNumber);
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        RoutesController.openLink(widget.getContext(), Uri.parse(getURL()), Intent.ACTION_DIAL);
    }
}
