// Replaces the AppMetrica SDK's UserProfile.
package com.yandex.metrica.profile;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserProfile {
	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public static Builder newBuilder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return attributes.toString();
	}

	public static class Builder {
		private final UserProfile profile = new UserProfile();

		public Builder apply(Attribute attribute) {
			profile.attributes.put(attribute.name, attribute.value);
			return this;
		}

		public UserProfile build() {
			return profile;
		}
	}
}
