package com.netease.mother;

public final class R {
	public static final class array {
		public static final int unisdk_country_codes = 0x7f0a0000;
		public static final int usgmb_upload_options = 0x7f0a0001;
	}
	public static final class attr {
		public static final int cropImageStyle = 0x7f010000;
		public static final int highlightColor = 0x7f010001;
		public static final int showHandles = 0x7f010003;
		public static final int showThirds = 0x7f010002;
		public static final int uscamButtonBarButtonStyle = 0x7f010005;
		public static final int uscamButtonBarStyle = 0x7f010004;
	}
	public static final class bool {
		public static final int unisdk__config_landscape = 0x7f070000;
		public static final int unisdk_common_isTablet = 0x7f070001;
	}
	public static final class color {
		public static final int crop__button_bar = 0x7f080006;
		public static final int crop__button_text = 0x7f080007;
		public static final int crop__selector_focused = 0x7f080009;
		public static final int crop__selector_pressed = 0x7f080008;
		public static final int unisdk__anti_addiction_font_13 = 0x7f080004;
		public static final int unisdk__anti_addiction_font_15 = 0x7f080005;
		public static final int unisdk__font_h15 = 0x7f080001;
		public static final int unisdk__font_h15_pressed = 0x7f080002;
		public static final int unisdk__font_h16 = 0x7f080003;
		public static final int unisdk__transparent = 0x7f080000;
		public static final int unisdk_alert_dialog__selector_font_h15 = 0x7f08000b;
		public static final int uscam_black_overlay = 0x7f08000a;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f090015;
		public static final int crop__bar_height = 0x7f090012;
		public static final int unisdk__anti_addiction_dialog_width = 0x7f09000f;
		public static final int unisdk__anti_addiction_font_13 = 0x7f090010;
		public static final int unisdk__anti_addiction_font_15 = 0x7f090011;
		public static final int unisdk__btn_02_height = 0x7f09000b;
		public static final int unisdk__btn_02_width = 0x7f09000a;
		public static final int unisdk__dialog_content_max_height = 0x7f090007;
		public static final int unisdk__font_h15 = 0x7f090008;
		public static final int unisdk__font_h16 = 0x7f090009;
		public static final int unisdk__shadow_btn_02_landscape_height = 0x7f09000c;
		public static final int unisdk__space_10 = 0x7f090003;
		public static final int unisdk__space_15 = 0x7f090004;
		public static final int unisdk__space_20 = 0x7f090005;
		public static final int unisdk__space_5 = 0x7f090000;
		public static final int unisdk__space_53 = 0x7f090006;
		public static final int unisdk__space_6 = 0x7f090001;
		public static final int unisdk__space_9 = 0x7f090002;
		public static final int unisdk__window_inner_02_height = 0x7f09000e;
		public static final int unisdk__window_inner_02_width = 0x7f09000d;
		public static final int usgmb_activity_horizontal_margin = 0x7f090013;
		public static final int usgmb_activity_vertical_margin = 0x7f090014;
	}
	public static final class drawable {
		public static final int crop__divider = 0x7f020000;
		public static final int crop__ic_cancel = 0x7f020001;
		public static final int crop__ic_done = 0x7f020002;
		public static final int crop__selectable_background = 0x7f020003;
		public static final int crop__texture = 0x7f020004;
		public static final int crop__tile = 0x7f020005;
		public static final int ic_launcher = 0x7f020006;
		public static final int icon = 0x7f020007;
		public static final int splash_image = 0x7f020008;
		public static final int uni_comm_btn = 0x7f020009;
		public static final int uni_comm_form_bkg = 0x7f02000a;
		public static final int uni_comm_ibtn_close = 0x7f02000b;
		public static final int uni_comm_ibtn_eyes = 0x7f02000c;
		public static final int uni_comm_ic_account = 0x7f02000d;
		public static final int uni_comm_ic_close_normal = 0x7f02000e;
		public static final int uni_comm_ic_close_pressed = 0x7f02000f;
		public static final int uni_comm_ic_delete = 0x7f020010;
		public static final int uni_comm_ic_eye_close = 0x7f020011;
		public static final int uni_comm_ic_eye_open = 0x7f020012;
		public static final int uni_comm_ic_password = 0x7f020013;
		public static final int uni_comm_tiffany_bkg_normal = 0x7f020014;
		public static final int uni_comm_tiffany_bkg_pressed = 0x7f020015;
		public static final int uni_comm_white_bkg = 0x7f020016;
		public static final int unisdk_alert_dialog__img_bg = 0x7f020017;
		public static final int unisdk_alert_dialog__negative_btn = 0x7f020018;
		public static final int unisdk_alert_dialog__negative_btn_normal = 0x7f020019;
		public static final int unisdk_alert_dialog__negative_btn_pressed = 0x7f02001a;
		public static final int unisdk_alert_dialog__positive_btn = 0x7f02001b;
		public static final int unisdk_alert_dialog__positive_btn_normal = 0x7f02001c;
		public static final int unisdk_alert_dialog__positive_btn_pressed = 0x7f02001d;
		public static final int unisdk_webview_close = 0x7f02001e;
	}
	public static final class id {
		public static final int always = 0x7f0c0000;
		public static final int btn_cancel = 0x7f0c0009;
		public static final int btn_done = 0x7f0c000a;
		public static final int changing = 0x7f0c0001;
		public static final int crop_image = 0x7f0c0008;
		public static final int done_cancel_bar = 0x7f0c0007;
		public static final int never = 0x7f0c0002;
		public static final int progressBar1 = 0x7f0c0032;
		public static final int uni_comm_btn_exit = 0x7f0c0010;
		public static final int uni_comm_btn_login = 0x7f0c0018;
		public static final int uni_comm_btn_order_fail = 0x7f0c0022;
		public static final int uni_comm_btn_order_suc = 0x7f0c0021;
		public static final int uni_comm_btn_order_unknown = 0x7f0c0023;
		public static final int uni_comm_btn_protocol_agree = 0x7f0c0026;
		public static final int uni_comm_btn_protocol_confirm = 0x7f0c0025;
		public static final int uni_comm_btn_protocol_reject = 0x7f0c0027;
		public static final int uni_comm_btn_todo = 0x7f0c000e;
		public static final int uni_comm_edit_account = 0x7f0c0014;
		public static final int uni_comm_edit_psw = 0x7f0c0017;
		public static final int uni_comm_ibtn_cancel_apis = 0x7f0c000b;
		public static final int uni_comm_ibtn_cancel_exit = 0x7f0c000f;
		public static final int uni_comm_ibtn_cancel_manager = 0x7f0c0019;
		public static final int uni_comm_ibtn_cancel_protocol = 0x7f0c0024;
		public static final int uni_comm_ibtn_cancel_usrinfo = 0x7f0c0029;
		public static final int uni_comm_ic_account_left = 0x7f0c0012;
		public static final int uni_comm_ic_account_right = 0x7f0c0013;
		public static final int uni_comm_ic_cancel_login = 0x7f0c0011;
		public static final int uni_comm_ic_cancel_pay = 0x7f0c001d;
		public static final int uni_comm_ic_psw_left = 0x7f0c0015;
		public static final int uni_comm_ic_psw_right = 0x7f0c0016;
		public static final int uni_comm_id_apis = 0x7f0c001b;
		public static final int uni_comm_id_logout = 0x7f0c001a;
		public static final int uni_comm_id_orders = 0x7f0c001c;
		public static final int uni_comm_tv_apis1 = 0x7f0c000c;
		public static final int uni_comm_tv_apis2 = 0x7f0c000d;
		public static final int uni_comm_tv_pid = 0x7f0c0020;
		public static final int uni_comm_tv_price = 0x7f0c001e;
		public static final int uni_comm_tv_product_info = 0x7f0c001f;
		public static final int uni_comm_tv_usrinfo = 0x7f0c002a;
		public static final int uni_comm_tv_usrinfo_title = 0x7f0c0028;
		public static final int unisdk__alert_btn_divider = 0x7f0c0030;
		public static final int unisdk__alert_dialog_footer = 0x7f0c002b;
		public static final int unisdk__alert_dialog_selector = 0x7f0c002e;
		public static final int unisdk__alert_message = 0x7f0c002d;
		public static final int unisdk__alert_negative = 0x7f0c002f;
		public static final int unisdk__alert_positive = 0x7f0c0031;
		public static final int unisdk__alert_title = 0x7f0c002c;
		public static final int uscam_camera_view = 0x7f0c0003;
		public static final int uscam_camera_view_layout = 0x7f0c0004;
		public static final int uscam_shutter = 0x7f0c0005;
		public static final int usgmb_quit = 0x7f0c0033;
		public static final int usgmb_web_browser = 0x7f0c0006;
	}
	public static final class layout {
		public static final int activity_splash = 0x7f030000;
		public static final int activity_uscam = 0x7f030001;
		public static final int activity_usgmb_browser = 0x7f030002;
		public static final int crop__activity_crop = 0x7f030003;
		public static final int crop__layout_done_cancel = 0x7f030004;
		public static final int uni_comm_apis = 0x7f030005;
		public static final int uni_comm_exit = 0x7f030006;
		public static final int uni_comm_login = 0x7f030007;
		public static final int uni_comm_manager = 0x7f030008;
		public static final int uni_comm_pay = 0x7f030009;
		public static final int uni_comm_protocol = 0x7f03000a;
		public static final int uni_comm_uerinfo = 0x7f03000b;
		public static final int unisdk_alert_dialog_view = 0x7f03000c;
		public static final int unisdk_login_loading_progressdialog = 0x7f03000d;
		public static final int unisdk_webview_progressdialog = 0x7f03000e;
	}
	public static final class menu {
		public static final int unisdk_browser = 0x7f0b0000;
	}
	public static final class string {
		public static final int app_name = 0x7f05000a;
		public static final int crop__cancel = 0x7f05000f;
		public static final int crop__done = 0x7f05000e;
		public static final int crop__pick_error = 0x7f05000d;
		public static final int crop__saving = 0x7f05000b;
		public static final int crop__wait = 0x7f05000c;
		public static final int export_ef_alert_cancel = 0x7f050003;
		public static final int export_ef_alert_confirm = 0x7f050002;
		public static final int export_ef_alert_message = 0x7f050001;
		public static final int export_ef_alert_title = 0x7f050000;
		public static final int unisdk_alert_dialog_info = 0x7f050005;
		public static final int unisdk_alert_dialog_positive = 0x7f050006;
		public static final int unisdk_alert_dialog_tips = 0x7f050004;
		public static final int uscam_app_name = 0x7f050010;
		public static final int uscam_shutter_text = 0x7f050011;
		public static final int usgmb_app_name = 0x7f050007;
		public static final int usgmb_menu_item_quit = 0x7f050009;
		public static final int usgmb_title_upload_options = 0x7f050008;
	}
	public static final class style {
		public static final int Crop = 0x7f060011;
		public static final int Crop_ActionButton = 0x7f060013;
		public static final int Crop_ActionButtonText = 0x7f060014;
		public static final int Crop_ActionButtonText_Cancel = 0x7f060016;
		public static final int Crop_ActionButtonText_Done = 0x7f060015;
		public static final int Crop_DoneCancelBar = 0x7f060012;
		public static final int USCamButtonBar = 0x7f060017;
		public static final int USCamButtonBarButton = 0x7f060018;
		public static final int UniAlertDialog = 0x7f060001;
		public static final int UniAlertDialog_AlertDialog = 0x7f060005;
		public static final int UniAlertDialog_AntiAddiction = 0x7f06000b;
		public static final int UniAlertDialog_AntiAddiction_FontTheme = 0x7f06000c;
		public static final int UniAlertDialog_AntiAddiction_FontTheme_H13 = 0x7f06000d;
		public static final int UniAlertDialog_AntiAddiction_FontTheme_H15 = 0x7f06000e;
		public static final int UniAlertDialog_FontTheme = 0x7f060006;
		public static final int UniAlertDialog_FontTheme_H15 = 0x7f060007;
		public static final int UniAlertDialog_FontTheme_H16 = 0x7f060008;
		public static final int UniAlertDialog_Shadow = 0x7f060009;
		public static final int UniAlertDialog_Shadow_02 = 0x7f06000a;
		public static final int UniAlertDialog_Window = 0x7f060002;
		public static final int UniAlertDialog_Window_02 = 0x7f060003;
		public static final int UniAlertDialog_Window_02_Dialog = 0x7f060004;
		public static final int UniCommTransparent = 0x7f060000;
		public static final int UsgmbAppTheme = 0x7f060010;
		public static final int unisdk_webview_dialog = 0x7f06000f;
	}
	public static final class xml {
		public static final int cake_provider_paths = 0x7f040000;
	}
	public static final class styleable {
		public static final int[] CropImageView = { 0x7f010001,
				0x7f010002, 0x7f010003 };
		public static final int CropImageView_highlightColor = 0;
		public static final int CropImageView_showHandles = 2;
		public static final int CropImageView_showThirds = 1;
		public static final int[] USCamTheme = { 0x7f010004, 0x7f010005 };
		public static final int USCamTheme_uscamButtonBarButtonStyle = 1;
		public static final int USCamTheme_uscamButtonBarStyle = 0;
	}
}
