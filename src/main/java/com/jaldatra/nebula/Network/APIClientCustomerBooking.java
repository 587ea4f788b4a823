package com.jaldatra.nebula.Network;

import android.content.Context;

import com.jaldatra.nebula.Config;

import retrofit2.Retrofit;

/**
 * Builds a Retrofit client for Config.NEB_API for the home-booking requests, which carry no token.
 */
public class APIClientCustomerBooking {

    public static Retrofit getClient(Context context) {
        return APIClient.build(context, Config.NEB_API, null);
    }
}
