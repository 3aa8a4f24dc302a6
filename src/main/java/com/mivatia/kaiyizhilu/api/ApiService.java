/*
 * Builds dynamic proxies of IApiService whose method calls become HTTP requests, and init must run
 * before either proxy is used. Init stores the context and two root URLs, then wires service and
 * serviceTwo to one shared AsyncHttpClient and persistent cookie store. Each proxied call goes to
 * ReqHandler.invoke, which reads the verb and path from the method's annotations and copies
 * @ReqPackData arguments into the request parameters. It then adds appid, tmsp, sign and UserID
 * and hands the request and the caller's response handler to the client.
 */
package com.mivatia.kaiyizhilu.api;

import android.content.Context;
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
import java.util.Map;

public class ApiService {
    private static ApiService instance = null;
    public static Context mContext;
    public static String prefix = "";
    public static String prefixTwo = "";
    public static IApiService service = null;
    public static IApiService serviceTwo = null;
    public static PersistentCookieStore cookieStore;
    public final static String API_QUERY_KEY = "apiRequest";
    public final static String HTTP_METHOD_GET = "GET";
    public final static String HTTP_METHOD_POST = "POST";

    private ApiService() {
    }

    /**
     * Creates the single instance lazily on the first call; nothing configures it until init runs.
     */
    public static ApiService getInstance() {
        if (instance == null)
            instance = new ApiService();
        return instance;
    }

    /**
     * Writes the static fields through the instance, so every later reader of service, serviceTwo
     * or cookieStore sees the values from the most recent init.
     */
    public void init(Context mContext, String prefix, String prefixTwo) {
        this.mContext = mContext;
        this.prefix = prefix;
        this.prefixTwo = prefixTwo;
        cookieStore = new PersistentCookieStore(mContext);
        // The arguments are no fix for the no-response exception, HTTP port 80 and HTTPS port 443;
        // the connect timeout below is in milliseconds, so 60 seconds.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        client.setCookieStore(cookieStore);
        client.setConnectTimeout(60000);
        // Both handlers share the client and its cookies; each prepends its own root URL to the
        // path.
        ReqHandler reqHandlerOne = new ReqHandler(this.prefix, client, 1);
        ReqHandler reqHandlerTwo = new ReqHandler(this.prefixTwo, client, 2);
        service = (IApiService) Proxy.newProxyInstance(mContext.getClassLoader(),
                new Class[]{IApiService.class}, reqHandlerOne);
        serviceTwo = (IApiService) Proxy.newProxyInstance(mContext.getClassLoader(),
                new Class[]{IApiService.class}, reqHandlerTwo);
    }
    /**
     * Invoke returns null for every call, so proxied methods must be void or return a reference
     * type; otherwise unboxing null throws.
     */
    class ReqHandler implements InvocationHandler {
        AsyncHttpClient client;
        String rootUrl;
        int getType = 0;

        public ReqHandler(String rootUrl, AsyncHttpClient client,int type) {
            this.rootUrl = rootUrl;
            this.client = client;
            this.getType=type;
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
            Long tsLong=System.currentTimeMillis()/1000;
            reqHeader.setTimestamp(tsLong);
            Map<String, Object> mapParams = new HashMap<String, Object>();
            RequestParams params = new RequestParams();
            Annotation[] annotations = method.getAnnotations();
            // Only an annotation whose own type carries @RestMethod sets the verb and path:
            // @POST("a/b") yields h_method POST, and url a/b comes from its value() method called
            // reflectively.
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
                // This parameter scan sits inside the annotation loop, so it repeats once per
                // method annotation and writes the same keys and arguments each time.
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
                            mapParams.put(packData,args[i]);
                            Log.e(ReqHandler.class.getSimpleName(), "params " + packData + "=" + args[i]);
                            params.put(packData,args[i]);
                        }
                    }
                }
            }
            String appid, appkey;
            if (App.isZhenCe()) {
                appid = "YOUR_TEST_APP_ID";
                appkey = "YOUR_TEST_APP_KEY";
            } else {
                appid = "YOUR_APP_ID";
                appkey = "YOUR_APP_KEY";
            }
            params.put("appid", appid);
            // One clock read, in seconds, feeds both tmsp and the signature, so the two always
            // match; reading the clock twice could straddle a second.
            long newtime = System.currentTimeMillis()/1000;
            params.put("tmsp", newtime);

            // The digest input is the plain concatenation appid + tmsp + relative url + appkey,
            // without rootUrl; appid A, tmsp 100, url u/list and appkey K give A100u/listK.
            String sign = Md5Util.md5(appid+newtime+url+appkey);
            params.put("sign", sign);

            // Sent as an empty string when no user is logged in, so the UserID key is always
            // present.
            String UserID = "";
            if (App.getInstance().isUserLogin()) {
                UserID = App.getInstance().getLoginUser().getMebID();//if user has login
            }
            params.put("UserID", UserID);

            // Every IApiService method must take its response handler as the last argument;
            // otherwise this cast throws, and a method with no arguments fails on the index.
            JsonHttpResponseHandler responHandler = (JsonHttpResponseHandler) args[args.length - 1];
            client.setUserAgent(System.getProperty("http.agent"));
            Log.e(ReqHandler.class.getSimpleName(), "req.pack.url=" + rootUrl + url + params + responHandler);
            // A verb other than GET or POST, or a method with no verb annotation, sends nothing,
            // and the handler is never called.
            if(h_method.equals(HTTP_METHOD_GET)){
                client.get(rootUrl+url,params,responHandler);
            }else if(h_method.equals(HTTP_METHOD_POST)){
                client.post(rootUrl+url,params,responHandler);
            }
            return null;
        }
        private void doGet() {

        }

        private void doPost() {

        }
    }
}
