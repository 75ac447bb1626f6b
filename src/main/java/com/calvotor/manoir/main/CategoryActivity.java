/*
 * Shows one accommodation's category screen. onCreate sets up a pull-to-zoom scroll view with a
 * 16:9 header and binds the views; when the intent carries a postID, loadLayout reads that
 * accommodation's JSON from Preference to fill the welcome text and picture and to show or hide
 * each tile. A tap runs doAction, which re-reads the same JSON and packs the tapped category's
 * fields into a ServiceModel for ServiceDetailActivity, or sends one text field to AboutActivity
 * for the miscellaneous and booking tiles. postID is the shared state: it keys the stored JSON and
 * picks the language used in image URLs.
 */
package com.calvotor.manoir.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calvotor.manoir.R;
import com.calvotor.manoir.base.CommonActivity;
import com.calvotor.manoir.model.ServiceDetailModel;
import com.calvotor.manoir.model.ServiceModel;
import com.calvotor.manoir.preference.Preference;
import com.calvotor.manoir.widget.PullToZoomScrollViewEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getBackendUrl and isValid are called here without being defined in this class, so they come
 * through CommonActivity.
 */
public class CategoryActivity extends CommonActivity {

    @Bind(R.id.txv_welcome)
    TextView ui_txvWelcome;
    /**
     * Target of the Glide load in loadLayout for the accommodation picture.
     */
    @Bind(R.id.imv_logo_picture)
    ImageView ui_imvServPicture;

    /**
     * Every tile field from here down to ui_txvBooking gets its visibility from one show flag in
     * loadLayout and routes its clicks to doAction.
     */
    @Bind(R.id.txv_emergency)
    TextView ui_txvEmergency;
    @Bind(R.id.txv_miscel)
    TextView ui_txvMiscel;

    @Bind(R.id.txv_local_contact)
    TextView ui_txvLContact;

    @Bind(R.id.txv_owner)
    TextView ui_txvOwner;

    @Bind(R.id.txv_food)
    TextView ui_txvFood;

    @Bind(R.id.txv_transport)
    TextView ui_txvTransport;

    @Bind(R.id.txv_services)
    TextView ui_txvServices;

    @Bind(R.id.txv_attractions)
    TextView ui_txvAttractions;
    @Bind(R.id.txv_entertainment)
    TextView ui_txvEntertainment;
    @Bind(R.id.txv_resto_bar)
    TextView ui_txvResto;
    @Bind(R.id.txv_comfort)
    TextView ui_txvComfort;
    @Bind(R.id.txv_booking)
    TextView ui_txvBooking;

    /**
     * Not bound through ButterKnife. It is looked up by hand in onCreate because loadViewForCode
     * needs it before binding happens.
     */
    PullToZoomScrollViewEx scrollView;

    /**
     * Suffix of the Preference key and source of the language code. It stays null when the intent
     * has no postID extra, and then both loadLayout and doAction do nothing.
     */
    private String postID = null;

    /**
     * One flag per tile. Each is true until loadLayout overwrites it from the stored *_show value,
     * and they are read only inside loadLayout to choose VISIBLE or GONE.
     */
    private boolean isEMShow = true;
    private boolean isMISShow = true;
    private boolean isLCShow = true;
    private boolean isOWShow = true;
    private boolean isFDShow = true;
    private boolean isTRShow = true;
    private boolean isSERShow = true;
    private boolean isATTRShow = true;
    private boolean isENTShow = true;
    private boolean isRBShow = true;
    private boolean isCOMShow = true;
    private boolean isBOOShow = true;

