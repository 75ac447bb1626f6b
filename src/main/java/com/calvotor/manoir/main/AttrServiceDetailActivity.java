/*
 * Fills the attraction screen from the row that the previous list handed over. The row's own
 * content becomes the title, and each sub-item fills the view that matches its kind. The website
 * and map lines get tap handlers that go through doAction. The picture loads asynchronously from
 * the backend, using a file name that was cached earlier under the picture's code.
 */
package com.calvotor.manoir.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvotor.manoir.R;
import com.calvotor.manoir.base.CommonActivity;
import com.calvotor.manoir.model.ServiceDetailModel;
import com.calvotor.manoir.preference.PrefConst;
import com.calvotor.manoir.preference.Preference;
import com.calvotor.manoir.utils.CommonUtils;

/**
 * One attraction: its picture, name, description, website and map.
 */
public class AttrServiceDetailActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attr_detail);
        findViewById(R.id.imv_back).setOnClickListener(view -> finish());

        ServiceDetailModel attraction = getSelectedDetail();
        String postID = getIntent().getStringExtra("postID");

        // The language segment of the file URL follows CategoryActivity.loadLayout.
        String strLang = "en";
        // NL is tested before FR, so a code containing both gets nl, and a code containing neither
        // gets en.
        if (postID.contains("NL")) {
            strLang = "nl";
        } else if (postID.contains("FR")) {
            strLang = "fr";
        }

        ((TextView) findViewById(R.id.txv_name)).setText(attraction.getContent());
        // When several sub-items share a kind, the last one wins, because each of them writes into
        // the same view.
        for (final ServiceDetailModel detail : attraction.getSubItems()) {
            switch (detail.getServiceKind()) {
                case HTML:
                    ((TextView) findViewById(R.id.txv_description)).setText(Html.fromHtml(detail.getContent()));
                    break;
                case PICTURE:
                    // The key is PREFKEY_PICTURE, an underscore and the picture code, in the same
                    // form that MainActivity.fetchFileName used when it stored the name. For code
                    // 12, the key is PREFKEY_PICTURE followed by _12.
                    String strImg = getBackendUrl() + strLang + "/files/" + Preference.getInstance().getValue(this, String.format("%s_%s", PrefConst.PREFKEY_PICTURE, detail.getContent()), "");
                    // The placeholder and the error drawable are the same colour, so a failed load
                    // looks the same as a load still in progress.
                    Glide.with(this).load(strImg)
                            .placeholder(new ColorDrawable(0xFFCAF1FF))
                            .error(new ColorDrawable(0xFFCAF1FF))
                            .into((ImageView) findViewById(R.id.imv_picture));
                    break;
                case BROWSER:
                    TextView txvWebsite = (TextView) findViewById(R.id.txv_website);
                    txvWebsite.setText(detail.getContent());
                    // Each listener captures its own sub-item, so a tap acts on the detail that
                    // filled that view.
                    txvWebsite.setOnClickListener(view -> doAction(detail));
                    break;
                case MAP:
                    TextView txvMap = (TextView) findViewById(R.id.txv_map);
                    txvMap.setText(CommonUtils.getAddress(detail.getContent()));
                    txvMap.setOnClickListener(view -> doAction(detail));
                    break;
                default:
                    break;
            }
        }
    }
}
