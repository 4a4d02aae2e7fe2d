package com.ixtalin.mall.model.personal.multiple;

/**
 * Record row of the withdrawal record list: the same row as the billing record list's.
 */
public class WithdrawalRecordItem extends BillingRecordItem {
}
