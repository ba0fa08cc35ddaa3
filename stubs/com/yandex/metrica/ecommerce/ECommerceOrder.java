// Replaces the AppMetrica SDK's ECommerceOrder.
package com.yandex.metrica.ecommerce;

import java.util.List;

public class ECommerceOrder {
	private final String order;

	public ECommerceOrder(String identifier, List<ECommerceCartItem> cartItems) {
		order = identifier + " " + cartItems;
	}

	@Override
	public String toString() {
		return order;
	}
}
