/*
 * Pins isValidIdCard to accept 18-character numbers, with a trailing X allowed, and 15-digit ones,
 * and to reject lengths 16 and 17.
 */
package com.allario.pad.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void idNumbersHave15Or18Characters() {
        assertTrue(StringUtils.isValidIdCard("11010519491231002X"));
        assertTrue(StringUtils.isValidIdCard("110105491231002"));
        assertFalse(StringUtils.isValidIdCard("1101051949123100"));
        assertFalse(StringUtils.isValidIdCard("11010519491231002"));
    }
}
