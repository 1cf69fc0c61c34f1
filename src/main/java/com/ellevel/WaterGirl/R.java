package com.ellevel.WaterGirl;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int app_icon = 2130837504;
	}

	public static final class string {
		public static final int NotifyActivityName = 2130903041;
		public static final int NotifyPackageName = 2130903040;
		public static final int NotifyTitle = 2130903042;
		public static final int app_name = 2130903043;
	}
}
