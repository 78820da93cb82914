/*
 * Spinner adapter over a list of BankBean that shows each bank's name in both the closed spinner
 * and its drop-down list, using a different row layout for each.
 */
package com.mobile.bizforce.recharge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class BankAdapter extends ArrayAdapter<BankBean> {

    private Context activity;
    private List<BankBean> data;
    LayoutInflater inflter;

    public BankAdapter(Context context, int textViewResourceId, List<BankBean> objects) {
        super(context,textViewResourceId, objects);
        activity=context;
        data=objects;
        // The inflater is fetched once here and reused by getCustomView for every drop-down row.
        inflter = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {

        // super.getView inflates the resource id given to the constructor, whose root must be a
        // TextView for this cast to work; the text it set is then replaced by the bank name in
        // black.
        TextView textview =(TextView) super.getView(pos, cnvtView, prnt);
        textview.setTextColor(Color.parseColor("#000000"));
        textview.setText(data.get(pos).getBankName());

        return textview;
    }
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so every drop-down
        // row costs one inflation.
        View row=inflter.inflate(R.layout.spinnertitle, parent, false);
        String bankname = data.get(position).getBankName();
        TextView typeTitle = (TextView) row.findViewById(R.id.spinnerTargetttl);

        typeTitle.setText(bankname);

        return row;
    }
}
