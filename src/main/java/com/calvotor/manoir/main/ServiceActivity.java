/*
 * Lists the sub-items of the group that the previous screen handed over, with the group's content
 * as the title. A tapped row starts its action through doAction.
 */
package com.calvotor.manoir.main;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotor.manoir.R;
import com.calvotor.manoir.adapter.ServiceDetailAdapter;
import com.calvotor.manoir.base.CommonActivity;
import com.calvotor.manoir.model.ServiceDetailModel;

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

        ServiceDetailModel group = getSelectedDetail();
        ((TextView) findViewById(R.id.txv_title)).setText(group.getContent());
        // Copied into an Object list because the adapter takes ArrayList<Object>. The click
        // handler reads this same list, so the clicked index is the row that was shown.
        final ArrayList<Object> subItems = new ArrayList<Object>(group.getSubItems());
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new ServiceDetailAdapter(this, subItems));
        // Every element is a ServiceDetailModel, so the cast holds; a row whose kind has no action
        // does nothing when tapped.
        listView.setOnItemClickListener((parent, view, index, id) ->
                doAction((ServiceDetailModel) subItems.get(index)));
    }
}
