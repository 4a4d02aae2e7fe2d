package com.ixtalin.mall.model.personal;

/**
 * Withdrawal records of one month ("spread/commission/<type>"): the same answer as the commission records'.
 */
public class WithdrawalRecord extends SpreadCommission {
}
