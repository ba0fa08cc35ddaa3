// Replaces the AppMetrica SDK's ECommerceCartItem.
package com.yandex.metrica.ecommerce;

public class ECommerceCartItem {
	private final String item;

	public ECommerceCartItem(ECommerceProduct product, ECommercePrice revenue, double quantity) {
		item = quantity + " x " + product + ", revenue " + revenue;
	}

	@Override
	public String toString() {
		return item;
	}
}
