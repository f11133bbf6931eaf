package com.dralador.cargpt.model;

import java.util.List;

/**
 * A purchase as the billing client's purchase JSON describes it; stored under the device id.
 */
public class Purchase {
    public String orderId;
    public String packageName;
    public String productId;
    public List<String> productIds;
    public long purchaseTime;
    public int purchaseState;
    public String purchaseToken;
    public int quantity;
    public boolean autoRenewing;
    public boolean acknowledged;
}
