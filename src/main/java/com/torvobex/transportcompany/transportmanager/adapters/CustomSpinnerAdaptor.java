/*
 * Shows SpinnerModel items by company name and lets a search string narrow the items shown. The
 * constructor snapshots the initial items into listCopy. filter rebuilds the live list from that
 * snapshot and then notifies the view; the live list is the same object the base ArrayAdapter
 * reads.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.SpinnerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomSpinnerAdaptor extends ArrayAdapter {
    Context context;
    List list,listCopy;

    public CustomSpinnerAdaptor(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        this.context=context;
        list=objects;
        listCopy=new ArrayList();
        // listCopy is the unfiltered source, so items added to list after construction are not in
        // it and disappear on the next filter.
        listCopy.addAll(objects);
    }

    TextView class_name_tv;
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        convertView=LayoutInflater.from(context).inflate(R.layout.spinner_content,null,true);
        class_name_tv=convertView.findViewById(R.id.class_name_tv);
        SpinnerModel spinnerModel= (SpinnerModel) list.get(position);
        class_name_tv.setText(spinnerModel.getCompanyName());
        return  convertView;
    }

    public void filter(String charText) {

        // Matching is case-insensitive under the default locale: the query "bus" matches "City Bus
        // Lines" because the lowercase name contains it.
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        // An empty query restores every snapshot item in its original order.
        if (charText.length() == 0) {
            list.addAll(listCopy);
        } else {
            for (int i = 0; i < listCopy.size(); i++) {
                SpinnerModel usData = (SpinnerModel) listCopy.get(i);
                if (usData.getCompanyName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(usData);
                }
            }
        }
        notifyDataSetChanged();
    }
}
