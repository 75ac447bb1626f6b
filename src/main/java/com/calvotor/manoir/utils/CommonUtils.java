/*
 * Static helpers for semicolon-separated records whose values sit in double quotes: address at
 * field 1, latitude at 3, longitude at 5, languages at every odd field. A missing field gives ""
 * rather than an exception. Other helpers check a dd/MM/yyyy date against today and map the device
 * locale to an uppercase language code.
 */
package com.calvotor.manoir.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * For example, `a;"Main St";b;"50.1";c;"4.3"` gives "Main St", and the same record gives
     * "50.1" for latitude and "4.3" for longitude.
     */
    public static String getAddress(String address) {

        String split = ";";
        // split treats ";" as a regex with no special meaning. It drops trailing empty fields, so
        // `a;"x";;` yields only 2 parts.
        String[] ar = address.split(split);

        StringBuilder addressBuilder = new StringBuilder();

        if (ar.length >= 2) {
            addressBuilder.append(getContentFromString(ar[1]));
        } else {
            addressBuilder.append("");
        }

        return addressBuilder.toString();
    }

    /**
     * Reads field 3, so the record needs at least 4 parts; otherwise the result is "".
     */
    public static String getLatitude(String address) {

        String split = ";";
        String[] ar = address.split(split);

        StringBuilder addressBuilder = new StringBuilder();

        if (ar.length >= 4) {
            addressBuilder.append(getContentFromString(ar[3]));
        } else {
            addressBuilder.append("");
        }

        return addressBuilder.toString();
    }

    /**
     * Reads field 5, so the record needs at least 6 parts; otherwise the result is "".
     */
    public static String getLongitude(String address) {

        String split = ";";
        String[] ar = address.split(split);

        StringBuilder addressBuilder = new StringBuilder();

        if (ar.length >= 6) {
            addressBuilder.append(getContentFromString(ar[5]));
        } else {
            addressBuilder.append("");
        }

        return addressBuilder.toString();
    }

    /**
     * Returns the text between the first and second double quote. `x"abc"y` splits into x, abc, y
     * and gives "abc"; input without a quote gives "".
     */
    public static String getContentFromString(String srcString) {

        String split = "\"";
        String[] ar = srcString.split(split);
        StringBuilder addressBuilder = new StringBuilder();

        if (ar.length >= 2) {
            addressBuilder.append(ar[1]);
        } else {
            addressBuilder.append("");
        }

        return addressBuilder.toString();
    }

    /**
     * Takes every odd field. `a;"en";b;"fr"` gives "en, fr": substring(2) removes the leading
     * separator.
     */
    public static String getLanguages(String languageStrings) {

        String split = ";";
        String[] ar = languageStrings.split(split);
        String langString = null;

        // With 2 or more parts the loop runs at least once, so substring(2) always has a leading
        // ", " to remove.
        if (ar.length < 2) {
            langString = "";
        } else {
            langString = "";
            for (int i = 1; i < ar.length; i = i + 2) {
                langString += ", " + getContentFromString(ar[i]);
            }

            langString = langString.substring(2);
        }

        return langString;
    }

    /**
     * True when the dd/MM/yyyy date is at least one whole day before today, false when it can't be
     * read. The format/parse round trip sets today's time to midnight; the difference is rounded,
     * as a day may have 23 or 25 hours when the clocks change.
     */
    public static boolean checkDateDifference(String date) {

        // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next month
        // instead of causing a ParseException.
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        Date d = null;
        Date cDate = null;
        try {
            d = dfDate.parse(date);
            cDate = dfDate.parse(dfDate.format(c.getTime()));

        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        // The divisor is the milliseconds in a day, 86,400,000. A date one day back gives 1 and
        // returns true. Today gives 0 and a future date gives a negative value, so both return
        // false.
        int diffInDays = (int) Math.round((cDate.getTime() - d.getTime()) / (1000 * 60 * 60 * 24.0));

        return diffInDays > 0;
    }

    /**
     * Maps the default locale's language nl, fr, de, pt or es to its uppercase code; any other
     * language, such as "it", gives "EN".
     */
    public static String getLanguage(){

        return Locale.getDefault().getLanguage().equals("nl") ? "NL" :
                Locale.getDefault().getLanguage().equals("fr") ? "FR" :
                        Locale.getDefault().getLanguage().equals("de") ? "DE" :
                                Locale.getDefault().getLanguage().equals("pt") ? "PT" :
                                        Locale.getDefault().getLanguage().equals("es") ? "ES" : "EN";
    }
}
