/*
 * Adapts a list of DthPayBean to a spinner, showing each bean's getDpname() text. The closed view
 * reuses ArrayAdapter's own text view, restyled in black with vertical padding. Each dropdown row
 * is inflated fresh from spinnerimage with its image hidden.
 */
package com.mobile.bizforce.recharge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DthPayAdapter extends ArrayAdapter<DthPayBean> {

	LayoutInflater inflater;
	private Context activity;
	private List<DthPayBean> data;
	
	public DthPayAdapter(Context activity1, int textviewid, List<DthPayBean> ar) {
		super(activity1, textviewid, ar);
		
		activity = activity1;
		data = ar;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	
	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires textviewid to name a layout whose root is a TextView; its default text
		// is then overwritten with the bean's name.
		TextView sp= (TextView) super.getView(position, convertView, parent);
		sp.setPadding(0, 5, 0, 5);
		sp.setTextColor(Color.parseColor("#000000"));                
		sp.setText(data.get(position).getDpname());
		
		return sp;
		}    
		public View getCustomView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is inflated on every call. INVISIBLE still keeps
		// the image's space in the row layout.
		View spin = inflater.inflate(R.layout.spinnerimage, parent, false);
		
		String mix = data.get(position).getDpname();
		
		
		TextView stv1=(TextView) spin.findViewById(R.id.spinnerTarget1);
		ImageView spinimg = (ImageView) spin.findViewById(R.id.imageView11);
		
		
		stv1.setText(mix);
		spinimg.setVisibility(View.INVISIBLE);
		
		return spin;
		}    
	
}
