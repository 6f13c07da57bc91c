/*
 * Holds int constants named after drawables, each set from a literal and none computed. When the
 * fields are read in character order of their names, the values strictly increase, so a new
 * entry's number must fall between those of its alphabetical neighbours. Because the fields are
 * static, final and initialized with literals, javac copies the number into every class that reads
 * one. A change here therefore reaches those classes only when they are compiled again.
 */
package com.syrorix.framework;

/**
 * Only static constants, with no methods; an instance carries no state.
 */
public final class DrawableIds {
    /**
     * Declared first but numbered 2131165310, between googleg_standard_color_18 at 2131165309 and
     * header_gradient at 2131165311. In name order grid_border falls exactly there, since 'gr'
     * sorts after 'go' and before 'he'.
     */
    public final static int grid_border = 2131165310;

    /**
     * icon_black and icon_gray belong with the icon_ fields at the end of the class. All eight
     * together fill 2131165316 through 2131165323 one by one, in name order from icon_big_gray to
     * icon_white_with_border.
     */
    public final static int icon_black = 2131165317;
    public final static int icon_gray = 2131165318;

    /**
     * The lowest value in the class. The abc_ fields run from 2131165190 here to 2131165273 at
     * abc_vector_test, one apart each: 2131165273 - 2131165190 + 1 = 84 values for 84 fields. No
     * abc_ number can be added inside the run without moving others.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131165190;

    public final static int abc_action_bar_item_background_material = 2131165191;

    public final static int abc_btn_borderless_material = 2131165192;

    public final static int abc_btn_check_material = 2131165193;

    /**
     * Names sharing a prefix still sort character by character: abc_btn_check_material
     * (2131165193) precedes abc_btn_check_to_on_mtrl_000 (2131165194) because 'm' sorts before
     * 't'.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131165194;

    public final static int abc_btn_check_to_on_mtrl_015 = 2131165195;

    public final static int abc_btn_colored_material = 2131165196;

    public final static int abc_btn_default_mtrl_shape = 2131165197;

    public final static int abc_btn_radio_material = 2131165198;

    public final static int abc_btn_radio_to_on_mtrl_000 = 2131165199;

    public final static int abc_btn_radio_to_on_mtrl_015 = 2131165200;

    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131165201;

    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131165202;

    public final static int abc_cab_background_internal_bg = 2131165203;

    public final static int abc_cab_background_top_material = 2131165204;

    public final static int abc_cab_background_top_mtrl_alpha = 2131165205;

    public final static int abc_control_background_material = 2131165206;

    public final static int abc_dialog_material_background = 2131165207;

    public final static int abc_edit_text_material = 2131165208;

    /**
     * abc_ic_ starts at 2131165209 and ends at abc_ic_voice_search_api_material, 2131165227.
     * abc_item_background_holo_dark follows at 2131165228 because, after the shared 'abc_i', 'c'
     * sorts before 't'.
     */
    public final static int abc_ic_ab_back_material = 2131165209;

    public final static int abc_ic_arrow_drop_right_black_24dp = 2131165210;

    public final static int abc_ic_clear_material = 2131165211;

    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131165212;

    public final static int abc_ic_go_search_api_material = 2131165213;

    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;

    public final static int abc_ic_menu_cut_mtrl_alpha = 2131165215;

    public final static int abc_ic_menu_overflow_material = 2131165216;

    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;

    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131165218;

    public final static int abc_ic_menu_share_mtrl_alpha = 2131165219;

    public final static int abc_ic_search_api_material = 2131165220;

    public final static int abc_ic_star_black_16dp = 2131165221;

    public final static int abc_ic_star_black_36dp = 2131165222;

    public final static int abc_ic_star_black_48dp = 2131165223;

    public final static int abc_ic_star_half_black_16dp = 2131165224;

    public final static int abc_ic_star_half_black_36dp = 2131165225;

    public final static int abc_ic_star_half_black_48dp = 2131165226;

    public final static int abc_ic_voice_search_api_material = 2131165227;

    public final static int abc_item_background_holo_dark = 2131165228;

    public final static int abc_item_background_holo_light = 2131165229;

    public final static int abc_list_divider_material = 2131165230;

    public final static int abc_list_divider_mtrl_alpha = 2131165231;

    public final static int abc_list_focused_holo = 2131165232;

    public final static int abc_list_longpressed_holo = 2131165233;

    public final static int abc_list_pressed_holo_dark = 2131165234;

    public final static int abc_list_pressed_holo_light = 2131165235;

