/*
 * Wraps one store purchase: it keeps the raw purchase JSON and the signature as given, and pulls
 * the order id, product id and developer payload out of that JSON once, in the constructor.
 */
package com.dramevo.multiplayer.data.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A completed store purchase.
 */
public class Purchase {
    private String itemType;
    private String orderId;
    private String sku;
    private String developerPayload;
    private String originalJson;
    /**
     * Stored as passed in; nothing here checks it against originalJson.
     */
    private String signature;

    /**
     * A store purchase: the item type ("inapp" or "subs"), the purchase data JSON the store
     * signed, and its signature.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        // Throws JSONException for text that is not a JSON object, so no Purchase is created from
        // unparsable data.
        JSONObject o = new JSONObject(originalJson);
        // optString gives an empty string rather than null for a missing key, so these getters
        // return an empty string for fields the JSON lacks.
        this.orderId = o.optString("orderId");
        this.sku = o.optString("productId");
        this.developerPayload = o.optString("developerPayload");
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
