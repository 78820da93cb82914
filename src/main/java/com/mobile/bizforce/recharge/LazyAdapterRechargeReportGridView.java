/*
 * Fills one grid row per recharge report model with service, balances, charges, ids, source,
 * circle and status, in a reused or newly inflated row. The request date arrives as text, is cut
 * to its numeric middle, read as seconds since the epoch and shown as day/month/year with time.
 * getCount follows the size of the list kept from the constructor. The static inflater is shared
 * and reset by each new instance.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LazyAdapterRechargeReportGridView extends BaseAdapter 
{
	private Activity activity;
	private List<ModelClassRechargeReport> items;
	private static LayoutInflater inflater=null;
	
	public LazyAdapterRechargeReportGridView(Activity act, LinkedList<ModelClassRechargeReport> list) 
	{
		activity = act;
		items = list;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{		
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{	
		// Null for every position, just as getItemId gives 0 for every position; getView reads
		// items itself.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{	
		View vi=convertView;
		if(convertView==null)
			vi = inflater.inflate(R.layout.activity_lazy_adapter_recharge_report, null);
		TextView ServiceName = (TextView)vi.findViewById(R.id.txtServiceName);
		TextView MobileNo = (TextView)vi.findViewById(R.id.txtMobileNo);
		TextView OpeningBal = (TextView)vi.findViewById(R.id.txtOpeningBal);
		TextView Amount = (TextView)vi.findViewById(R.id.txtAmount);
		TextView ClosingBal = (TextView)vi.findViewById(R.id.txtClosingBal);
		TextView Commission = (TextView)vi.findViewById(R.id.txtCommission);
		TextView Surcharge = (TextView)vi.findViewById(R.id.txtSurcharge);
		TextView pSurcharge = (TextView)vi.findViewById(R.id.txtPSurcharge);
		TextView Incentive = (TextView)vi.findViewById(R.id.txtIncentive);
		TextView RechargeType = (TextView)vi.findViewById(R.id.txtRechargeType);
		TextView RequestDate = (TextView)vi.findViewById(R.id.txtRequestDate);
		TextView Id = (TextView)vi.findViewById(R.id.txtId);
		TextView Transaction_id = (TextView)vi.findViewById(R.id.txtTransactionId);
		TextView Client_txid = (TextView)vi.findViewById(R.id.txtClientTxid);
		TextView Source = (TextView)vi.findViewById(R.id.txtSource);
		TextView Circle = (TextView)vi.findViewById(R.id.txtCircle);
		TextView Status = (TextView)vi.findViewById(R.id.txtStatus);
		
		ModelClassRechargeReport item = items.get(position);
		
		String date1 = item.getRequestDate();
		// Keeps characters from index 6 up to seven before the end; the string needs at least 13
		// characters or substring throws.
		String str_date = date1.substring(6,date1.length()-7);
		
		long dateMillis = Long.parseLong(str_date);
		// The parsed number is scaled by 1000, so it is read as seconds: 60 becomes 60000 ms, one
		// minute after the epoch in UTC.
		Date date = new Date(dateMillis * 1000L);
		// A new formatter for each row, using the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String MyDate = sdf.format(date);
		
		ServiceName.setText(""+item.getServiceName());
		MobileNo.setText(""+item.getMobileNo());
		OpeningBal.setText(""+item.getOpeningBal());
		Amount.setText(""+item.getAmount());
		ClosingBal.setText(""+item.getClosingBal());
		Commission.setText(""+item.getCommission());
		Surcharge.setText(""+item.getSurcharge());
		pSurcharge.setText(""+item.getPSurcharge());
		Incentive.setText(""+item.getIncentive());
		RechargeType.setText(""+item.getRechargeType());
		RequestDate.setText(""+MyDate);
		Id.setText(""+item.getId());
		Transaction_id.setText(""+item.getTransactionId());
		Client_txid.setText(""+item.getClientTxid());
		Source.setText(""+item.getSource());
		Circle.setText(""+item.getCircle());
		Status.setText(""+item.getStatus());
		return vi;
	}
}
