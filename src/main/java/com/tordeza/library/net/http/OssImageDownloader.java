/*
 * Parses image sizes out of URL query strings and builds or strips scheme-prefixed image URIs, and
 * holds a Retrofit API bound to the adapter from OssClient. Scheme.wrap(path, width, height)
 * writes a query with width first and height second, and getPhotoWidth and getPhotoHeight read
 * back only the first two query parameters. getGMTDate gives a GMT date string of the kind passed
 * to the Date header in BaseHttpAPI's object-store calls.
 */
package com.tordeza.library.net.http;

import com.tordeza.library.net.http.api.BaseHttpAPI;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Retrofit;

public class OssImageDownloader {
    /**
     * Each instance asks OssClient for its adapter and builds its own API proxy from it when the
     * object is created.
     */
    Retrofit              resourceDownloadAdapter     = OssClient.getResourceAdapter();
    BaseHttpAPI      resourceDownloadAdapterApi  = resourceDownloadAdapter.create(BaseHttpAPI.class);

    /**
     * Formats the current time in GMT with English day and month names, in the pattern "E, dd MMM
     * yyyy HH:mm:ss 'GMT'". A new formatter is made on each call, so no formatter is shared
     * between threads.
     */
    public static String getGMTDate() {
        Date date = new Date();
        String result = null;
        if (date != null) {
            DateFormat gmtFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            result = gmtFormat.format(date);
        }
        return result;
    }


    public static int getPhotoWidth(String photoUrl){
        int width=0;
        if(photoUrl!=null && !"".equals(photoUrl)){
            try{
                String[] urlParts= photoUrl.split("\\?");
                String key = "width=";
                String[] params=urlParts[1].split("&");
                if(params.length>0 && params[0].indexOf(key)>-1){
                    String param=params[0];
                    width=Integer.parseInt(param.substring(param.indexOf(key) + key.length(), param.length()));
                } else if(params.length>1 && params[1].indexOf(key)>-1){
                    String param=params[1];
                    width=Integer.parseInt(param.substring(param.indexOf(key) + key.length(), param.length()));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return width;
    }


    /**
     * Same parsing as getPhotoWidth with the key "height=". For the URL written by wrap(path, 640,
     * 480), params[1] is "height=480", so the result is 480. On any failure it returns 0.
     */
    public static int getPhotoHeight(String photoUrl){
        int height=0;
        if(photoUrl!=null && !"".equals(photoUrl)){
            try{
                String[] urlParts= photoUrl.split("\\?");
                String key = "height=";
                String[] params=urlParts[1].split("&");
                if(params.length>0 && params[0].indexOf(key)>-1){
                    String param=params[0];
                    height=Integer.parseInt(param.substring(param.indexOf(key) + key.length(), param.length()));
                } else if(params.length>1 && params[1].indexOf(key)>-1){
                    String param=params[1];
                    height=Integer.parseInt(param.substring(param.indexOf(key) + key.length(), param.length()));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return height;
    }

    /**
     * ofUri tests the constants in declaration order. Because UNKNOWN's prefix is "://", a URI
     * only matches it after resource and OSS have failed, and null also yields UNKNOWN.
     */
    public enum Scheme {
        resource("resource"), OSS("oss"), UNKNOWN("");

        private String scheme;
        private String uriPrefix;

        private Scheme(String scheme) {
            this.scheme = scheme;
            this.uriPrefix = scheme + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s.belongsTo(uri)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        /**
         * The uri must be non-null: startsWith is called on it directly.
         */
        public boolean belongsTo(String uri) {
            return uri.startsWith(uriPrefix);
        }

        public String wrap(String path) {
            return uriPrefix + path;
        }


        public String wrap(String path,int width,int height) {
            return uriPrefix + path+"?width="+width+"&height="+height;
        }

        public String uriPrefix() {
            return uriPrefix;
        }

        public String crop(String uri) {
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
            }
            return uri.substring(uriPrefix.length());
        }
    }
}
