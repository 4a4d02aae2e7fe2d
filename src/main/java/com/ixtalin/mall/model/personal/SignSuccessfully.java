/*
 * Result of one sign-in: an int integral and the Strings profit and state. profit and state have
 * setters, so callers can overwrite them after reading.
 */
package com.ixtalin.mall.model.personal;

/**
 * Result of a sign-in ("sign/integral").
 */
public class SignSuccessfully {

    private int integral;
    private String profit;
    private String state;

    public int getIntegral() {
        return integral;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
