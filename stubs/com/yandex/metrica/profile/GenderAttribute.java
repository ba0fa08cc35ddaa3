// Replaces the AppMetrica SDK's GenderAttribute.
package com.yandex.metrica.profile;

public class GenderAttribute extends Attribute {
	public enum Gender { MALE, FEMALE, OTHER }

	GenderAttribute() {
		super("gender");
	}
}
