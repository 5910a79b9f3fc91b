package com.alnovex.lite.storage.models;

/**
 * Cache type of MessageTransformer, which builds none.
 */
public class MessageCache {
}
