/*
 * Builds the Retrofit instances that the app's API services come from. init must run first: it
 * stores a shared Retrofit for the given base URL and installs a process-wide RxJava error
 * handler, and every service getter creates its proxy from that stored instance. initIp is
 * separate and builds its own Retrofit for another base URL each time it is called. Both use the
 * client from SelfSigningClientBuilder, so they share its trust setup, timeouts and headers.
 */
package com.alnovex.lite.network;

import com.alnovex.lite.network.services.IpApiService;
import com.alnovex.lite.network.services.contactchecker.ContactCheckerService;
import com.alnovex.lite.network.services.hmqref.HMQRefService;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.network.services.wallet.WalletService;
import com.alnovex.lite.storage.HLog;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkServiceBuilder {

    /**
     * Null until init runs; the service getters throw NullPointerException if called before it.
     */
    private static Retrofit retrofit;
    private static String url;

    public NetworkServiceBuilder(String baseUrl) {
        url = baseUrl;
    }

    public static void init(String baseurl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(SelfSigningClientBuilder.createClient())
                .build();

        // RxJavaPlugins keeps a single global handler, so each init call replaces the previous
        // one; it receives errors that no subscriber could take, such as a failure arriving after
        // a stream was disposed.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                // UndeliverableException is unwrapped so that the checks below match on the real
                // cause.
                e = e.getCause();
               HLog.w(NetworkServiceBuilder.class.getName(), "UndeliverableException", e);
            }
            // Network and interrupt errors are logged and dropped, so they never reach the
            // thread's uncaught-exception handler.
            if ((e instanceof IOException) || (e instanceof SocketException)) {
                HLog.w(NetworkServiceBuilder.class.getName(), "IOException || SocketException", e);
                return;
            }
            if (e instanceof InterruptedException) {
                HLog.w(NetworkServiceBuilder.class.getName(), "InterruptedException", e);
                return;
            }
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                // NullPointerException and IllegalArgumentException are handed to the current
                // thread's uncaught-exception handler instead of being dropped, and are then
                // logged.
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                HLog.w(NetworkServiceBuilder.class.getName(), "NullPointerException | IllegalArgumentException", e);
                return;
            }
            if (e instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                HLog.w(NetworkServiceBuilder.class.getName(), "IllegalStateException", e);
                return;
            }
            // Any other error type is only logged.
            HLog.w(NetworkServiceBuilder.class.getName(), "Undeliverable exception received, not sure what to" +
                    " do: " + e.getMessage(), e);
        });
    }
    /**
     * Creates a new Retrofit and service proxy on every call; the shared retrofit field is left
     * untouched.
     */
    public static IpApiService initIp(String baseurl){
        Retrofit ipRetrofit = new Retrofit.Builder()
                .baseUrl(baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(SelfSigningClientBuilder.createClient())
                .build();

        return ipRetrofit.create(IpApiService.class);
    }


    public static TapaTybeService getTapatybeService() {
        // Each call creates a new service proxy from the shared instance.
        return retrofit.create(TapaTybeService.class);
    }

    public static ContactCheckerService getContactCheckerService() {
        return retrofit.create(ContactCheckerService.class);
    }

    public static WalletService getWalletService() {
        return retrofit.create(WalletService.class);
    }

    public static HMQRefService getHmqRefService() {
        return retrofit.create(HMQRefService.class);
    }

}
