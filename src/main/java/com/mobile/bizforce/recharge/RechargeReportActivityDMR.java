/*
 * Runs the same recharge report against the DMR wallet and sends Back to MainActivityDMR instead.
 */
package com.mobile.bizforce.recharge;

public class RechargeReportActivityDMR extends RechargeReportActivity {

	// wallet part of the request: the DMR wallet
	@Override
	protected String getBalanceParam() {
		return "&balance=DMR";
	}

	// screen that Back returns to
	@Override
	protected Class<?> getBackActivity() {
		return MainActivityDMR.class;
	}
}
