package com.jaldatra.nebula.Network;

import android.content.Context;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.util.Session;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit client for Config.NEB_API that sends the logged-in member's token.
 */
public class APIClient {

    private static Cache cache;

    public static Retrofit getClient(Context context) {
        Session session = new Session(context);
        return build(context, Config.NEB_API, session.isLogin() ? session.getAccessToken() : null);
    }

    /**
     * A client for baseUrl with the "responses" cache and body logging (the token redacted). A
     * token that is not null goes as the Authorization header of every request.
     */
    static Retrofit build(Context context, String baseUrl, final String token) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.redactHeader("Authorization");

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .cache(cache(new File(context.getCacheDir(), "responses"), 10 * 1024 * 1024));
        if (token != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request().newBuilder().header("Authorization", token).build());
                }
            });
        }
        builder.addInterceptor(httpLoggingInterceptor);

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
    }

    /**
     * The one Cache of a directory, shared by every client: OkHttp's disk cache takes one
     * instance per directory, and two side by side fail each other's responses.
     */
    static synchronized Cache cache(File directory, long maxSize) {
        if (cache == null || !cache.directory().equals(directory)) {
            cache = new Cache(directory, maxSize);
        }
        return cache;
    }
}
