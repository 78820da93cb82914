/*
 * Grid adapter that shows only an image per cell, taken from valuesimages at the cell's position.
 */
package com.mobile.bizforce.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * values sets the item count through ArrayAdapter but is never drawn; valuesimages must be at
 * least as long as it.
 */
public class MenuArrayAdapterRecharge extends ArrayAdapter<String> {

		  private final Context context;
		  private final String[] values;
		  private final Integer[] valuesimages;

		  public MenuArrayAdapterRecharge(Context context, String[] values,Integer[] valuesimages) {
		    super(context, R.layout.gridview_row, values);
		    this.context = context;
		    this.values = values;
			this.valuesimages = valuesimages;
		  }

		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // Inflates a fresh row on every call and ignores convertView.
		    View rowView = inflater.inflate(R.layout.gridview_row, parent, false);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.imageViewrecharge);

			imageView.setImageResource(valuesimages[position]);
			return rowView;
		  }
		}
