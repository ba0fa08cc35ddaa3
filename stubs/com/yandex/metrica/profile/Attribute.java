// Replaces the AppMetrica SDK's profile attributes: each keeps its name and value.
package com.yandex.metrica.profile;

public class Attribute {
	final String name;
	Object value;

	Attribute(String name) {
		this.name = name;
	}

	public static Attribute customString(String key) {
		return new Attribute(key);
	}

	public static Attribute notificationsEnabled() {
		return new Attribute("notificationsEnabled");
	}

	public static Attribute name() {
		return new Attribute("name");
	}

	public static GenderAttribute gender() {
		return new GenderAttribute();
	}

	public static Attribute birthDate() {
		return new Attribute("birthDate");
	}

	/**
	 * Accepts any value and returns this attribute, where the SDK returns a typed update.
	 */
	public Attribute withValue(Object value) {
		this.value = value;
		return this;
	}

	public Attribute withAge(int age) {
		return withValue("age " + age);
	}
}
