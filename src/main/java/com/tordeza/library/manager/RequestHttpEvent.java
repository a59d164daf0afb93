/*
 * Serves as the base for one HTTP request; a subclass supplies the URL, parameters, API object,
 * Gson type token and response event. In the blocking path, onResponseEvent() calls sendHttp,
 * parses the JSON into a DataResponseEntity, then copies code, data and message into the response
 * and calls its onSuccess or onError. In the async path, sendHttpObservable subscribes this object
 * to an observable on the IO scheduler, and onNext or onError post the finished response to
 * EventBus's default bus. baseAPI is the only state kept, and it must be set before sending if
 * getAPI returns null.
 */
package com.tordeza.library.manager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.NetworkUtils;
import com.tordeza.library.enums.AppCode;
import com.tordeza.library.enums.HttpMethod;
import com.tordeza.library.net.http.AppHttpClient;
import com.tordeza.library.net.http.BasicNameValuePair;
import com.tordeza.library.net.http.DataResponseEntity;
import com.tordeza.library.net.http.HttpUrlEnum;
import com.tordeza.library.net.http.api.BaseHttpAPI;
import com.tordeza.library.utils.GsonUtil;
import com.tordeza.library.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Http请求对象
 */
public abstract class RequestHttpEvent<API extends BaseHttpAPI, Data, Response extends ResponseHttpEvent> extends Subscriber<String> {
    /**
     * Fallback API used by getHttpAPI when getAPI returns null; set through setBaseAPI or either
     * baseAPI-taking entry point.
     */
    BaseHttpAPI baseAPI;

    /**
     * http请求Url
     */
    public abstract HttpUrlEnum.HttpUrl getHttpUrl();

    /**
     * http请求对象类型
     */
    public abstract TypeToken<DataResponseEntity<Data>> getTypeReference();

    /**
     * http请求返回值
     */
    public abstract Response getResponseEvent();

    /**
     * http请求接口对象
     */
    public abstract API getAPI();

    /**
     * http请求参数
     */
    public abstract List<BasicNameValuePair> getBasicNameValuePair(List<BasicNameValuePair> basicNameValuePair);

