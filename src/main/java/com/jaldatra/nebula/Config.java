package com.jaldatra.nebula;

import com.jaldatra.nebula.adapters.BookingForm;
import com.jaldatra.nebula.adapters.BookingForm1;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * App-wide constants and the few values that screens share while the app runs.
 */
public class Config {

    /** The app font, an asset. */
    public static final String FONT_STYLE = "fonts/DejaVuSans.ttf";

    /**
     * Where the app's backend is. It is a setting: the system property "nebula.server" names
     * it, else the backend on this machine (stubs/server) is used.
     */
    public static final String SERVER = System.getProperty("nebula.server", "http://127.0.0.1:8088");
    public static String NEB_API = SERVER;
    public static String NEB_VACATION_API = SERVER;
    public static String TESTING_API = SERVER;

    /**
     * Income badges, lowest first: incomeValues[i] is the total income (Rs) from which badge i is
     * held; incomeImages, incomeValuesRs and incomeValues1 are its picture, amount and name.
     */
    public static final double[] incomeValues = {100000, 500000, 1000000, 2500000, 5000000,
            10000000, 25000000, 50000000, 100000000, 250000000};
    public static final int[] incomeImages = {R.drawable.badge_pearl, R.drawable.badge_coral,
            R.drawable.badge_bronze, R.drawable.badge_silver, R.drawable.badge_gold,
            R.drawable.badge_platinum, R.drawable.badge_ruby, R.drawable.badge_emerald,
            R.drawable.badge_sapphire, R.drawable.badge_diamond};
    public static final String[] incomeValuesRs = {"Rs. 1 Lakh", "Rs. 5 Lakh", "Rs. 10 Lakh",
            "Rs. 25 Lakh", "Rs. 50 Lakh", "Rs. 1 Crore", "Rs. 2.5 Crore", "Rs. 5 Crore",
            "Rs. 10 Crore", "Rs. 25 Crore"};
    public static final String[] incomeValues1 = {"Pearl badge", "Coral badge", "Bronze badge",
            "Silver badge", "Gold badge", "Platinum badge", "Ruby badge", "Emerald badge",
            "Sapphire badge", "Diamond badge"};

    /** Member ranks, lowest first, named as the server names them; rankImages is their picture. */
    public static final String[] rankValues = {"Associate", "Executive", "Senior Executive",
            "Manager", "Senior Manager", "Director", "Star Director"};
    public static final int[] rankImages = {R.drawable.rank_associate, R.drawable.rank_executive,
            R.drawable.rank_senior_executive, R.drawable.rank_manager,
            R.drawable.rank_senior_manager, R.drawable.rank_director, R.drawable.rank_star_director};

    /** The largest monthly vacation sale count on the statistics screen, its bars' full height. */
    public static int SALE_COUNT;

    /** Amounts in rupees. */
    public static NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
    /** The logged-in holiday customer's login id while their details are loaded, else "". */
    public static String CUSTOMER_LOGIN_ID = "";

    /** Set once a push notification has come in (firebase/MyFirebaseMessagingService). */
    public static boolean NOTIFICATIONS;
    /** Request code of the next notification's tap; advanced as notifications are posted. */
    public static int NOTIFICATION_COUNT;
    /** The last push's "message", "Redirect" and "icon" (picture URL). */
    public static String title, content, imageUrl;

    /** What a step of the booking form (form.NewBookingForm) asks its host for. */
    public static final int ACTION_NEXT = 1, ACTION_PREVIOUS = 2, ACTION_SUMMARY = 3;
    /** What the booking form's steps have taken in. */
    public static BookingForm1 form = new BookingForm1();
    /** The rows of the booking form's summary. */
    public static ArrayList<BookingForm> bookingForm = new ArrayList<>();
}
