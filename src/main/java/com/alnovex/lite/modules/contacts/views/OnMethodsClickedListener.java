/*
 * Reports which of two methods the user picked, via socials or via SMS.
 */
package com.alnovex.lite.modules.contacts.views;

public interface OnMethodsClickedListener {

	void onViaSocialsMethodClicked();

	void onViaSmsMethodClicked();
}
