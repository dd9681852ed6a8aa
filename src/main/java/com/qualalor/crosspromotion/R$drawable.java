/*
 * Holds int identifiers for drawable images, one public static final constant per image name, for
 * code that looks images up by number rather than by name. The class has no methods and no state,
 * so callers just read the fields. Each field is a compile-time constant, so the compiler copies
 * its value into every class that refers to it. A changed value therefore only takes effect once
 * those classes are rebuilt.
 */
package com.qualalor.crosspromotion;

/**
 * Declared final, so it cannot be subclassed, and every member is static, so no instance is needed
 * to read a value.
 */
public final class R$drawable
{
	public static final int back = 0x7f020070;
	public static final int banner = 0x7f020071;
	/**
	 * This run of twenty-one consecutive values, 0x7f02008d through 0x7f0200a1, matches the same
	 * names and values in the nativeInterstitial class, so an id read from either class is the
	 * same number.
	 */
	public static final int common_full_open_on_phone = 0x7f02008d;
	public static final int common_google_signin_btn_icon_dark = 0x7f02008e;
	public static final int common_google_signin_btn_icon_dark_disabled = 0x7f02008f;
	public static final int common_google_signin_btn_icon_dark_focused = 0x7f020090;
	public static final int common_google_signin_btn_icon_dark_normal = 0x7f020091;
	public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020092;
	public static final int common_google_signin_btn_icon_light = 0x7f020093;
	public static final int common_google_signin_btn_icon_light_disabled = 0x7f020094;
	public static final int common_google_signin_btn_icon_light_focused = 0x7f020095;
	public static final int common_google_signin_btn_icon_light_normal = 0x7f020096;
	public static final int common_google_signin_btn_icon_light_pressed = 0x7f020097;
	public static final int common_google_signin_btn_text_dark = 0x7f020098;
	public static final int common_google_signin_btn_text_dark_disabled = 0x7f020099;
	public static final int common_google_signin_btn_text_dark_focused = 0x7f02009a;
	public static final int common_google_signin_btn_text_dark_normal = 0x7f02009b;
	public static final int common_google_signin_btn_text_dark_pressed = 0x7f02009c;
	public static final int common_google_signin_btn_text_light = 0x7f02009d;
	public static final int common_google_signin_btn_text_light_disabled = 0x7f02009e;
	public static final int common_google_signin_btn_text_light_focused = 0x7f02009f;
	public static final int common_google_signin_btn_text_light_normal = 0x7f0200a0;
	public static final int common_google_signin_btn_text_light_pressed = 0x7f0200a1;
	/**
	 * The cross_promotion entries take the next eleven values, 0x7f0200a2 through 0x7f0200ac, with
	 * no gaps between them.
	 */
	public static final int cross_promotion_close = 0x7f0200a2;
	public static final int cross_promotion_close1 = 0x7f0200a3;
	public static final int cross_promotion_default = 0x7f0200a4;
	public static final int cross_promotion_download = 0x7f0200a5;
	public static final int cross_promotion_green = 0x7f0200a6;
	public static final int cross_promotion_hot = 0x7f0200a7;
	public static final int cross_promotion_new = 0x7f0200a8;
	public static final int cross_promotion_point_real = 0x7f0200a9;
	public static final int cross_promotion_point_void = 0x7f0200aa;
	public static final int cross_promotion_theme = 0x7f0200ab;
	public static final int cross_promotion_yellow = 0x7f0200ac;
	/**
	 * After a gap, the last two values continue from 0x7f0200df. Across this class no two fields
	 * share a value, and the values rise in declaration order.
	 */
	public static final int progressbar = 0x7f0200df;
	public static final int refresh = 0x7f0200e0;
}
