package com.mobile.bizforce.recharge;

/** A beneficiary of the second money-transfer flow: the same fields as BenBean. */
public class BencbyBean extends BenBean {
}
