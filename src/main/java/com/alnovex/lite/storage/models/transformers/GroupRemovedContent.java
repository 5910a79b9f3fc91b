/*
 * Declares an empty type with no fields or methods.
 */
package com.alnovex.lite.storage.models.transformers;

public class GroupRemovedContent {
}
