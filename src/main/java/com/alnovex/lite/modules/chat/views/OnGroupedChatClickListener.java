/*
 * Two click callbacks: a general click and a separate business-edit click.
 */
package com.alnovex.lite.modules.chat.views;

public interface OnGroupedChatClickListener {
    void onClicked();
    void onBusinessEditClicked();
}
