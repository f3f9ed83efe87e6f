package com.norneren.HorseWallPaper;

public final class R {
	public static final class array {
		public static final int background_list=0x7f060000;
		public static final int background_list_value=0x7f060001;
		public static final int horse_color_list=0x7f060002;
		public static final int horse_color_list_value=0x7f060003;
	}
	public static final class attr {
	}
	public static final class drawable {
		public static final int facebook=0x7f020000;
		public static final int ic_launcher=0x7f020001;
		public static final int image1=0x7f020002;
		public static final int image2=0x7f020003;
		public static final int twitter=0x7f020004;
	}
	public static final class layout {
		public static final int main=0x7f030000;
		public static final int pref_buy=0x7f030001;
		public static final int pref_other_app=0x7f030002;
		public static final int pref_share=0x7f030003;
	}
	public static final class string {
		public static final int app_desc=0x7f050002;
		public static final int app_name=0x7f050001;
		public static final int buy=0x7f05000f;
		public static final int buy_message=0x7f05000e;
		public static final int buy_title=0x7f05000d;
		public static final int close=0x7f050010;
		public static final int hello=0x7f050000;
		public static final int other_app=0x7f05000c;
		public static final int pref_background=0x7f050005;
		public static final int pref_background_desc=0x7f050006;
		public static final int pref_framerate=0x7f050003;
		public static final int pref_framerate_desc=0x7f050004;
		public static final int pref_horse_color=0x7f050007;
		public static final int pref_horse_color_desc=0x7f050008;
		public static final int pref_jump=0x7f050009;
		public static final int pref_jump_desc=0x7f05000a;
		public static final int share_txt=0x7f05000b;
	}
	public static final class xml {
		public static final int preference=0x7f040000;
		public static final int wallpaper=0x7f040001;
	}
}
