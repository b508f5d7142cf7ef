/*
 * Adds and subtracts doubles through BigDecimal.valueOf, which takes each value's shortest decimal
 * form, so 0.3 minus 0.1 comes back as 0.2.
 */
package com.ixnetor.smyc.utils;

import java.math.BigDecimal;

/**
 * Exact decimal sums of prices: 0.1 + 0.2 gives 0.3, not 0.30000000000000004.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}
