package com.jaldatra.nebula.form;

import java.util.regex.Pattern;

/**
 * The checks of the booking form's fields.
 */
class Validations {

    /** Letters, with spaces and dots between words. */
    private static final Pattern NAME = Pattern.compile("[A-Za-z]+([ .]+[A-Za-z]+)*[ .]*");
    /** An Indian mobile number: ten digits, the first 6 to 9. */
    private static final Pattern PHONE = Pattern.compile("[6-9][0-9]{9}");
    /** A contact number: 10 to 13 digits, an optional + first. */
    private static final Pattern EMG_PHONE = Pattern.compile("\\+?[0-9]{10,13}");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    static boolean isValidname(String name) {
        return NAME.matcher(name.trim()).matches();
    }

    /** A city's name: letters and spaces, as a name. */
    static boolean isValidcity(String city) {
        return isValidname(city);
    }

    static boolean isValidPhone(String phone) {
        return PHONE.matcher(phone.trim()).matches();
    }

    static boolean isValidEmgPhone(String phone) {
        return EMG_PHONE.matcher(phone.trim()).matches();
    }

    static boolean isValidEmail(String email) {
        return EMAIL.matcher(email.trim()).matches();
    }
}
