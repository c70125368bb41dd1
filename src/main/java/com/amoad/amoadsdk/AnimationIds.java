/*
 * Holds public integer constants named for wall animations; the three set in the static block are
 * not compile-time constants, so other classes read them when this class loads.
 */
package com.amoad.amoadsdk;

public final class AnimationIds {

	public static final int amoadsdk_wall_animation_none = 2130968576;
	public static final int amoadsdk_wall_animation_open_exit;
	public static final int amoadsdk_wall_animation_zoom_in_with_fade_in;
	public static final int amoadsdk_wall_animation_zoom_out_with_fade_out;

	static {
		amoadsdk_wall_animation_open_exit = 2130968577;
		amoadsdk_wall_animation_zoom_in_with_fade_in = 2130968578;
		amoadsdk_wall_animation_zoom_out_with_fade_out = 2130968579;
	}

}
