package com.alnovex.lite.storage.helpers;

/**
 * Type converters named by AppDatabase. No entity column needs one: MessageDao_Impl flattens the
 * author into columns itself.
 */
public class Converters {
}
