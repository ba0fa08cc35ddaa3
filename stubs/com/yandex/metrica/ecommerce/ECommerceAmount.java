// Replaces the AppMetrica SDK's ECommerceAmount.
package com.yandex.metrica.ecommerce;

public class ECommerceAmount {
	private final String amount;

	public ECommerceAmount(double amount, String unit) {
		this.amount = amount + " " + unit;
	}

	@Override
	public String toString() {
		return amount;
	}
}
