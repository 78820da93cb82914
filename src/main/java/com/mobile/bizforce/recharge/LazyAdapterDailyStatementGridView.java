/*
 * Fills one grid row per daily statement model. The constructor keeps the caller's list and gets
 * the layout inflater, and getCount reports the list size. getView inflates or reuses a row and
 * writes the model's balances and in/out amounts into it. The created date arrives as text and is
 * cut down to a number, then shown as year/month/day and time.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

public class LazyAdapterDailyStatementGridView extends BaseAdapter 
{
	private Activity activity;
	private List<ModelClassDailyStatements> items;

	/**
	 * Static, so all instances of this adapter share it and each constructor sets it again.
	 */
	private static LayoutInflater inflater = null;

	public LazyAdapterDailyStatementGridView(Activity act, LinkedList<ModelClassDailyStatements> list) 
	{
		activity = act;
		items = list;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{		
		// Returns null for every position, and getItemId returns 0, so callers get no model
		// through these methods; getView reads items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{	
		View vi=convertView;
		// A row is inflated only when the grid offers no view to reuse; a reused view keeps its
		// old text until the setText calls below overwrite it.
		if(convertView==null) 
			vi = inflater.inflate(R.layout.activity_lazy_adapter_daily_statements, null);
		
		TextView CreatedDate = (TextView)vi.findViewById(R.id.txtCreatedDate);
		TextView Openingbal = (TextView)vi.findViewById(R.id.txtOpeningBal);
		TextView Compayin = (TextView)vi.findViewById(R.id.txtCompayIn);
		TextView Compayout = (TextView)vi.findViewById(R.id.txtCompayOut);
		TextView Bookingin = (TextView)vi.findViewById(R.id.txtBookingIn);
		TextView Surchargein = (TextView)vi.findViewById(R.id.txtSurchargeIn);
		TextView Surchargeout = (TextView)vi.findViewById(R.id.txtSurchargeOut);
		TextView Paymentin = (TextView)vi.findViewById(R.id.txtPaymentIn);
		TextView Paymentout = (TextView)vi.findViewById(R.id.txtPaymentOut);
		TextView Revertin = (TextView)vi.findViewById(R.id.txtRevertIn);
		TextView Revertout = (TextView)vi.findViewById(R.id.txtRevertOut);
		TextView Refundin = (TextView)vi.findViewById(R.id.txtRefundIn);
		TextView Refundout = (TextView)vi.findViewById(R.id.txtRefundOut);
		TextView Closingbal = (TextView)vi.findViewById(R.id.txtClosingBal);
		
		ModelClassDailyStatements item = items.get(position);
		
		// set convert date format
		String date1 = item.getCreatedDate();
		// Drops the first six and last seven characters and keeps the middle; a 20-character value
		// keeps indexes 6 to 12, and under 13 characters substring throws
		// StringIndexOutOfBoundsException.
		String str_date = date1.substring(6,date1.length()-7);
		System.out.println("date-time: "+str_date);
		// Throws NumberFormatException unless the kept text is a whole number, which the Date
		// below reads as milliseconds since the epoch.
		Long long_date = new Long(str_date);
		
		Date date = new Date(long_date);
		
		
			Calendar c = new GregorianCalendar();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			sdf.setCalendar(c);
			c.setTime(date);
			System.out.println(sdf.format(date));
		
		CreatedDate.setText(""+sdf.format(date));
		Openingbal.setText(""+item.getOpeningbal());
		Compayin.setText(""+item.getCompayin());
		Compayout.setText(""+item.getCompayout());
		Bookingin.setText(""+item.getBookingin());
		Surchargein.setText(""+item.getSurchargein());
		Surchargeout.setText(""+item.getSurchargeout());
		Paymentin.setText(""+item.getPaymentin());
		Paymentout.setText(""+item.getPaymentout());
		Revertin.setText(""+item.getRevertin());
		Revertout.setText(""+item.getRevertout());
		Refundin.setText(""+item.getRefundin());
		Refundout.setText(""+item.getRefundout());
		Closingbal.setText(""+item.getClosingbal());
		
		return vi;
	}

}
