// Replaces the AppMetrica SDK's config: it keeps each setting given.
package com.yandex.metrica;

import java.util.LinkedHashMap;
import java.util.Map;

public class YandexMetricaConfig {
	private final Map<String, Object> settings;

	private YandexMetricaConfig(Map<String, Object> settings) {
		this.settings = settings;
	}

	public static Builder newConfigBuilder(String apiKey) {
		return new Builder().set("apiKey", apiKey);
	}

	@Override
	public String toString() {
		return settings.toString();
	}

	public static class Builder {
		private final Map<String, Object> settings = new LinkedHashMap<String, Object>();

		private Builder set(String name, Object value) {
			settings.put(name, value);
			return this;
		}

		public Builder withAppVersion(String appVersion) {
			return set("appVersion", appVersion);
		}

		public Builder withCrashReporting(boolean enabled) {
			return set("crashReporting", enabled);
		}

		public Builder withSessionTimeout(int seconds) {
			return set("sessionTimeout", seconds);
		}

		public Builder withRevenueAutoTrackingEnabled(boolean enabled) {
			return set("revenueAutoTracking", enabled);
		}

		public Builder withSessionsAutoTrackingEnabled(boolean enabled) {
			return set("sessionsAutoTracking", enabled);
		}

		public Builder withStatisticsSending(boolean enabled) {
			return set("statisticsSending", enabled);
		}

		public Builder withUserProfileID(String userProfileID) {
			return set("userProfileID", userProfileID);
		}

		public Builder withLogs() {
			return set("logs", true);
		}

		public Builder handleFirstActivationAsUpdate(boolean value) {
			return set("firstActivationAsUpdate", value);
		}

		public Builder withAppOpenTrackingEnabled(boolean enabled) {
			return set("appOpenTracking", enabled);
		}

		/**
		 * Build passes on the builder's own map, so builder calls made after build still change
		 * this config, unlike the SDK's config, which build fixes.
		 */
		public YandexMetricaConfig build() {
			return new YandexMetricaConfig(settings);
		}
	}
}
