/*
 * Builds words by recursion. words splits the number at the Indian group sizes and joins the
 * parts, and convert tidies the spacing. Example: 85000 gives words(85) + " Thousand " + words(0),
 * that is "Eighty Five Thousand " plus nothing, trimmed to "Eighty Five Thousand".
 */
package com.jaldatra.nebula.NebulaNewDesign.Utils;

/**
 * An amount in words, the Indian way (thousand, lakh, crore): 85000 is "Eighty Five Thousand".
 */
public class NumberToWordConvert {

    private static final String[] UNITS = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
            "Seventy", "Eighty", "Ninety"};

    public static String convert(int number) {
        // Zero needs its own word here, because words gives no text for it.
        if (number == 0) {
            return "Zero";
        }
        if (number < 0) {
            return "Minus " + convert(-number);
        }
        // The parts leave doubled and trailing spaces, for example "Twenty " for 20, which this
        // collapses and trims.
        return words(number).replaceAll("\\s+", " ").trim();
    }

    private static String words(int n) {
        if (n < 20) {
            return UNITS[n];
        }
        if (n < 100) {
            return TENS[n / 10] + " " + UNITS[n % 10];
        }
        if (n < 1000) {
            return UNITS[n / 100] + " Hundred " + words(n % 100);
        }
        if (n < 100000) {
            return words(n / 1000).trim() + " Thousand " + words(n % 1000);
        }
        if (n < 10000000) {
            return words(n / 100000).trim() + " Lakh " + words(n % 100000);
        }
        return words(n / 10000000).trim() + " Crore " + words(n % 10000000);
    }
}
