/*
 * List adapter for the drawer, pairing each title with the icon resource at the same index.
 */
package com.mobile.bizforce.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The item count is mTitle.length, so mIcon needs at least that many entries or getView throws.
 */
public class MenuListAdapter extends BaseAdapter {
		 
		    private Context context;
		    private String[] mTitle;
		    private int[] mIcon;
		    private LayoutInflater inflater;
		 
		    public MenuListAdapter(Context context, String[] title, int[] icon) {
		        this.context = context;
		        this.mTitle = title;
		        this.mIcon = icon;
		    }
		 
		    @Override
		    public int getCount() {
		        return mTitle.length;
		    }
		 
		    @Override
		    public Object getItem(int position) {
		        // Returns the title string, and getItemId returns the position itself, so the ids
		        // are stable only while the arrays do not change.
		        return mTitle[position];
		    }
		 
		    @Override
		    public long getItemId(int position) {
		        return position;
		    }
		 
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        // The inflater field is fetched again on every call, and a new row is inflated
		        // each time without reusing convertView.
		        inflater = (LayoutInflater) context
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		        View itemView = inflater.inflate(R.layout.drawer_list_item, parent,
		                false);
		 
		        TextView titleTextView = (TextView) itemView.findViewById(R.id.title);
		        ImageView iconImageView = (ImageView) itemView.findViewById(R.id.icon);
		 
		        // Set the results into TextViews
		        titleTextView.setText(mTitle[position]);
		 
		        // Set the results into ImageView

		        iconImageView.setImageResource(mIcon[position]);

		        return itemView;
		    }
		}
