/*
 * Spinner adapter that pairs each label with the drawable at the same index in res. The closed
 * spinner shows the base ArrayAdapter text view, restyled black and padded. Each dropdown row
 * inflates a text-and-image layout.
 */
package com.mobile.bizforce.recharge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public  class CustomAdapter extends ArrayAdapter<String>{


	private Typeface tf;
	/**
	 * Must be at least as long as data. An entry of 0 hides that row's image.
	 */
	public Integer res[];
	private Context activity;
	private String data[];
	LayoutInflater inflater;

	public CustomAdapter(Context context, int textViewResourceId, String[] objects,Integer res[]) {

		super(context, textViewResourceId, objects);
		activity=context;
		data=objects;
		this.res=res;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		// A new row is inflated on every call and cnvtView is never reused.
		return getCustomView(position, cnvtView, prnt);
	}

	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		TextView whiteText =(TextView) super.getView(pos, cnvtView, prnt);
		whiteText.setTypeface(tf);
		// Caps the closed spinner's label width at 110 pixels.
		whiteText.setMaxWidth(110);
		whiteText.setPadding(0, 5, 0, 5);
		whiteText.setTextColor(Color.parseColor("#000000"));
		return whiteText;
	}



	public View getCustomView(int pos, View cnvtView, ViewGroup prnt) {

		View row=inflater.inflate(R.layout.spinnerimage, prnt, false);

		String dta=data[pos];
		Integer image=res[pos];
		TextView tvfnamee=(TextView)row.findViewById(R.id.spinnerTarget1);
		ImageView imgimg=(ImageView)row.findViewById(R.id.imageView11);

		tvfnamee.setText(dta);


		if(image!=0)
		{
			imgimg.setImageResource(image);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the image's space, so labels stay aligned across
			// rows.
			imgimg.setVisibility(View.INVISIBLE);
		}

		return row;
	}

}
