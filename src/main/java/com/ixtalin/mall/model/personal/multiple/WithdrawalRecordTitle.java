package com.ixtalin.mall.model.personal.multiple;

/**
 * Month row of the withdrawal record list: the same row as the billing record list's.
 */
public class WithdrawalRecordTitle extends BillingRecordTitle {
}
