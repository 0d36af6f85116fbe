// Part of the stand-in for Google Play in-app billing (the IabHelper sample code in
// com.lanlalin.pay.googlepay.util, which is missing): the purchases the store reports as owned.
package com.lanlalin.pay.googlepay.util;

import com.dramevo.multiplayer.data.entity.Purchase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds purchases only, while the sample's Inventory also keeps SkuDetails and has erasePurchase.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new LinkedHashMap<String, Purchase>();

    Inventory(Iterable<Purchase> owned) {
        for (Purchase purchase : owned) {
            purchases.put(purchase.getSku(), purchase);
        }
    }

    public List<String> getAllOwnedSkus() {
        return new ArrayList<String>(purchases.keySet());
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
