/*
 * Turns calls on an IApiService proxy into HTTP requests against one root URL. Init wires only
 * service, through a single AsyncHttpClient and persistent cookie store, and leaves serviceTwo,
 * prefix and prefixTwo at their initial values. Each call runs through ReqHandler.invoke, which
 * takes the verb and path from the method's RestMethod-marked annotation and puts @ReqPackData
 * arguments into the request parameters. It then adds appid, tmsp and sign and passes the caller's
 * response handler, taken from the last argument, to the client. iteratorMap builds parameters
 * from a map while dropping blank strings.
 */
package com.mivatia.kaiyizhilu.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.annotation.ReqPackData;
import com.mivatia.kaiyizhilu.annotation.ReqPackHeader;
import com.mivatia.kaiyizhilu.annotation.RestMethod;
import com.mivatia.kaiyizhilu.utils.DeviceUtil;
import com.mivatia.kaiyizhilu.utils.Md5Util;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ApiService2 {
    private static ApiService2 instance = null;
    public static Context mContext;
    public static String prefix = "";
    public static String prefixTwo = "";
    public static IApiService service = null;
    public static IApiService serviceTwo = null;
    public static PersistentCookieStore cookieStore;
    public final static String API_QUERY_KEY = "apiRequest";
    public final static String HTTP_METHOD_GET = "GET";
    public final static String HTTP_METHOD_POST = "POST";

    private ApiService2() {
    }

    /**
     * Creates the single instance lazily; configuration happens only in init.
     */
    public static ApiService2 getInstance() {
        if (instance == null)
            instance = new ApiService2();
        return instance;
    }

    /**
     * The prefix argument goes straight into the handler as its root URL, and the static prefix
     * field is left unchanged.
     */
    public void init(Context mContext, String prefix) {
        this.mContext = mContext;
        cookieStore = new PersistentCookieStore(mContext);
        // Uses ports 80 and 443 for HTTP and HTTPS with no no-response fix, and a connect timeout
        // of 60000 ms.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setCookieStore(cookieStore);
        client.setConnectTimeout(60000);
        ReqHandler reqHandlerOne = new ReqHandler(prefix, client, 1);
        service = (IApiService) Proxy.newProxyInstance(mContext.getClassLoader(),
                new Class[]{IApiService.class}, reqHandlerOne);
    }

    //遍历map集合 如果值为空字符串 则忽略掉这个键
    private RequestParams iteratorMap(Map<String, Object> beReadTergetMap) {
        // Only String values are tested: one that is empty after trim is dropped, others are kept,
        // and non-strings, null included, are copied as they are. For {name: "  ", page: 2} the
        // result holds only page=2.
        RequestParams params = new RequestParams();
        Set<String> keysSet = beReadTergetMap.keySet();
        Iterator<String> iter = keysSet.iterator();
        while (iter.hasNext()) {
            String id = iter.next();
            Object value = beReadTergetMap.get(id);
            if (value instanceof String) {
                String sbTe = (String) value;
                if (!TextUtils.isEmpty(sbTe.trim()))
                    params.put(id, value);
            } else {
                //只剔除字符串类型的为空串的十数据 其他的则照旧
                params.put(id, value);
            }
        }
        return params;
    }

    /**
     * Invoke returns null for every call, so proxied methods must be void or return a reference
     * type; otherwise unboxing null throws.
     */
    class ReqHandler implements InvocationHandler {
        AsyncHttpClient client;
        String rootUrl;
        int getType = 0;

        public ReqHandler(String rootUrl, AsyncHttpClient client, int type) {
            this.rootUrl = rootUrl;
            this.client = client;
            this.getType = type;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {
            //POST GET
            String h_method = "", url = "";
            ApiReqPack req = new ApiReqPack();
            Header reqHeader = new Header();
            reqHeader.setDeviceId(DeviceUtil.getDeviceId(mContext));
            reqHeader.setOSVersion(DeviceUtil.getSystemVersion());
            reqHeader.setAppVersion(DeviceUtil.getCurrVersion(mContext));
            Long tsLong = System.currentTimeMillis() / 1000;
            reqHeader.setTimestamp(tsLong);
            Map<String, Object> mapParams = new HashMap<String, Object>();
            RequestParams params = new RequestParams();
            Annotation[] annotations = method.getAnnotations();
            // An annotation counts only if its own type carries @RestMethod; for @GET("news/list")
            // the verb is GET and url is news/list, read by calling value() reflectively.
            for (Annotation annotation : annotations) {
                Class type = annotation.annotationType();
                Annotation[] metAnnotations = type.getAnnotations();
                for (Annotation methodAnnotation : metAnnotations) {
                    Class metType = methodAnnotation.annotationType();
                    if (metType == RestMethod.class) {
                        RestMethod restMethod = (RestMethod) methodAnnotation;
                        h_method = restMethod.value();
                        url = (String) type.getMethod("value").invoke(annotation);
                    }

                }
                // The parameter scan repeats for each method annotation, rewriting the same keys
                // with the same arguments.
                Class[] methodParameterTypes = method.getParameterTypes();
                Annotation[][] methodParameterAnnotationArrays = method
                        .getParameterAnnotations();
                for (int i = 0; i < methodParameterTypes.length; i++) {
                    Annotation[] methodParameterAnnotations = methodParameterAnnotationArrays[i];
                    for (Annotation methodParameterAnnotation : methodParameterAnnotations) {
                        Class parameterType = methodParameterAnnotation.annotationType();
                        if (ReqPackHeader.class == parameterType) {
                            ReqPackHeader methodParameterReqPackHeader = (ReqPackHeader) methodParameterAnnotation;
                        } else if (ReqPackData.class == methodParameterAnnotation.annotationType()) {
                            ReqPackData methodParameterReqPackData = (ReqPackData) methodParameterAnnotation;
                            String packData = methodParameterReqPackData.value();
                            // Blank string arguments are sent as they are, since params is filled
                            // directly here.
                            mapParams.put(packData, args[i]);
                            Log.e(ApiService.ReqHandler.class.getSimpleName(), "params " + packData + "=" + args[i]);
                            params.put(packData, args[i]);
                        }
                    }
                }
            }
            String appid, appkey;
            // App.isZhenCe() selects which appid/appkey pair signs the request.
            if (App.isZhenCe()) {
                appid = "YOUR_TEST_APP_ID";
                appkey = "YOUR_TEST_APP_KEY";
            } else {
                appid = "YOUR_APP_ID";
                appkey = "YOUR_APP_KEY";
            }
            params.put("appid", appid);
            // A single clock read in seconds feeds both tmsp and the sign, so they agree even
            // across a second boundary.
            long newtime = System.currentTimeMillis() / 1000;
            params.put("tmsp", newtime);
            // The digest input is appid + tmsp + relative url + appkey, without rootUrl; appid A,
            // tmsp 100, url u/list and appkey K give A100u/listK.
            String sign = Md5Util.md5(appid + newtime + url + appkey);
            Log.e("now", "sign:" + sign);
            params.put("sign", sign);

            // Requires the response handler as the last argument; any other type there throws
            // ClassCastException, and a call with no arguments throws
            // ArrayIndexOutOfBoundsException.
            JsonHttpResponseHandler responHandler = (JsonHttpResponseHandler) args[args.length - 1];
            client.setUserAgent(System.getProperty("http.agent"));
            // Logged under ApiService.ReqHandler's simple name, ReqHandler, the same tag that
            // ApiService uses.
            Log.e(ApiService.ReqHandler.class.getSimpleName(), "req.pack.url=" + rootUrl + url + params + responHandler);
            Log.e("now", "type:" + h_method);
            // Any verb besides GET or POST, or no verb at all, means no request is sent and the
            // handler never fires.
            if (h_method.equals(HTTP_METHOD_GET)) {
                client.get(rootUrl + url, params, responHandler);
            } else if (h_method.equals(HTTP_METHOD_POST)) {
                client.post(rootUrl + url, params, responHandler);
            }
            return null;
        }

        private void doGet() {

        }

        private void doPost() {

        }
    }
}