    /**
     * The order of steps matters: content view, then scroll view setup, then binding, then data.
     * Each step needs the views made available by the one before it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_service must contain scroll_view, because the cast below and every later
        // scrollView call assume it is present.
        setContentView(R.layout.activity_service);

        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);

        // Attaches the inflated banner and content views first. ButterKnife.bind further down
        // looks views up in the current hierarchy, so any views inside those inflated layouts
        // exist for it only after this call.
        loadViewForCode();

        // Reads the display width in pixels so the header height can be derived from it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // 16:9 header
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        // The height is the width times 9/16, computed in float before truncation. A
        // 1080-pixel-wide screen gives 9 × 67.5 = 607.5, which is stored as 607.
        scrollView.setHeaderLayoutParams(headerLayoutParams);
        scrollView.setParallax(true);

        // Must stay after loadViewForCode and before loadLayout, because loadLayout writes to the
        // bound fields at once.
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is absent. In that case the tiles keep their
        // layout visibility and every tap returns early in doAction.
        postID = getIntent().getStringExtra("postID");
        if (postID != null)
            loadLayout();
    }

    /**
     * Inflates both layouts with no parent and attachToRoot false. The banner layout becomes the
     * scroll view's zoom view and the content layout its scrolling content.
     */
    private void loadViewForCode() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_service_banner, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.layout_service_content, null, false);

        scrollView.setZoomView(headView);
        scrollView.setScrollContentView(zoomView);
    }

    /**
     * Fills the screen from the cached accommodation JSON: welcome text, picture and tile
     * visibility. Any missing or non-integer key raises JSONException and stops the work at that
     * point, leaving the later steps undone.
     */
    private void loadLayout() {
        // Hidden first. Setting the text below does not change its visibility, and nothing later
        // in this method sets it back to VISIBLE.
        ui_txvWelcome.setVisibility(View.GONE);

        // Uses the same key scheme as doAction: for postID "12" the key is
        // "ACCOMMODATION_VALUE_12". The default "" means nothing was stored.
        String response = Preference.getInstance().getValue(this, "ACCOMMODATION_VALUE_" + postID, "");

        // With no cached JSON, the tiles keep whatever visibility the layout gave them and no
        // picture is loaded.
        if (response.equals(""))
            return;

        // NL is tested before FR, so a postID containing both, such as "NL_FR", yields "nl". A
        // postID with neither falls back to "en". doAction repeats this rule and must keep it in
        // step.
        String strLang = "en";
        if (this.postID.contains("NL")) {
            strLang = "nl";
        } else if (this.postID.contains("FR")) {
            strLang = "fr";
        }

        try {
            JSONObject data = new JSONObject(response);

            // a_welcome is passed through Html.fromHtml, so its markup becomes styled text before
            // it reaches the TextView.
            String response_txt = data.getString("a_welcome");
            ui_txvWelcome.setText(Html.fromHtml(response_txt));

            // a_picture is not used directly. It is a code that selects a second Preference entry,
            // ACCOMMODATION_KEY_PICTURE_<code>, and that entry's value completes the URL.
            String responseCode = data.getString("a_picture");
            // Built as backend URL + language + "/files/" + stored value. With code "7" and
            // language "fr", the lookup key is "ACCOMMODATION_KEY_PICTURE_7" and the URL ends in
            // "fr/files/" followed by that key's value. If the lookup misses, the URL ends at
            // "/files/".
            final String strImg = getBackendUrl() + strLang + "/files/" + Preference.getInstance().getValue(this, String.format("%s_%s", "ACCOMMODATION_KEY_PICTURE", responseCode), "");
            // The placeholder and the error image are the same solid color drawable, so a slow
            // load and a failed load look the same.
            Glide.with(this).load(strImg)
                    .placeholder(new ColorDrawable(0xFFCAF1FF))
                    .error(new ColorDrawable(0xFFCAF1FF))
                    .into(ui_imvServPicture);

            // All twelve flags are read before any visibility changes. A single missing or
            // non-integer *_show key jumps to the catch and leaves every tile as the layout
            // declared it. Only the value 1 shows a tile; 0, 2 or -1 all hide it.
            isEMShow = data.getInt("em_show") == 1;
            isMISShow = data.getInt("mis_show") == 1;
            isLCShow = data.getInt("lc_show") == 1;
            isOWShow = data.getInt("ow_show") == 1;
            isFDShow = data.getInt("fd_show") == 1;
            isTRShow = data.getInt("tr_show") == 1;
            isSERShow = data.getInt("ser_show") == 1;
            isATTRShow = data.getInt("attr_show") == 1;
            isENTShow = data.getInt("ent_show") == 1;
            isRBShow = data.getInt("rb_show") == 1;
            isCOMShow = data.getInt("com_show") == 1;
            isBOOShow = data.getInt("boo_show") == 1;

            // Each flag maps to exactly one tile. GONE is used rather than INVISIBLE, so hidden
            // tiles take no space in the layout.
            if (isEMShow)
                ui_txvEmergency.setVisibility(View.VISIBLE);
            else
                ui_txvEmergency.setVisibility(View.GONE);

            if (isMISShow)
                ui_txvMiscel.setVisibility(View.VISIBLE);
            else
                ui_txvMiscel.setVisibility(View.GONE);

            if (isLCShow)
                ui_txvLContact.setVisibility(View.VISIBLE);
            else
                ui_txvLContact.setVisibility(View.GONE);

            if (isOWShow)
                ui_txvOwner.setVisibility(View.VISIBLE);
            else
                ui_txvOwner.setVisibility(View.GONE);

            if (isFDShow)
                ui_txvFood.setVisibility(View.VISIBLE);
            else
                ui_txvFood.setVisibility(View.GONE);


            if (isTRShow)
                ui_txvTransport.setVisibility(View.VISIBLE);
            else
                ui_txvTransport.setVisibility(View.GONE);

            if (isSERShow)
                ui_txvServices.setVisibility(View.VISIBLE);
            else
                ui_txvServices.setVisibility(View.GONE);

            if (isATTRShow)
                ui_txvAttractions.setVisibility(View.VISIBLE);
            else
                ui_txvAttractions.setVisibility(View.GONE);

            if (isENTShow)
                ui_txvEntertainment.setVisibility(View.VISIBLE);
            else
                ui_txvEntertainment.setVisibility(View.GONE);

            if (isRBShow)
                ui_txvResto.setVisibility(View.VISIBLE);
            else
                ui_txvResto.setVisibility(View.GONE);

            if (isCOMShow)
                ui_txvComfort.setVisibility(View.VISIBLE);
            else
                ui_txvComfort.setVisibility(View.GONE);


            // The booking flag controls the tile that doAction turns into an AboutActivity launch,
            // as it does for ui_txvMiscel.
            if (isBOOShow)
                ui_txvBooking.setVisibility(View.VISIBLE);
            else
                ui_txvBooking.setVisibility(View.GONE);


        } catch (JSONException e) {
            // Failures are only logged. The screen stays in whatever partly filled state the
            // failure left it in.
            e.printStackTrace();
        }
    }

    /**
     * Closes this screen, returning to whatever activity is below it on the back stack.
     */
    @OnClick(R.id.imv_back)
    public void onBack() {
        finish();
    }

    /**
     * Handles every category tile. Each tap re-reads and re-parses the stored JSON rather than
     * reusing loadLayout's copy, builds a ServiceModel whose detail list holds flat entries or
     * header entries with sub-items, and then branches on the tapped view's id. txv_accommodation
     * is listed here but has no bound field, so loadLayout never changes its visibility.
     */
    @OnClick({R.id.txv_accommodation, R.id.txv_emergency, R.id.txv_miscel, R.id.txv_local_contact, R.id.txv_owner, R.id.txv_food, R.id.txv_transport, R.id.txv_services, R.id.txv_attractions, R.id.txv_entertainment, R.id.txv_resto_bar, R.id.txv_booking, R.id.txv_comfort})
    public void doAction(View view) {
        // Without a postID there is no stored JSON key, so a tap does nothing.
        if (this.postID == null)
            return;

        // Read fresh on every tap, so a value rewritten in Preference after onCreate is used here
        // even though loadLayout showed the older one.
        String response = Preference.getInstance().getValue(this, "ACCOMMODATION_VALUE_" + postID, "");

        // Same NL-before-FR language choice as in loadLayout.
        String strLang = "en";
        if (this.postID.contains("NL")) {
            strLang = "nl";
        } else if (this.postID.contains("FR")) {
            strLang = "fr";
        }

        // With an empty cache nothing opens, and that includes the miscellaneous and booking
        // screens.
        if (response.equals(""))
            return;

        // One model per tap. The logo and picture URLs are set before the category branch, so
        // every category carries them whenever their keys resolve.
        ServiceModel serviceModel = new ServiceModel();
        // Declared outside the try so the null check below can separate a parse failure from a
        // missing logo or picture key. data is assigned before those keys are read, so it is left
        // null only when the string itself cannot be parsed.
        JSONObject data = null;
        try {
            data = new JSONObject(response);

            // a_logo is a code resolved through ACCOMMODATION_KEY_LOGO_<code> in Preference, the
            // same two-step lookup used for the picture. If a_logo is missing, the exception also
            // skips the picture URL, and the model goes on with neither set.
            String responseCode = data.getString("a_logo");
            String strLogoImage = getBackendUrl() + strLang + "/files/" + Preference.getInstance().getValue(this, String.format("%s_%s", "ACCOMMODATION_KEY_LOGO", responseCode), "");
            serviceModel.setLogoUrl(strLogoImage);

            // responseCode is reused for the picture code. The resulting URL matches the one
            // loadLayout loads into the header image for the same postID and language.
            responseCode = data.getString("a_picture");
            String strPictureImage = getBackendUrl() + strLang + "/files/" + Preference.getInstance().getValue(this, String.format("%s_%s", "ACCOMMODATION_KEY_PICTURE", responseCode), "");
            serviceModel.setPictureUrl(strPictureImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // data is still null only when new JSONObject(response) threw. In that case no screen is
        // opened.
        if (data == null)
            return;

        // No assignment sets this for the emergency tile or for any unlisted id, so it stays 0 and
        // is sent as the string "0".
        int serviceCategory = 0;

        // Each case fills serviceModel and breaks to the shared ServiceDetailActivity launch at
        // the end, with these exceptions. The miscel and booking cases launch AboutActivity and
        // return. The attractions, entertainment and resto cases return without launching when
        // their JSON read fails.
        switch (view.getId()) {
            // Accommodation alone takes its welcome from a_welcome; every other case uses the name
            // key. If a_welcome is missing, the exception skips all entries here, yet the screen
            // still opens with category 1.
            case R.id.txv_accommodation:
                serviceCategory = 1;
                try {
                    // setWelcome receives the raw a_welcome text. Unlike loadLayout, no
                    // Html.fromHtml is applied here.
                    serviceModel.setWelcome(data.getString("a_welcome"));

                    // Accommodation entries are flat: each present key becomes one top-level item.
                    // They are added in this order: address, zip, town, country, map, website,
                    // telephone, facebook, twitter. Presence is tested with has, so an empty value
                    // still produces an item.
                    if (data.has("a_address")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("a_address"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }
                    if (data.has("a_zip")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("a_zip"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }
                    if (data.has("a_town")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("a_town"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }
                    if (data.has("a_country")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("a_country"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }
                    // Only a_map is tagged MAP; the address parts above are plain TEXT.
                    if (data.has("a_map")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("a_map"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.MAP);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // The website becomes a BROWSER item and the telephone below a CALL item, so
                    // these entries carry different kinds from the text lines above.
                    if (data.has("a_website")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("a_website"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.BROWSER);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("a_telephone")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("a_telephone"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("a_facebook")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("a_facebook"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.FACEBOOK);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("a_twitter")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("a_twitter"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TWITTER);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Emergency builds two-level entries: each has a localized header string and one or
            // more sub-items. serviceCategory is left at 0 for this case.
            case R.id.txv_emergency:
                try {
                    // The header text for this screen comes from the accommodation's name key, as
                    // it does in most of the cases below.
                    serviceModel.setWelcome(data.getString("name"));

                    // Each single-number service (general, fire, ambulance, police, road
                    // assistance) becomes a header with exactly one CALL sub-item holding the raw
                    // JSON value.
                    if (data.has("em_general")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.general));
                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        String phoneNumber = data.getString("em_general");
                        detailModel.setContent(phoneNumber);
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceDetailModel.getSubItems().add(detailModel);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("em_fire")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.fire));
                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        String phoneNumber = data.getString("em_fire");
                        detailModel.setContent(phoneNumber);
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceDetailModel.getSubItems().add(detailModel);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("em_ambulance")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.ambulance));
                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        String phoneNumber = data.getString("em_ambulance");
                        detailModel.setContent(phoneNumber);
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceDetailModel.getSubItems().add(detailModel);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("em_police")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.police));
                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        String phoneNumber = data.getString("em_police");
                        detailModel.setContent(phoneNumber);
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceDetailModel.getSubItems().add(detailModel);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("em_assistance")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.road_assistance));
                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        String phoneNumber = data.getString("em_assistance");
                        detailModel.setContent(phoneNumber);
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceDetailModel.getSubItems().add(detailModel);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // The doctor group appears if any one of its three keys exists, and it holds
                    // only the sub-items whose keys exist. With only em_docter_telephone present,
                    // the group has a single CALL item.
                    if (data.has("em_docter_name") || data.has("em_docter_address") || data.has("em_docter_telephone")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.doctor));

                        // The sub-item order is fixed: name as TEXT, address as MAP, telephone as
                        // CALL.
                        if (data.has("em_docter_name")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            String detail = data.getString("em_docter_name");
                            detailModel.setContent(detail);
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);

                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (data.has("em_docter_address")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            String detail = data.getString("em_docter_address");
                            detailModel.setContent(detail);
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.MAP);

                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (data.has("em_docter_telephone")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            String detail = data.getString("em_docter_telephone");
                            detailModel.setContent(detail);
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);

                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        // The group is added only after its sub-items are filled. A JSONException
                        // inside would skip this group and every later one, pharmacy included.
                        serviceModel.getDetailList().add(serviceDetailModel);

                    }

                    // Same rule as the doctor group: name as TEXT, address as MAP and telephone as
                    // CALL, in that order, each only if its key exists.
                    if (data.has("em_pharmacy_name") || data.has("em_pharmacy_address") || data.has("em_pharmacy_telephone")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.pharmacy));

                        if (data.has("em_pharmacy_name")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            String detail = data.getString("em_pharmacy_name");
                            detailModel.setContent(detail);
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);

                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (data.has("em_pharmacy_address")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            String detail = data.getString("em_pharmacy_address");
                            detailModel.setContent(detail);
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.MAP);

                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (data.has("em_pharmacy_telephone")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            String detail = data.getString("em_pharmacy_telephone");
                            detailModel.setContent(detail);
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);

                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        serviceModel.getDetailList().add(serviceDetailModel);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Miscellaneous opens AboutActivity instead of the detail screen; neither serviceModel
            // nor serviceCategory is used.
            case R.id.txv_miscel:
                // The intent is created before the try, so it is launched even when reading miscel
                // fails.
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                try {
                    // Without a miscel key the activity still starts, just with neither extra set.
                    if (data.has("miscel")) {
                        aboutIntent.putExtra("isMiscel", true);
                        aboutIntent.putExtra("content", data.getString("miscel"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // return, not break, so the ServiceDetailActivity launch at the end is skipped.
                startActivity(aboutIntent);
                return;

            // Local contact builds flat entries like accommodation, adding kinds for the contact
            // keys: CALL for telephone and mobile, EMAIL, SKYPE, FACEBOOK and TWITTER for the
            // rest.
            case R.id.txv_local_contact:
                serviceCategory = 2;
                try {
                    // A missing name throws before any contact entry is added, and the screen
                    // still opens with category 2.
                    serviceModel.setWelcome(data.getString("name"));

                    if (data.has("l_firstname")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("l_firstname"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("l_lastname")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("l_lastname"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("l_address")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("l_address"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("l_zip")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("l_zip"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("l_town")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("l_town"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("l_country")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("l_country"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // l_language is the only local contact field tagged LANG.
                    if (data.has("l_language")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("l_language"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.LANG);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Telephone and mobile are separate CALL entries, and both appear when both
                    // keys exist.
                    if (data.has("l_telephone")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String phone = data.getString("l_telephone");
                        serviceDetailModel.setContent(phone);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("l_mobile")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String mobile = data.getString("l_mobile");
                        serviceDetailModel.setContent(mobile);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // The email, skype, facebook and twitter entries follow in that order, each
                    // only when its key exists.
                    if (data.has("l_email")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String email = data.getString("l_email");
                        serviceDetailModel.setContent(email);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.EMAIL);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("l_skype")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String skype = data.getString("l_skype");
                        serviceDetailModel.setContent(skype);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.SKYPE);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("l_facebook")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String facebook = data.getString("l_facebook");
                        serviceDetailModel.setContent(facebook);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.FACEBOOK);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("l_twitter")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String twitter = data.getString("l_twitter");
                        serviceDetailModel.setContent(twitter);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TWITTER);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Owner mirrors the local contact case key for key with the o_ prefix, except that
            // o_skype comes last, after twitter. The entry order therefore differs between the two
            // screens.
            case R.id.txv_owner:
                serviceCategory = 3;
                try {
                    serviceModel.setWelcome(data.getString("name"));

                    if (data.has("o_firstname")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("o_firstname"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_lastname")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("o_lastname"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_address")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("o_address"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_zip")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("o_zip"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_town")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("o_town"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_country")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("o_country"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // o_language is the only owner field tagged LANG.
                    if (data.has("o_language")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("o_language"));
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.LANG);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_telephone")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String phone = data.getString("o_telephone");
                        serviceDetailModel.setContent(phone);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_mobile")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String mobile = data.getString("o_mobile");
                        serviceDetailModel.setContent(mobile);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_email")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String email = data.getString("o_email");
                        serviceDetailModel.setContent(email);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.EMAIL);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_facebook")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String facebook = data.getString("o_facebook");
                        serviceDetailModel.setContent(facebook);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.FACEBOOK);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_twitter")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String twitter = data.getString("o_twitter");
                        serviceDetailModel.setContent(twitter);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.TWITTER);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (data.has("o_skype")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        String skype = data.getString("o_skype");
                        serviceDetailModel.setContent(skype);
                        serviceDetailModel.setServiceKind(ServiceDetailModel.ServiceKind.SKYPE);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // From here on, most groups are gated by isValid instead of has, so whether a key
            // yields an entry depends on isValid's rule rather than on mere presence.
            case R.id.txv_food:
                serviceCategory = 4;
                try {
                    serviceModel.setWelcome(data.getString("name"));

                    // Breakfast, lunch and dinner each form a header with up to two TEXT
                    // sub-items, time and then place. A header is added only when at least one of
                    // its two keys passes isValid.
                    if (isValid(data, "fdb_time") || isValid(data, "fdb_where")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.breakfast));

                        // Time comes first, then place, under the meal header.
                        if (isValid(data, "fdb_time")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("fdb_time"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (isValid(data, "fdb_where")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("fdb_where"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Lunch follows the breakfast pattern with fdl_ keys.
                    if (isValid(data, "fdl_time") || isValid(data, "fdl_where")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.lunch));

                        if (isValid(data, "fdl_time")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("fdl_time"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (isValid(data, "fdl_where")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("fdl_where"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Dinner follows the same pattern with fdd_ keys.
                    if (isValid(data, "fdd_time") || isValid(data, "fdd_where")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.dinner));

                        if (isValid(data, "fdd_time")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("fdd_time"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (isValid(data, "fdd_where")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("fdd_where"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // The extra group's header text is the fde_extra_but value itself, not a
                    // string resource. fde_extra_content is read without a check; if it is absent,
                    // the JSONException drops this group before it is added, and the screen still
                    // opens with the meal groups.
                    if (isValid(data, "fde_extra_but")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("fde_extra_but"));

                        ServiceDetailModel detailModel_ = new ServiceDetailModel();
                        // The extra content is tagged HTML, unlike the TEXT meal items.
                        detailModel_.setContent(data.getString("fde_extra_content"));
                        detailModel_.setServiceKind(ServiceDetailModel.ServiceKind.HTML);

                        serviceDetailModel.getSubItems().add(detailModel_);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // In transport, the public group needs at least one valid mode. The taxi, car, bike,
            // moto and airport groups each depend on their _name key alone.
            case R.id.txv_transport:
                serviceCategory = 5;
                try {
                    serviceModel.setWelcome(data.getString("name"));

                    // The public group header gets one sub-item per valid mode, tagged with its
                    // own kind: BUS, METRO or TRAIN.
                    if (isValid(data, "trp_bus") || isValid(data, "trp_metro") || isValid(data, "trp_train")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.t_public));

                        if (isValid(data, "trp_bus")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            // setName carries the localized mode label and setContent keeps the
                            // JSON text, so one item holds both.
                            detailModel.setName(getString(R.string.public_bus));
                            detailModel.setContent(data.getString("trp_bus"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.BUS);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (isValid(data, "trp_metro")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setName(getString(R.string.public_metro));
                            detailModel.setContent(data.getString("trp_metro"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.METRO);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (isValid(data, "trp_train")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setName(getString(R.string.public_train));
                            detailModel.setContent(data.getString("trp_train"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TRAIN);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Once trt_name passes, trt_phone, trt_address, trt_website and trt_email are
                    // read without a check. If any one is missing, the exception drops the taxi
                    // group and skips every transport group after it, yet the screen still opens.
                    if (isValid(data, "trt_name")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.taxi));


                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("trt_name"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceDetailModel.getSubItems().add(detailModel);


                        // Taxi order is name, phone, address, website, email. The car, bike and
                        // moto groups use name, address, phone, email, website, and the airport
                        // group uses name, phone, website, address.
                        ServiceDetailModel detailModel_1 = new ServiceDetailModel();
                        detailModel_1.setContent(data.getString("trt_phone"));
                        detailModel_1.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceDetailModel.getSubItems().add(detailModel_1);

                        ServiceDetailModel detailModel_3 = new ServiceDetailModel();
                        detailModel_3.setContent(data.getString("trt_address"));
                        detailModel_3.setServiceKind(ServiceDetailModel.ServiceKind.MAP);
                        serviceDetailModel.getSubItems().add(detailModel_3);


                        ServiceDetailModel detailModel_4 = new ServiceDetailModel();
                        detailModel_4.setContent(data.getString("trt_website"));
                        detailModel_4.setServiceKind(ServiceDetailModel.ServiceKind.BROWSER);
                        serviceDetailModel.getSubItems().add(detailModel_4);

                        ServiceDetailModel detailModel_6 = new ServiceDetailModel();
                        detailModel_6.setContent(data.getString("trt_email"));
                        detailModel_6.setServiceKind(ServiceDetailModel.ServiceKind.EMAIL);
                        serviceDetailModel.getSubItems().add(detailModel_6);


                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Car hire reads all its fields after trc_name in the same all-or-nothing way
                    // as the taxi group.
                    if (isValid(data, "trc_name")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.car_hire));


                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("trc_name"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceDetailModel.getSubItems().add(detailModel);


                        // The address is tagged MAP, the phone CALL, the email EMAIL and the
                        // website BROWSER.
                        ServiceDetailModel detailModel_1 = new ServiceDetailModel();
                        detailModel_1.setContent(data.getString("trc_address"));
                        detailModel_1.setServiceKind(ServiceDetailModel.ServiceKind.MAP);
                        serviceDetailModel.getSubItems().add(detailModel_1);

                        ServiceDetailModel detailModel_3 = new ServiceDetailModel();
                        detailModel_3.setContent(data.getString("trc_phone"));
                        detailModel_3.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceDetailModel.getSubItems().add(detailModel_3);

                        ServiceDetailModel detailModel_4 = new ServiceDetailModel();
                        detailModel_4.setContent(data.getString("trc_email"));
                        detailModel_4.setServiceKind(ServiceDetailModel.ServiceKind.EMAIL);
                        serviceDetailModel.getSubItems().add(detailModel_4);

                        ServiceDetailModel detailModel_5 = new ServiceDetailModel();
                        detailModel_5.setContent(data.getString("trc_website"));
                        detailModel_5.setServiceKind(ServiceDetailModel.ServiceKind.BROWSER);
                        serviceDetailModel.getSubItems().add(detailModel_5);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Bike hire repeats the car hire layout with trb_ keys.
                    if (isValid(data, "trb_name")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.bike_hire));


                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("trb_name"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceDetailModel.getSubItems().add(detailModel);


                        ServiceDetailModel detailModel_1 = new ServiceDetailModel();
                        detailModel_1.setContent(data.getString("trb_address"));
                        detailModel_1.setServiceKind(ServiceDetailModel.ServiceKind.MAP);
                        serviceDetailModel.getSubItems().add(detailModel_1);

                        ServiceDetailModel detailModel_3 = new ServiceDetailModel();
                        detailModel_3.setContent(data.getString("trb_phone"));
                        detailModel_3.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceDetailModel.getSubItems().add(detailModel_3);

                        ServiceDetailModel detailModel_4 = new ServiceDetailModel();
                        detailModel_4.setContent(data.getString("trb_email"));
                        detailModel_4.setServiceKind(ServiceDetailModel.ServiceKind.EMAIL);
                        serviceDetailModel.getSubItems().add(detailModel_4);

                        ServiceDetailModel detailModel_5 = new ServiceDetailModel();
                        detailModel_5.setContent(data.getString("trb_website"));
                        detailModel_5.setServiceKind(ServiceDetailModel.ServiceKind.BROWSER);
                        serviceDetailModel.getSubItems().add(detailModel_5);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Moto hire repeats it again with trm_ keys.
                    if (isValid(data, "trm_name")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.moto_hire));


                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("trm_name"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceDetailModel.getSubItems().add(detailModel);


                        ServiceDetailModel detailModel_1 = new ServiceDetailModel();
                        detailModel_1.setContent(data.getString("trm_address"));
                        detailModel_1.setServiceKind(ServiceDetailModel.ServiceKind.MAP);
                        serviceDetailModel.getSubItems().add(detailModel_1);

                        ServiceDetailModel detailModel_3 = new ServiceDetailModel();
                        detailModel_3.setContent(data.getString("trm_phone"));
                        detailModel_3.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceDetailModel.getSubItems().add(detailModel_3);


                        ServiceDetailModel detailModel_4 = new ServiceDetailModel();
                        detailModel_4.setContent(data.getString("trm_email"));
                        detailModel_4.setServiceKind(ServiceDetailModel.ServiceKind.EMAIL);
                        serviceDetailModel.getSubItems().add(detailModel_4);

                        ServiceDetailModel detailModel_5 = new ServiceDetailModel();
                        detailModel_5.setContent(data.getString("trm_website"));
                        detailModel_5.setServiceKind(ServiceDetailModel.ServiceKind.BROWSER);
                        serviceDetailModel.getSubItems().add(detailModel_5);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Airport has no email sub-item. Its four fields are read without a check once
                    // trair_name passes isValid.
                    if (isValid(data, "trair_name")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.airport));


                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("trair_name"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceDetailModel.getSubItems().add(detailModel);


                        // A missing trair_phone, trair_website or trair_address drops the airport
                        // group, the last one in this case.
                        ServiceDetailModel detailModel_1 = new ServiceDetailModel();
                        detailModel_1.setContent(data.getString("trair_phone"));
                        detailModel_1.setServiceKind(ServiceDetailModel.ServiceKind.CALL);
                        serviceDetailModel.getSubItems().add(detailModel_1);

                        ServiceDetailModel detailModel_4 = new ServiceDetailModel();
                        detailModel_4.setContent(data.getString("trair_website"));
                        detailModel_4.setServiceKind(ServiceDetailModel.ServiceKind.BROWSER);
                        serviceDetailModel.getSubItems().add(detailModel_4);

                        ServiceDetailModel detailModel_5 = new ServiceDetailModel();
                        detailModel_5.setContent(data.getString("trair_address"));
                        detailModel_5.setServiceKind(ServiceDetailModel.ServiceKind.MAP);
                        serviceDetailModel.getSubItems().add(detailModel_5);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Services groups are gated by isValid and use named CLOCK, PASSWORD and DEAIL items
            // as well as TEXT and MAP.
            case R.id.txv_services:
                serviceCategory = 6;
                try {
                    serviceModel.setWelcome(data.getString("name"));

                    // The check-in/out header holds one CLOCK item for each valid time.
                    if (isValid(data, "ser_checkintime") || isValid(data, "ser_checkouttime")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.check_in_out));

                        if (isValid(data, "ser_checkintime")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            // setName attaches the localized check-in label; the raw time stays in
                            // the content.
                            detailModel.setName(getString(R.string.check_in));
                            detailModel.setContent(data.getString("ser_checkintime"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.CLOCK);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (isValid(data, "ser_checkouttime")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setName(getString(R.string.check_out));
                            detailModel.setContent(data.getString("ser_checkouttime"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.CLOCK);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // The ATM group holds the address as TEXT and the location as MAP.
                    if (isValid(data, "ser_atm_address") || isValid(data, "ser_atm_location")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.atm_money));

                        if (isValid(data, "ser_atm_address")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("ser_atm_address"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (isValid(data, "ser_atm_location")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("ser_atm_location"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.MAP);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Wi-Fi group: the password item carries a localized label and the PASSWORD
                    // kind.
                    if (isValid(data, "ser_wifi_pass") || isValid(data, "ser_wifi_details")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.wifi_internet));

                        if (isValid(data, "ser_wifi_pass")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setName(getString(R.string.wifi_password));
                            detailModel.setContent(data.getString("ser_wifi_pass"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.PASSWORD);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (isValid(data, "ser_wifi_details")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("ser_wifi_details"));
                            // Free-form details use the DEAIL kind, also used below for parking,
                            // TV and the comfort items.
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.DEAIL);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Parking puts its details as DEAIL and its map as MAP under the park header.
                    if (isValid(data, "ser_park_details") || isValid(data, "ser_park_map")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.park));

                        if (isValid(data, "ser_park_details")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("ser_park_details"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.DEAIL);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }

                        if (isValid(data, "ser_park_map")) {
                            ServiceDetailModel detailModel = new ServiceDetailModel();
                            detailModel.setContent(data.getString("ser_park_map"));
                            detailModel.setServiceKind(ServiceDetailModel.ServiceKind.MAP);
                            serviceDetailModel.getSubItems().add(detailModel);
                        }
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Radio/TV has a single field, so the group exists exactly when ser_tv_details
                    // passes isValid.
                    if (isValid(data, "ser_tv_details")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.radio_tv));


                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("ser_tv_details"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.DEAIL);
                        serviceDetailModel.getSubItems().add(detailModel);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // Same unchecked content read as the food extra group: a missing
                    // ser_extra_content drops only this last group.
                    if (isValid(data, "ser_extra_but")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("ser_extra_but"));

                        ServiceDetailModel detailModel_ = new ServiceDetailModel();
                        detailModel_.setContent(data.getString("ser_extra_content"));
                        detailModel_.setServiceKind(ServiceDetailModel.ServiceKind.HTML);

                        serviceDetailModel.getSubItems().add(detailModel_);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Attractions form a repeated block: attr_repeat holds the count, and each entry's
            // keys embed its index.
            case R.id.txv_attractions:
                serviceCategory = 7;
                try {
                    serviceModel.setWelcome(data.getString("name"));
                    // A missing or non-integer attr_repeat throws, and the method returns without
                    // opening anything. A count of 0 or below skips the loop and opens the screen
                    // with no attraction entries.
                    int count = data.getInt("attr_repeat");

                    // Indices run from 0 to count - 1. With attr_repeat 3, the loop reads indices
                    // 0, 1 and 2.
                    for (int i = 0; i < count; i++) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        // For i = 0 the key is "attr_repeat_0_attr_name". The name serves both as
                        // the group header and as its first TEXT sub-item.
                        serviceDetailModel.setContent(data.getString(String.format("attr_repeat_%d_attr_name", i)));

                        ServiceDetailModel detail1 = new ServiceDetailModel();
                        detail1.setContent(data.getString(String.format("attr_repeat_%d_attr_name", i)));
                        detail1.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceDetailModel.getSubItems().add(detail1);

                        ServiceDetailModel detail2 = new ServiceDetailModel();
                        // The description is tagged HTML and the picture value PICTURE. All five
                        // keys must exist for every index, and no value is checked for emptiness.
                        detail2.setContent(data.getString(String.format("attr_repeat_%d_attr_descript", i)));
                        detail2.setServiceKind(ServiceDetailModel.ServiceKind.HTML);
                        serviceDetailModel.getSubItems().add(detail2);

                        ServiceDetailModel detail3 = new ServiceDetailModel();
                        detail3.setContent(data.getString(String.format("attr_repeat_%d_attr_picture", i)));
                        detail3.setServiceKind(ServiceDetailModel.ServiceKind.PICTURE);
                        serviceDetailModel.getSubItems().add(detail3);

                        ServiceDetailModel detail4 = new ServiceDetailModel();
                        detail4.setContent(data.getString(String.format("attr_repeat_%d_attr_website", i)));
                        detail4.setServiceKind(ServiceDetailModel.ServiceKind.BROWSER);
                        serviceDetailModel.getSubItems().add(detail4);

                        ServiceDetailModel detail5 = new ServiceDetailModel();
                        detail5.setContent(data.getString(String.format("attr_repeat_%d_attr_map", i)));
                        detail5.setServiceKind(ServiceDetailModel.ServiceKind.MAP);
                        serviceDetailModel.getSubItems().add(detail5);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the flat cases, a failed read here returns, so a partial attraction
                    // list is never shown.
                    return;
                }

                break;
            // Entertainment takes its count from ent and uses per-index keys ent_<i>_ent_type,
            // _name, _map, _phone and _website.
            case R.id.txv_entertainment:
                serviceCategory = 8;
                try {
                    serviceModel.setWelcome(data.getString("name"));
                    // Same count rules as attractions: a count below 1 gives no entries, and a
                    // missing key returns.
                    int count = data.getInt("ent");

                    for (int i = 0; i < count; i++) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        // The header is type and name joined by a space: type "Club" with name
                        // "Blue" gives "Club Blue".
                        serviceDetailModel.setContent(data.getString(String.format("ent_%d_ent_type", i)) + " " + data.getString(String.format("ent_%d_ent_name", i)));

                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString(String.format("ent_%d_ent_type", i)));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceDetailModel.getSubItems().add(detailModel);

                        ServiceDetailModel detailModel1 = new ServiceDetailModel();
                        detailModel1.setContent(data.getString(String.format("ent_%d_ent_name", i)));
                        detailModel1.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceDetailModel.getSubItems().add(detailModel1);

                        ServiceDetailModel detailModel2 = new ServiceDetailModel();
                        detailModel2.setContent(data.getString(String.format("ent_%d_ent_map", i)));
                        detailModel2.setServiceKind(ServiceDetailModel.ServiceKind.MAP);

                        // Map, phone and website are each skipped when their value is the empty
                        // string. Their keys must still exist, or getString throws and the whole
                        // tap returns.
                        if (!detailModel2.getContent().equals(""))
                            serviceDetailModel.getSubItems().add(detailModel2);

                        ServiceDetailModel detailModel3 = new ServiceDetailModel();
                        detailModel3.setContent(data.getString(String.format("ent_%d_ent_phone", i)));
                        detailModel3.setServiceKind(ServiceDetailModel.ServiceKind.CALL);

                        if (!detailModel3.getContent().equals(""))
                            serviceDetailModel.getSubItems().add(detailModel3);

                        ServiceDetailModel detailModel4 = new ServiceDetailModel();
                        detailModel4.setContent(data.getString(String.format("ent_%d_ent_website", i)));
                        detailModel4.setServiceKind(ServiceDetailModel.ServiceKind.BROWSER);

                        if (!detailModel4.getContent().equals(""))
                            serviceDetailModel.getSubItems().add(detailModel4);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returns without launching, which discards the entries already built for
                    // earlier indices.
                    return;
                }
                break;
            // Resto/bar repeats the entertainment logic, with the count in rsb and keys of the
            // form rsb_<i>_rbs_<field>. For i = 1 the type key is "rsb_1_rbs_type".
            case R.id.txv_resto_bar:
                serviceCategory = 9;
                try {
                    serviceModel.setWelcome(data.getString("name"));
                    int count = data.getInt("rsb");

                    for (int i = 0; i < count; i++) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString(String.format("rsb_%d_rbs_type", i)) + " " + data.getString(String.format("rsb_%d_rbs_name", i)));

                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString(String.format("rsb_%d_rbs_type", i)));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceDetailModel.getSubItems().add(detailModel);

                        ServiceDetailModel detailModel1 = new ServiceDetailModel();
                        detailModel1.setContent(data.getString(String.format("rsb_%d_rbs_name", i)));
                        detailModel1.setServiceKind(ServiceDetailModel.ServiceKind.TEXT);
                        serviceDetailModel.getSubItems().add(detailModel1);

                        ServiceDetailModel detailModel2 = new ServiceDetailModel();
                        detailModel2.setContent(data.getString(String.format("rsb_%d_rbs_map", i)));
                        detailModel2.setServiceKind(ServiceDetailModel.ServiceKind.MAP);

                        // The same empty-string skip as in entertainment applies to map, phone and
                        // website.
                        if (!detailModel2.getContent().equals(""))
                            serviceDetailModel.getSubItems().add(detailModel2);

                        ServiceDetailModel detailModel3 = new ServiceDetailModel();
                        detailModel3.setContent(data.getString(String.format("rsb_%d_rbs_phone", i)));
                        detailModel3.setServiceKind(ServiceDetailModel.ServiceKind.CALL);

                        if (!detailModel3.getContent().equals(""))
                            serviceDetailModel.getSubItems().add(detailModel3);

                        ServiceDetailModel detailModel4 = new ServiceDetailModel();
                        detailModel4.setContent(data.getString(String.format("rsb_%d_rbs_website", i)));
                        detailModel4.setServiceKind(ServiceDetailModel.ServiceKind.BROWSER);

                        if (!detailModel4.getContent().equals(""))
                            serviceDetailModel.getSubItems().add(detailModel4);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A failed read returns before any launch, as in entertainment.
                    return;
                }

                break;

            // Comfort builds five fixed single-item groups (coffee/tea, laundry, hair, room
            // service, luggage) plus an optional extra group. Each group exists only when its key
            // passes isValid.
            case R.id.txv_comfort:
                serviceCategory = 10;
                try {
                    serviceModel.setWelcome(data.getString("name"));

                    // The header is a localized string resource, and the single sub-item carries
                    // the JSON text with the DEAIL kind.
                    if (isValid(data, "com_ct_details")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.coffee_tea));

                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("com_ct_details"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.DEAIL);
                        serviceDetailModel.getSubItems().add(detailModel);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (isValid(data, "com_laun_details")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.laundry));

                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("com_laun_details"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.DEAIL);
                        serviceDetailModel.getSubItems().add(detailModel);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (isValid(data, "com_hair_details")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.hair));

                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("com_hair_details"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.DEAIL);
                        serviceDetailModel.getSubItems().add(detailModel);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (isValid(data, "com_room_details")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.room_service));

                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("com_room_details"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.DEAIL);
                        serviceDetailModel.getSubItems().add(detailModel);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    if (isValid(data, "com_lug_details")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(getString(R.string.lugage_service));

                        ServiceDetailModel detailModel = new ServiceDetailModel();
                        detailModel.setContent(data.getString("com_lug_details"));
                        detailModel.setServiceKind(ServiceDetailModel.ServiceKind.DEAIL);
                        serviceDetailModel.getSubItems().add(detailModel);

                        serviceModel.getDetailList().add(serviceDetailModel);
                    }

                    // The header comes from com_extra_but, and com_extra_content is read without a
                    // check, as in the food and services extras.
                    if (isValid(data, "com_extra_but")) {
                        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
                        serviceDetailModel.setContent(data.getString("com_extra_but"));

                        ServiceDetailModel detailModel_ = new ServiceDetailModel();
                        detailModel_.setContent(data.getString("com_extra_content"));
                        detailModel_.setServiceKind(ServiceDetailModel.ServiceKind.HTML);

                        serviceDetailModel.getSubItems().add(detailModel_);
                        serviceModel.getDetailList().add(serviceDetailModel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Booking uses the same AboutActivity path as miscellaneous. It passes the booking
            // value under the same extra names, including isMiscel set to true.
            case R.id.txv_booking:
                Intent abIntent = new Intent(this, AboutActivity.class);
                try {
                    // Without a booking key, AboutActivity starts with no extras at all.
                    if (data.has("booking")) {
                        abIntent.putExtra("isMiscel", true);
                        abIntent.putExtra("content", data.getString("booking"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // return keeps the shared detail launch below from running.
                startActivity(abIntent);
                return;
            // Every id the binder routes here has a case above. An unlisted id would fall through
            // with category 0 and a model holding only the logo and picture URLs.
            default:
                break;
        }
        // Shared launch for the category cases. The receiver gets the category as a String rather
        // than an int, so ServiceCategory "4" means the food tile.
        Intent intent = new Intent(this, ServiceDetailActivity.class);
        intent.putExtra("ServiceCategory", String.valueOf(serviceCategory));
        // Passing an object through putExtra requires ServiceModel to be Serializable or
        // Parcelable; its detail list and sub-items go with it.
        intent.putExtra("ServiceModel", serviceModel);
        intent.putExtra("postID", this.postID);
        startActivity(intent);
    }
}
