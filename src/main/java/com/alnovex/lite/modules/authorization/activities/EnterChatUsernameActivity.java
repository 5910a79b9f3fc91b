/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.alnovex.lite.modules.authorization.activities;

public class EnterChatUsernameActivity {
}
