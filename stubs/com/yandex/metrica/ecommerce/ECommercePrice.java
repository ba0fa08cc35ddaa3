// Replaces the AppMetrica SDK's ECommercePrice.
package com.yandex.metrica.ecommerce;

public class ECommercePrice {
	private final ECommerceAmount fiat;

	public ECommercePrice(ECommerceAmount fiat) {
		this.fiat = fiat;
	}

	@Override
	public String toString() {
		return fiat.toString();
	}
}
