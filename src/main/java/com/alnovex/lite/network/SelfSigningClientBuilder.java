/*
 * Creates the OkHttp client used for every API call. It loads one bundled CA certificate from a
 * raw resource, then builds an SSL context whose server check accepts chains trusted by either the
 * system store or that certificate. It also adds the JWT header interceptor, timeouts and a pool
 * that keeps no idle connections. Any failure while loading the certificate or setting up SSL is
 * printed and rethrown as an IllegalStateException that carries the cause.
 */
package com.alnovex.lite.network;

import android.util.Log;

import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class SelfSigningClientBuilder {

    private static HostnameVerifier getHostnameVerifier() {
        // Uses the platform's default verifier, so the hostname must still match the certificate
        // even when the chain is accepted through the bundled CA.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static OkHttpClient createClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE means this interceptor logs nothing.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        try {
            // Create a KeyStore containing our trusted CAs
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The resource must hold a single X.509 certificate that CertificateFactory can parse;
            // otherwise a CertificateException ends setup with an IllegalStateException.
            InputStream caInput = AlnovexApp.getInstance().getResources().openRawResource(R.raw.develop);
            Certificate ca = cf.generateCertificate(caInput);
            caInput.close();

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory keystore, so the bundled certificate is
            // its only entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            // Trust manager built only from the bundled keystore, used as the fallback below.
            final X509TrustManager bundledTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

            final TrustManagerFactory defaultTmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Initializing with a null keystore makes the factory use the system's default CA
            // store.
            defaultTmf.init((KeyStore) null);
            final X509TrustManager defaultTrustManager = (X509TrustManager) defaultTmf.getTrustManagers()[0];

            // Create an initialized SSLContext that uses our TrustManager;
            // server chains are accepted if either the system CAs or the bundled CA trust them
            final TrustManager[] trustManagers = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws
                                CertificateException {
                            // Client certificates are only checked against the system store.
                            defaultTrustManager.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws
                                CertificateException {
                            try {
                                // The system store is tried first; only if it rejects the chain is
                                // the bundled CA consulted, and if that also fails, its
                                // CertificateException is what reaches the TLS handshake.
                                defaultTrustManager.checkServerTrusted(chain, authType);
                            } catch (CertificateException e) {
                                bundledTrustManager.checkServerTrusted(chain, authType);
                            }
                        }

                        @Override
                        public final X509Certificate[] getAcceptedIssuers() {
                            // Only the system issuers are advertised, not the bundled CA.
                            return defaultTrustManager.getAcceptedIssuers();
                        }
                    }
            };
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is presented; null randomness uses the
            // default SecureRandom.
            sslContext.init(null, trustManagers, null);
            // Interceptors run in the order added, so the logging interceptor sees each request
            // before JwtTokenInterceptor adds its headers. Reads time out after 30 seconds and
            // writes after 60, and failed connections are retried. The trust manager is passed
            // along, since OkHttp cannot read it back from every platform's socket factory.
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0])
                    .hostnameVerifier(getHostnameVerifier())
                    .addInterceptor(logging)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new JwtTokenInterceptor())
                    .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS))
                    .build();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException
                e) {
            e.printStackTrace();
            throw new IllegalStateException("Could not set up SSL for the API client", e);
        }
    }

    private TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) {
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] certs, String authType) {
                        try {
                            if (certs != null && certs.length > 0) {
                                certs[0].checkValidity();
                            } else {
                                originalTrustManager.checkClientTrusted(certs, authType);
                            }
                        } catch (CertificateException e) {
                            Log.w("checkClientTrusted", e.toString());
                        }
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] certs, String authType) {
                        try {
                            if (certs != null && certs.length > 0) {
                                certs[0].checkValidity();
                            } else {
                                originalTrustManager.checkServerTrusted(certs, authType);
                            }
                        } catch (CertificateException e) {
                            Log.w("checkServerTrusted", e.toString());
                        }
                    }
                }
        };
    }
}
