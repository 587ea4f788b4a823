/*
 * Counts calendar days between the date part of a timestamp string and today, using the default
 * time zone. Both methods cut the input at the first 'T' and parse the yyyy-MM-dd part. They
 * compare it with today's date, formatted and reparsed the same way, so times of day are dropped.
 * getDifference returns the absolute count, while getBothDifference keeps the sign.
 */
package com.jaldatra.nebula.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalculateDaysDifference {


    public static long getDifference(String time) {

        // With no 'T', the whole string becomes element 0. parse reads a leading date and ignores
        // any text after it.
        String[] startTime = time.split("T");
        Date d = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting today and parsing it back gives midnight today, which lines up with how the
        // start date is parsed.
        String currentDate = sdf1.format(d);
        System.out.println("currentDate: " + currentDate);

        long differenceDates = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date startDates = dateFormat.parse(startTime[0]);
            Date endDates = dateFormat.parse(currentDate);
            // Both dates are midnight in the default time zone, so a span may be off whole days by
            // a daylight saving shift. The division rounds to the nearest whole day.
            long diff = Math.abs(endDates.getTime() - startDates.getTime());
            differenceDates = Math.round(diff / (double) (1000 * 60 * 60 * 24));
            Log.i("INFO", "Cancel dayDifference: " + Long.toString(differenceDates));
            Log.i("INFO", "Cancel differenceDates: " + differenceDates);
        } catch (ParseException e) {
            // An unparsable date is only printed, and the method then returns 0, the same result
            // as a same-day input.
            e.printStackTrace();
        }
        return differenceDates;
    }

    public static long getBothDifference(String time) {

        String[] startTime = time.split("T");
        Date d = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf1.format(d);
        System.out.println("currentDate: " + currentDate);

        long differenceDates = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date startDates = dateFormat.parse(startTime[0]);
            Date endDates = dateFormat.parse(currentDate);
            // Without abs, a start date after today gives a negative count: tomorrow yields -1 and
            // yesterday yields 1.
            long diff = endDates.getTime() - startDates.getTime();
            differenceDates = Math.round(diff / (double) (1000 * 60 * 60 * 24));
            Log.i("INFO", "Cancel dayDifference: " + Long.toString(differenceDates));
            Log.i("INFO", "Cancel differenceDates: " + differenceDates);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return differenceDates;
    }
}
