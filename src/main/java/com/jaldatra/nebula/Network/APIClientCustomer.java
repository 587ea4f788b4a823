package com.jaldatra.nebula.Network;

import android.content.Context;

import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.util.SessionVacation;

import retrofit2.Retrofit;

/**
 * Builds a Retrofit client for Config.NEB_VACATION_API that sends the logged-in holiday
 * customer's token (SessionVacation).
 */
public class APIClientCustomer {

    public static Retrofit getClient(Context context) {
        SessionVacation sessionVacation = new SessionVacation(context);
        return APIClient.build(context, Config.NEB_VACATION_API,
                sessionVacation.getCustomerLogin() ? sessionVacation.getAccessTokenHoliday() : null);
    }
}
