/*
 * Maps drawable names to int ids as static final constants, with no methods or state. Referencing
 * code reads the fields directly and gets the values copied in at compile time, so changing one
 * requires rebuilding its users.
 */
package com.qualalor.nativeInterstitial;

public final class R$drawable
{
	/**
	 * These twenty-one values, 0x7f02008d through 0x7f0200a1, match the same-named fields in the
	 * crosspromotion class one for one, so the two classes agree on every name they share.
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
	 * The two entries found only in this class sit at 0x7f0200d3 and 0x7f0200d4, which no field in
	 * the crosspromotion class uses.
	 */
	public static final int native_interstitial_ad_tag = 0x7f0200d3;
	public static final int native_interstitial_close = 0x7f0200d4;
}
