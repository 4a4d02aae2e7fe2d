/*
 * Rejects any edit that would leave more than decimals characters after the first decimal point in
 * the field.
 */
package com.ixtalin.utilslibrary.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：小数点后最多 decimals 位
 */
public class DecimalInputFilter implements InputFilter {
    private final int decimals;

    public DecimalInputFilter(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: dest before dstart, then the inserted
        // source range, then dest after dend.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // With decimals 2, typing 5 after 12.34 gives 12.345: point 2, length 6, and 6 - 2 - 1 = 3
        // > 2, so returning "" drops the insert. Returning null keeps the input as typed.
        if (point >= 0 && result.length() - point - 1 > decimals) {
            return "";
        }
        return null;
    }
}