    @Override
    public void onCompleted() {
        // Only logs; the response event has already been posted by onNext.
        LogUtil.d("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d("onError");
        e.printStackTrace();
        LogUtil.d("sendHttpObservable() error:------------>" + getResponseEvent().getClass().toString());
        e.printStackTrace();
        // Starts from an empty entity: UnknownHostException gives code 403, any other error 500,
        // and since neither is 200 the response takes its onError path.
        DataResponseEntity<Data> dataResponseEntity = onDataResponseEntity();
        if (e instanceof UnknownHostException) {
            dataResponseEntity.setCode(AppCode.NETWORK_ERROR.getCode());
        } else {
            dataResponseEntity.setCode(AppCode.SERVER_ERROR.getCode());
        }
        EventBus.getDefault().post(onResponseEvent(dataResponseEntity));
    }

    @Override
    public void onNext(String s) {
        LogUtil.d("Http server result :" + s);
        // Parses with fastjson through onResponseEvent(String), so a parse failure still posts a
        // response with code 500.
        EventBus.getDefault().post(onResponseEvent(s));
    }

    /**
     * IdentityHashMap compares keys by reference, so two pairs collapse only when their names are
     * the same String object, as with equal literals; for example, two pairs named by one literal
     * "id" give map size 1 against list size 2, which returns true.
     */
    public boolean isRepeatKey() {
        Map<String, String> map = getHashMapParam();
        if (map == null || getBasicNameValuePair() == null) {
            return false;
        }
        if (map.size() < getBasicNameValuePair().size()) {
            return true;
        }
        return false;
    }

    /**
     * Each call hands the subclass a fresh empty list, and this method runs several times per
     * request, so the subclass must return the same pairs every time.
     */
    public List<BasicNameValuePair> getBasicNameValuePair() {
        List<BasicNameValuePair> basicNameValuePairList = new ArrayList<BasicNameValuePair>();
        return getBasicNameValuePair(basicNameValuePairList);
    }

    public String getRetrofitUrl() {
        // Drops one leading slash, so "/user/info" becomes "user/info"; an empty URL throws
        // StringIndexOutOfBoundsException from substring.
        return getHttpUrl().getUrl().substring(0, 1).endsWith("/") ? getHttpUrl().getUrl().substring(1, getHttpUrl().getUrl().length()) : getHttpUrl().getUrl();
    }

    /**
     * Factory for the default entity used on error paths and as the class for the first parse in
     * sendHttp.
     */
    public DataResponseEntity<Data> onDataResponseEntity() {
        return new DataResponseEntity<Data>();
    }

    public void sendHttpObservable() {
        Observable<String> observable;
        // Any method other than POST, PUT or DELETE falls through to GET, and this path always
        // uses the identity map, even when names repeat.
        if (HttpMethod.POST.getMethod().equals(getHttpUrl().getMethod())) {
            observable = getHttpAPI().httpPostObservable(getRetrofitUrl(), getHashMapParam());
        } else if (HttpMethod.PUT.getMethod().equals(getHttpUrl().getMethod())) {
            observable = getHttpAPI().httpPUTObservable(getRetrofitUrl(), getHashMapParam());
        } else if (HttpMethod.DELETE.getMethod().equals(getHttpUrl().getMethod())) {
            observable = getHttpAPI().httpDeleteObservable(getRetrofitUrl(), getHashMapParam());
        } else {
            observable = getHttpAPI().httpGetObservable(getRetrofitUrl(), getHashMapParam());
        }
        // The request runs on an IO thread, and trampoline keeps the callbacks on the emitting
        // thread, so EventBus posts happen off the main thread.
        observable = observable.subscribeOn(Schedulers.io());
        observable = observable.observeOn(Schedulers.trampoline());
        observable.subscribe(this);
    }

    /**
     * Returns the entity with the server's fields when the body parses; otherwise it returns the
     * default entity with code 403 or 500. An unmatched HTTP method leaves the result null, and
     * the default entity is returned unchanged.
     */
    public DataResponseEntity<Data> sendHttp() {
        DataResponseEntity<Data> dataResponseEntity = onDataResponseEntity();
        String result = null;
        if (NetworkUtils.isConnected()) {
            try {
                // With repeated names, AppHttpClient receives the pair list itself, so values that
                // the identity map would overwrite still reach the server.
                if (isRepeatKey()) {
                    try {
                        AppHttpClient client = new AppHttpClient();
                        if (HttpMethod.POST.getMethod().equals(getHttpUrl().getMethod())) {
                            result = client.httpPost(getRetrofitUrl(), getBasicNameValuePair());
                        } else if (HttpMethod.PUT.getMethod().equals(getHttpUrl().getMethod())) {
                            result = client.httpPut(getRetrofitUrl(), getBasicNameValuePair());
                        } else if (HttpMethod.GET.getMethod().equals(getHttpUrl().getMethod())) {
                            // GET and DELETE send the pair list as a URL encoded query string,
                            // repeated names included; POST and PUT send the pair list.
                            result = client.httpGet(getRetrofitUrl(), queryMap2PostParamsBySign());
                        } else if (HttpMethod.DELETE.getMethod().equals(getHttpUrl().getMethod())) {
                            result = client.httpDelete(getRetrofitUrl(), queryMap2PostParamsBySign());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The result stays null, so the entity is returned with code 403 and no
                        // parsing runs.
                        dataResponseEntity.setCode(AppCode.NETWORK_ERROR.getCode());
                    }
                } else {
                    if (HttpMethod.POST.getMethod().equals(getHttpUrl().getMethod())) {
                        result = getHttpAPI().httpPost(getRetrofitUrl(), getHashMapParam());
                    } else if (HttpMethod.PUT.getMethod().equals(getHttpUrl().getMethod())) {
                        result = getHttpAPI().httpPUT(getRetrofitUrl(), getHashMapParam());
                    } else if (HttpMethod.GET.getMethod().equals(getHttpUrl().getMethod())) {
                        result = getHttpAPI().httpGet(getRetrofitUrl(), getHashMapParam());
                    } else if (HttpMethod.DELETE.getMethod().equals(getHttpUrl().getMethod())) {
                        result = getHttpAPI().httpDelete(getRetrofitUrl(), getHashMapParam());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Catches anything else, including a NullPointerException when both getAPI and
                // baseAPI are null, and reports it as 403.
                dataResponseEntity.setCode(AppCode.NETWORK_ERROR.getCode());
            }

        } else {
            dataResponseEntity.setCode(AppCode.NETWORK_ERROR.getCode());
        }

        LogUtil.d("Http server result :" + result);
        if (result != null) {
            try {
                // The first parse only checks whether data is present; when it is, a second parse
                // with the type token gives Data its real type, and when data is null the first
                // parse is kept.
                dataResponseEntity = GsonUtil.getGson().fromJson(result, dataResponseEntity.getClass());
                if (dataResponseEntity.getData() != null) {
                    dataResponseEntity = (DataResponseEntity<Data>) GsonUtil.getGson().fromJson(result, getTypeReference().getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On a parse failure the code is set on whatever entity the last successful parse
                // left, or on a new one when the body parsed to null (an empty body).
                if (dataResponseEntity == null) {
                    dataResponseEntity = onDataResponseEntity();
                }
                dataResponseEntity.setCode(AppCode.SERVER_ERROR.getCode());
            }
        }
        return dataResponseEntity;
    }

    private API getHttpAPI() {
        // Prefers the subclass's API and otherwise casts the stored baseAPI; both null makes the
        // caller's request call throw.
        return getAPI() == null ? (API) getBaseAPI() : getAPI();
    }

    private IdentityHashMap getHashMapParam() {
        IdentityHashMap hashMap = new IdentityHashMap();
        List<BasicNameValuePair> basicNameValuePairList = getBasicNameValuePair();
        if (basicNameValuePairList != null) {
            for (BasicNameValuePair basicNameValuePair : basicNameValuePairList) {
                // Null values are sent as "", and a later pair whose name is the same String
                // object overwrites the earlier one.
                hashMap.put(basicNameValuePair.getName(), (basicNameValuePair.getValue() == null ? "" : basicNameValuePair.getValue()));
            }
        }
        return hashMap;
    }

    private Data getDataIntance() throws IllegalAccessException, InstantiationException {
        // Reads type argument index 1 (Data) from the direct generic superclass; this only works
        // when the concrete class extends RequestHttpEvent directly with concrete type arguments,
        // and otherwise the cast throws.
        ParameterizedType ptype = (ParameterizedType) getClass().getGenericSuperclass();
        Class<Data> clazz = (Class) ptype.getActualTypeArguments()[1];
        return clazz.newInstance();
    }

    private Class<Data> getDataClass() {
        ParameterizedType ptype = (ParameterizedType) getClass().getGenericSuperclass();
        // Returns null when Data is itself generic, such as List<Item>, since no single Class
        // represents it.
        if (ptype.getActualTypeArguments()[1] instanceof ParameterizedType) {
            return null;
        }
        return (Class<Data>) ptype.getActualTypeArguments()[1];
    }

    private Type getDataType() {
        ParameterizedType ptype = (ParameterizedType) getClass().getGenericSuperclass();
        return ptype.getActualTypeArguments()[1];
    }

    /**
     * A null body gives an empty entity whose code is not 200; a parse failure sets code 500 on
     * that empty entity.
     */
    public Response onResponseEvent(String s) {
        DataResponseEntity<Data> dataResponseEntity = new DataResponseEntity<>();
        if (s != null) {
            try {
                dataResponseEntity = fastJsonCover(s);
            } catch (Exception e) {
                LogUtil.d("onResponseEvent(String resultString) error:------------>" + getResponseEvent().getClass().toString());
                e.printStackTrace();
                dataResponseEntity.setCode(AppCode.SERVER_ERROR.getCode());
            }

        }
        return onResponseEvent(dataResponseEntity);
    }

    private DataResponseEntity<Data> gsonCover(String resultString) {
        DataResponseEntity<Data> dataResponseEntity;
        // Runs the same two-step Gson parse as sendHttp: the raw class first, then the type token
        // only when data is present.
        dataResponseEntity = GsonUtil.getGson().fromJson(resultString, DataResponseEntity.class);
        if (dataResponseEntity.getData() != null) {
            dataResponseEntity = (DataResponseEntity<Data>) GsonUtil.getGson().fromJson(resultString, getTypeReference().getType());
        }
        return dataResponseEntity;
    }

    private DataResponseEntity<Data> fastJsonCover(String resultString) {
        // One fastjson parse straight into the token's full generic type.
        return JSON.parseObject(resultString, getTypeReference().getType());
    }

    private Response onResponseEvent(DataResponseEntity<Data> dataResponseEntity) {
        Response response = getResponseEvent();
        response.setRequest(this);
        // If the entity is null, getCode throws inside this try, and the response is marked failed
        // with that exception instead of a code.
        try {
            response.setCode(dataResponseEntity.getCode());
            response.setData(dataResponseEntity.getData());
            response.setMessage(dataResponseEntity.getMsg());
            // Only code 200 counts as success; every other code, including the local negative
            // codes, goes to onError.
            if (dataResponseEntity.getCode() == AppCode.SUCCESS.getCode()) {
                response.setSuccess(true);
                response.onSuccess(this);
            } else {
                response.setSuccess(false);
                response.onError(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setSuccess(false);
            response.setE(e);
            response.onError(this);
        }
        return response;
    }

    public Response onResponseEvent() {
        // Blocks the calling thread for the whole request.
        return onResponseEvent(sendHttp());
    }

    public Response onResponseEvent(BaseHttpAPI baseAPI) {
        setBaseAPI(baseAPI);
        return onResponseEvent();
    }

    public void onResponseObservableEvent(BaseHttpAPI baseAPI) {
        setBaseAPI(baseAPI);
        sendHttpObservable();
    }

    public void setBaseAPI(BaseHttpAPI baseAPI) {
        this.baseAPI = baseAPI;
    }

    public BaseHttpAPI getBaseAPI() {
        return baseAPI;
    }

    /// /////////////////////////////////////////////////////////////////////////////
    //                         utils
    /// /////////////////////////////////////////////////////////////////////////////
    public String queryMap2PostParams() {
        // Builds "k1=v1&k2=v2" from the identity map, whose iteration order is unspecified; the
        // trailing '&' is cut, and no pairs give "".
        String strParams = "";
        IdentityHashMap<String, String> queryMap = getHashMapParam();
        if (queryMap != null) {
            StringBuffer postParams = new StringBuffer();
            Iterator<String> iterator = queryMap.keySet().iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                postParams.append(key).append("=").append(toEncodingFromChinaParams(queryMap.get(key))).append("&");
            }
            if (postParams.length() > 0) {
                strParams = postParams.substring(0, postParams.length() - 1);
            }
        }
        return strParams;
    }

    /**
     * Keeps the list order and repeated names; for example, [("q","a b"),("q","c")] gives
     * "q=a+b&q=c".
     */
    public String queryMap2PostParamsBySign() {
        String strParams = "";
        if (getBasicNameValuePair() != null) {
            StringBuffer postParams = new StringBuffer();
            List<BasicNameValuePair> list = getBasicNameValuePair();

            for (BasicNameValuePair basicNameValuePair : list) {

                postParams.append(basicNameValuePair.getName()).append("=").append(toEncodingFromChinaParams(basicNameValuePair.getValue())).append("&");
            }

            if (postParams.length() > 0) {
                strParams = postParams.substring(0, postParams.length() - 1);
            }
        }
        return strParams;
    }

    /**
     * URL-encodes in UTF-8, so a space becomes '+'; null, or an encoding failure, yields "".
     */
    public String toEncodingFromChinaParams(String cString) {
        String enString = "";
        if (cString != null) {
            try {
                enString = URLEncoder.encode(cString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return enString;
    }

    public static String decodeUnicode(String str) {
        Charset set = Charset.forName("UTF-16");
        Pattern p = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
        Matcher m = p.matcher(str);
        int start = 0;
        int start2 = 0;
        StringBuffer sb = new StringBuffer();
        // find(start) resets the matcher and searches from start, so each loop resumes just past
        // the previous escape.
        while (m.find(start)) {
            start2 = m.start();
            if (start2 > start) {
                String tempString = str.substring(start, start2);
                sb.append(tempString);
            }
            start = m.end();
            String group = m.group(1);
            Integer integer = Integer.valueOf(group, 16);
            // The high and low bytes form one big-endian UTF-16 unit; the two extra zero bytes
            // decode to a null character, which the substring drops.
            byte[] bb = new byte[4];
            bb[0] = ((byte) ((integer >> 8) & 0xFF));
            bb[1] = ((byte) (integer & 0xFF));
            ByteBuffer byteBuffer = ByteBuffer.wrap(bb);
            sb.append(String.valueOf(set.decode(byteBuffer)).substring(0, 1));
        }
        // Appends any text after the last escape, or the whole string when there was no escape.
        start2 = str.length();
        if (start2 > start) {
            String tempString = str.substring(start, start2);
            sb.append(tempString);
        }

        return sb.toString();
    }


}
