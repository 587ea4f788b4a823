/*
 * Stores the fields of a multi-step form as strings in the private preferences file MyFormPrefs,
 * so values entered on one screen can be read back on another or after a restart. One editor,
 * created in the constructor, serves every setter; each setter puts its value and commits it
 * before returning, so the next getter reads it back. Getters fall back to an empty string for a
 * key never written. clear removes every form key from the file.
 */
package com.jaldatra.nebula.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionForm {

    /**
     * Shared by all setters and clear; because each write commits immediately, no change is left
     * pending on it between calls.
     */
    SharedPreferences.Editor form_editor;
    /**
     * Read by every getter; the instance comes from the Context, so any SessionForm built on the
     * same file sees the same values.
     */
    private final SharedPreferences form_sharedpreferences;

    //Shared Preferences
    public static final String  MyFormPREFERENCES         = "MyFormPrefs";
    public static final String  FIRST_NAME                = "FirstNameKey";
    public static final String  LAST_NAME                 = "LastNameKey";
    public static final String  GENDER                    = "GenderKey";
    public static final String  MARITAL_STATUS            = "MaritalStatusKey";
    public static final String  DOB                       = "DobKey";
    public static final String  ADDRESS                   = "AddressKey";
    public static final String  CITY                      = "CityKey";
    public static final String  PINCODE                   = "PincodeKey";
    public static final String  STATE                     = "StateKey";
    public static final String  MOBILE_NUMBER             = "MobileNoKey";
    public static final String  ALTERNATE_MOBILE_NUMBER   = "AlternateMobileNoKey";
    public static final String  EMAIL_ID                  = "EmailIdKey";
    public static final String  PASSPORT                  = "PassportKey";
    public static final String  PASSPORT_EXP_DATE         = "PassportExpDateKey";
    public static final String  EMG_NAME                  = "EmgNameKey";
    public static final String  EMG_NUMBER                = "EmgNumberKey";
    public static final String  PACKAGE                   = "PackageKey";
    public static final String  ROOM_PREFERENCE           = "RoomPreferenceKey";
    public static final String  REFERENCE_ID              = "ReferenceIdKey";
    public static final String  PAYMENT_MODE              = "PaymentModeKey";
    public static final String  BANK_NAME                 = "BankNameKey";
    public static final String  PAYMENT_NAME              = "PaymentNameKey";
    public static final String  PAYMENT_DATE              = "PaymentDateKey";

    public SessionForm(Context mcontext){
        // MODE_PRIVATE keeps the file readable only by this app.
        form_sharedpreferences = mcontext.getSharedPreferences(MyFormPREFERENCES,
                Context.MODE_PRIVATE);
        // The editor is made once here and reused for the object's whole life.
        form_editor            = form_sharedpreferences.edit();
    }

    /*Setters and getters*/

    public void setFirstName(String value){
        // Storing null here is treated as a removal, so the getter then returns the empty default.
        form_editor.putString(FIRST_NAME,value);
        // commit blocks the calling thread until the write completes.
        form_editor.commit();
    }

    /**
     * An empty string is returned both when the key was never set and when it was set to empty, so
     * callers cannot tell the two apart.
     */
    public String getFirstName(){ return form_sharedpreferences.getString(FIRST_NAME,"");}

    public void setLastName(String value){
        form_editor.putString(LAST_NAME,value);
        form_editor.commit();
    }

    public String getLastName(){
        return form_sharedpreferences.getString(LAST_NAME,"");
    }

    public void setGender(String value){
        form_editor.putString(GENDER,value);
        form_editor.commit();
    }

    public String getGender(){
        return form_sharedpreferences.getString(GENDER,"");
    }

    public void setMaritalStatus(String value){
        form_editor.putString(MARITAL_STATUS,value);
        form_editor.commit();
    }

    public String getMaritalStatus(){
        return form_sharedpreferences.getString(MARITAL_STATUS,"");
    }

    /**
     * The date is kept as whatever string the caller passes; no format is imposed or checked.
     */
    public void setDOB(String value){
        form_editor.putString(DOB, value);
        form_editor.commit();
    }

    public String getDOB(){
        return form_sharedpreferences.getString(DOB,"");
    }

    public void setAddress(String value){
        form_editor.putString(ADDRESS,value);
        form_editor.commit();
    }

    public String getAddress(){
        return form_sharedpreferences.getString(ADDRESS,"");
    }

    /**
     * Phone numbers are held as strings, so leading zeros or a plus sign survive as entered.
     */
    public void setMobileNumber(String value){
        form_editor.putString(MOBILE_NUMBER,value);
        form_editor.commit();
    }

    public String getMobileNumber(){
        return form_sharedpreferences.getString(MOBILE_NUMBER,"");
    }

    /**
     * The alternate number has its own key, so setting it never overwrites the main mobile number.
     */
    public void setAlternateMobileNumber(String value){
        form_editor.putString(ALTERNATE_MOBILE_NUMBER,value);
        form_editor.commit();
    }

    public String getAlternateMobileNumber(){
        return form_sharedpreferences.getString(ALTERNATE_MOBILE_NUMBER,"");
    }

    public void setCity(String value){
        form_editor.putString(CITY,value);
        form_editor.commit();
    }

    public String getCity(){
        return form_sharedpreferences.getString(CITY,"");
    }

    /**
     * The pincode is a string too; no digit or length check is done here.
     */
    public void setPincode(String value){
        form_editor.putString(PINCODE,value);
        form_editor.commit();
    }

    public String getPincode(){
        return form_sharedpreferences.getString(PINCODE,"");
    }

    public void setState(String value){
        form_editor.putString(STATE,value);
        form_editor.commit();
    }

    public String getState(){
        return form_sharedpreferences.getString(STATE,"");
    }

    public void setEmailId(String value){
        form_editor.putString(EMAIL_ID,value);
        form_editor.commit();
    }

    public String getEmailId(){
        return form_sharedpreferences.getString(EMAIL_ID,"");
    }

    public void setPassport(String value){
        form_editor.putString(PASSPORT,value);
        form_editor.commit();
    }

    public String getPassport(){
        return form_sharedpreferences.getString(PASSPORT,"");
    }

    public void setPassportExpDate(String value){
        form_editor.putString(PASSPORT_EXP_DATE,value);
        form_editor.commit();
    }

    public String getPassportExpDate(){
        return form_sharedpreferences.getString(PASSPORT_EXP_DATE,"");
    }

    public void setEmgName(String value){
        form_editor.putString(EMG_NAME,value);
        form_editor.commit();
    }

    public String getEmgName(){
        return form_sharedpreferences.getString(EMG_NAME,"");
    }

    public void setEmgNumber(String value){
        form_editor.putString(EMG_NUMBER,value);
        form_editor.commit();
    }

    public String getEmgNumber(){
        return form_sharedpreferences.getString(EMG_NUMBER,"");
    }

    public void setPackage(String value){
        form_editor.putString(PACKAGE,value);
        form_editor.commit();
    }

    public String getPackage(){
        return form_sharedpreferences.getString(PACKAGE,"");
    }

    public void setRoomPreference(String value){
        form_editor.putString(ROOM_PREFERENCE,value);
        form_editor.commit();
    }

    public String getRoomPreference(){
        return form_sharedpreferences.getString(ROOM_PREFERENCE,"");
    }

    public void setReferenceId(String value){
        form_editor.putString(REFERENCE_ID,value);
        form_editor.commit();
    }

    public String getReferenceId(){
        return form_sharedpreferences.getString(REFERENCE_ID,"");
    }

    /**
     * Payment mode, bank name, payment name and payment date are separate strings with no link
     * enforced between them; setting one leaves the others as they were.
     */
    public void setPaymentMode(String value){
        form_editor.putString(PAYMENT_MODE,value);
        form_editor.commit();
    }

    public String getPaymentMode(){
        return form_sharedpreferences.getString(PAYMENT_MODE,"");
    }

    public void setBankName(String value){
        form_editor.putString(BANK_NAME,value);
        form_editor.commit();
    }

    public String getBankName(){
        return form_sharedpreferences.getString(BANK_NAME,"");
    }

    public void setPaymentName(String value){
        form_editor.putString(PAYMENT_NAME,value);
        form_editor.commit();
    }

    public String getPaymentName(){
        return form_sharedpreferences.getString(PAYMENT_NAME,"");
    }

    public void setPaymentDate(String value){
        form_editor.putString(PAYMENT_DATE,value);
        form_editor.commit();
    }

    public String getPaymentDate(){
        return form_sharedpreferences.getString(PAYMENT_DATE,"");
    }

    /**
     * Removes all 23 form keys and leaves any other entries in MyFormPrefs intact; afterwards
     * every getter returns an empty string.
     */
    public void clear(){
        // Each removal commits separately, so a failure partway leaves the earlier keys gone and
        // the later ones still set.
        form_editor.remove(FIRST_NAME).commit();
        form_editor.remove(LAST_NAME).commit();
        form_editor.remove(GENDER).commit();
        form_editor.remove(MARITAL_STATUS).commit();
        form_editor.remove(DOB).commit();
        form_editor.remove(ADDRESS).commit();
        form_editor.remove(MOBILE_NUMBER).commit();
        form_editor.remove(CITY).commit();
        form_editor.remove(PINCODE).commit();
        form_editor.remove(STATE).commit();
        form_editor.remove(EMAIL_ID).commit();
        form_editor.remove(PASSPORT).commit();
        form_editor.remove(PASSPORT_EXP_DATE).commit();
        form_editor.remove(EMG_NAME).commit();
        form_editor.remove(EMG_NUMBER).commit();
        form_editor.remove(PACKAGE).commit();
        form_editor.remove(ROOM_PREFERENCE).commit();
        form_editor.remove(REFERENCE_ID).commit();
        // The order here does not follow the constant list, but each of the 23 keys appears
        // exactly once.
        form_editor.remove(PAYMENT_NAME).commit();
        form_editor.remove(PAYMENT_DATE).commit();
        form_editor.remove(ALTERNATE_MOBILE_NUMBER).commit();
        form_editor.remove(PAYMENT_MODE).commit();
        form_editor.remove(BANK_NAME).commit();
        // Nothing is pending by now, so this last commit writes no new change.
        form_editor.commit();
    }

}
