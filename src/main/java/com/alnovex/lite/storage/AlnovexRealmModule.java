/*
 * Empty class with no fields, methods or annotations.
 */
package com.alnovex.lite.storage;

public class AlnovexRealmModule {}