    public final static int abc_list_selector_background_transition_holo_dark = 2131165236;

    public final static int abc_list_selector_background_transition_holo_light = 2131165237;

    public final static int abc_list_selector_disabled_holo_dark = 2131165238;

    public final static int abc_list_selector_disabled_holo_light = 2131165239;

    public final static int abc_list_selector_holo_dark = 2131165240;

    public final static int abc_list_selector_holo_light = 2131165241;

    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131165242;

    public final static int abc_popup_background_mtrl_mult = 2131165243;

    public final static int abc_ratingbar_indicator_material = 2131165244;

    public final static int abc_ratingbar_material = 2131165245;

    public final static int abc_ratingbar_small_material = 2131165246;

    /**
     * The five abc_scrubber_ fields take 2131165247 to 2131165251, and digits sort like any other
     * character: _000 at 2131165248 precedes _005 at 2131165249.
     */
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131165247;

    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;

    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;

    public final static int abc_scrubber_primary_mtrl_alpha = 2131165250;

    public final static int abc_scrubber_track_mtrl_alpha = 2131165251;

    public final static int abc_seekbar_thumb_material = 2131165252;

    public final static int abc_seekbar_tick_mark_material = 2131165253;

    public final static int abc_seekbar_track_material = 2131165254;

    public final static int abc_spinner_mtrl_am_alpha = 2131165255;

    public final static int abc_spinner_textfield_background_material = 2131165256;

    public final static int abc_switch_thumb_material = 2131165257;

    public final static int abc_switch_track_mtrl_alpha = 2131165258;

    public final static int abc_tab_indicator_material = 2131165259;

    public final static int abc_tab_indicator_mtrl_alpha = 2131165260;

    public final static int abc_text_cursor_material = 2131165261;

    public final static int abc_text_select_handle_left_mtrl_dark = 2131165262;

    public final static int abc_text_select_handle_left_mtrl_light = 2131165263;

    public final static int abc_text_select_handle_middle_mtrl_dark = 2131165264;

    public final static int abc_text_select_handle_middle_mtrl_light = 2131165265;

    public final static int abc_text_select_handle_right_mtrl_dark = 2131165266;

    public final static int abc_text_select_handle_right_mtrl_light = 2131165267;

    public final static int abc_textfield_activated_mtrl_alpha = 2131165268;

    public final static int abc_textfield_default_mtrl_alpha = 2131165269;

    public final static int abc_textfield_search_activated_mtrl_alpha = 2131165270;

    public final static int abc_textfield_search_default_mtrl_alpha = 2131165271;

    public final static int abc_textfield_search_material = 2131165272;

    public final static int abc_vector_test = 2131165273;

    /**
     * The single-step run continues past the abc_ block. accept_view_bg at 2131165274 follows
     * abc_vector_test, and values keep rising by one through avd_, common_, cursor, design_,
     * dpointer_, footer_gradient and googleg_ up to 2131165309.
     */
    public final static int accept_view_bg = 2131165274;

    public final static int avd_hide_password = 2131165275;

    public final static int avd_show_password = 2131165276;

    public final static int common_full_open_on_phone = 2131165277;

    /**
     * The eighteen common_google_signin_btn_ fields take 2131165278 through 2131165295. Nine icon_
     * variants come first, then nine text_ variants in the same sequence: dark, dark_focused,
     * dark_normal, dark_normal_background, disabled, light, light_focused, light_normal,
     * light_normal_background.
     */
    public final static int common_google_signin_btn_icon_dark = 2131165278;

    public final static int common_google_signin_btn_icon_dark_focused = 2131165279;

    public final static int common_google_signin_btn_icon_dark_normal = 2131165280;

    public final static int common_google_signin_btn_icon_dark_normal_background = 2131165281;

    public final static int common_google_signin_btn_icon_disabled = 2131165282;

    public final static int common_google_signin_btn_icon_light = 2131165283;

    public final static int common_google_signin_btn_icon_light_focused = 2131165284;

    public final static int common_google_signin_btn_icon_light_normal = 2131165285;

    public final static int common_google_signin_btn_icon_light_normal_background = 2131165286;

    public final static int common_google_signin_btn_text_dark = 2131165287;

    public final static int common_google_signin_btn_text_dark_focused = 2131165288;

    public final static int common_google_signin_btn_text_dark_normal = 2131165289;

    public final static int common_google_signin_btn_text_dark_normal_background = 2131165290;

    public final static int common_google_signin_btn_text_disabled = 2131165291;

