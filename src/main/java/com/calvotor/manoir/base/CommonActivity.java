/*
 * Gathers helpers that every screen inherits: a JSON field check, the backend address read from
 * the cached settings, recovery of the row a list screen handed over, and the launch of a system
 * Intent for a row. Detail screens call getSelectedDetail in onCreate, then wire taps to doAction
 * with the rows they got from it.
 */
package com.calvotor.manoir.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calvotor.manoir.R;
import com.calvotor.manoir.model.ServiceDetailModel;
import com.calvotor.manoir.model.ServiceModel;
import com.calvotor.manoir.preference.PrefConst;
import com.calvotor.manoir.preference.Preference;
import com.calvotor.manoir.utils.CommonUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Base of the app's screens: the record check and the action of a tapped row.
 */
public class CommonActivity extends Activity {

    /**
     * True when the key is present, not null and not an empty string.
     */
    public boolean isValid(JSONObject data, String key) {
        // optString returns a non-string value as its text, so a numeric 0 still counts as
        // present; only a missing key, JSON null or an empty string fail.
        return data.has(key) && !data.isNull(key) && !data.optString(key).equals("");
    }

    /**
     * The backend's address, ending in '/': the PrefConst.PREFKEY_BACKEND_URL setting, by default
     * R.string.backend_url.
     */
    public String getBackendUrl() {
        // Read on every call, so a newly stored address is used by the next request without a
        // restart.
        return Preference.getInstance().getValue(this, PrefConst.PREFKEY_BACKEND_URL, getString(R.string.backend_url));
    }

    /**
     * The row that ServiceDetailActivity sent: the one at the "Position" extra among the rows of
     * the "ServiceModel" extra that it lists, those whose content is not empty.
     */
    protected ServiceDetailModel getSelectedDetail() {
        ServiceModel serviceModel = (ServiceModel) getIntent().getSerializableExtra("ServiceModel");
        // Rebuilding the sender's filtered list makes the position point at the same row the
        // sender showed. For contents "a", "", "b", position 1 means "b", whereas the full list
        // would give the empty row.
        ArrayList<ServiceDetailModel> listed = new ArrayList<>();
        for (ServiceDetailModel detail : serviceModel.getDetailList()) {
            if (!detail.getContent().equals("")) {
                listed.add(detail);
            }
        }
        return listed.get(Integer.parseInt(getIntent().getStringExtra("Position")));
    }

    /**
     * Starts the action of a row by its kind: a call, a page, an e-mail, a Skype call or a place
     * on the map. Other kinds do nothing.
     */
    public void doAction(ServiceDetailModel model) {
        String content = model.getContent();
        Intent intent;

        switch (model.getServiceKind()) {
            case CALL:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                break;
            case BROWSER:
            case FACEBOOK:
            case TWITTER:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
                break;
            case EMAIL:
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + content));
                break;
            case SKYPE:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + content + "?call"));
                break;
            case MAP:
                String latitude = CommonUtils.getLatitude(content);
                String longitude = CommonUtils.getLongitude(content);
                // The geo URI centres the map on the coordinates and adds a labelled pin. The
                // label is URI-encoded so that spaces or parentheses in the address can't break
                // the query. For coordinates 1.5 and 2.5 this gives geo:1.5,2.5?q=1.5,2.5(label).
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude
                        + "?q=" + latitude + "," + longitude + "(" + Uri.encode(CommonUtils.getAddress(content)) + ")"));
                break;
            default:
                // Returning before startActivity makes a tap on a row of any other kind do
                // nothing.
                return;
        }
        // If no app on the device handles the Intent, startActivity throws
        // ActivityNotFoundException.
        startActivity(intent);
    }
}
