package com.alnovex.constants;

/**
 * Server addresses and chat API versions. The addresses come from system properties, so a run can
 * point the app at the backend stand-in; each defaults to localhost.
 */
public final class Constants {

    /** Base URL of the TapaTybe, wallet and referral REST services. */
    public static final String ROOT_URL_TO_BACKEND = System.getProperty("alnovex.backend.url", "http://localhost:8080/");

    /** Base URL of the chat REST services (paths below it start with "api/"). */
    public static final String CHAT_URL_REST_ENDPOINT = System.getProperty("alnovex.chat.rest.url", "http://localhost:8080/");

    /** MQTT broker URI of the chat. */
    public static final String CHAT_URL_MQTT_ENDPOINT = System.getProperty("alnovex.chat.mqtt.url", "tcp://localhost:1883");

    /** Sent as the chat-client-version header. */
    public static final String CHAT_API_CLIENT_VERSION = "1";

    /** The chat API major version this app speaks; a greater server major asks for an update. */
    public static final int CHAT_MAJOR_VERSION = 1;

    private Constants() {
    }
}
