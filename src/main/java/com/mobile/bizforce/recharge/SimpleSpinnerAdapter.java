/*
 * Spinner adapter for PlanListBean items that shows each item's getSname text instead of the
 * default toString text, both in the closed spinner and in its drop-down rows.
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

public class SimpleSpinnerAdapter extends ArrayAdapter<PlanListBean> {
	private Context activity;
	private List<PlanListBean> data;
	LayoutInflater inflater;
	public SimpleSpinnerAdapter(Context context, int textViewResourceId, List<PlanListBean> auto) {
		super(context, textViewResourceId, auto);
		activity = context;
		data= auto;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return getCustomView(position, convertView, parent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Reuses the base class's view, which must be a TextView for the given resource. It then
		// restyles it with black text, a 110 px width cap and 5 px vertical padding.
		TextView view = (TextView)super.getView(position, convertView, parent);
		view.setMaxWidth(110);
		view.setPadding(0, 5, 0, 5);
		view.setTextColor(Color.parseColor("#000000"));
		view.setText(data.get(position).getSname());
		return view;
    }
	
	// Builds a drop-down row
	public View getCustomView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call, and convertView is not reused.
		View row = inflater.inflate(R.layout.spinnerwhitedth, parent, false);
		
		/******** Set plan name into TextView ********/
		String planDetail = data.get(position).getSname();
		TextView username = (TextView)row.findViewById(R.id.spinnerTargetwht);		
		username.setText(planDetail);

		return row;
	}
}
