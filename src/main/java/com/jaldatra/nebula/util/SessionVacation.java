/*
 * Keeps a holiday customer's login state, credentials, booking details and server token in private
 * SharedPreferences, stored in VacationPrefs by default or in a file named by a subclass. Typed
 * setters go through one editor made in the constructor and commit at once; the later methods open
 * a fresh editor for each write and use literal key strings. String getters mostly default to an
 * empty string, but the credential, role, message and details getters default to null and the
 * token getter defaults to None. Customer details are held as JSON and turned back into a
 * HolidayCustomerDetails by Gson on each read.
 */
package com.jaldatra.nebula.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jaldatra.nebula.NebulaNewDesign.Model.HolidayCustomerDetails;

public class SessionVacation {

    /**
     * Used by the typed setters and clear; each write commits before returning, so it holds no
     * pending change that could clash with the fresh editors used below.
     */
    SharedPreferences.Editor customer_editor;
    private final SharedPreferences customer_sharedpreferences;
    /**
     * The key used for the login flag is the string false itself; the value stored under it is a
     * separate boolean.
     */
    public static final String Customer_Login = "false";
    public static final String Customer_Logout = "CustomerLogout";
    /**
     * Preference key under which the access token is stored and read.
     */
    private static final String ACCESS_TOKEN_HOLIDAY = "ACCESS_TOKEN";
    private static final String LOGIN_HOLIDAY = "ACCESS_LOGIN";

    //Shared Preferences
    public static final String  VACATION_PREFERENCES          = "VacationPrefs";
    public static final String  PASSWORD                      = "PasswordKey";
    public static final String  MEMBER_ID                     = "MemberIdKey";
    public static final String  CUSTOMER_NAME                 = "CustomerNameKey";
    public static final String  CUSTOMER_LOGIN_ID             = "CustIdKey";
    public static final String  PAYMENT_DATE                  = "PaymentDateKey";
    public static final String  PACKAGE_DATE                  = "PackageDateKey";
    public static final String  PACKAGE_AMOUNT                = "PackageAmountKey";
    public static final String  BOOKING_DATE                  = "BookingDateKey";
    public static final String  PACKAGE_NAME                  = "PackageNameKey";
    public static final String  PACKAGE_ID                    = "PackageIdKey";
    public static final String  ENTRY_NO                      = "EntryNoKey";
    public static final String  CUSTOMER_ADDRESS              = "CustomerAddressKey";
    public static final String  GENDER                        = "Gender";
    public static final String  PRODUCT_SALE_ID               = "ProductSaleID";

    public SessionVacation(Context mcontext){
        // Delegates so that both constructors share one setup path.
        this(mcontext, VACATION_PREFERENCES);
    }

    /** A session kept in the given preferences file. */
    protected SessionVacation(Context mcontext, String preferences){
        // Any caller that passes the same file name shares the same stored values, so a subclass
        // choosing VacationPrefs reads this class's data.
        customer_sharedpreferences = mcontext.getSharedPreferences(preferences,
                Context.MODE_PRIVATE);
        customer_editor            = customer_sharedpreferences.edit();
    }

    /*Setters and getters*/

    public void setCustomerLoginID(String value){
        customer_editor.putString(CUSTOMER_LOGIN_ID,value);
        customer_editor.commit();
    }

    public String getCustomerLoginID(){ return customer_sharedpreferences.getString(CUSTOMER_LOGIN_ID,"");}

    public void setPassword(String value){
        customer_editor.putString(PASSWORD,value);
        customer_editor.commit();
    }

    public String getPassword(){ return customer_sharedpreferences.getString(PASSWORD,"");}

    public void setCustomerName(String value){
        customer_editor.putString(CUSTOMER_NAME,value);
        customer_editor.commit();
    }

    public String getCustomerName(){ return customer_sharedpreferences.getString(CUSTOMER_NAME,"");}

    public void setMemberId(String value){
        customer_editor.putString(MEMBER_ID,value);
        customer_editor.commit();
    }

    public String getMemberId(){ return customer_sharedpreferences.getString(MEMBER_ID,"");}

    /**
     * The value must be non-null, because putBoolean takes a primitive and unboxing null throws a
     * NullPointerException.
     */
    public void setCustomerLogin(Boolean value){
        customer_editor.putBoolean(Customer_Login,value);
        customer_editor.commit();
    }

    /**
     * Returns false until a login has been recorded; clear does not remove this flag.
     */
    public Boolean getCustomerLogin(){ return customer_sharedpreferences.getBoolean(Customer_Login,false);}

    public void setCustomerLogout(Boolean value){
        customer_editor.putBoolean(Customer_Logout,value);
        customer_editor.commit();
    }

    /**
     * Stored independently of the login flag, so both can read true at once; nothing here keeps
     * them opposite.
     */
    public Boolean getCustomerLogout(){ return customer_sharedpreferences.getBoolean(Customer_Logout,false);}

    public void setPaymentDate(String value){
        customer_editor.putString(PAYMENT_DATE,value);
        customer_editor.commit();
    }

    public String getPaymentDate(){ return customer_sharedpreferences.getString(PAYMENT_DATE,"");}

    public void setPackageDate(String value){
        customer_editor.putString(PACKAGE_DATE,value);
        customer_editor.commit();
    }

    public String getPackageDate(){ return customer_sharedpreferences.getString(PACKAGE_DATE,"");}

