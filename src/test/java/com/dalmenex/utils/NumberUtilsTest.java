/*
 * Checks NumberUtils rounding and formatting and UserManager's display of frozen capital.
 */
package com.dalmenex.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Money shown from stored units: rounding, whole amounts, frozen capital. */
@RunWith(RobolectricTestRunner.class)
public class NumberUtilsTest {

    @Test
    public void amountsKeepTheirDigits() {
        // The double 1.005 lies just below 1.005, so getting 1.01 needs half-up rounding on the
        // decimal value.
        assertEquals(1.01, NumberUtils.round_half_up(1.005, 2), 0);
        // A whole amount comes back with every digit and no decimals added, while a long fraction
        // is shown to two places.
        assertEquals("16777217", NumberUtils.getNumDecimal("16777217", 2));
        assertEquals("3.00", NumberUtils.getNumDecimal("3.00000001", 2));
    }

    /** Frozen capital goes by the capital (integral) rate, as the capital balance does. */
    @Test
    public void frozenCapitalByTheCapitalRate() {
        SharedPreferencesHelper.getInstance().putData("capital_balance_frozen", 500L);
        assertEquals("500.00", UserManager.getInstance().getCapitalFrozenDoubleQian());
    }
}
