package com.alnovex.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatClientTest {

    @Test
    public void restCallsCarryTheJwtAndTheAccount() throws Exception {
        // Every device has an ANDROID_ID; Robolectric starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        Map<String, String> seen = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("Authorization", exchange.getRequestHeaders().getFirst("Authorization"));
            seen.put("user-account", exchange.getRequestHeaders().getFirst("user-account"));
            seen.put("x-device", exchange.getRequestHeaders().getFirst("x-device"));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            new ChatClient.Builder(RuntimeEnvironment.getApplication())
                    .setAuth("acc-1", "jwt-1").setRESTHost(url).buildRetrofit();
            OkHttpClient client = (OkHttpClient) ChatClient.getInstance().getRetrofit().callFactory();
            client.newCall(new Request.Builder().url(url + "rooms").build()).execute().close();
        } finally {
            server.stop(0);
        }
        assertEquals("Bearer jwt-1", seen.get("Authorization"));
        assertEquals("acc-1", seen.get("user-account"));
        assertEquals("dev-1", seen.get("x-device"));
    }
}
