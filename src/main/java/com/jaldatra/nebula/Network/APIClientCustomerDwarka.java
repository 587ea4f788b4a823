/*
 * Builds a Retrofit client for Config.TESTING_API. It uses Gson conversion, a 10 MiB response
 * cache in the app cache's "responses" folder, and full body logging with the Authorization header
 * masked. Read and connect timeouts are 60 minutes each. When the session says a customer is
 * logged in, an extra interceptor stamps each request with the stored access token; otherwise
 * requests go out without it. Every call rebuilds the client and overwrites the shared static
 * fields, so the most recent call decides which session is used.
 */
package com.jaldatra.nebula.Network;

import android.content.Context;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.util.SessionVacationDwarka;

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

public class APIClientCustomerDwarka {
    private static Retrofit retrofit = null;
    private static SessionVacationDwarka sessionVacationDwarka;
    private static OkHttpClient okHttpClient;

    public static Retrofit getClient(Context context) {

        // The header interceptor reads this static field when each request is sent, not when the
        // client is built, so a later getClient call with another context changes the token used
        // even by clients built earlier.
        sessionVacationDwarka = new SessionVacationDwarka(context);

        final File httpCacheDirectory = new File(context.getCacheDir(), "responses");
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = APIClient.cache(httpCacheDirectory, cacheSize);

//logging interceptor
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keep the access token out of the logs
        httpLoggingInterceptor.redactHeader("Authorization");


        // Make check for Bearer token
        if (sessionVacationDwarka.getCustomerLogin()) {
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.MINUTES) //Increase read timeout
                    .addInterceptor(
                            new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request.Builder builder = chain.request().newBuilder();
                                    // addHeader appends rather than replaces, so a request that
                                    // already carries Authorization goes out with both values; the
                                    // token is sent exactly as stored, with no prefix added here.
                                    builder.addHeader("Authorization", sessionVacationDwarka.getAccessTokenHoliday());
                                    return chain.proceed(builder.build());
                                }
                            }).addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(60, TimeUnit.MINUTES)
                    .cache(cache)
                    .build();
        } else {
            // Logged-out path: same timeouts, logging and cache, but no token header.
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.MINUTES) //Increase read timeout
                    .addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(60, TimeUnit.MINUTES)
                    .cache(cache)
                    .build();
        }


        retrofit = new Retrofit.Builder()
                .baseUrl(Config.TESTING_API)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit;
    }
}
