// Replaces the AppMetrica SDK's ECommerceEvent.
package com.yandex.metrica.ecommerce;

public class ECommerceEvent {
	private final String event;

	private ECommerceEvent(String event) {
		this.event = event;
	}

	public static ECommerceEvent purchaseEvent(ECommerceOrder order) {
		return new ECommerceEvent("purchase order " + order);
	}

	@Override
	public String toString() {
		return event;
	}
}
