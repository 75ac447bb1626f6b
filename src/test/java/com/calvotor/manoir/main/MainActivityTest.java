/*
 * Exercises the start screen end to end against a local HTTP server on a free loopback port. setUp
 * starts the server, builds the activity and then stores the server's address as the backend URL,
 * so every fetch a test triggers reaches it. The handler logs each request path in requested and
 * answers /accommodation/BARE from RECORD, other paths from files under stubs/backend, and
 * anything else with 404. open types a code, clicks, and polls until a screen starts or a toast
 * appears. The tests then check the started intent, the cached preference values, the request log
 * and the colours the screens display.
 */
package com.calvotor.manoir.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvotor.manoir.AppStart;
import com.calvotor.manoir.R;
import com.calvotor.manoir.model.ServiceModel;
import com.calvotor.manoir.preference.PrefConst;
import com.calvotor.manoir.preference.Preference;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics make decoded bitmaps hold real pixels, which shownColour and servedColour
 * compare.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** A record whose picture name the server lacks, served for the code BARE. */
    private static final String RECORD = "{\"name\":\"Manoir\",\"a_picture\":\"99\"}";

    /**
     * Created fresh in every setUp and stopped in tearDown, so each test gets its own port and
     * handler.
     */
    private HttpServer server;
    /**
     * Filled from the server's thread in arrival order; tests compare it with exact lists, so any
     * extra or reordered request fails them.
     */
    private final List<String> requested = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress().getPort();
        // a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The single root context catches every path the app asks for.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            // The stand-in backend's files, as the README serves them.
            Path file = Paths.get("stubs/backend", path);
            // The BARE code always gets RECORD; other paths resolve under stubs/backend, e.g.
            // /accommodation/DEMO1 to stubs/backend/accommodation/DEMO1, and a missing or
            // non-regular file yields null.
            byte[] body = path.equals("/accommodation/BARE") ? RECORD.getBytes(StandardCharsets.UTF_8)
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body == null) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                // Headers with the exact byte count must go out before the body is written.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            // Closing ends the exchange; without it the client would keep waiting for the
            // response.
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The URL is stored after setup, so only fetches started by later clicks see it; the
        // trailing slash lets paths such as accommodation/DEMO1 be appended directly.
        Preference.getInstance().put(activity, PrefConst.PREFKEY_BACKEND_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        // Stopping with a delay of 0 closes the server at once.
        server.stop(0);
    }

    /** Types the code, taps the button and waits for a screen or a message. */
    private Intent open(String code) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edt_code)).setText(code);
        activity.findViewById(R.id.btn_open).performClick();
        // Up to 100 rounds of 50 ms, about five seconds, because the response arrives from the
        // server's thread and its result has to be run on the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // A toast also ends the wait, which is how failure cases return null. A toast left
            // over from an earlier open would end the wait at once.
            if (started != null || ShadowToast.getLatestToast() != null) {
                return started;
            }
            Thread.sleep(50);
        }
        // Null when neither a screen nor a toast appeared within the rounds.
        return null;
    }

    /**
     * Defaults to "", so an assertion against "" means the key was never stored.
     */
    private String stored(String key) {
        return Preference.getInstance().getValue(activity, key, "");
    }

    /** The colour at the centre of the picture, once it has loaded. */
    private static int shownColour(ImageView picture) throws InterruptedException {
        // Samples the centre of the bitmap drawOnceLoaded returns, e.g. pixel (200, 150) for a 400
        // by 300 view.
        return AppStart.drawOnceLoaded(picture, picture).getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** The colour of a picture that the stand-in backend serves. */
    private static int servedColour(String name) throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("stubs/backend/en/files", name));
        // Pixel (0, 0) can be compared with the shown centre pixel only because the served
        // pictures are a single colour.
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    @Test
    public void fetchesCachesAndOpensTheCategories() throws Exception {
        // DEMO1 is served from its file, and its picture names from the files the handler finds.
        Intent started = open("DEMO1");

        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("DEMO1", started.getStringExtra("postID"));
        // The cached value must equal the response body byte for byte, so the record is stored as
        // received, under a key ending in the code.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/backend/accommodation/DEMO1")), StandardCharsets.UTF_8),
                stored("ACCOMMODATION_VALUE_DEMO1"));
        // Each picture name is cached under a key ending in the numeric code the record gives for
        // it.
        assertEquals("manoir.png", stored("ACCOMMODATION_KEY_PICTURE_12"));
        assertEquals("logo.png", stored("ACCOMMODATION_KEY_LOGO_3"));
        assertEquals("grand_place.png", stored("ACCOMMODATION_KEY_PICTURE_21"));
        assertEquals("atomium.png", stored("ACCOMMODATION_KEY_PICTURE_22"));
    }

    @Test
    public void aPictureNameThatTheServerLacksIsLeftUnsetAndTheCategoriesOpen() throws Exception {
        // BARE's record names picture 99, for which /file/99 returns 404.
        Intent started = open("BARE");

        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(RECORD, stored("ACCOMMODATION_VALUE_BARE"));
        // The failed name lookup stores nothing, yet the categories screen still opens.
        assertEquals("", stored("ACCOMMODATION_KEY_PICTURE_99"));
        // The record has no logo code, so no name is asked for it.
        assertEquals(List.of("/accommodation/BARE", "/file/99"), requested);
    }

    @Test
    public void theScreensShowThePicturesThatTheServerSent() throws Exception {
        // The intent that open returns is used to build the categories screen, so it starts
        // exactly as the app would start it.
        CategoryActivity categories = Screens.open(CategoryActivity.class, open("DEMO1"));
        assertEquals(servedColour("manoir.png"), shownColour(categories.ui_imvServPicture));

        Intent accommodation = Screens.tapAndGetStarted(categories, categories.findViewById(R.id.txv_accommodation));
        // The picture URL joins the backend URL, en/files/ and the cached picture name.
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/en/files/manoir.png",
                ((ServiceModel) accommodation.getSerializableExtra("ServiceModel")).getPictureUrl());

        ServiceDetailActivity attractions = Screens.open(ServiceDetailActivity.class,
                Screens.tapAndGetStarted(categories, categories.ui_txvAttractions));
        // Position 3 is the second attraction, since the list header is row 0 and the welcome row
        // is row 1.
        attractions.listView.getPullRootView().performItemClick(null, 3, 3);
        AttrServiceDetailActivity atomium = Screens.open(AttrServiceDetailActivity.class,
                shadowOf(attractions).getNextStartedActivity());
        assertEquals(servedColour("atomium.png"), shownColour(atomium.findViewById(R.id.imv_picture)));
    }

    @Test
    public void anEmptyCodeShowsAMessageAndFetchesNothing() throws Exception {
        // A code of only spaces counts as empty.
        assertNull(open("  "));
        assertEquals(activity.getString(R.string.enter_code), ShadowToast.getTextOfLatestToast());
        // The empty check happens before any request is made.
        assertEquals(List.of(), requested);
    }

    @Test
    public void aFailedFetchShowsAMessageAndOpensNothing() throws Exception {
        // /accommodation/UNKNOWN gets a 404, which shows the failure toast and caches nothing.
        assertNull(open("UNKNOWN"));
        assertEquals(activity.getString(R.string.fetch_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", Preference.getInstance().getValue(activity, "ACCOMMODATION_VALUE_UNKNOWN", ""));

        // Once the server is stopped the connection itself fails; resetting the toasts keeps the
        // earlier message from ending the next open immediately.
        server.stop(0);
        ShadowToast.reset();
        assertNull(open("DEMO1"));
        assertEquals(activity.getString(R.string.fetch_failed), ShadowToast.getTextOfLatestToast());
    }
}
