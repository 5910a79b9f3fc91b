package com.alnovex.lite.utils.spans;

import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import com.alnovex.lite.utils.RoutesController;

/**
 * Link span that opens its URL through RoutesController with the view action; it does not call the
 * base URLSpan click.
 */
public class UrlSpan extends URLSpan {

    public UrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        RoutesController.openLink(widget.getContext(), Uri.parse(getURL()), Intent.ACTION_VIEW);
    }
}
