/*
 * Checks that SqlUtils.in quotes each class's simple name and joins them with commas, and that it
 * rejects both an empty array and null.
 */
package com.zalvodex.security.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SqlUtilsTest {

    @Test
    void inListsSimpleNamesAndRefusesEmptyOrNull() {
        assertEquals("'String','Integer'", SqlUtils.in(new Class[] {String.class, Integer.class}));
        assertThrows(IllegalArgumentException.class, () -> SqlUtils.in(new Class[0]));
        assertThrows(NullPointerException.class, () -> SqlUtils.in(null));
    }
}
