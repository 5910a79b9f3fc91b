package com.alnovex.lite.models.response.tapatybe;

/**
 * Payload of a passed facial image validation; callers only need that it arrived.
 */
public class ValidationResponse {
}
