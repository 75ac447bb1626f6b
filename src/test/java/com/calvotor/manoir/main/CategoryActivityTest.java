/*
 * Checks the category screen built from a cached example record. The tests cover which entries
 * show for the show flags, which Intent each entry starts, and how sections of the record become
 * the ServiceModel that is passed along. Each test edits its own copy of the example record before
 * opening the screen through the Screens helpers, so the cases stay independent. tapAndGetStarted
 * gives the next started Intent, or null when nothing started.
 */
package com.calvotor.manoir.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calvotor.manoir.R;
import com.calvotor.manoir.model.ServiceDetailModel;
import com.calvotor.manoir.model.ServiceModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void showsExactlyTheEntriesWhoseFlagIsOne() throws Exception {
        JSONObject record = Screens.exampleRecord();
        // Both 0 and 2 are expected to hide their entry, so only the value 1 shows one.
        record.put("fd_show", 0);
        record.put("boo_show", 2);
        CategoryActivity activity = Screens.openCategories(record);

        // The entries are taken as all children of the accommodation entry's parent, so the check
        // covers every view there, in layout order.
        ViewGroup entries = (ViewGroup) activity.findViewById(R.id.txv_accommodation).getParent();
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (entries.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(entries.getChildAt(i).getId());
            }
        }
        // Food and booking are missing from the expected list because their flags were set to
        // values other than 1.
        assertEquals(List.of(R.id.txv_accommodation, R.id.txv_emergency, R.id.txv_local_contact, R.id.txv_owner,
                R.id.txv_transport, R.id.txv_services, R.id.txv_attractions, R.id.txv_entertainment,
                R.id.txv_resto_bar, R.id.txv_comfort, R.id.txv_miscel), shown);
    }

    @Test
    public void aRecordLackingAFlagLeavesEveryEntryAsTheLayoutDeclares() throws Exception {
        JSONObject record = Screens.exampleRecord();
        record.put("fd_show", 0);
        // With one flag gone, none of the flags is applied: food stays visible even though its
        // flag is 0.
        record.remove("boo_show");
        CategoryActivity activity = Screens.openCategories(record);

        assertEquals(View.VISIBLE, activity.ui_txvFood.getVisibility());
        assertEquals(View.VISIBLE, activity.ui_txvBooking.getVisibility());
    }

    @Test
    public void eachCategoryOpensTheDetailScreenWithItsCode() throws Exception {
        CategoryActivity activity = Screens.openCategories(Screens.exampleRecord());
        int[] ids = {R.id.txv_accommodation, R.id.txv_emergency, R.id.txv_local_contact, R.id.txv_owner,
                R.id.txv_food, R.id.txv_transport, R.id.txv_services, R.id.txv_attractions,
                R.id.txv_entertainment, R.id.txv_resto_bar, R.id.txv_comfort};
        // The codes don't follow layout order; accommodation is 1 and emergency is 0.
        String[] codes = {"1", "0", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

        for (int i = 0; i < ids.length; i++) {
            Intent started = Screens.tapAndGetStarted(activity, activity.findViewById(ids[i]));
            assertEquals(ServiceDetailActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(codes[i], started.getStringExtra("ServiceCategory"));
            assertEquals(Screens.POST_ID, started.getStringExtra("postID"));
            ServiceModel model = (ServiceModel) started.getSerializableExtra("ServiceModel");
            // The code is the assertion message, so a failure names the category that came back
            // empty.
            assertTrue(codes[i], model.getDetailList().size() > 0);
        }
    }

    @Test
    public void foodBuildsAGroupForEachMealWithOnlyItsValidEntries() throws Exception {
        JSONObject record = Screens.exampleRecord();
        record.put("fdl_where", "");
        record.put("fdd_time", JSONObject.NULL);
        record.put("fdd_where", "");
        record.remove("fde_extra_but");
        CategoryActivity activity = Screens.openCategories(record);

        Intent started = Screens.tapAndGetStarted(activity, activity.ui_txvFood);
        ServiceModel model = (ServiceModel) started.getSerializableExtra("ServiceModel");

        assertEquals("Welcome to Manoir des Tilleuls", model.getWelcome());
        // Only breakfast and lunch remain. The test expects every entry that the edits made
        // invalid to be dropped, along with any meal left with no valid entry.
        assertEquals(2, model.getDetailList().size());
        ServiceDetailModel breakfast = model.getDetailList().get(0);
        assertEquals("Breakfast", breakfast.getContent());
        assertEquals("7:30 - 10:00", breakfast.getSubItems().get(0).getContent());
        assertEquals("Breakfast room", breakfast.getSubItems().get(1).getContent());
        ServiceDetailModel lunch = model.getDetailList().get(1);
        assertEquals("Lunch", lunch.getContent());
        assertEquals(1, lunch.getSubItems().size());
        // Lunch keeps only its single remaining entry, shown as TEXT.
        assertEquals(ServiceDetailModel.ServiceKind.TEXT, lunch.getSubItems().get(0).getServiceKind());
    }

    @Test
    public void aFixedSectionMissingAKeyOpensWithTheGroupsBuiltSoFar() throws Exception {
        JSONObject record = Screens.exampleRecord();
        record.remove("trb_phone");
        CategoryActivity activity = Screens.openCategories(record);

        Intent started = Screens.tapAndGetStarted(activity, activity.ui_txvTransport);
        ServiceModel model = (ServiceModel) started.getSerializableExtra("ServiceModel");
        // Removing trb_phone stops the transport section at that key, and the three groups built
        // before it are still passed on, car hire being the third.
        assertEquals(3, model.getDetailList().size());
        assertEquals("Car hire", model.getDetailList().get(2).getContent());
    }

    @Test
    public void anIncompleteAttractionOpensNothing() throws Exception {
        JSONObject record = Screens.exampleRecord();
        record.remove("attr_repeat_1_attr_map");
        CategoryActivity activity = Screens.openCategories(record);

        // One missing attraction field means no screen starts at all, unlike a fixed section,
        // which opens with what it has.
        assertNull(Screens.tapAndGetStarted(activity, activity.ui_txvAttractions));
    }

    @Test
    public void miscellaneousAndBookingOpenAboutWithTheirText() throws Exception {
        CategoryActivity activity = Screens.openCategories(Screens.exampleRecord());

        Intent miscellaneous = Screens.tapAndGetStarted(activity, activity.ui_txvMiscel);
        assertEquals(AboutActivity.class.getName(), miscellaneous.getComponent().getClassName());
        assertTrue(miscellaneous.getBooleanExtra("isMiscel", false));
        // The raw HTML is passed through unchanged; AboutActivity parses it.
        assertEquals("<p>Quiet hours start at 22:00.</p>", miscellaneous.getStringExtra("content"));

        Intent booking = Screens.tapAndGetStarted(activity, activity.ui_txvBooking);
        assertEquals(AboutActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("<p>Book again at the front desk.</p>", booking.getStringExtra("content"));
    }

    @Test
    public void withoutAPostIdTapsStartNothing() {
        // Built without an Intent, so there is no postID extra and no record to read.
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();

        assertNull(Screens.tapAndGetStarted(activity, activity.ui_txvFood));
        assertNull(Screens.tapAndGetStarted(activity, activity.ui_txvMiscel));
    }

    @Test
    public void backFinishesTheScreen() throws Exception {
        CategoryActivity activity = Screens.openCategories(Screens.exampleRecord());

        Screens.tap(activity.findViewById(R.id.imv_back));
        // isFinishing becomes true once finish has been called.
        assertTrue(activity.isFinishing());
    }
}
