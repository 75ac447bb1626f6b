/*
 * Shows one service's details in a pull-to-zoom list with a 16:9 parallax header. onCreate binds
 * the views, sizes the header, installs the item click handler and then calls loadLayout.
 * loadLayout reads the postID, ServiceCategory and ServiceModel extras. It picks a fixed banner
 * for categories 3, 4, 6, 7, 8 and 9, and otherwise loads the model's picture with Glide. It then
 * fills serviceItemList with the welcome entry followed by each detail whose content is non-empty.
 * Clicks ignore TEXT rows, open another screen for FOLDER rows, and pass every other kind to
 * doAction.
 */
package com.calvotor.manoir.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calvotor.manoir.R;
import com.calvotor.manoir.adapter.ServiceDetailAdapter;
import com.calvotor.manoir.base.CommonActivity;
import com.calvotor.manoir.model.ServiceDetailModel;
import com.calvotor.manoir.model.ServiceModel;
import com.calvotor.manoir.widget.PullToZoomListViewEx;

import java.util.ArrayList;

public class ServiceDetailActivity extends CommonActivity {

    /**
     * Stays null when the ServiceCategory extra is missing; loadLayout and gotoServiceItem both
     * branch on it.
     */
    private String serviceCategory = null;
    private ServiceModel serviceModel = null;

    @Bind(R.id.listview)
    PullToZoomListViewEx listView;
    @Bind(R.id.imv_title)
    ImageView ui_imvTitle;
    @Bind(R.id.imv_logo_picture)
    ImageView ui_imvServPicture;
    /**
     * gotoServiceItem does nothing while this is null, so FOLDER clicks need the postID extra.
     */
    private String postID = null;

    /**
     * Index 0 holds the welcome object, which is not a ServiceDetailModel; the kept details
     * follow. List position p reads index p - 1.
     */
    ArrayList<Object> serviceItemList = new ArrayList<>();
    /**
     * Set when the category has a fixed drawable, so that Glide does not overwrite it with the
     * model's picture.
     */
    private boolean isStaticBanner = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        // Must come before any use of listView or the image views, which are null until bound.
        ButterKnife.bind(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The header height is derived from this width. For example, 1080px gives 9 × 67.5 =
        // 607.5, truncated to 607.
        int screenWidth = displayMetrics.widthPixels;
        // 16:9 header
        AbsListView.LayoutParams headerLayoutParams = new AbsListView.LayoutParams(screenWidth,
                (int) (9.0F * (screenWidth / 16.0F)));

        listView.setHeaderLayoutParams(headerLayoutParams);
        listView.setParallax(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Position 0 would map to index -1, and position 1 is the welcome object, so both
                // return before the cast. Position 3 reads index 2, the second kept detail.
                if (position == 0 || position == 1) {
                    return;
                }

                // The cast holds because loadLayout adds only ServiceDetailModel entries after
                // index 0.
                ServiceDetailModel selectedModel = (ServiceDetailModel) serviceItemList.get(position - 1);
                if (selectedModel.getServiceKind() == ServiceDetailModel.ServiceKind.TEXT) {
                    return;
                }else if(selectedModel.getServiceKind() == ServiceDetailModel.ServiceKind.FOLDER){

                    // Passes the raw list position; gotoServiceItem subtracts 2 itself.
                    gotoServiceItem(position);
                }else {
                    doAction(selectedModel);
                }
            }
        });
        loadLayout();
    }

    /**
     * The position is sent as a String offset by 2, so list position 2, the first detail row, is
     * sent as "0".
     */
    private void gotoServiceItem(int position) {

        if(postID != null){
            // Category 7 opens AttrServiceDetailActivity and passes postID. Any other category
            // opens ServiceActivity with the category instead.
            if (Integer.valueOf(serviceCategory) == 7) {

                Intent gotoLayout = new Intent(this, AttrServiceDetailActivity.class);
                gotoLayout.putExtra("ServiceModel", serviceModel);
                gotoLayout.putExtra("Position", String.valueOf(position - 2));
                gotoLayout.putExtra("postID",postID);
                startActivity(gotoLayout);

            } else {

                Intent gotoLayout = new Intent(this, ServiceActivity.class);
                gotoLayout.putExtra("ServiceCategory", serviceCategory);
                gotoLayout.putExtra("ServiceModel", serviceModel);
                gotoLayout.putExtra("Position", String.valueOf(position - 2));
                startActivity(gotoLayout);
            }
        }
    }

    private void loadLayout() {

        // Each extra may be null when the launching Intent did not set it.
        postID = getIntent().getStringExtra("postID");
        serviceCategory = getIntent().getStringExtra("ServiceCategory");

        // serviceModel keeps its null default unless the extra is present.
        if (getIntent().getSerializableExtra("ServiceModel") != null) {
            serviceModel = (ServiceModel) getIntent().getSerializableExtra("ServiceModel");
        }

        // The guard is needed because a switch on a null String throws NullPointerException.
        if (serviceCategory != null) {
            switch (serviceCategory) {
                case "3":
                    isStaticBanner = true;
                    ui_imvServPicture.setImageResource(R.drawable.owner);
                    break;
                case "4":
                    isStaticBanner = true;
                    ui_imvServPicture.setImageResource(R.drawable.food_drink);
                    break;
                case "6":
                    isStaticBanner = true;
                    ui_imvServPicture.setImageResource(R.drawable.services);
                    break;
                case "7":
                    isStaticBanner = true;
                    ui_imvServPicture.setImageResource(R.drawable.attractions);
                    break;
                case "8":
                    isStaticBanner = true;
                    ui_imvServPicture.setImageResource(R.drawable.entertainment);
                    break;
                case "9":
                    isStaticBanner = true;
                    ui_imvServPicture.setImageResource(R.drawable.resto_bar_shop);
                    break;
                default:
                    break;
            }
        }

        // Without a model no adapter is set, so the list shows no rows.
        if (serviceModel != null) {

            if (!isStaticBanner) {
                // The placeholder and the error image are the same solid colour, so a failed load
                // looks the same as one still in progress.
                Glide.with(this).load(serviceModel.getPictureUrl())
                        .placeholder(new ColorDrawable(Color.parseColor("#caf1ff")))
                        .error(new ColorDrawable(Color.parseColor("#caf1ff"))).into(ui_imvServPicture);
            }

            // Added first, so the welcome entry sits at index 0, which is list position 1.
            serviceItemList.add(serviceModel.getWelcome());
            for (int i = 0; i < serviceModel.getDetailList().size(); i++) {
                ServiceDetailModel serviceDetailModel = serviceModel.getDetailList().get(i);

                // Details with empty content are dropped, so later details move to lower indices
                // and positions.
                if(!serviceDetailModel.getContent().equals("")){
                    serviceItemList.add(serviceDetailModel);
                }
            }

            ServiceDetailAdapter adapter = new ServiceDetailAdapter(this, serviceItemList);
            listView.setAdapter(adapter);
        }
    }

    @OnClick(R.id.imv_back)
    public void onBack() {
        finish();
    }
}
