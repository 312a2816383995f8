// Stand-in for Google Play billing's Inventory (stubs/): the owned purchases, by sku. It holds only
// what a caller put there with addPurchase.
package com.android.vending.billing.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new LinkedHashMap<String, Purchase>();

	public synchronized void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	public synchronized boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public synchronized Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	synchronized boolean erasePurchase(String sku) {
		return purchases.remove(sku) != null;
	}
}
