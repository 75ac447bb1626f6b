/*
 * Checks what the detail, group, attraction and about screens show and start for the example
 * record. rowText renders one adapter row and joins the name and the content when the name is
 * visible. tapRow clicks a position and takes the next started intent, so each call sees only what
 * its own click started. In the detail lists the header is position 0 and the welcome row is
 * position 1, so data rows start at 2.
 */
package com.calvotor.manoir.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.manoir.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetailActivityTest {

    /** The text that a row of a list shows. */
    private static String rowText(ListView list, int position) {
        // A null convert view makes the adapter build a fresh row instead of reusing one.
        View row = list.getAdapter().getView(position, null, list);
        TextView name = row.findViewById(R.id.txv_name);
        String content = ((TextView) row.findViewById(R.id.txv_content)).getText().toString();
        // A visible name gives "name content" joined by a space; a hidden name gives the content
        // alone.
        return name.getVisibility() == View.VISIBLE ? name.getText() + " " + content : content;
    }

    /** Taps a row and returns the screen or action that it started, or null. */
    private static Intent tapRow(Activity activity, ListView list, int position) {
        // The clicked view is null, and the position doubles as the row id.
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void localContactListsItsRowsAndActsOnThem() throws Exception {
        ServiceDetailActivity detail = Screens.openDetail(Screens.exampleRecord(), R.id.txv_local_contact);
        ListView list = detail.listView.getPullRootView();

        // Header, welcome, then the thirteen local-contact rows.
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("Welcome to Manoir des Tilleuls", rowText(list, 1));
        assertEquals("Anne", rowText(list, 2));
        assertEquals("en, fr, nl", rowText(list, 8));

        // Row 2 shows a name only and starts nothing.
        assertNull(tapRow(detail, list, 2));
        Intent call = tapRow(detail, list, 9);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the number as a tel: URI.
        assertEquals("tel:+3220000004", call.getDataString());
        Intent email = tapRow(detail, list, 11);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:anne@manoir.example", email.getDataString());
        // This row's URI ends in a call query.
        assertEquals("skype:anne.dubois?call", tapRow(detail, list, 12).getDataString());
        Intent facebook = tapRow(detail, list, 13);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://facebook.example/anne", facebook.getDataString());
    }

    @Test
    public void aMapRowShowsTheAddressAndOpensThePlace() throws Exception {
        ServiceDetailActivity detail = Screens.openDetail(Screens.exampleRecord(), R.id.txv_accommodation);
        ListView list = detail.listView.getPullRootView();

        assertEquals("Welcome to Manoir des Tilleuls", rowText(list, 1));
        assertEquals("Rue des Tilleuls 4, Brussels", rowText(list, 6));
        Intent map = tapRow(detail, list, 6);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the prefix is checked: the coordinates followed by the start of the query.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:50.8466,4.3528?q="));
    }

    @Test
    public void rowsWithEmptyContentAreLeftOut() throws Exception {
        JSONObject record = Screens.exampleRecord();
        // Emptying one field removes its row, so the count drops and Brussels moves up to position
        // 3.
        record.put("a_zip", "");
        ServiceDetailActivity detail = Screens.openDetail(record, R.id.txv_accommodation);
        ListView list = detail.listView.getPullRootView();

        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Brussels", rowText(list, 3));
    }

    @Test
    public void theDoctorGroupOpensServiceActivityWithItsRows() throws Exception {
        ServiceDetailActivity detail = Screens.openDetail(Screens.exampleRecord(), R.id.txv_emergency);
        ListView list = detail.listView.getPullRootView();

        // List position 7 is passed on as "5": the position minus the header and welcome rows.
        Intent started = tapRow(detail, list, 7);
        assertEquals(ServiceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("Position"));

        ServiceActivity group = Screens.open(ServiceActivity.class, started);
        assertEquals("Doctor", ((TextView) group.findViewById(R.id.txv_title)).getText().toString());
        ListView rows = group.findViewById(R.id.listview);
        // The group lists three rows; the name row at 0 starts nothing and the phone row at 2
        // dials.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("Dr. Peeters", rowText(rows, 0));
        assertEquals("Avenue Louise 10, Brussels", rowText(rows, 1));
        assertNull(tapRow(group, rows, 0));
        assertEquals("tel:+3220000002", tapRow(group, rows, 2).getDataString());
    }

    @Test
    public void aGroupShowsTheNamesOfItsRows() throws Exception {
        ServiceDetailActivity detail = Screens.openDetail(Screens.exampleRecord(), R.id.txv_transport);
        // Row 2 of the transport list opens its group screen.
        ServiceActivity group = Screens.open(ServiceActivity.class, tapRow(detail, detail.listView.getPullRootView(), 2));
        ListView rows = group.findViewById(R.id.listview);

        assertEquals("Bus Line 71, stop Tilleuls", rowText(rows, 0));
        assertEquals("Metro Line 2, Louise", rowText(rows, 1));
    }

    @Test
    public void theSecondAttractionOpensItsOwnScreen() throws Exception {
        ServiceDetailActivity detail = Screens.openDetail(Screens.exampleRecord(), R.id.txv_attractions);

        Intent started = tapRow(detail, detail.listView.getPullRootView(), 3);
        assertEquals(AttrServiceDetailActivity.class.getName(), started.getComponent().getClassName());
        // The attraction screen receives the same postID as the list, so it reads the same cached
        // record.
        assertEquals(Screens.POST_ID, started.getStringExtra("postID"));

        AttrServiceDetailActivity attraction = Screens.open(AttrServiceDetailActivity.class, started);
        assertEquals("Atomium", ((TextView) attraction.findViewById(R.id.txv_name)).getText().toString());
        assertEquals("A giant model of an iron crystal.",
                ((TextView) attraction.findViewById(R.id.txv_description)).getText().toString().trim());
        Screens.tap(attraction.findViewById(R.id.txv_website));
        assertEquals("https://atomium.example/", shadowOf(attraction).getNextStartedActivity().getDataString());
        Screens.tap(attraction.findViewById(R.id.txv_map));
        assertTrue(shadowOf(attraction).getNextStartedActivity().getDataString().startsWith("geo:50.8949,4.3415"));
    }

    @Test
    public void anAttractionIsFoundAmongTheListedRows() throws Exception {
        JSONObject record = Screens.exampleRecord();
        // Blanking the first attraction's name drops its row, so the Atomium row moves to position
        // 2 and must still open its own screen.
        record.put("attr_repeat_0_attr_name", "");
        ServiceDetailActivity detail = Screens.openDetail(record, R.id.txv_attractions);

        Intent started = tapRow(detail, detail.listView.getPullRootView(), 2);
        AttrServiceDetailActivity attraction = Screens.open(AttrServiceDetailActivity.class, started);
        assertEquals("Atomium", ((TextView) attraction.findViewById(R.id.txv_name)).getText().toString());
    }

    @Test
    public void foodAndOwnerShowTheirBundledBanner() throws Exception {
        ServiceDetailActivity food = Screens.openDetail(Screens.exampleRecord(), R.id.txv_food);
        ServiceDetailActivity owner = Screens.openDetail(Screens.exampleRecord(), R.id.txv_owner);

        // getCreatedFromResId identifies which bundled drawable each banner was made from.
        assertEquals(R.drawable.food_drink, shadowOf(food.ui_imvServPicture.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.owner, shadowOf(owner.ui_imvServPicture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void miscellaneousShowsItsTextAndAboutWithoutItShowsTheAppText() throws Exception {
        CategoryActivity categories = Screens.openCategories(Screens.exampleRecord());
        AboutActivity miscellaneous = Screens.open(AboutActivity.class,
                Screens.tapAndGetStarted(categories, categories.ui_txvMiscel));
        // An intent with no extras makes the about screen show the app's own text.
        AboutActivity about = Screens.open(AboutActivity.class, new Intent());

        assertEquals("Quiet hours start at 22:00.",
                ((TextView) miscellaneous.findViewById(R.id.txv_content)).getText().toString().trim());
        assertEquals(about.getString(R.string.about_text),
                ((TextView) about.findViewById(R.id.txv_content)).getText().toString());
    }

    @Test
    public void backClosesEveryScreen() throws Exception {
        ServiceDetailActivity attractions = Screens.openDetail(Screens.exampleRecord(), R.id.txv_attractions);
        ServiceDetailActivity food = Screens.openDetail(Screens.exampleRecord(), R.id.txv_food);
        // Four kinds of screen, each opened the way the app opens it, so all their back buttons
        // are covered.
        Activity[] screens = {attractions,
                Screens.open(AttrServiceDetailActivity.class, tapRow(attractions, attractions.listView.getPullRootView(), 2)),
                Screens.open(ServiceActivity.class, tapRow(food, food.listView.getPullRootView(), 2)),
                Screens.open(AboutActivity.class, new Intent())};
        for (Activity screen : screens) {
            Screens.tap(screen.findViewById(R.id.imv_back));
            // The class name labels whichever screen failed to finish.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
