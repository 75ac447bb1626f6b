/*
 * A single text screen with a back button, whose content view is filled either from an HTML string
 * carried in the Intent or from a fixed string resource.
 */
package com.calvotor.manoir.main;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.calvotor.manoir.R;
import com.calvotor.manoir.base.CommonActivity;

/**
 * Shows the miscellaneous or booking text given as "content", or, without "isMiscel", the app's
 * about text.
 */
public class AboutActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.imv_back).setOnClickListener(view -> finish());

        TextView txvContent = (TextView) findViewById(R.id.txv_content);
        // Without the flag the content extra is ignored; with the flag, the extra is parsed as
        // HTML.
        if (getIntent().getBooleanExtra("isMiscel", false)) {
            txvContent.setText(Html.fromHtml(getIntent().getStringExtra("content")));
        } else {
            txvContent.setText(R.string.about_text);
        }
    }
}
