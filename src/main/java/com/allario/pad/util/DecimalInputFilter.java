/*
 * An InputFilter that lets an EditText take digits and at most one decimal point, with separate
 * caps on the digits before and after the point. Android calls filter for each edit, with
 * source[start, end) replacing dest[dstart, dend). Returning null accepts the edit, an empty
 * string drops the typed text, and returning the replaced slice of dest leaves the field
 * unchanged.
 */
package com.allario.pad.util;

import android.text.InputFilter;
import android.text.Spanned;

import app.util2.AppLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    int integerLimit; // 限制整数位的长度
    int decimalLimit; // 限制小数位的长度

    /**
     * begin caps the integer digits and last caps the decimal digits.
     */
    public DecimalInputFilter(int begin, int last) {
        this.decimalLimit = last;
        this.integerLimit = begin;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern p = Pattern.compile("[0-9]*");
        String old = dest.toString();
        System.out.println(old);
        System.out.println(source.toString() + "src");
        // Deletions arrive as an empty source and are always accepted.
        if ("".equals(source.toString())) {
            return null;
        }
        Matcher m = p.matcher(source);
        // An empty result refuses the typed text; null would accept it.
        if (old.contains(".")) {
            if (!m.matches()) {
                return "";
            }
        } else {
            // Before a point exists, a lone "." may be typed; once one is present, only digits
            // pass, so a second point is refused.
            if (!m.matches() && !source.toString().equals(".")) {
                return "";
            }
        }
        if (source.toString().equals(".")) {
            return null;
        }
        AppLog.info("feng", start + "+++++++" + end);
        AppLog.info("feng1", dstart + "++++++" + dend);
        //长度控制
        int added = (end - start) - (dend - dstart);
        if (old.contains(".")) {
            // length is the number of integer digits; lengEnd counts the point plus the decimals,
            // hence the -1 below.
            int length = old.indexOf(".");
            int lengEnd = old.length() - length;
            AppLog.info("feng21321", lengEnd + "");
            // For example, with a decimal cap of 2, old text "3.14" and one digit typed after the
            // point, lengEnd 3 + 1 - 1 = 3 > 2, so the edit is refused.
            if (lengEnd + added - 1 > decimalLimit && dstart > length) {
                return dest.subSequence(dstart, dend);
            } else if (length + added > integerLimit && dstart <= length) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if ((old.length()) + added > integerLimit) {
                return dest.subSequence(dstart, dend);
            }

        }
        return null;
    }

}
