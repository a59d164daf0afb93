/*
 * Builds the Retrofit adapter and the OkHttp client that every API call made through it uses.
 * getAdapter picks the base URL and wires in the client from getServerSignatureOkClient. That
 * client's first interceptor adds identity headers from BaseApp, then reads the POST or PUT body
 * or the query string of any other method. It computes a signature over that text with the method,
 * path, user id, token and a timestamp, and sends the timestamp and signature as headers. A
 * logging interceptor runs after it, so it sees the signed request.
 */
package com.tordeza.library.net.http;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.enums.HttpMethod;
import com.tordeza.library.utils.TordezaEncryptUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RestClient {
	/**
	 * The base URLs are joined from scheme, domain and port once, when the class loads; changing
	 * the parts later does not change them.
	 */
	private static String HTTP 								= "https://";
	private static String TEST_DOMAIN 						= "api-host.example";
	private static String DOMAIN 							= "api-host.example";
	private static String TEST_PORT 						= "";
	private static String PORT 								= "";
	private static String TEST_BASE_URL 					= HTTP + TEST_DOMAIN + TEST_PORT;
	private static String BASE_URL 							= HTTP + DOMAIN + PORT;

	public static String VERSION 							= BaseApp.APP_VERSION;
	public static String TIME 								= null;

	public static String SIGNATURE 							= null;
	public static final String CUSTOM_UID 					= "Custom-Uid";
	public static final String CUSTOM_TOKEN 				= "Custom-Token";

	public static final String CUSTOM_TERMINAL 				= "Custom-Terminal";
	public static final String CUSTOM_TYPE 					= "Custom-Type";
	public static final String CUSTOM_VERSION 				= "Custom-Version";

	public static final String CUSTOM_TIME 					= "Custom-Time";
	public static final String CUSTOM_SIGNATURE 			= "Custom-Signature";

	static final String TAG 								= "RestClient";


	/*
	 * 获取服务器地址
	 */
	public static String getBaseUrl() {
		// Any status other than OFFICIAL uses the test URL; the system property tordeza.api.url
		// overrides both.
		return System.getProperty("tordeza.api.url", BaseApp.status == BaseApp.Status.OFFICIAL ? BASE_URL : (BaseApp.status == BaseApp.Status.TEST ? TEST_BASE_URL : TEST_BASE_URL));
	}

	/*
	 * 获取Api适配器
	 */
	public static Retrofit getAdapter() {
		// Each call builds a new OkHttpClient and Retrofit, so headers, the timeout settings and
		// the logging level are read from BaseApp at that moment.
		OkHttpClient okClient = getServerSignatureOkClient();
		Retrofit.Builder builder = new Retrofit.Builder();
		return builder.baseUrl(getBaseUrl())
				.client(okClient)
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.addConverterFactory(
							FastJsonConverterFactory.create())
				.build();
	}

	/**
	 * 特殊字符处理
	 * 
	 */
	public static String escapeAsterisk(String str) {
		// Only "*" is replaced, with "%2A"; the result is both sent as the body and used in the
		// signature.
		if (str == null)
			return null;
		
		return str.replaceAll("\\*", "%2A");
	}
	
	/*
	 * 获取服务器签名 OkClient
	 */
	public static OkHttpClient getServerSignatureOkClient() {
		// Header values are read from BaseApp on every request, so a change of user or token
		// applies to the next call without building a new client.
		Interceptor onlineInterceptor = new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();

				Request.Builder requestBuilder = request.newBuilder();
				requestBuilder.addHeader(CUSTOM_UID, "" + BaseApp.USERID);
				requestBuilder.addHeader(CUSTOM_TOKEN, "" + BaseApp.TOKEN);
				requestBuilder.addHeader(CUSTOM_TERMINAL, "android");
				requestBuilder.addHeader(CUSTOM_TYPE, BaseApp.TYPE);
				requestBuilder.addHeader(CUSTOM_VERSION, VERSION);

				// The same millisecond value goes into the signature and into the Custom-Time
				// header, so the two always agree.
				Long time = System.currentTimeMillis();
				Buffer sink = new Buffer();

				RequestBody rb = request.body();
				String body = "";
				if (HttpMethod.POST.getMethod().equals(request.method())
						|| HttpMethod.PUT.getMethod().equals(request.method())) {
					// A body whose length is unknown (-1) or zero is neither read nor signed, and
					// the signed text stays "". Otherwise the request body is rebuilt from the
					// escaped text, so the bytes sent match the bytes signed.
					if (rb != null && rb.contentLength() > 0) {
						rb.writeTo(sink);
						body = sink.readByteString().utf8();
						body = escapeAsterisk(body);
						RequestBody requestBody = RequestBody.create(request.body().contentType(), body.getBytes());
						requestBuilder.method(request.method(), requestBody);
					}
				} else {
					// For GET, DELETE and the others the encoded query is signed instead; it is
					// null when the URL has no query, and null skips the colon replacement.
					body = request.url().encodedQuery();
				}
				String signature = "";

				if (body != null) {
					// Colons become "%3A" only in the signing text; the body or query that is sent
					// keeps its colons.
					body = body.replaceAll(":", "%3A");
				}

				try {
					// If signing throws, the request is still sent, with an empty Custom-Signature
					// header.
					signature = TordezaEncryptUtils.getTordezaSignature(request.method(), request.url().encodedPath(), BaseApp.USERID, BaseApp.TOKEN, time, body);
				} catch (Exception e) {
					e.printStackTrace();
				}
				requestBuilder.addHeader(CUSTOM_TIME, "" + time);
				requestBuilder.addHeader(CUSTOM_SIGNATURE, signature == null ? "" : signature);
				request = requestBuilder.build();

				return chain.proceed(request);
			}
		};
		HttpLoggingInterceptor.Logger requestLogger = message -> {
			String msg = "request http---------->>> " + message;
			Logger.getGlobal().log(Level.SEVERE, msg);
		};
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor(requestLogger);
		// Official builds log no requests: the headers carry the user id, token and signature.
		logging.setLevel(BaseApp.status == BaseApp.Status.OFFICIAL ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);
		final OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// BaseApp's timeouts are in seconds and are converted to milliseconds here.
		builder.connectTimeout(BaseApp.connectTimeout * 1000,		TimeUnit.MILLISECONDS);
		builder.readTimeout(BaseApp.readTimeout * 1000,				TimeUnit.MILLISECONDS);
		// Application interceptors run in the order added, so the logger sees the headers and
		// rewritten body added above.
		builder.addInterceptor(onlineInterceptor);
		builder.addInterceptor(logging);

		return builder.build();
	}
	

}
