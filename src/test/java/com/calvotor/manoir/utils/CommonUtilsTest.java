/*
 * Plain JUnit tests, run without Robolectric, for the CommonUtils string helpers: reading fields
 * out of serialized map and list strings, the one-day check on a dd/MM/yyyy date, and mapping the
 * default locale to a language code. Tests that change the default time zone or locale put it back
 * in a finally block, so later tests run under the original.
 */
package com.calvotor.manoir.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class CommonUtilsTest {

    /**
     * Three string entries; each s:N gives the length of the string that follows, e.g. s:9 for
     * Main St 1.
     */
    private static final String MAP =
            "a:3:{s:7:\"address\";s:9:\"Main St 1\";s:3:\"lat\";s:4:\"50.8\";s:3:\"lng\";s:4:\"4.35\";}";

    @Test
    public void readsAddressLatitudeAndLongitudeOutOfASerializedMap() {
        assertEquals("Main St 1", CommonUtils.getAddress(MAP));
        assertEquals("50.8", CommonUtils.getLatitude(MAP));
        assertEquals("4.35", CommonUtils.getLongitude(MAP));
    }

    @Test
    public void aFieldThatIsNotASerializedMapGivesEmptyParts() {
        // Plain text, a map without lat, and an empty string all give "", not an exception.
        assertEquals("", CommonUtils.getAddress("Main St 1"));
        assertEquals("", CommonUtils.getLatitude("a:1:{s:7:\"address\";s:9:\"Main St 1\";}"));
        assertEquals("", CommonUtils.getLongitude(""));
    }

    @Test
    public void readsTheLanguagesOutOfASerializedList() {
        // Entries are joined with a comma and a space, in list order.
        assertEquals("en, fr", CommonUtils.getLanguages("a:2:{i:0;s:2:\"en\";i:1;s:2:\"fr\";}"));
        assertEquals("nl", CommonUtils.getLanguages("a:1:{i:0;s:2:\"nl\";}"));
        assertEquals("", CommonUtils.getLanguages("en"));
    }

    @Test
    public void aDateCountsOnlyOnceAWholeDayHasPassed() {
        // The same pattern the helper expects.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Calendar day = Calendar.getInstance();
        // Today gives false, yesterday true, tomorrow false.
        assertFalse(CommonUtils.checkDateDifference(format.format(day.getTime())));
        day.add(Calendar.DATE, -1);
        assertTrue(CommonUtils.checkDateDifference(format.format(day.getTime())));
        day.add(Calendar.DATE, 2);
        assertFalse(CommonUtils.checkDateDifference(format.format(day.getTime())));
        // A date in another pattern gives false instead of throwing.
        assertFalse(CommonUtils.checkDateDifference("2026-12-15"));
    }

    @Test
    public void yesterdayCountsWhenClocksWentForwardOnIt() {
        // Saved so the finally block can restore the default zone.
        TimeZone saved = TimeZone.getDefault();
        // Yesterday in a zone one hour ahead of UTC once its summer time has begun.
        Calendar yesterday = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Adding an hour and then going back a day gives yesterday as seen at UTC+1, e.g. 23:30
        // UTC on the 10th becomes 00:30 on the 11th, and then the 10th.
        yesterday.add(Calendar.HOUR, 1);
        yesterday.add(Calendar.DATE, -1);
        int month = yesterday.get(Calendar.MONTH);
        try {
            // Zero raw offset with summer time starting at midnight on that day, so clocks there
            // jumped one hour and the day had 23 hours; summer time ends on the 1st six months
            // later, e.g. month index 2 gives 8.
            TimeZone.setDefault(new SimpleTimeZone(0, "Test", month,
                    yesterday.get(Calendar.DAY_OF_MONTH), 0, 3600000, (month + 6) % 12, 1, 0, 3600000));
            // Built after the default zone changed, so yesterday is counted in the test zone.
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -1);
            assertTrue(CommonUtils.checkDateDifference(
                    new SimpleDateFormat("dd/MM/yyyy").format(day.getTime())));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void mapsTheDeviceLanguageToOneOfSixCodes() {
        Locale saved = Locale.getDefault();
        try {
            // The country does not matter: Dutch in Belgium maps to NL.
            Locale.setDefault(new Locale("nl", "BE"));
            assertEquals("NL", CommonUtils.getLanguage());
            Locale.setDefault(Locale.FRANCE);
            assertEquals("FR", CommonUtils.getLanguage());
            Locale.setDefault(Locale.ITALY);
            // A language with no code of its own falls back to EN.
            assertEquals("EN", CommonUtils.getLanguage());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
