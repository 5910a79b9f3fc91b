/*
 * Names four authorization states: unauthorized, or authorized by nickname, phone or bio.
 */
package com.alnovex.lite.storage.helpers;

public enum AuthStates {
	UNAUTHORIZED,
	AUTHORIZED_NICKNAME,
	AUTHORIZED_PHONE,
	AUTHORIZED_BIO
}
