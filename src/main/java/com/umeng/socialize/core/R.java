package com.umeng.socialize.core;

/**
 * 友盟社会化组件所有使用资源的引用
 */
public final class R {

	private R() {
		
	}

	public static final class drawable {
		public static final int umeng_socialize_share_music = 0x7f0803d9;
		public static final int umeng_socialize_share_video = 0x7f0803da;
		public static final int umeng_socialize_share_web = 0x7f0803db;
		public static final int umeng_socialize_back_icon = 0x7f0803ce;
		public static final int umeng_socialize_btn_bg = 0x7f0803cf;
		public static final int umeng_socialize_copy = 0x7f0803d0;
		public static final int umeng_socialize_copyurl = 0x7f0803d1;
		public static final int umeng_socialize_delete = 0x7f0803d2;
		public static final int umeng_socialize_edit_bg = 0x7f0803d3;
		public static final int umeng_socialize_menu_default = 0x7f0803d5;
		public static final int umeng_socialize_more = 0x7f0803d6;

		private drawable() {
			
		}
	}

	public static final class string {
		public static final int umeng_socialize_sharetorenren = 0x7f120340;
		public static final int umeng_socialize_sharetodouban = 0x7f12033e;
		public static final int umeng_socialize_sharetotwitter = 0x7f120343;
		public static final int umeng_socialize_sharetolinkin = 0x7f12033f;
		public static final int umeng_socialize_sharetosina = 0x7f120341;
		public static final int umeng_socialize_sharetotencent = 0x7f120342;

		private string() {
			
		}
	}

	public static final class id {
		public static final int umeng_socialize_titlebar = 0x7f0a066f;
		public static final int umeng_socialize_share_word_num = 0x7f0a066e;
		public static final int umeng_socialize_share_edittext = 0x7f0a066c;
		public static final int umeng_socialize_follow = 0x7f0a0669;
		public static final int umeng_socialize_follow_check = 0x7f0a066a;
		public static final int umeng_socialize_share_bottom_area = 0x7f0a066b;
		public static final int umeng_socialize_share_titlebar = 0x7f0a066d;
		public static final int progress_bar_parent = 0x7f0a0425;
		public static final int webView = 0x7f0a06ba;
		public static final int root = 0x7f0a0479;
		public static final int socialize_text_view = 0x7f0a04d7;
		public static final int socialize_image_view = 0x7f0a04d6;
		public static final int umeng_web_title = 0x7f0a0671;
		public static final int umeng_back = 0x7f0a0664;
		public static final int umeng_del = 0x7f0a0665;
		public static final int umeng_share_btn = 0x7f0a0667;
		public static final int umeng_share_icon = 0x7f0a0668;
		public static final int umeng_title = 0x7f0a0670;
		public static final int umeng_image_edge = 0x7f0a0666;

		private id() {
			
		}
	}

	public static final class style {
		public static final int umeng_socialize_popup_dialog = 0x7f130323;
		public static final int Theme_UMDefault = 0x7f130211;

		private style() {
			
		}
	}

	public static final class layout {
		public static final int umeng_socialize_share = 0x7f0d0270;
		public static final int socialize_share_menu_item = 0x7f0d024c;
		public static final int umeng_socialize_oauth_dialog = 0x7f0d026f;

		private layout() {
			
		}
	}

}