    public void setPackageAmount(String value){
        customer_editor.putString(PACKAGE_AMOUNT,value);
        customer_editor.commit();
    }

    public String getPackageAmount(){ return customer_sharedpreferences.getString(PACKAGE_AMOUNT,"");}

    public void setBookingDate(String value){
        customer_editor.putString(BOOKING_DATE,value);
        customer_editor.commit();
    }

    public String getBookingDate(){ return customer_sharedpreferences.getString(BOOKING_DATE,"");}

    public void setEntryNo(String value){
        customer_editor.putString(ENTRY_NO,value);
        customer_editor.commit();
    }

    public String getEntryNo(){ return customer_sharedpreferences.getString(ENTRY_NO,"");}

    public void setPackageId(String value){
        customer_editor.putString(PACKAGE_ID,value);
        customer_editor.commit();
    }

    public String getPackageId(){ return customer_sharedpreferences.getString(PACKAGE_ID,"");}

    public void setCustomerAddress(String value){
        customer_editor.putString(CUSTOMER_ADDRESS,value);
        customer_editor.commit();
    }

    public String getCustomerAddress(){ return customer_sharedpreferences.getString(CUSTOMER_ADDRESS,"");}

    public void setPackageName(String value){
        customer_editor.putString(PACKAGE_NAME,value);
        customer_editor.commit();
    }

    public String getPackageName(){ return customer_sharedpreferences.getString(PACKAGE_NAME,"");}

    public void setGender(String value){
        customer_editor.putString(GENDER,value);
        customer_editor.commit();
    }

    public String getGender(){ return customer_sharedpreferences.getString(GENDER,"");}

    public void setProductSaleId(String value){
        customer_editor.putString(PRODUCT_SALE_ID,value);
        customer_editor.commit();
    }

    public String getProductSaleId(){ return customer_sharedpreferences.getString(PRODUCT_SALE_ID,"");}


    /**
     * Removes only 11 booking and profile keys; PASSWORD, MEMBER_ID, PRODUCT_SALE_ID, the login
     * and logout flags, the stored credentials, token, customer details, confirmation message and
     * user role all survive.
     */
    public void clear(){
        // Each removal is committed separately, so a failure partway leaves the later keys still
        // set.
        customer_editor.remove(CUSTOMER_LOGIN_ID).commit();
        customer_editor.remove(PACKAGE_NAME).commit();
        customer_editor.remove(PACKAGE_DATE).commit();
        customer_editor.remove(PACKAGE_AMOUNT).commit();
        customer_editor.remove(BOOKING_DATE).commit();
        customer_editor.remove(ENTRY_NO).commit();
        customer_editor.remove(PACKAGE_ID).commit();
        customer_editor.remove(CUSTOMER_NAME).commit();
        customer_editor.remove(CUSTOMER_ADDRESS).commit();
        customer_editor.remove(PAYMENT_DATE).commit();
        customer_editor.remove(GENDER).commit();
        // No change is pending by this point, so this commit writes nothing new.
        customer_editor.commit();
    }

    public void setHolidayUserCredential(String user,String password){

        // Each put uses its own editor and commit, so the two entries are written separately; the
        // Password entry here is distinct from the PasswordKey entry used by setPassword.
        customer_sharedpreferences.edit().putString("UserName", user).commit();
        customer_sharedpreferences.edit().putString("Password", password).commit();

    }
    public String getcustomerCredential() {
        // Returns null, not an empty string, when no credentials have been saved, which lets
        // callers tell that state apart.
        return customer_sharedpreferences.getString("UserName", null);
    }
    public String getAccessTokenHoliday() {
        // None is the fallback when no token has been stored, so a check for a missing token
        // compares against None, not null.
        return customer_sharedpreferences.getString(ACCESS_TOKEN_HOLIDAY, "None");
    }

    public void setAccessTokenHoliday(String value) {
        customer_sharedpreferences.edit().putString(ACCESS_TOKEN_HOLIDAY, value).commit();

    }
    public void setCustomerDetails(String customerdetails){
        // Expects a JSON string that Gson can map onto HolidayCustomerDetails when it is read
        // back.
        customer_sharedpreferences.edit().putString("CustomerDetails", customerdetails).commit();

    }
    public void setCustomerConfirmationMessage(String customerconfirmationmessage){
        customer_sharedpreferences.edit().putString("CustomerConfirmationMessage", customerconfirmationmessage).commit();

    }
    public String getCustomerConfirmationMessage(){
        return customer_sharedpreferences.getString("CustomerConfirmationMessage", null);
    }

    public HolidayCustomerDetails getCustomerDetails() {
        // With nothing stored this is null, and Gson returns null for a null string, so callers
        // get null rather than an empty object.
        String customerJson = customer_sharedpreferences.getString("CustomerDetails", null);
        // A new Gson is built on each call and the JSON is parsed again every time, so changes to
        // the returned object are not saved back.
        Gson gson = new Gson();
        return gson.fromJson(customerJson, HolidayCustomerDetails.class);
    }
    public void sharePreferenceUserRole(String userRole){
        // Written through a fresh editor and committed at once; getSharePreferenceUserRole reads
        // it back with null as the default.
        customer_sharedpreferences.edit().putString("USER_ROLE", userRole).commit();
    }

    public String getSharePreferenceUserRole(){
        return customer_sharedpreferences.getString("USER_ROLE", null);
    }
}
