/*
 * Groups the SDK's choices as public enum fields with defaults. A Builder fills one instance, and
 * build returns that same instance rather than a copy.
 */
package com.welretia.cn;

import android.content.Context;

/**
 * How the SDK loads its configs and shows its ads. The Builder sets the update mode and whether a
 * banner can be closed; every other setting keeps its default.
 */
public class InitConfiguration {
	public enum UpdateMode { DEFAULT, EVERYTIME }

	public enum BannerSwitcher { DEFAULT, CANCLOSED }

	public enum InstlSwitcher { DEFAULT, CANCLOSED }

	public enum InstlControlMode { UNSPECIFIED, USERCONTROL }

	public enum InstlDisplayType { POPUP_MODE, DIALOG_MODE }

	public enum Html5Switcher { SUPPORT, NONSUPPORT }

	public enum RunMode { NORMAL, TEST }

	public enum AdSpreadSettleType { SPREAD_CPC, SPREAD_CPM }

	public enum AdGdtSize { BANNER, BANNER_AUTO }

	public enum AdSize { BANNER_SMART, BANNER_AUTO_FILL, BANNER_480X75, BANNER_728X90 }

	/**
	 * The fields are public, so anyone holding the object can still change them after build.
	 */
	public UpdateMode updateMode = UpdateMode.DEFAULT;
	public BannerSwitcher bannerSwitcher = BannerSwitcher.DEFAULT;
	/**
	 * Interstitials default to closable. Banners default to DEFAULT and become closable only
	 * through setBannerCloseble with CANCLOSED.
	 */
	public InstlSwitcher instlSwitcher = InstlSwitcher.CANCLOSED;
	public InstlControlMode instlControlMode = InstlControlMode.UNSPECIFIED;
	public InstlDisplayType instlDisplayType = InstlDisplayType.DIALOG_MODE;
	public Html5Switcher html5Switcher = Html5Switcher.SUPPORT;
	public RunMode runMode = RunMode.NORMAL;
	public AdSpreadSettleType adSpreadSettleType = AdSpreadSettleType.SPREAD_CPC;
	public AdGdtSize adGdtSize = AdGdtSize.BANNER;
	public AdSize adSize = AdSize.BANNER_SMART;

	public static class Builder {
		private final InitConfiguration configuration = new InitConfiguration();

		public Builder(Context context) {
		}

		/**
		 * Each setter returns the builder, so calls can be chained.
		 */
		public Builder setUpdateMode(UpdateMode updateMode) {
			configuration.updateMode = updateMode;
			return this;
		}

		public Builder setBannerCloseble(BannerSwitcher bannerSwitcher) {
			configuration.bannerSwitcher = bannerSwitcher;
			return this;
		}

		/**
		 * Every call returns the same object, so a setter called after build still changes a
		 * configuration already handed out.
		 */
		public InitConfiguration build() {
			return configuration;
		}
	}
}
