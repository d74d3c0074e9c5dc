package ab.galtarex.util.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the billing service reports as owned, by SKU.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    /**
     * @return the purchase of the sku, or null if it is not owned
     */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    @Override
    public String toString() {
        return "Inventory: " + purchases.keySet();
    }
}
