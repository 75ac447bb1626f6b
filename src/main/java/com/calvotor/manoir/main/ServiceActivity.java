package com.calvotor.manoir.main;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.manoir.R;
import com.calvotor.manoir.adapter.ServiceDetailAdapter;
import com.calvotor.manoir.base.CommonActivity;
import com.calvotor.manoir.model.ServiceDetailModel;
import com.calvotor.manoir.model.ServiceModel;

import java.util.ArrayList;

/**
 * One group of a detail screen: its heading as the title and its sub-items as rows.
 */
public class ServiceActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_item);
        findViewById(R.id.imv_back).setOnClickListener(view -> finish());

        ServiceModel serviceModel = (ServiceModel) getIntent().getSerializableExtra("ServiceModel");
        int position = Integer.parseInt(getIntent().getStringExtra("Position"));
        ServiceDetailModel group = getListedDetail(serviceModel, position);

        ((TextView) findViewById(R.id.txv_title)).setText(group.getContent());
        final ArrayList<Object> subItems = new ArrayList<Object>(group.getSubItems());
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new ServiceDetailAdapter(this, subItems));
        listView.setOnItemClickListener((parent, view, index, id) ->
                doAction((ServiceDetailModel) subItems.get(index)));
    }

    /**
     * The detail at a position among the rows that ServiceDetailActivity lists: those whose
     * content is not empty.
     */
    static ServiceDetailModel getListedDetail(ServiceModel serviceModel, int position) {
        ArrayList<ServiceDetailModel> listed = new ArrayList<>();
        for (ServiceDetailModel detail : serviceModel.getDetailList()) {
            if (!detail.getContent().equals("")) {
                listed.add(detail);
            }
        }
        return listed.get(position);
    }
}
