package com.calvotor.manoir.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void showsExactlyTheEntriesWhoseFlagIsOne() throws Exception {
        JSONObject record = Screens.exampleRecord();
        record.put("fd_show", 0);
        record.put("boo_show", 2);
        CategoryActivity activity = Screens.openCategories(record);

        assertEquals(View.GONE, activity.ui_txvFood.getVisibility());
        assertEquals(View.GONE, activity.ui_txvBooking.getVisibility());
        assertEquals(View.VISIBLE, activity.ui_txvEmergency.getVisibility());
        assertEquals(View.VISIBLE, activity.ui_txvComfort.getVisibility());
    }
}
