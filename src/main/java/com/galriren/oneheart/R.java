package com.galriren.oneheart;

public final class R
{
	public static final class attr {}

	public static final class drawable
	{
		public static final int icon = 0x7f020000;
	}
	public static final class string
	{
		public static final int app_description = 0x7f030000;
		public static final int app_name = 0x7f030001;
	}
	public static final class style
	{
		public static final int ButtonBackground = 0x7f040000;
		public static final int GdxTheme = 0x7f040001;
		public static final int NotificationText = 0x7f040002;
		public static final int NotificationTextShadow = 0x7f040003;
		public static final int NotificationTitle = 0x7f040004;
	}
}
