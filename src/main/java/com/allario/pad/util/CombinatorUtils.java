/*
 * Counts arrangements and selections with exact BigInteger factorials, then narrows the result to
 * long. A quotient beyond the long range makes Long.valueOf throw NumberFormatException.
 */
package com.allario.pad.util;

import java.math.BigInteger;

public class CombinatorUtils {

    /**
     * 返回以n为上限，m为下限的排列总方式
     * @param n
     * @param m
     */
    public static long permutation(int n, int m) {
        if ( n < m ) {
            // permutation throws when n < m, while combination returns 0 for the same case.
            throw new IllegalArgumentException();
        }
        // Computes n!/(n-m)!; for n=5, m=2 this is 120/6 = 20.
        return Long.valueOf(factorial(n).divide(factorial(n - m)).toString());
    }

    /**
     * 返回以n为上限，m为下限的combination总方式
     * @param n
     * @param m
     */
    public static long combination(int n, int m) {
        if ( n < m ) {
            return 0l;
        }
        // Computes n!/(m!(n-m)!); for n=5, m=2 this is 120/(2*6) = 10.
        return Long.valueOf(factorial(n).divide(factorial(m).multiply(factorial(n - m))).toString());
    }

    /**
     * n的阶乘
     * @param n
     * @return
     */
    public static BigInteger factorial(int n) {
        if (n < 0) {
            throw new IllegalArgumentException("n不能小于0");
        }
        if (n == 0) {
            return BigInteger.valueOf(1l);
        }
        BigInteger result = BigInteger.valueOf(1l);
        for (int i = 1; i <= n; i++) {
            result = BigInteger.valueOf(i).multiply(result);
        }
        return result;
    }
}
