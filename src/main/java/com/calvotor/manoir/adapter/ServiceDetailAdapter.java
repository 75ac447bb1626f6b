/*
 * Binds a list of mixed items to one row layout for a ListView, with a name line over a content
 * line. Each bind reuses a recycled view when the list hands one back, then fills both lines from
 * the item at that position. A model row turns its stored content into display text by its kind,
 * while any other item is turned into text and parsed as HTML with no name. The list is held as
 * given, not copied, so changes to it show on the next bind.
 */
package com.calvotor.manoir.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvotor.manoir.R;
import com.calvotor.manoir.model.ServiceDetailModel;
import com.calvotor.manoir.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Rows of a detail list. A String item (the welcome text) is rendered from HTML; a
 * ServiceDetailModel shows its content by kind, after its name when it has one.
 */
public class ServiceDetailAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Object> items;

    public ServiceDetailAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its row only while the list is not
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when no recycled view is given keeps scrolling cheap; attachToRoot is
        // false because the ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_detail, parent, false);
        }
        TextView txvName = (TextView) convertView.findViewById(R.id.txv_name);
        TextView txvContent = (TextView) convertView.findViewById(R.id.txv_content);

        Object item = items.get(position);
        // Stays empty for items that are not models, which hides the name line below.
        String name = "";
        CharSequence content;

        if (item instanceof ServiceDetailModel) {
            ServiceDetailModel model = (ServiceDetailModel) item;
            name = model.getName();
            switch (model.getServiceKind()) {
                case MAP:
                    // For MAP and LANG, CommonUtils derives the shown text from the stored
                    // content; any kind not listed here is shown exactly as stored.
                    content = CommonUtils.getAddress(model.getContent());
                    break;
                case LANG:
                    content = CommonUtils.getLanguages(model.getContent());
                    break;
                case HTML:
                    content = Html.fromHtml(model.getContent());
                    break;
                default:
                    content = model.getContent();
                    break;
            }
        } else {
            content = Html.fromHtml(String.valueOf(item));
        }

        txvName.setText(name);
        // Both the text and the visibility are set on every bind, because a recycled row still
        // carries the previous item's name and visibility.
        txvName.setVisibility(name.equals("") ? View.GONE : View.VISIBLE);
        txvContent.setText(content);
        return convertView;
    }
}
