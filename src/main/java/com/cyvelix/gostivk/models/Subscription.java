package com.cyvelix.gostivk.models;

/**
 * A bought subscription as the back end records it: SKU, start time in seconds, days.
 */
public class Subscription {
    private String sku;
    private long time;
    private int days;

    public Subscription(String sku, long time, int days) {
        this.sku = sku;
        this.time = time;
        this.days = days;
    }
}
