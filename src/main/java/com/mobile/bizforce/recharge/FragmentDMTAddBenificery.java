/*
 * Shows no view of its own; once its queued Runnable runs, it swaps the shared
 * MainActivityDMR.fragmentdmtbenflist into content_frame and clicks that fragment's linlayhrzstvbb
 * control.
 */
package com.mobile.bizforce.recharge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Adding a beneficiary is the add tab of FragmentDMTBenifiList; this fragment hands over to that
 * tab instead of keeping a form of its own.
 */
public class FragmentDMTAddBenificery extends Fragment {

	private static Context contfrgaddbenf;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		contfrgaddbenf = container.getContext();

		Apputils.pagepos = 81;

		// Deferred with post because a synchronous commit throws IllegalStateException while the
		// fragment manager is still running the transaction that created this fragment.
		container.post(new Runnable() {
			@Override
			public void run() {
				FragmentTransaction fragmentTransaction = ((FragmentActivity) contfrgaddbenf).getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, MainActivityDMR.fragmentdmtbenflist);
				fragmentTransaction.commitNow();
				// commitNow has already run, so getView returns the list fragment's view and the
				// click takes effect at once.
				MainActivityDMR.fragmentdmtbenflist.getView().findViewById(R.id.linlayhrzstvbb).performClick();
			}
		});

		return null;
	}
}
