// Replaces the AppMetrica SDK's Revenue.
package com.yandex.metrica;

import java.util.Currency;

public class Revenue {
	private final double price;
	private final Currency currency;
	private String productID;
	private int quantity;

	private Revenue(double price, Currency currency) {
		this.price = price;
		this.currency = currency;
	}

	public static Builder newBuilder(double price, Currency currency) {
		return new Builder(new Revenue(price, currency));
	}

	@Override
	public String toString() {
		return quantity + " x " + productID + " at " + price + " " + currency;
	}

	public static class Builder {
		private final Revenue revenue;

		private Builder(Revenue revenue) {
			this.revenue = revenue;
		}

		public Builder withProductID(String productID) {
			revenue.productID = productID;
			return this;
		}

		public Builder withQuantity(int quantity) {
			revenue.quantity = quantity;
			return this;
		}

		public Revenue build() {
			return revenue;
		}
	}
}
