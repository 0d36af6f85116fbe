/*
 * Write-only request holding a signature string and a purchase data string; neither has a getter.
 */
package com.dramevo.multiplayer.data.entity;

public class BuyVipParam {
    private String signature;
    private String purchaseData;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }
}
