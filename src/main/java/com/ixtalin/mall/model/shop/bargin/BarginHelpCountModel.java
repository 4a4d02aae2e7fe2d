/*
 * Reports bargain help progress: the amounts, count and percent are all strings, so comparisons or
 * progress bars must parse them. help and userBargainStatus are booleans that read false when not
 * filled.
 */
package com.ixtalin.mall.model.shop.bargin;

/**
 * Bargain help count ("bargain/help/count").
 */
public class BarginHelpCountModel {

    private String alreadyPrice;
    private String count;
    private String price;
    private String pricePercent;
    private boolean help;
    private boolean userBargainStatus;

    public String getAlreadyPrice() {
        return alreadyPrice;
    }

    public String getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }

    public String getPricePercent() {
        return pricePercent;
    }

    public boolean isHelp() {
        return help;
    }

    public boolean isUserBargainStatus() {
        return userBargainStatus;
    }
}