    public final static int common_google_signin_btn_text_light = 2131165292;

    public final static int common_google_signin_btn_text_light_focused = 2131165293;

    public final static int common_google_signin_btn_text_light_normal = 2131165294;

    public final static int common_google_signin_btn_text_light_normal_background = 2131165295;

    /**
     * cursor at 2131165296 sits alone between the common_ and design_ groups, since 'cu' sorts
     * after 'co' and before 'de'.
     */
    public final static int cursor = 2131165296;

    public final static int design_bottom_navigation_item_background = 2131165297;

    public final static int design_fab_background = 2131165298;

    public final static int design_ic_visibility = 2131165299;

    public final static int design_ic_visibility_off = 2131165300;

    public final static int design_password_eye = 2131165301;

    public final static int design_snackbar_background = 2131165302;

    /**
     * dpointer_down, _left, _right and _up hold 2131165303 to 2131165306 in that alphabetical
     * order, not in any order of direction.
     */
    public final static int dpointer_down = 2131165303;

    public final static int dpointer_left = 2131165304;

    public final static int dpointer_right = 2131165305;

    public final static int dpointer_up = 2131165306;

    public final static int footer_gradient = 2131165307;

    public final static int googleg_disabled_color_18 = 2131165308;

    public final static int googleg_standard_color_18 = 2131165309;

    /**
     * After header_gradient at 2131165311, the three ic_mtrl_chip_ fields take 2131165312 to
     * 2131165314. They sort before the icon_ group because '_' comes before 'o' in character
     * order.
     */
    public final static int header_gradient = 2131165311;

    public final static int ic_mtrl_chip_checked_black = 2131165312;

    public final static int ic_mtrl_chip_checked_circle = 2131165313;

    public final static int ic_mtrl_chip_close_circle = 2131165314;

    /**
     * mtrl_snackbar_background and mtrl_tabs_default_indicator, at 2131165326 and 2131165327, come
     * next in name order after the icon_ fields, which end at 2131165323.
     */
    public final static int mtrl_snackbar_background = 2131165326;

    public final static int mtrl_tabs_default_indicator = 2131165327;

    public final static int navigation_empty_icon = 2131165328;

    public final static int no_avatar = 2131165329;

    /**
     * The twelve notification_ fields take 2131165331 to 2131165342. A name that is a prefix of
     * another sorts first, so notification_bg (2131165332) precedes notification_bg_low
     * (2131165333). notify_panel_notification_icon_bg follows at 2131165343 because 'notifi' sorts
     * before 'notify'.
     */
    public final static int notification_action_background = 2131165331;

    public final static int notification_bg = 2131165332;

    public final static int notification_bg_low = 2131165333;

    public final static int notification_bg_low_normal = 2131165334;

    public final static int notification_bg_low_pressed = 2131165335;

    public final static int notification_bg_normal = 2131165336;

    public final static int notification_bg_normal_pressed = 2131165337;

    public final static int notification_icon_background = 2131165338;

    public final static int notification_mark = 2131165339;

    public final static int notification_template_icon_bg = 2131165340;

    public final static int notification_template_icon_low_bg = 2131165341;

    public final static int notification_tile_bg = 2131165342;

    public final static int notify_panel_notification_icon_bg = 2131165343;

    public final static int poster = 2131165344;

    /**
     * By the same prefix rule, rounded_mask at 2131165346 precedes rounded_mask_for_image at
     * 2131165347.
     */
    public final static int rounded_mask = 2131165346;

    public final static int rounded_mask_for_image = 2131165347;

    public final static int spinner = 2131165348;

    public final static int tooltip_frame_dark = 2131165349;

    public final static int tooltip_frame_light = 2131165350;

    /**
     * wb_transparent_bg and wrap_border, at 2131165351 and 2131165352, carry the highest values in
     * the class and are last in name order.
     */
    public final static int wb_transparent_bg = 2131165351;

    public final static int wrap_border = 2131165352;


    /**
     * The icon_ fields resume here. icon_big_gray at 2131165316 sorts before icon_black
     * (2131165317) since 'bi' comes before 'bl', and icon_green at 2131165319 follows icon_gray
     * (2131165318) since 'gra' comes before 'gre'.
     */
    public final static int icon_big_gray = 2131165316;

    public final static int icon_green = 2131165319;

    public final static int icon_nobg = 2131165320;

    public final static int icon_red = 2131165321;

    public final static int icon_white = 2131165322;

    public final static int icon_white_with_border = 2131165323;

}
