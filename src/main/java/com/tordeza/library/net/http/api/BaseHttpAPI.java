/*
 * Declares the Retrofit endpoints, in RxJava Observable and blocking forms. Most take the whole
 * relative path through an encoded "{url}" segment, so slashes in it are sent as they are, and GET
 * sends the map as a query while PUT, POST and DELETE send it as a form body. The maps are
 * IdentityHashMaps, which keep two entries with equal keys if the key Strings are separate
 * instances, so a parameter can be sent more than once. The object-store calls address objects by
 * key and can take Date and Authorization headers.
 */
package com.tordeza.library.net.http.api;

import java.util.IdentityHashMap;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface BaseHttpAPI {
    String[] heads={"",""};

    @GET("/{url}")
    Observable<String> httpGetObservable(@Path(value = "url", encoded = true) String url, @QueryMap IdentityHashMap<String, String> map);

    @PUT("/{url}")
    @FormUrlEncoded
    Observable<String> httpPUTObservable(@Path(value = "url", encoded = true) String url, @FieldMap IdentityHashMap<String, String> map);

    @POST("/{url}")
    @FormUrlEncoded
    Observable<String> httpPostObservable(@Path(value = "url", encoded = true) String url, @FieldMap IdentityHashMap<String, String> map);

    /**
     * DELETE is marked FormUrlEncoded, so its map is sent as a form body rather than in the query
     * string.
     */
    @DELETE(value = "/{url}")
    @FormUrlEncoded
    Observable<String> httpDeleteObservable(@Path(value = "url", encoded = true) String url, @FieldMap IdentityHashMap<String, String> map);
	
	@GET(value = "/{url}")
	String httpGet(@Path(value = "url", encoded = true) String url, @QueryMap IdentityHashMap<String, String> map);

	/**
	 * These overloads set Custom-Terminal from the caller, for each request.
	 */
	@GET(value = "/{url}")
	String httpGet(@Path(value = "url", encoded = true) String url, @Header("Custom-Terminal") String terminal, @QueryMap IdentityHashMap<String, String> map);


	@GET(value = "/{key}")
	Response getOssObject(@Path(value = "key", encoded = true) String key);
	
	/**
	 * The Date header is meant for a string such as OssImageDownloader.getGMTDate gives, with the
	 * Authorization value built by the caller.
	 */
	@GET(value = "/{key}")
	Response getOssObject(@Path(value = "key", encoded = true) String key,@Header("Date")String date,@Header("Authorization")String authorization);


	/**
	 * Unlike the GET variants, the key is not marked encoded, so Retrofit URL-encodes it, and the
	 * raw RequestBody is uploaded as given.
	 */
	@PUT(value = "/{key}")
	Response putOssObject(@Path( "key")  String key,@Header("Date")String date,@Header("Authorization")String authorization,@Body RequestBody body);
	
	
	
	@PUT(value = "/{url}")
	@FormUrlEncoded
	String httpPUT(@Path(value = "url", encoded = true) String url, @FieldMap IdentityHashMap<String, String> map);

	@PUT(value = "/{url}")
	@FormUrlEncoded
	String httpPUT(@Path(value = "url", encoded = true) String url, @Header("Custom-Terminal") String terminal, @FieldMap IdentityHashMap<String, String> map);
	
	
	@POST(value = "/{url}")
	@FormUrlEncoded
	String httpPost(@Path(value = "url", encoded = true) String url, @FieldMap IdentityHashMap<String, String> map);

	@POST(value = "/{url}")
	@FormUrlEncoded
	String httpPost(@Path(value = "url", encoded = true) String url, @Header("Custom-Terminal") String terminal, @FieldMap IdentityHashMap<String, String> map);


	@DELETE(value = "/{url}")
	@FormUrlEncoded
	String httpDelete(@Path(value = "url", encoded = true) String url, @FieldMap IdentityHashMap<String, String> map);

	@DELETE(value = "/{url}")
	@FormUrlEncoded
	String httpDelete(@Path(value = "url", encoded = true) String url, @Header("Custom-Terminal") String terminal, @FieldMap IdentityHashMap<String, String> map);



}
