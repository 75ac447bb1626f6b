package com.calvotor.manoir.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvotor.manoir.R;
import com.calvotor.manoir.preference.PrefConst;
import com.calvotor.manoir.preference.Preference;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String RECORD = "{\"name\":\"Manoir\",\"em_show\":1}";

    private HttpServer server;
    private final List<String> requested = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            byte[] body = RECORD.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/accommodation/DEMO1") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Preference.getInstance().put(activity, PrefConst.PREFKEY_BACKEND_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Types the code, taps the button and waits for a screen or a message. */
    private Intent open(String code) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edt_code)).setText(code);
        activity.findViewById(R.id.btn_open).performClick();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null || ShadowToast.getLatestToast() != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void fetchesCachesAndOpensTheCategories() throws Exception {
        Intent started = open("DEMO1");

        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("DEMO1", started.getStringExtra("postID"));
        assertEquals(RECORD, Preference.getInstance().getValue(activity, "ACCOMMODATION_VALUE_DEMO1", ""));
    }

    @Test
    public void anEmptyCodeShowsAMessageAndFetchesNothing() throws Exception {
        assertNull(open("  "));
        assertEquals(activity.getString(R.string.enter_code), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), requested);
    }

    @Test
    public void aFailedFetchShowsAMessageAndOpensNothing() throws Exception {
        assertNull(open("UNKNOWN"));
        assertEquals(activity.getString(R.string.fetch_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", Preference.getInstance().getValue(activity, "ACCOMMODATION_VALUE_UNKNOWN", ""));

        server.stop(0);
        ShadowToast.reset();
        assertNull(open("DEMO1"));
        assertEquals(activity.getString(R.string.fetch_failed), ShadowToast.getTextOfLatestToast());
    }
}
