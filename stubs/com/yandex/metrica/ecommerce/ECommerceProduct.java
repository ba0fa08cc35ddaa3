// Replaces the AppMetrica SDK's ECommerceProduct.
package com.yandex.metrica.ecommerce;

public class ECommerceProduct {
	private final String sku;
	private String name;
	private ECommercePrice actualPrice;

	public ECommerceProduct(String sku) {
		this.sku = sku;
	}

	public ECommerceProduct setName(String name) {
		this.name = name;
		return this;
	}

	public ECommerceProduct setActualPrice(ECommercePrice actualPrice) {
		this.actualPrice = actualPrice;
		return this;
	}

	@Override
	public String toString() {
		return sku + " '" + name + "' at " + actualPrice;
	}
}
