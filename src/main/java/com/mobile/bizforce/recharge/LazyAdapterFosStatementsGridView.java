/*
 * Fills one grid row per FOS statement model: getView inflates or reuses the row, takes the model
 * at that position from the constructor's list, and writes its fields as text. The amount goes
 * into the debit or credit column according to the model's type. A numeric transaction type
 * becomes a label. The static inflater is shared by all instances and replaced by each
 * constructor.
 */
package com.mobile.bizforce.recharge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public class LazyAdapterFosStatementsGridView extends BaseAdapter
{

	private Activity activity;
	private List<ModelClassFOSstatements> items;

	private static LayoutInflater inflater = null;

	public LazyAdapterFosStatementsGridView(Activity act,LinkedList<ModelClassFOSstatements> list) 
	{
		activity = act;
		items =list;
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
		// Returns null for every position, so the model is read from items directly in getView.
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
		// A reused row keeps the text of the row it showed before, so only the views set below
		// change.
		if(convertView==null) 
			vi = inflater.inflate(R.layout.activity_lazy_adapter_fos_statements, null);
			
			TextView CreateDate=(TextView)vi.findViewById(R.id.txtCreateDate); 
			TextView Remark=(TextView)vi.findViewById(R.id.txtRemark); 
			TextView PaymentType=(TextView)vi.findViewById(R.id.txtPaymentBy);
			TextView Amount=(TextView)vi.findViewById(R.id.txtDebit);
			TextView Amount1=(TextView)vi.findViewById(R.id.txtCredit);
			TextView UserAmount=(TextView)vi.findViewById(R.id.txtUserAmount);
			TextView PaymentTypeId=(TextView)vi.findViewById(R.id.txtType);
			TextView UserName=(TextView)vi.findViewById(R.id.txtAgainst);
			TextView MobileNo=(TextView)vi.findViewById(R.id.txtMobileNo);
			TextView RechargeId=(TextView)vi.findViewById(R.id.txtRechargeId);
			TextView PayTrfId=(TextView)vi.findViewById(R.id.txtPaymentTransferId);
			
			ModelClassFOSstatements item=items.get(position);
			
			CreateDate.setText(""+item.getCreateDate());
			Remark.setText(""+item.getRemark());
			PaymentType.setText(""+item.getPaymentType());
			// "D" in either case puts the amount in the debit view and a dash in the credit view,
			// and "C" does the reverse. Any other type sets neither view, and a null type throws
			// NullPointerException.
			if(item.getType().equalsIgnoreCase("D"))
			{
				Amount.setText(""+item.getAmount());
				Amount1.setText("-");
			}
			else if(item.getType().equalsIgnoreCase("C"))
			{	
				Amount.setText("-");
				Amount1.setText(""+item.getAmount());
			}
			UserAmount.setText(""+item.getUserAmount());
			// Each value from 1 to 6 sets one label; at most one of these separate checks matches,
			// and any other value leaves the view's text as it was.
			if(item.getTransactionType().equals(1))
			{
				PaymentTypeId.setText("Balance");
			}
			if(item.getTransactionType().equals(2))
			{
				PaymentTypeId.setText("Recharge");	
			}
			if(item.getTransactionType().equals(3))
			{
				PaymentTypeId.setText("Commission");	
			}
			if(item.getTransactionType().equals(4))
			{
				PaymentTypeId.setText("Revert");	
			}
			if(item.getTransactionType().equals(5))
			{
				PaymentTypeId.setText("Refund");	
			}
			if(item.getTransactionType().equals(6))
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
