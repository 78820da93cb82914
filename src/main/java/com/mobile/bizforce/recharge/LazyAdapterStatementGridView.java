/*
 * Fills one grid row per statement model. getView inflates or reuses the row, takes the model at
 * that position from the constructor's list, and formats its created date as year/month/day with
 * time. It writes the other fields as text, and an if/else chain turns the payment type id into a
 * label. The static inflater is shared by all instances and replaced on each construction.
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

public class LazyAdapterStatementGridView extends BaseAdapter 
{
	private Activity activity;
	private List<ModelClassStatement> items;

	private static LayoutInflater inflater = null;

	public LazyAdapterStatementGridView(Activity act,LinkedList<ModelClassStatement> list) 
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
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0 and getItem returns null, so callers can't tell rows apart
		// through these methods.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View vi=convertView;
		if(convertView==null) 
			vi = inflater.inflate(R.layout.activity_lazy_adapter_statements, null);
			
			TextView CreatedDate=(TextView)vi.findViewById(R.id.txtCreatedDate); 
			TextView Remark=(TextView)vi.findViewById(R.id.txtRemark); 
			TextView PaymentType=(TextView)vi.findViewById(R.id.txtPaymentType);
			TextView Amount=(TextView)vi.findViewById(R.id.txtAmount);
			TextView UserAmount=(TextView)vi.findViewById(R.id.txtUserAmount);
			TextView PaymentTypeId=(TextView)vi.findViewById(R.id.txtPaymentTypeId);
			TextView UserName=(TextView)vi.findViewById(R.id.txtUserName);
			TextView MobileNo=(TextView)vi.findViewById(R.id.txtMobileNo);
			TextView RechargeId=(TextView)vi.findViewById(R.id.txtRechargeId);
			TextView PayTrfId=(TextView)vi.findViewById(R.id.txtPayTrfId);
			
			ModelClassStatement item=items.get(position);
			
			// set convert date format
			String date1 = item.getCreateDate();
			// The middle left after dropping six leading and seven trailing characters is parsed
			// below; fewer than 13 characters or any non-digit makes it throw.
			String str_date = date1.substring(6,date1.length()-7);
			System.out.println("date-time: "+str_date);
			Long long_date = new Long(str_date);
			
			// Built from the parsed value as milliseconds since the epoch; it is formatted below
			// in the default time zone.
			Date date = new Date(long_date);
			
				Calendar c = new GregorianCalendar();
	
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				sdf.setCalendar(c);
				c.setTime(date);
				System.out.println(sdf.format(date));
			
			
			
			CreatedDate.setText(""+sdf.format(date));
			Remark.setText(""+item.getRemark());
			PaymentType.setText(""+item.getPaymentType());
			Amount.setText(""+item.getAmount());
			UserAmount.setText(""+item.getUserAmount());
			// A null id throws NullPointerException on equals; values outside 1 to 6 match no
			// branch and leave whatever text a reused row had.
			Integer paymentTypeId = item.getPaymentTypeId();
			if(paymentTypeId.equals(1))
			{
				PaymentTypeId.setText("Balance");
			}
			else if(paymentTypeId.equals(2))
			{
				PaymentTypeId.setText("Recharge");	
			}
			else if(paymentTypeId.equals(3))
			{
				PaymentTypeId.setText("Commission");
			}
			else if(paymentTypeId.equals(4))
			{
				PaymentTypeId.setText("Revert");
			}
			else if(paymentTypeId.equals(5))
			{
				PaymentTypeId.setText("Refund");
			}
			else if(paymentTypeId.equals(6))
			{
				PaymentTypeId.setText("Surcharge");
			}
			
			
			// Concatenating with "" shows a null field as the text "null".
			UserName.setText(""+item.getUserName());
			MobileNo.setText(""+item.getMobileNo());
			RechargeId.setText(""+item.getRechargeId());
			PayTrfId.setText(""+item.getPayTrfId());
		return vi;
	}

}
