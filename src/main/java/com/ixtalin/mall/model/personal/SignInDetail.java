package com.ixtalin.mall.model.personal;

/**
 * Sign-in record ("sign/list"): the same row as a month's sign-in records.
 */
public class SignInDetail extends SignInRecord.ListBean {
}
