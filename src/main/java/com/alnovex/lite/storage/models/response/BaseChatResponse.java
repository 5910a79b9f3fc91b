package com.alnovex.lite.storage.models.response;

/**
 * Reply of a donation; callers only need that it arrived.
 */
public class BaseChatResponse {
}
