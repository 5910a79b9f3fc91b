/*
 * Holds a process-wide chat client singleton that carries the credentials, one shared Paho MQTT
 * client and a Retrofit instance, and supplies the RxJava plumbing that REST calls pass through.
 * MQTT is set up by initMqtt. REST is set up by Builder, whose buildRetrofit creates an OkHttp
 * client that adds version and auth headers and trusts only a bundled CA certificate, then
 * installs the Retrofit on the singleton. apiTransformer runs a call on the IO scheduler with a
 * timeout and filtered retries, delivers it on the main thread and drives the listener's progress
 * callbacks; defaultApiErrorHandler then maps failures to the listener's error callbacks. The
 * static context, singleton and MQTT client are shared by all of this, and the revoke methods
 * clear parts of that state.
 */
package com.alnovex.chat;

import android.content.Context;
import android.text.TextUtils;

import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.chat.services.JwtTokenInterceptor;
import com.alnovex.lite.R;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.reactivestreams.Publisher;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ChatClient
{
	private static final String TAG = "ChatClient";

	//region Configuration
	//retry
	public static final int RETRY_COUNT_FOR_REQUEST = 3;
	/**
	 * Delay and count are handed to RetryWithDelay together with filterExceptionsForRetry in
	 * APIFlowableTransformer.
	 */
	public static final int RETRY_DELAY_IN_SECONDS = 2;
	/**
	 * Applied by Flowable.timeout before retryWhen, so a gap of more than 5 seconds raises a
	 * TimeoutException that the retry filter lets through for another attempt.
	 */
	public static final int TIMEOUT_IN_SECONDS = 5;
	//endregion

	private static Context context;

	/**
	 * Created eagerly, so getInstance is non-null until revoke() sets it to null; constructing a
	 * Builder then recreates it. The static context beside it is written by initMqtt and the
	 * Builder constructor and read when the OkHttp client is built.
	 */
	private static ChatClient chatClient = new ChatClient();
	/**
	 * Static, so setMqtt on any instance replaces the one client shared by the process; initMqtt
	 * creates a client only while this is null.
	 */
	private static MqttClient mqtt;


	/**
	 * Set by initMqtt or Builder.setAuth. The user name doubles as the MQTT client id, and the
	 * header interceptor reads both values on every request.
	 */
	private String userName;
	private String password;

	private Retrofit retrofit = null;


	/**
	 * After this, getInstance returns null and calls made through it fail until a Builder is
	 * constructed; the static MQTT client is left as it is.
	 */
	public static void revoke(){
		chatClient = null;
	}

	public static void revokeRetrofit(){
		if (chatClient != null) {
			chatClient.setRetrofit(null);
		}
	}
	/**
	 * Clearing the client lets the next initMqtt build a new one instead of returning early.
	 */
	public static void revokeMqtt() {
		if (chatClient != null) {
			chatClient.setMqtt(null);
		}
	}


	public static void initMqtt(Context ctx, String mqttEndpoint, String userName, String password) {

		// The context is stored before the early return, so a repeated call still replaces it when
		// the MQTT client already exists.
		context = ctx;

		if (mqtt != null) {
			return;
		}

		// Blank or whitespace-only values are rejected with NullPointerException; a null argument
		// fails here too, because trim() is called on it.
		if (mqttEndpoint.trim().isEmpty()) {
			throw new NullPointerException("MQTT Endpoint is empty");
		}

		if (userName.trim().isEmpty()) {
			throw new NullPointerException("userName is empty");
		}

		if (password.trim().isEmpty()) {
			throw new NullPointerException("password is empty");
		}

		MemoryPersistence persistence = new MemoryPersistence();
		// userName is used as the MQTT client id
		try {
			// A creation failure is only printed: mqtt stays null, the credentials below are still
			// stored, and isConnected then reports false.
			mqtt = new MqttClient(mqttEndpoint, userName, persistence);
		} catch (Exception e) {
			e.printStackTrace();
		}
		chatClient.setMqtt(mqtt);
		chatClient.setUserName(userName);
		chatClient.setPassword(password);
	}

	public static ChatClient getInstance() {
		return chatClient;
	}

	/* Getters */
	public final String getUserName(){
		return userName;
	}
	public final String getPassword() {
		return password;
	}

	/* Setters */
	public final void setRetrofit(Retrofit retrofit) {
		this.retrofit = retrofit;
	}

	public final void setMqtt(MqttClient mqtt) {
		ChatClient.mqtt = mqtt;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}
	public final void setPassword(String password) {
		this.password = password;
	}

	public final MqttClient getMqtt() {
		return mqtt;
	}

	//Get MQTT connection status
	public final boolean isConnected() {
		// False when no MQTT client exists, without calling into Paho.
		return !(mqtt == null) && mqtt.isConnected();
	}

	// Get Retrofit object
	public final Retrofit getRetrofit() {
		return retrofit;
	}


	/**
	 * Usage: construct, call setAuth and setRESTHost (optionally setRESTVersion), then
	 * buildRetrofit. setAuth writes straight to the singleton, not to the Builder.
	 */
	public static class Builder {

		private Retrofit retrofit = null;
		private OkHttpClient httpClient = null;

		// CHAT
		private String MQTTEndpoint = "";
		/**
		 * Becomes the Retrofit base URL. The empty default is not a valid URL, so setRESTHost must
		 * be called before buildRetrofit.
		 */
		private String RESTEndpoint = "";

		/**
		 * Read by the interceptor each time a request is made, so a later setRESTVersion also
		 * affects the chat-client-version header of later requests.
		 */
		String RESTVersion = "1";

		public Builder(Context ctx) {
			context = ctx;
			if (chatClient == null) {
				chatClient = new ChatClient();
			}
		}

		public Builder setAuth(String userName, String userToken) {
			ChatClient.getInstance().setUserName(userName);
			ChatClient.getInstance().setPassword(userToken);
			return this;
		}

		public Builder setRESTHost(String RESTEndpoint) {
            this.RESTEndpoint = RESTEndpoint;
			return this;
		}

		public Builder setRESTVersion(String RESTVersion) {
            this.RESTVersion = RESTVersion;
			return this;
		}

		/* Private functions */
 		private void createRetrofitInstance() {
			// Uses httpClient, so createOkHttpInstance must run first.
			retrofit = new Retrofit.Builder()
					.addConverterFactory(GsonConverterFactory.create())
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.client(httpClient)
					.baseUrl(RESTEndpoint)
					.build();
		}

		private void createOkHttpInstance() {
			OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

			//add client version and auth headers
			httpClientBuilder.addInterceptor(chain -> {
				Request request = chain.request();

				// The rebuilt URL is identical to the original; only the headers change.
				HttpUrl url = request.url()
						.newBuilder()
						.build();

				Request.Builder requestBuilder = request.newBuilder().addHeader("chat-client-version", ChatClient.Builder.this.RESTVersion).url(url);

				// Credentials come from the singleton per request, so a setAuth after
				// buildRetrofit still applies here; with a null or empty user name neither auth
				// header is sent.
				if (!TextUtils.isEmpty(ChatClient.getInstance().getUserName())) {
					requestBuilder.addHeader("user-account", ChatClient.getInstance().getUserName());
					requestBuilder.addHeader("user-token", ChatClient.getInstance().getPassword());
				}

				request = requestBuilder.build();
				return chain.proceed(request);
			});

			// logging interceptor
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			// Level NONE keeps the interceptor in the chain but logs nothing.
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
			httpClientBuilder.addInterceptor(loggingInterceptor);

			//bundled CA certificate
			try {
				// Load CAs from an InputStream
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				// The one certificate in R.raw.prod becomes the only trusted CA for this client;
				// the system trust store is not used.
				InputStream caInput = context.getResources().openRawResource(R.raw.prod);
				Certificate ca;
				ca = cf.generateCertificate(caInput);
				caInput.close();

				// Create a KeyStore containing our trusted CAs
				String keyStoreType = KeyStore.getDefaultType();
				KeyStore keyStore = KeyStore.getInstance(keyStoreType);
				// Loading with null creates an empty keystore, which must happen before an entry
				// can be set.
				keyStore.load(null, null);
				keyStore.setCertificateEntry("ca", ca);

				// Create a TrustManager that trusts the CAs in our KeyStore
				String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
				tmf.init(keyStore);

				// Create an SSLContext that uses our TrustManager
				SSLContext sslContext = SSLContext.getInstance("TLS");
				// The client built below keeps no idle connections (pool of 0 with a 1 ns
				// keep-alive), reads for up to 30 s and writes for up to 60 s. JwtTokenInterceptor
				// receives the credentials as they stand at build time, unlike the header
				// interceptor.
				sslContext.init(null, tmf.getTrustManagers(), null);

				//chat
				httpClient = httpClientBuilder
						.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0])
						.hostnameVerifier(getHostnameVerifier())
						.retryOnConnectionFailure(true)
						.readTimeout(30, TimeUnit.SECONDS)
						.writeTimeout(60, TimeUnit.SECONDS)

						.addInterceptor(new JwtTokenInterceptor(ChatClient.getInstance().getPassword(),ChatClient.getInstance().getUserName(),context))
						.connectionPool(new ConnectionPool(0,1, TimeUnit.NANOSECONDS))
						.build();
			} catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
				// On any failure the client is built from httpClientBuilder as it stood: the two
				// interceptors above, but none of the trust, timeout, JWT or pool settings chained
				// in the try block.
				e.printStackTrace();
				// Fall back to a client with default SSL settings
				httpClient = httpClientBuilder.build();
			}

		}

		private static HostnameVerifier getHostnameVerifier()
		{
			// The platform's default hostname check still applies, so the server's certificate
			// must also match the host name.
			return HttpsURLConnection.getDefaultHostnameVerifier();
		}

		/**
		 * Replaces any earlier Retrofit on the singleton.
		 */
		public void buildRetrofit() {
			createOkHttpInstance();
			createRetrofitInstance();
			chatClient.setRetrofit(retrofit);
		}

	}
	/**
	 * Returns false for HTTP errors 400 through 500 inclusive, so those fail at once. For example,
	 * 404 and 500 are not retried, while 503, timeouts and connection errors are.
	 */
	public static boolean filterExceptionsForRetry(Throwable throwable){
		if(throwable instanceof HttpException){
			HttpException exception=(HttpException)throwable;
			if(exception.code()>=400 &&exception.code()<=500){
				return false;
			}
		}
		return true;

	}

	/**
	 * Adds IO scheduling, the timeout and filtered retries on top of the progress handling of
	 * apiListenerTransformer.
	 */
	public static <E> FlowableTransformer<E, E> apiTransformer(ChatApiListener listener, int requestCode){
		return new APIFlowableTransformer<>(listener,requestCode);

	}

	public static <E> FlowableTransformer<E, E> apiListenerTransformer(ChatApiListener listener, int requestCode){
		return new APIFlowableApiListenerTransformer<>(listener,requestCode);

	}

	/**
	 * A null listener suppresses everything, including the stack trace; otherwise the progress bar
	 * is hidden before the error is classified.
	 */
	public static Consumer<? super Throwable> defaultApiErrorHandler(ChatApiListener listener, int requestCode) {
		return throwable -> {
			if(listener==null){
				return;
			}
			listener.onApiHideProgressbar(requestCode);
			// ConnectException also comes from the offline check in
			// APIFlowableApiListenerTransformer, and TimeoutException from the timeout in
			// APIFlowableTransformer.
			if(throwable instanceof HttpException){
				Response response=((HttpException) throwable).response();
				response.errorBody();
				handleStatusError(response,listener,requestCode);
			}else if(throwable instanceof ConnectException){
				listener.onApiConnectionError(requestCode);
			}else if(throwable instanceof TimeoutException){
				listener.onApiTimeoutError(requestCode);
			}else {
				listener.onApiCriticalError(new ErrorResponse(throwable),requestCode);
			}
			throwable.printStackTrace();
		};
	}

	/**
	 * 408, 429, 502 and 504 count as connection errors, and 403 and 406 as permission errors.
	 * Codes such as 404 or 500 fall to default and become onApiCriticalError.
	 */
	static void handleStatusError(Response response, ChatApiListener listener, int requestCode)
	{
		switch (response.code()){
			case HttpURLConnection.HTTP_BAD_REQUEST:
				listener.onApiBadRequestError(new ErrorResponse(response), requestCode);
				break;
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				listener.onApiAuthorizationError(new ErrorResponse(response),requestCode);
				break;
			case HttpURLConnection.HTTP_FORBIDDEN:
			case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
				listener.onApiPermissionsError(new ErrorResponse(response),requestCode);
				break;
			case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
			case 429:
				listener.onApiConnectionError(requestCode);
				break;
			case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
			case HttpURLConnection.HTTP_BAD_GATEWAY:
				listener.onApiConnectionError(requestCode);
				break;
			default:
				listener.onApiCriticalError(new ErrorResponse(response),requestCode);
		}
	}
	/**
	 * Checks the network when subscribed: if apiListener reports offline, the upstream is never
	 * subscribed and a ConnectException is emitted instead. apiListener must not be null.
	 */
	public static class APIFlowableApiListenerTransformer<T> implements FlowableTransformer<T,T>{

		ChatApiListener apiListener;
		int requestCode;

		public APIFlowableApiListenerTransformer(ChatApiListener apiListener, int requestCode) {
			this.apiListener = apiListener;
			this.requestCode = requestCode;
		}

		@Override
		public Publisher<T> apply(Flowable<T> upstream) {

			return Flowable

					.just(true)
					.flatMap(aVoid -> {
						if (!apiListener.networkIsOnline()) {
							return Flowable.error(new ConnectException());
						}
						return upstream;
					})
					.doOnRequest(n -> {
						// Fires on each downstream request; the next item, an error or a cancel
						// hides the bar again.
						apiListener.onApiShowProgressbar(requestCode);
					})
					.doOnError(throwable -> {
						apiListener.onApiHideProgressbar(requestCode);
					})
					.doOnNext(o -> {
						apiListener.onApiHideProgressbar(requestCode);
					})
					.doOnCancel(() -> {
						apiListener.onApiHideProgressbar(requestCode);
					});
		}
	}
	public static class APIFlowableTransformer<T> implements FlowableTransformer<T,T>{
		private ChatApiListener apiListener;
		private int requestCode;

		public APIFlowableTransformer(ChatApiListener listener,int requestCode){
			apiListener=listener;
			this.requestCode=requestCode;
		}

		@Override
		public Publisher<T> apply(Flowable<T> upstream)
		{
			// Order matters: subscribeOn moves the call to the IO scheduler, and timeout sits
			// before retryWhen so that timed-out attempts go through the retry filter. observeOn
			// before the listener transformer puts its item and error callbacks on the main
			// thread.
			return upstream
					.subscribeOn(Schedulers.io())
					.timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
					.retryWhen(new RetryWithDelay(RETRY_COUNT_FOR_REQUEST,RETRY_DELAY_IN_SECONDS,TimeUnit.SECONDS,throwable -> filterExceptionsForRetry(throwable)))
					.observeOn(AndroidSchedulers.mainThread())
					.compose(apiListenerTransformer(apiListener,requestCode));
		}
	}

}
