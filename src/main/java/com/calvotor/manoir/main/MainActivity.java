package com.calvotor.manoir.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.calvotor.manoir.R;
import com.calvotor.manoir.base.CommonActivity;
import com.calvotor.manoir.preference.PrefConst;
import com.calvotor.manoir.preference.Preference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The launcher: takes an accommodation code, fetches its record from the backend, caches it and
 * opens the categories.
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
        final String postID = ui_edtCode.getText().toString().trim();
        if (postID.equals("")) {
            Toast.makeText(this, R.string.enter_code, Toast.LENGTH_SHORT).show();
            return;
        }

        final String address = Preference.getInstance().getValue(this, PrefConst.PREFKEY_BACKEND_URL,
                getString(R.string.backend_url)) + "accommodation/" + postID;
        new Thread(() -> {
            final String record = fetch(address);
            runOnUiThread(() -> {
                if (record == null) {
                    Toast.makeText(this, R.string.fetch_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                Preference.getInstance().put(this, PrefConst.PREFKEY_ACCOMMO_VALUE + postID, record);
                Intent intent = new Intent(this, CategoryActivity.class);
                intent.putExtra("postID", postID);
                startActivity(intent);
            });
        }).start();
    }

    /**
     * The body of a GET on the address, or null when there is no answer or it is not 200.
     */
    private static String fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
