// Stand-in for Play Billing's ProductDetails (com.android.billingclient:billing, not served): a one-time product with no known price.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return new OneTimePurchaseOfferDetails();
    }

    public static final class OneTimePurchaseOfferDetails {
        /** This host has no store to price the product. */
        public String getFormattedPrice() {
            return "N/A";
        }
    }
}
