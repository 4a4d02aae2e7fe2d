package com.ixtalin.mall.model.personal.multiple;

/**
 * Month row of the sign-in record list: the same row as the billing record list's.
 */
public class SignInRecordTitle extends BillingRecordTitle {
}
