/*
 * Sets up process-wide state when the application starts. It keeps the application Context and a
 * Handler on the main looper in static fields behind static getters, which return null until
 * onCreate has run. It also installs one OkHttpClient into OkHttpUtils with 5-second connect, read
 * and write timeouts and a cookie jar backed by a PersistentCookieStore. Every request passes
 * through ServerInterceptor, which can send it to another server named by the yiwu.server system
 * property.
 */
package com.zalvitor.yiwu.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局Application: 保存Context和主线程Handler, 初始化OkHttpUtils的客户端
 */
public class MyApplication extends Application {
    private static Context mContext;
    private static Handler mMainThreadHandler;

    public static Context getContext() {
        return mContext;
    }

    /**
     * 主线程Handler. 不能叫getMainThreadHandler: Context(API 28起)已有同名的实例方法, 静态方法不能隐藏它
     */
    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Bound to the main looper explicitly, so anything posted through getMainHandler runs on
        // the UI thread whichever thread posts it.
        mMainThreadHandler = new Handler(Looper.getMainLooper());

        // Final so the anonymous cookie jar below can use it; saved cookies are stored per URL and
        // handed back for matching request URLs.
        final PersistentCookieStore cookieStore = new PersistentCookieStore(mContext);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                // 应用拦截器: 在Cookie之前把请求改发到yiwu.server
                .addInterceptor(new ServerInterceptor())
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.add(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return cookieStore.get(url);
                    }
                })
                .build();
        // Must happen here, before any OkHttpUtils request, so every request uses this client's
        // timeouts, cookies and interceptor.
        OkHttpUtils.initClient(client);
    }

    /**
     * 系统属性yiwu.server(如 http://127.0.0.1:8080)设置时, 请求的scheme/host/port换成它, path和query不变
     */
    static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read on every request, not once, so changing the property while the app runs
            // redirects the very next call; the address tests rely on this.
            String server = System.getProperty("yiwu.server");
            // HttpUrl.parse gives null for text it cannot parse, so an unset or malformed property
            // leaves the request untouched.
            HttpUrl base = server == null ? null : HttpUrl.parse(server);
            if (base != null) {
                // Only scheme, host and port are replaced: with the property set to a local base
                // on port 8080, a request for path goods/list with query page=2 keeps that path
                // and query and goes to the local host on 8080. If the base names no port, port()
                // gives the scheme's default.
                HttpUrl url = request.url().newBuilder()
                        .scheme(base.scheme())
                        .host(base.host())
                        .port(base.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
