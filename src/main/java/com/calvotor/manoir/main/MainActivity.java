/*
 * Runs the first-use download. A background thread fetches the accommodation record for the
 * trimmed code and then each picture's file name, and hands both to the UI thread. Only there are
 * they written to the cached settings and the category screen started, so no network call runs on
 * the UI thread and nothing is stored unless a record arrived. When the record can't be fetched, a
 * message is shown and nothing is stored; a file name that can't be fetched is simply left out.
 */
package com.calvotor.manoir.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.calvotor.manoir.R;
import com.calvotor.manoir.base.CommonActivity;
import com.calvotor.manoir.preference.PrefConst;
import com.calvotor.manoir.preference.Preference;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: takes an accommodation code, fetches its record and its pictures' file names from
 * the backend, caches them and opens the categories.
 */
public class MainActivity extends CommonActivity {

    private EditText ui_edtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ui_edtCode = (EditText) findViewById(R.id.edt_code);
        findViewById(R.id.btn_open).setOnClickListener(view -> onOpen());
    }

    private void onOpen() {
        // Trimming keeps stray spaces out of the request URL and the cache key.
        final String postID = ui_edtCode.getText().toString().trim();
        if (postID.equals("")) {
            Toast.makeText(this, R.string.enter_code, Toast.LENGTH_SHORT).show();
            return;
        }

        // Read on the UI thread before the thread starts, so all the background requests use this
        // one value.
        final String backend = getBackendUrl();
        new Thread(() -> {
            final String record = fetch(backend + "accommodation/" + postID);
            // File names are fetched only when the record arrived. Otherwise the map stays null,
            // and the UI block returns before it would use the map.
            final Map<String, String> fileNames = record == null ? null : fetchFileNames(backend, record);
            runOnUiThread(() -> {
                if (record == null) {
                    Toast.makeText(this, R.string.fetch_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cache key is PREFKEY_ACCOMMO_VALUE followed by the code, so each code has
                // its own entry; opening the same code again overwrites that entry.
                Preference.getInstance().put(this, PrefConst.PREFKEY_ACCOMMO_VALUE + postID, record);
                for (Map.Entry<String, String> fileName : fileNames.entrySet()) {
                    Preference.getInstance().put(this, fileName.getKey(), fileName.getValue());
                }
                Intent intent = new Intent(this, CategoryActivity.class);
                // Passed on as postID; later screens read it back, for example to choose the
                // language segment of picture URLs.
                intent.putExtra("postID", postID);
                startActivity(intent);
            });
        }).start();
    }

    /**
     * The file name of each picture code that the screens look up, keyed as they read it: the
     * record's a_picture and each attraction's picture under PREFKEY_PICTURE, its a_logo under
     * PREFKEY_LOGO. Each is fetched from <backend>file/<code>; a name that can't be fetched is
     * left out.
     */
    private static Map<String, String> fetchFileNames(String backend, String record) {
        Map<String, String> fileNames = new HashMap<>();
        try {
            JSONObject data = new JSONObject(record);
            fetchFileName(fileNames, backend, PrefConst.PREFKEY_PICTURE, data.optString("a_picture"));
            // attr_repeat gives the number of attractions and defaults to 0 when missing. Index i
            // keeps its picture under attr_repeat_i_attr_picture, so a count of 2 reads indices 0
            // and 1.
            for (int i = 0; i < data.optInt("attr_repeat"); i++) {
                fetchFileName(fileNames, backend, PrefConst.PREFKEY_PICTURE,
                        data.optString(String.format("attr_repeat_%d_attr_picture", i)));
            }
            fetchFileName(fileNames, backend, PrefConst.PREFKEY_LOGO, data.optString("a_logo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fileNames;
    }

    /**
     * Adds the name of the file with this code under prefix_code. An empty code names no file.
     */
    private static void fetchFileName(Map<String, String> fileNames, String backend, String prefix, String code) {
        // Each code costs one blocking request on the calling thread, so this must stay off the UI
        // thread.
        String name = code.equals("") ? null : fetch(backend + "file/" + code);
        if (name != null) {
            // For prefix P and code 7, the key is P_7.
            fileNames.put(String.format("%s_%s", prefix, code), name);
        }
    }

    /**
     * The body of a GET on the address, or null when there is no answer or it is not 200.
     */
    private static String fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Each timeout caps its phase at ten seconds, so a stalled backend yields null instead
            // of holding the thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Redirects, errors and any status other than 200 all count as no answer.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in chunks of 4096 bytes until the end of the stream. The whole body is decoded
            // as UTF-8 only at the end, so a multibyte character split across two chunks still
            // decodes correctly.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early return and the exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
