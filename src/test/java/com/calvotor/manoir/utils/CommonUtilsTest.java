package com.calvotor.manoir.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CommonUtilsTest {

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
        assertEquals("", CommonUtils.getAddress("Main St 1"));
        assertEquals("", CommonUtils.getLatitude("a:1:{s:7:\"address\";s:9:\"Main St 1\";}"));
        assertEquals("", CommonUtils.getLongitude(""));
    }

    @Test
    public void readsTheLanguagesOutOfASerializedList() {
        assertEquals("en, fr", CommonUtils.getLanguages("a:2:{i:0;s:2:\"en\";i:1;s:2:\"fr\";}"));
        assertEquals("nl", CommonUtils.getLanguages("a:1:{i:0;s:2:\"nl\";}"));
        assertEquals("", CommonUtils.getLanguages("en"));
    }

    @Test
    public void aDateCountsOnlyOnceAWholeDayHasPassed() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Calendar day = Calendar.getInstance();
        assertFalse(CommonUtils.checkDateDifference(format.format(day.getTime())));
        day.add(Calendar.DATE, -1);
        assertTrue(CommonUtils.checkDateDifference(format.format(day.getTime())));
        day.add(Calendar.DATE, 2);
        assertFalse(CommonUtils.checkDateDifference(format.format(day.getTime())));
    }

    @Test
    public void mapsTheDeviceLanguageToOneOfSixCodes() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("nl", "BE"));
            assertEquals("NL", CommonUtils.getLanguage());
            Locale.setDefault(Locale.FRANCE);
            assertEquals("FR", CommonUtils.getLanguage());
            Locale.setDefault(Locale.ITALY);
            assertEquals("EN", CommonUtils.getLanguage());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
