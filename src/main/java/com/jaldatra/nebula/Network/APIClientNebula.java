/*
 * Builds a Retrofit client for Config.NEB_API with Gson conversion, a 10 MiB response cache,
 * header logging and 60-minute timeouts. Two interceptors hold an offline cache policy. One
 * rewrites requests so they are answered from cache while the device is offline. The other
 * rewrites the Cache-Control of network responses and carries any Authorization header over. Both
 * read the static context that getClient stores, so getClient has to run before any request passes
 * through them.
 */
package com.jaldatra.nebula.Network;

import android.content.Context;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.NebulaNewDesign.Utils.AppUtils;
import com.jaldatra.nebula.NebulaNewDesign.Utils.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientNebula {

    private static Retrofit retrofit = null;

    private static final String TAG = "APIClientNebula";
    private static Context context;

    /**
     * Added as a network interceptor, so it sees only responses fetched from the server, and the
     * headers it writes are what the cache stores. Example: "private, max-age=300" matches none of
     * the checks and becomes "public, max-age=60"; a missing header or "no-cache" becomes a
     * 10-second max-age.
     */
    private static final Interceptor REWRITE_RESPONSE_INTERCEPTOR = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            String cacheControl = originalResponse.header("Cache-Control");
            // Only the last Authorization value is read, and withAuthorization then replaces every
            // existing value with it.
            String authorization = originalResponse.header("Authorization");

            if (AppUtils.isOnline(context)) {

                if (cacheControl == null || cacheControl.contains("no-store") || cacheControl.contains("no-cache") ||
                        cacheControl.contains("must-revalidate") || cacheControl.contains("max-age=0")) {
                    return withAuthorization(originalResponse.newBuilder()
                            .header("Cache-Control", "public, max-age=" + 10), authorization)
                            .build();
                } else {
                    return withAuthorization(originalResponse.newBuilder()
                            .header("Cache-Control", "public, max-age=" + 60), authorization)
                            .build();
                }
            } else {
                // Offline: 2419200 seconds is 28 days of allowed staleness.
                return withAuthorization(originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200), authorization)
                        .build();
            }
        }
    };

    /**
     * Acts only when offline. It forces the request to be answered from cache and accepts entries
     * up to 28 days stale. With no cached entry, OkHttp answers 504 without going to the network.
     */
    private static final Interceptor OFFLINE_INTERCEPTOR = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            if (!AppUtils.isOnline(context)) {
                Log.d(TAG, "Rewriting Request");
                request = request.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)
                        .build();

            }

            return chain.proceed(request);
        }
    };


    /**
     * A null value leaves the builder unchanged, so no empty Authorization header is added.
     */
    private static Response.Builder withAuthorization(Response.Builder builder, String authorization) {
        return authorization == null ? builder : builder.header("Authorization", authorization);
    }

    public static Retrofit getClient(Context context) {

        // Overwritten on each call; both interceptors use whichever context was stored last.
        APIClientNebula.context = context;

        final File httpCacheDirectory = new File(context.getCacheDir(), "responses");
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = APIClient.cache(httpCacheDirectory, cacheSize);

        //logging interceptor
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The second call overrides the first, so only request and response headers are logged,
        // not bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);


        // Application interceptors run in the order added, so logging sees the request before the
        // offline rewrite; the network interceptor is skipped whenever the response comes from
        // cache.
        OkHttpClient okHttpClientCache = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(OFFLINE_INTERCEPTOR)
                .addNetworkInterceptor(REWRITE_RESPONSE_INTERCEPTOR)
                .cache(cache)
                .readTimeout(60, TimeUnit.MINUTES) //Increase read timeout
                .connectTimeout(60, TimeUnit.MINUTES)
                .build();

        // Carries only logging and the cache, so caching follows the server's own headers; this is
        // the client handed to Retrofit below.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.MINUTES) //Increase read timeout
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(60, TimeUnit.MINUTES)
                .cache(cache)
                .build();


        retrofit = new Retrofit.Builder()
                .baseUrl(Config.NEB_API)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit;
    }
}
