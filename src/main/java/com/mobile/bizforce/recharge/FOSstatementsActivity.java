/*
 * Reuses the statement screen of FOSstatementsActivityDMR and changes only the two hooks it
 * overrides; all loading and display stay in the parent.
 */
package com.mobile.bizforce.recharge;

public class FOSstatementsActivity extends FOSstatementsActivityDMR {

    // wallet part of the request: none for the recharge wallet
    @Override
    protected String getBalanceParam() {
        return "";
    }

    // screen that Back returns to
    @Override
    protected Class<?> getBackActivity() {
        return MainActivity.class;
    }
}
