/*
 * Wraps one purchase record: the constructor parses the JSON once for the product id and purchase
 * token, and keeps the raw text and the signature unchanged beside them.
 */
package ab.galtarex.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase as the billing service reports it: its purchase data (JSON) and the
 * signature over that data.
 */
public class Purchase {

    /**
     * Kept verbatim because the signature covers these exact characters, and a re-serialised
     * JSONObject need not reproduce them.
     */
    private final String originalJson;
    private final String signature;
    private final String sku;
    private final String token;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // optString does not throw on a missing key, so only malformed JSON makes the constructor
        // throw JSONException; Inventory keys its purchases by this value.
        sku = o.optString("productId");
        token = o.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase: " + originalJson;
    }
}
