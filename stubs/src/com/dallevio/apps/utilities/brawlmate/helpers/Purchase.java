/* Stand-in for the in-app billing helper's purchase record. */
package com.dallevio.apps.utilities.brawlmate.helpers;

public class Purchase {
    private final String sku;
    private final String orderId;

    public Purchase(String sku, String orderId) {
        this.sku = sku;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }
}
