/*
 * Static helpers and static shared state used across screens. The public lists act as process-wide
 * caches that screens fill and read directly, so clearing one empties it for every holder of that
 * same instance. Other helpers show toasts and dialogs, check connectivity, validate and format
 * strings, build date pickers and keep one lazily built Picasso. getHolidayCharges is the only
 * request sent from here: it fetches charge rows, rebuilds the private charge list and sets the
 * two package charge fields from the matching rows.
 */
package com.jaldatra.nebula.NebulaNewDesign.Utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.geniusforapp.fancydialog.FancyAlertDialog;
import com.google.gson.JsonObject;
import com.muddzdev.styleabletoastlibrary.StyleableToast;
import com.jaldatra.nebula.Config;
import com.jaldatra.nebula.Model.HolidaysCRCharges;
import com.jaldatra.nebula.NebulaNewDesign.Adapter.AmenitiesListViewAdapter;
import com.jaldatra.nebula.NebulaNewDesign.Model.Amenities;
import com.jaldatra.nebula.NebulaNewDesign.Model.FAQsDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayVideoDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.IndianStateCityDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.Itinerary;
import com.jaldatra.nebula.NebulaNewDesign.Model.ReviewsListItems;
import com.jaldatra.nebula.NebulaNewDesign.Model.ReviewsListItemsPhotos;
import com.jaldatra.nebula.NebulaNewDesign.Model.TermsAndConditionsDetails;
import com.jaldatra.nebula.NebulaNewDesign.Model.VideoDetails;
import com.jaldatra.nebula.Network.APIClientCustomer;
import com.jaldatra.nebula.Network.APIInterface;
import com.jaldatra.nebula.R;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtils {

    /**
     * The customer and IBO package charges stay 0 until getHolidayCharges receives rows with the
     * matching names.
     */
    public static double mHolidayPackageFreeCustomer=0, mHolidayPackageFreeIBO=0, mNameChangeFree;

    public static ProgressDialog pDialog;
    public static FancyAlertDialog.Builder progressDialog;
    /**
     * One shared instance with month first, then day, then a four-digit year, with month and day
     * padded to two digits.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    /**
     * HolidayVideoListFragment fills and clears this list and passes this same instance to its
     * adapter, so clearing it empties what that list view shows.
     */
    public static ArrayList<HolidayVideoDetails> arrayListHolidayVideos = new ArrayList<>();
    public static ArrayList<HolidayVideoDetails> holidayVideos = new ArrayList<>();
    public static HolidayVideoDetails intentVideo;

    /**
     * Each getHolidayCharges reply with StatusCode 1 rebuilds this list from scratch.
     */
    private static ArrayList<HolidaysCRCharges> mArrayListCharger = new ArrayList<>();

    /**
     * Filled on the first displayAmenitiesDialog call and reused by later calls.
     */
    public static ArrayList<Amenities> amenitiesArrayList = new ArrayList<>();

    public static List<Itinerary> arrayListItinerary = new ArrayList<>();

    public static String []floor ={"First Floor","Ground Floor","Top Floor"};
    public static String []arrayCity;
    public static ArrayList<IndianStateCityDetails> arrayListStateCity = new ArrayList<>();

    public static ArrayList<VideoDetails> arrayListVideo = new ArrayList<VideoDetails>();
    public static VideoDetails videoDetailsObject = new VideoDetails();

    public static ArrayList<TermsAndConditionsDetails> arrayListTermsAndConditions = new ArrayList<>();
    public static ArrayList<FAQsDetails> arrayListFAQs = new ArrayList<>();
    public static ArrayList<ReviewsListItems> arrayListReviews = new ArrayList<>();
    public static ArrayList<ReviewsListItemsPhotos> arrayListReviewsPhotos = new ArrayList<>();

    PopupWindow popup;
    /**
     * Holds the last picked date, written by the date-set listeners in getDate and
     * arrivalDateSelectionDialog as day/month/year with no zero padding. For day 5 and picker
     * month index 2 it reads 5/3/ followed by the year.
     */
    private static String date;
    private static boolean isLogout = false;

    /**
     * Opens a date picker on today and returns whatever date holds when show() returns. show()
     * does not block, so the listener writes the pick made in this dialog after the method has
     * already returned.
     */
    public static final String getDate(Context context) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // getMonth is zero-based, hence the +1.
                date = view.getDayOfMonth() + "/" + (view.getMonth() + 1) + "/" + view.getYear();
            }
        }, mYear, mMonth, mDay);
        dialog.show();
        return date;
    }

    /**
     * Shows caller text in a styled toast. displayPermissionErrorMessage does the same with
     * another style, while the three methods between them show fixed string resources.
     */
    public static final void displayErrorMessage(Context context, String message) {
        StyleableToast.makeText(context, message, Toast.LENGTH_LONG, R.style.StyleToastWhile).show();
    }

    public static final void displayNetworkErrorMessage(Context context) {
        Toast.makeText(context, context.getString(R.string.Network_is_not_available), Toast.LENGTH_SHORT).show();
    }

    public static final void displayServerErrorMessage(Context context) {
        Toast.makeText(context, context.getString(R.string.error_internal_server), Toast.LENGTH_LONG).show();
    }

    public static final void displayServiceUnavailableMessage(Context context) {
        Toast.makeText(context, context.getString(R.string.error_service_unavailable), Toast.LENGTH_LONG).show();
    }

    public static final void displayPermissionErrorMessage(Context context, String message) {
        StyleableToast.makeText(context, message, Toast.LENGTH_LONG, R.style.StyleToastNetwork).show();
    }

    /**
     * Checks network types 0 and 1, which Android defines as mobile and Wi-Fi, and returns true if
     * either one is CONNECTED. No other network types are checked. The context must not be null.
     */
    public static boolean isOnline(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        return (cm.getNetworkInfo(0) != null && cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) ||
                (cm.getNetworkInfo(1) != null && cm.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED);

    }

    /**
     * An information-only dialog whose single button just closes it.
     */
    public static void displayAlertErrorNetwork(Context context) {
        new FancyAlertDialog.Builder(context)
                .setImageResource(R.drawable.ic_cloud_off_black_24dp)
                .setTextTitle("Oops.!")
                .setBackgroundColor(R.color.white)
                .setTextSubTitle("No internet connection.")
                .setBody("No internet connection. We can notify you when you can view this page.")
                .setNegativeColor(R.color.colorNegative)
                .setPositiveButtonText("Ok")
                .setPositiveColor(R.color.colorPositive)
                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();

    }

    public static void displayAlertNoData(Context context) {
        new FancyAlertDialog.Builder(context)
                .setImageResource(R.drawable.ic_cloud_off_black_24dp)
                .setTextTitle("Oops.!")
                .setBackgroundColor(R.color.white)
                .setTextSubTitle(R.string.no_records_found)
                .setNegativeColor(R.color.colorNegative)
                .setPositiveButtonText("Ok")
                .setPositiveColor(R.color.colorPositive)
                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    public static void displayLogoutDialog(Context mContext) {
        new FancyAlertDialog.Builder(mContext)
                .setImageResource(R.drawable.ic_logout)
                .setTextTitle("Logout")
                .setTextSubTitle("Nebula App Logout!")
                .setBody("Are you sure want to logout?")
                .setNegativeColor(R.color.colorNegative)
                .setNegativeButtonText("Later")
                .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButtonText("Yes,Logout!")
                .setPositiveColor(R.color.colorPositive)
                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Each call builds and shows a new loading dialog and stores the result of build() in the
     * static progressDialog field, replacing the previous reference.
     */
    public static void displayProgressDialog(Context mContext){
        progressDialog = new FancyAlertDialog.Builder(mContext)
                .setImageResource(R.drawable.ic_loading)
                .setTextTitle("Loading..")
                .setTextSubTitle(mContext.getString(R.string.str_loading))
                .setNegativeColor(R.color.colorNegative)
                .build();
        progressDialog.show();

    }

    /**
     * Shows a centered, wrap-size, cancelable dialog with a close icon over the amenities list.
     * Setting the window background to null leaves the look to the inflated layout.
     */
    public static void displayAmenitiesDialog(Context mContext) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog amenitiesDialog = new Dialog(mContext);
        amenitiesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = mLayoutInflater.inflate(R.layout.dialog_amentites, null);
        amenitiesDialog.setContentView(mView);
        amenitiesDialog.setCancelable(true);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(amenitiesDialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;
        amenitiesDialog.getWindow().setAttributes(wmlp);
        amenitiesDialog.getWindow().setBackgroundDrawable(null);

        ListView listViewAmantites = (ListView) mView.findViewById(R.id.listViewAmenities);
        ImageView imgClose = (ImageView) mView.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amenitiesDialog.dismiss();
            }
        });

        // The list is built only while it is empty, so the resource titles are read once per
        // process. Titles and Amenities.images are paired by index, so images needs at least as
        // many entries as titles, or the loop throws.
        if (amenitiesArrayList.isEmpty()) {
            String[] titles = mContext.getResources().getStringArray(R.array.amenities);
            for (int i = 0; i < titles.length; i++) {
                Amenities amenities = new Amenities();
                amenities.setAmenitiesName(titles[i]);
                amenities.setDrawableId(com.jaldatra.nebula.customer_fragments.Amenities.images[i]);
                amenitiesArrayList.add(amenities);
            }
        }
        AmenitiesListViewAdapter adapter = new AmenitiesListViewAdapter(mContext);
        listViewAmantites.setAdapter(adapter);
        amenitiesDialog.show();
    }

    private static Picasso picasso;

    /**
     * The one Picasso of the package, hotel and review photos, built on first use on the
     * application context. Its OkHttp disk cache is capped at Integer.MAX_VALUE bytes, about 2 GB,
     * which puts no practical cap on it.
     */
    public static Picasso getPicasso(Context context) {
        if (picasso == null) {
            Context appContext = context.getApplicationContext();
            picasso = new Picasso.Builder(appContext).downloader(new OkHttpDownloader(appContext, Integer.MAX_VALUE)).build();
        }
        return picasso;
    }

    /**
     * Loads the font asset named by Config.FONT_STYLE again on every call, with no caching.
     */
    public static Typeface getTypeface(Context mContext) {
        Typeface t = Typeface.createFromAsset(mContext.getAssets(), Config.FONT_STYLE);
        return t;
    }

    /**
     * Cuts text longer than two lines down to two lines ending in "..." plus the read-more string,
     * with that string colored black. post() defers the work until the view has been laid out,
     * when getLineCount and getLayout hold real values.
     */
    public static void displayReadMore(final TextView textView, final Context mContext) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (textView.getLineCount() > 2) {
                    // This is the visible end of the second line (index 1). Example: if it ends at
                    // 80 and the read-more string had 9 characters, the suffix is 10 long. The
                    // text is cut at 80 - 10 - 3 = 67, giving 67 + 3 + 10 = 80 characters that
                    // fill the same two lines. The cut needs lineEndIndex to be at least the
                    // suffix length plus 3.
                    int lineEndIndex = textView.getLayout().getLineVisibleEnd(1);
                    textView.setMaxLines(2);

                    String moreString = mContext.getResources().getString(R.string.str_read_more);
                    String suffix = " " + moreString;
                    String actionDisplayText =
                            textView.getText().toString().substring(0, lineEndIndex - suffix.length() - "...".length())
                                    + "..." + suffix;

                    Spannable actionDisplayTextSpannable = new SpannableString(actionDisplayText);
                    int moreTextStartIndex = actionDisplayText.indexOf(moreString);
                    actionDisplayTextSpannable.setSpan(
                            new ForegroundColorSpan(mContext.getResources().getColor(android.R.color.black)),
                            moreTextStartIndex, moreTextStartIndex + moreString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(actionDisplayTextSpannable);
                }
            }
        });
    }

    public static void registerBroadCast(Context mContext) {

    }

    /**
     * Shows a full-width dialog that asks for an arrival date and a season choice. The positive
     * button closes it only once both are set.
     */
    public static void arrivalDateSelectionDialog(final Context mContext) {
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = li.inflate(R.layout.dialog_arrival_date, null);
        dialog.setContentView(v);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;

        final RadioGroup radioPackageType = (RadioGroup) v.findViewById(R.id.radioPackageType);
        Button negative = (Button) v.findViewById(R.id.negative);
        final TextView txtArrivalDate = (TextView) v.findViewById(R.id.txtArrivalDate);

        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button position = (Button) v.findViewById(R.id.position);
        position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date counts as chosen once the label no longer equals the str_select_date
                // placeholder, which the date-picker listener below overwrites.
                if (txtArrivalDate.getText().toString().contentEquals(mContext.getResources().getString(R.string.str_select_date))) {
                    AppUtils.displayErrorMessage(mContext, "Please Select Arrival Date.");
                } else if (radioPackageType.getCheckedRadioButtonId() == -1) {
                    AppUtils.displayErrorMessage(mContext, "Please select any one season.");
                } else {
                    dialog.dismiss();
                }
            }
        });

        txtArrivalDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance(TimeZone.getDefault());
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // This local date picker shadows the outer dialog and opens on today's date.
                DatePickerDialog dialog = new DatePickerDialog(mContext, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based
                        date = view.getDayOfMonth() + "/" + (view.getMonth() + 1) + "/" + view.getYear();
                        txtArrivalDate.setText(date);
                    }
                }, mYear, mMonth, mDay);
                dialog.show();
            }
        });
        // The full-width layout is applied after the views are wired. Because the dialog is not
        // cancelable, back and outside taps do not close it; only the two buttons do.
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Matches the whole string against five letters, four digits and one letter, in either case.
     * For example, ABCDE1234F and abcde1234f pass, but ABCD1234F fails. A null argument makes
     * matcher throw NullPointerException.
     */
    public static boolean validPANNo(String data) {
        Pattern pattern;
        Matcher matcher;
        String PAN_PATTERN = "[a-zA-Z]{5}[0-9]{4}[a-zA-Z]{1}";
        pattern = Pattern.compile(PAN_PATTERN);
        matcher = pattern.matcher(data);
        return matcher.matches();
    }

    /**
     * Matches the whole string against two letters followed by seven digits. For example,
     * AB1234567 passes and AB123456 fails. A null argument throws NullPointerException.
     */
    public static boolean validPassport(String passport) {
        String PASSPORT = "[a-zA-Z]{2}[0-9]{7}";

        if (passport.matches(PASSPORT) && passport.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rounds to two decimals away from zero, using the Double's decimal text, then formats with
     * #.##, which drops trailing zeros. So 2.341 gives 2.35, 2.3 gives 2.3 and -1.231 gives -1.24.
     * The decimal separator follows the default locale, and a null argument throws.
     */
    public static String round2(Double d) {
        DecimalFormat df = new DecimalFormat("#.##");
        BigDecimal bd = new BigDecimal(d);
        System.out.println(bd.setScale(2, BigDecimal.ROUND_UP));
        return df.format(new BigDecimal(d.toString()).setScale(2, BigDecimal.ROUND_UP).doubleValue());
    }

    /**
     * Any word not exactly 12 characters long is returned unchanged. Otherwise the mask is walked:
     * '#' copies the next word character, 'x' writes x and skips one word character, and any other
     * character is copied as is without using the word. Example: 123456789012 with mask
     * xxxx-xxxx-#### gives xxxx-xxxx-9012. The mask must hold at most 12 '#' and 'x' in total, or
     * charAt runs past the word and throws.
     */
    public static String maskNumber(String word, String mask) {
        if (word.length() != 12) {
            return word;
        }else {
            StringBuilder sb = new StringBuilder();

            int k = 0;
            for (int i = 0; i < mask.length(); i++) {
                char c = mask.charAt(i);
                if (c == '#') {
                    sb.append(word.charAt(k));
                    k++;
                } else if (c == 'x') {
                    sb.append(c);
                    k++;
                } else {
                    sb.append(c);
                }
            }

            return sb.toString();
        }
    }

    /**
     * Runs only when online; otherwise it shows the network toast. The Gson body is turned back
     * into text and parsed again with org.json.
     */
    public static void getHolidayCharges(final Context mContext) {
        if (isOnline(mContext)) {

            Call<JsonObject> call = APIClientCustomer.getClient(mContext).create(APIInterface.class).getHolidayCharges();

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {

                            try {
                                String object = response.body().toString();

                                JSONObject jsonObject = new JSONObject(object);

                                if (jsonObject.has("StatusCode")) {
                                    // Only StatusCode 1 clears and rebuilds the list. Any other
                                    // code, or a missing key, leaves the list and the charge
                                    // fields as they were.
                                    if (jsonObject.getInt("StatusCode") == 1) {

                                        JSONArray array = jsonObject.getJSONArray("Data");

                                        mArrayListCharger.clear();

                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object1 = array.getJSONObject(i);
                                            HolidaysCRCharges holidaysCRCharges = new HolidaysCRCharges();

                                            holidaysCRCharges.setAmount(object1.getDouble("Amount"));
                                            holidaysCRCharges.setName(object1.getString("Name"));

                                            // Names are compared ignoring case, and a row matching
                                            // neither name only goes into the list. If several
                                            // rows share a name, the last one's amount wins.
                                            if (object1.getString("Name").equalsIgnoreCase("CustomerPackageCharge")){
                                                mHolidayPackageFreeCustomer = object1.getDouble("Amount");
                                            }

                                            if (object1.getString("Name").equalsIgnoreCase("IBOPackageCharge")){
                                                mHolidayPackageFreeIBO = object1.getDouble("Amount");
                                            }

                                            mArrayListCharger.add(holidaysCRCharges);
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                // A parse error partway through the loop leaves the list holding
                                // only the rows read before it, and the charge fields only as far
                                // as they were set.
                                e.printStackTrace();
                            }

                        } else {
                            // Reached for a successful reply whose code is not 200. An
                            // unsuccessful reply shows nothing at all.
                            AppUtils.displayErrorMessage(mContext, "Something went wrong!Please try again");
                        }

                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport failures are only logged, and no message reaches the user.
                    Log.e(getClass().getSimpleName(),"ERROR "+t.getMessage());
                }
            });

        } else {
            AppUtils.displayNetworkErrorMessage(mContext);
        }

    }
}
