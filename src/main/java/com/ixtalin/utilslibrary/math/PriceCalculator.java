/*
 * Adds, subtracts and multiplies doubles through BigDecimal, so decimal inputs combine without
 * binary rounding error, then converts the result back to double.
 */
package com.ixtalin.utilslibrary.math;

import java.math.BigDecimal;

/**
 * 金额计算，用 BigDecimal 避免浮点误差
 */
public class PriceCalculator {
    public static PriceCalculator instance;

    public static PriceCalculator getInstance() {
        if (instance == null) {
            synchronized (PriceCalculator.class) {
                if (instance == null) {
                    instance = new PriceCalculator();
                }
            }
        }
        return instance;
    }

    public double add(double v1, double v2) {
        // String.valueOf gives the short decimal form, so add(0.1, 0.2) sums exactly 0.1 and 0.2
        // into 0.3. Plain double addition yields 0.30000000000000004.
        return new BigDecimal(String.valueOf(v1)).add(new BigDecimal(String.valueOf(v2))).doubleValue();
    }

    public double subtract(double v1, double v2) {
        return new BigDecimal(String.valueOf(v1)).subtract(new BigDecimal(String.valueOf(v2))).doubleValue();
    }

    public double multiply(double v1, double v2) {
        return new BigDecimal(String.valueOf(v1)).multiply(new BigDecimal(String.valueOf(v2))).doubleValue();
    }
}
