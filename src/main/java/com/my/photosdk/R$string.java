package com.my.photosdk;

/**
 * Identifiers for the string resources of this package, one static final int per resource name.
 * Callers pass these to the platform's resource lookups instead of holding the text. Because every
 * field is a compile-time constant, javac copies the number into each class that reads it. A
 * changed value therefore only reaches callers that are recompiled against this class.
 */
public final class R$string {
    /**
     * Android resource identifiers pack three parts into one int: package byte, type byte, and a
     * 16-bit entry index. Here 2131755008 is 0x7F100000, so the package is 0x7F, the type is 0x10
     * and the entry is 0. Every value in this class has the same upper 16 bits, so they all belong
     * to one resource type. The 0x7F package byte also keeps every value positive and never 0,
     * which the platform treats as "no resource".
     */
    public static final int abc_action_bar_home_description = 2131755008;
    /**
     * Consecutive names in this block differ by exactly one, but code must not derive one
     * identifier from another by adding an offset. The numbering is assigned per build and can
     * shift when entries are added or removed.
     */
    public static final int abc_action_bar_up_description = 2131755009;
    public static final int abc_action_menu_overflow_description = 2131755010;
    public static final int abc_action_mode_done = 2131755011;
    public static final int abc_activity_chooser_view_see_all = 2131755012;
    public static final int abc_activitychooserview_choose_application = 2131755013;
    public static final int abc_capital_off = 2131755014;
    public static final int abc_capital_on = 2131755015;
    public static final int abc_font_family_body_1_material = 2131755016;
    public static final int abc_font_family_body_2_material = 2131755017;
    public static final int abc_font_family_button_material = 2131755018;
    public static final int abc_font_family_caption_material = 2131755019;
    public static final int abc_font_family_display_1_material = 2131755020;
    public static final int abc_font_family_display_2_material = 2131755021;
    public static final int abc_font_family_display_3_material = 2131755022;
    public static final int abc_font_family_display_4_material = 2131755023;
    public static final int abc_font_family_headline_material = 2131755024;
    public static final int abc_font_family_menu_material = 2131755025;
    public static final int abc_font_family_subhead_material = 2131755026;
    public static final int abc_font_family_title_material = 2131755027;
    public static final int abc_search_hint = 2131755028;
    public static final int abc_searchview_description_clear = 2131755029;
    public static final int abc_searchview_description_query = 2131755030;
    public static final int abc_searchview_description_search = 2131755031;
    public static final int abc_searchview_description_submit = 2131755032;
    public static final int abc_searchview_description_voice = 2131755033;
    public static final int abc_shareactionprovider_share_with = 2131755034;
    public static final int abc_shareactionprovider_share_with_application = 2131755035;
    public static final int abc_toolbar_collapse_description = 2131755036;
    /**
     * The numbering jumps from 2131755036 to 2131755050 here. Identifiers are not contiguous
     * across this class, so a range of values cannot be used to enumerate the entries.
     */
    public static final int app_name = 2131755050;
    public static final int app_version_hint = 2131755057;
    /**
     * From here the entries are ordered by name and each one is one above the previous, up to
     * 2131755660. Names with a shared prefix such as imgly_color_filter_name_ therefore form
     * contiguous runs, but only within this build's numbering.
     */
    public static final int imgly_brush_buffer_overflow_warning = 2131755377;
    public static final int imgly_brush_option_backwards = 2131755378;
    public static final int imgly_brush_option_bring_to_front = 2131755379;
    public static final int imgly_brush_option_color = 2131755380;
    public static final int imgly_brush_option_hardness = 2131755381;
    public static final int imgly_brush_option_size = 2131755382;
    public static final int imgly_camera_preview_flash_auto = 2131755383;
    public static final int imgly_camera_preview_flash_off = 2131755384;
    public static final int imgly_camera_preview_flash_on = 2131755385;
    public static final int imgly_camera_preview_hdr_off = 2131755386;
    public static final int imgly_camera_preview_hdr_on = 2131755387;
    /**
     * Each filter name has its own identifier, and no two fields in this class share a value. A
     * lookup keyed by identifier can therefore map back to exactly one name.
     */
    public static final int imgly_color_filter_name_ad1920 = 2131755388;
    public static final int imgly_color_filter_name_ancient = 2131755389;
    public static final int imgly_color_filter_name_bleached = 2131755390;
    public static final int imgly_color_filter_name_bleachedblue = 2131755391;
    public static final int imgly_color_filter_name_blues = 2131755392;
    public static final int imgly_color_filter_name_blueshadows = 2131755393;
    public static final int imgly_color_filter_name_breeze = 2131755394;
    public static final int imgly_color_filter_name_bw = 2131755395;
    public static final int imgly_color_filter_name_celsius = 2131755396;
    public static final int imgly_color_filter_name_chest = 2131755397;
    public static final int imgly_color_filter_name_classic = 2131755398;
    public static final int imgly_color_filter_name_colorful = 2131755399;
    public static final int imgly_color_filter_name_cool = 2131755400;
    public static final int imgly_color_filter_name_cottoncandy = 2131755401;
    public static final int imgly_color_filter_name_creamy = 2131755402;
    public static final int imgly_color_filter_name_default = 2131755403;
    public static final int imgly_color_filter_name_eighties = 2131755404;
    public static final int imgly_color_filter_name_elder = 2131755405;
    public static final int imgly_color_filter_name_evening = 2131755406;
    public static final int imgly_color_filter_name_fall = 2131755407;
    public static final int imgly_color_filter_name_fixie = 2131755408;
    public static final int imgly_color_filter_name_food = 2131755409;
    public static final int imgly_color_filter_name_fridge = 2131755410;
    public static final int imgly_color_filter_name_front = 2131755411;
    public static final int imgly_color_filter_name_glam = 2131755412;
    public static final int imgly_color_filter_name_gobblin = 2131755413;
    public static final int imgly_color_filter_name_highcarb = 2131755414;
    public static final int imgly_color_filter_name_highcontrast = 2131755415;
    public static final int imgly_color_filter_name_identity = 2131755416;
    public static final int imgly_color_filter_name_k1 = 2131755417;
    public static final int imgly_color_filter_name_k2 = 2131755418;
    public static final int imgly_color_filter_name_k6 = 2131755419;
    public static final int imgly_color_filter_name_kdynamic = 2131755420;
    public static final int imgly_color_filter_name_keen = 2131755421;
    public static final int imgly_color_filter_name_lenin = 2131755422;
    public static final int imgly_color_filter_name_litho = 2131755423;
    public static final int imgly_color_filter_name_lomo = 2131755424;
    public static final int imgly_color_filter_name_lomo100 = 2131755425;
    public static final int imgly_color_filter_name_lucid = 2131755426;
    public static final int imgly_color_filter_name_mellow = 2131755427;
    public static final int imgly_color_filter_name_neat = 2131755428;
    public static final int imgly_color_filter_name_nogreen = 2131755429;
    public static final int imgly_color_filter_name_orchid = 2131755430;
    public static final int imgly_color_filter_name_pale = 2131755431;
    public static final int imgly_color_filter_name_pitched = 2131755432;
    public static final int imgly_color_filter_name_plate = 2131755433;
    public static final int imgly_color_filter_name_pola669 = 2131755434;
    public static final int imgly_color_filter_name_polasx = 2131755435;
    public static final int imgly_color_filter_name_pro400 = 2131755436;
    public static final int imgly_color_filter_name_quozi = 2131755437;
    public static final int imgly_color_filter_name_sepiahigh = 2131755438;
    public static final int imgly_color_filter_name_settled = 2131755439;
    public static final int imgly_color_filter_name_seventies = 2131755440;
    public static final int imgly_color_filter_name_sin = 2131755441;
    public static final int imgly_color_filter_name_soft = 2131755442;
    public static final int imgly_color_filter_name_steel = 2131755443;
    public static final int imgly_color_filter_name_summer = 2131755444;
    public static final int imgly_color_filter_name_sunset = 2131755445;
    public static final int imgly_color_filter_name_tender = 2131755446;
    public static final int imgly_color_filter_name_texas = 2131755447;
    public static final int imgly_color_filter_name_twilight = 2131755448;
    public static final int imgly_color_filter_name_winter = 2131755449;
    public static final int imgly_color_filter_name_x400 = 2131755450;
    /**
     * Entries whose names end in _value sit between the _name_ groups only because of name
     * ordering. Their position says nothing about how their text is used.
     */
    public static final int imgly_color_filter_value = 2131755451;
    public static final int imgly_color_picker_hint = 2131755452;
    public static final int imgly_crop_name_custom = 2131755453;
    public static final int imgly_crop_ratio_value = 2131755454;
    public static final int imgly_focus_name_linear = 2131755455;
    public static final int imgly_focus_name_none = 2131755456;
    public static final int imgly_focus_name_radial = 2131755457;
    public static final int imgly_frame_name_art_decor = 2131755458;
    public static final int imgly_frame_name_black_passepartout = 2131755459;
    public static final int imgly_frame_name_dia = 2131755460;
    public static final int imgly_frame_name_none = 2131755461;
    public static final int imgly_frame_name_wood_passepartoute = 2131755462;
    public static final int imgly_frame_new_noname = 2131755463;
    public static final int imgly_history_redo = 2131755464;
    public static final int imgly_history_undo = 2131755465;
    public static final int imgly_issue_gallery_not_found = 2131755466;
    public static final int imgly_orientation_name_ccw = 2131755467;
    public static final int imgly_orientation_name_cw = 2131755468;
    public static final int imgly_orientation_name_flip_h = 2131755469;
    public static final int imgly_orientation_name_flip_v = 2131755470;
    public static final int imgly_overlay_mode_color_burn = 2131755471;
    public static final int imgly_overlay_mode_darken = 2131755472;
    public static final int imgly_overlay_mode_hard_light = 2131755473;
    public static final int imgly_overlay_mode_lighten = 2131755474;
    public static final int imgly_overlay_mode_multiply = 2131755475;
    public static final int imgly_overlay_mode_normal = 2131755476;
    public static final int imgly_overlay_mode_overlay = 2131755477;
    public static final int imgly_overlay_mode_screen = 2131755478;
    public static final int imgly_overlay_mode_soft_light = 2131755479;
    public static final int imgly_overlay_name_golden = 2131755480;
    public static final int imgly_overlay_name_lightleak1 = 2131755481;
    public static final int imgly_overlay_name_mosaic = 2131755482;
    public static final int imgly_overlay_name_none = 2131755483;
    public static final int imgly_overlay_name_paper = 2131755484;
    public static final int imgly_overlay_name_rain = 2131755485;
    public static final int imgly_overlay_name_vintage = 2131755486;
    public static final int imgly_overlay_new_flower = 2131755487;
    public static final int imgly_overlay_new_grassgreen = 2131755488;
    public static final int imgly_overlay_new_heart = 2131755489;
    public static final int imgly_overlay_new_hemlock = 2131755490;
    public static final int imgly_overlay_new_lightppl = 2131755491;
    public static final int imgly_overlay_new_magic = 2131755492;
    public static final int imgly_overlay_new_night = 2131755493;
    public static final int imgly_overlay_new_noname = 2131755494;
    public static final int imgly_overlay_new_vintage1 = 2131755495;
    public static final int imgly_overlay_new_vintage2 = 2131755496;
    public static final int imgly_overlay_new_wood = 2131755497;
    public static final int imgly_overlay_value = 2131755498;
    public static final int imgly_photo_editor_accept = 2131755499;
    public static final int imgly_photo_editor_cancel = 2131755500;
    public static final int imgly_photo_editor_cancel_image_content = 2131755501;
    public static final int imgly_photo_editor_cancel_image_no = 2131755502;
    public static final int imgly_photo_editor_cancel_image_title = 2131755503;
    public static final int imgly_photo_editor_cancel_image_yes = 2131755504;
    public static final int imgly_photo_editor_export_progress = 2131755505;
    public static final int imgly_photo_editor_export_progress_unknown = 2131755506;
    public static final int imgly_photo_editor_save = 2131755507;
    public static final int imgly_photo_editor_title = 2131755508;
    public static final int imgly_sticker_category_name_emoticons = 2131755509;
    public static final int imgly_sticker_category_name_shapes = 2131755510;
    public static final int imgly_sticker_name_emoticons_alien = 2131755511;
    public static final int imgly_sticker_name_emoticons_angel = 2131755512;
    public static final int imgly_sticker_name_emoticons_angry = 2131755513;
    public static final int imgly_sticker_name_emoticons_anxious = 2131755514;
    public static final int imgly_sticker_name_emoticons_asleep = 2131755515;
    public static final int imgly_sticker_name_emoticons_attention = 2131755516;
    public static final int imgly_sticker_name_emoticons_baby_chicken = 2131755517;
    public static final int imgly_sticker_name_emoticons_batman = 2131755518;
    public static final int imgly_sticker_name_emoticons_beer = 2131755519;
    public static final int imgly_sticker_name_emoticons_blush = 2131755520;
    public static final int imgly_sticker_name_emoticons_boxer = 2131755521;
    public static final int imgly_sticker_name_emoticons_business = 2131755522;
    public static final int imgly_sticker_name_emoticons_chicken = 2131755523;
    public static final int imgly_sticker_name_emoticons_cool = 2131755524;
    public static final int imgly_sticker_name_emoticons_cry = 2131755525;
    public static final int imgly_sticker_name_emoticons_deceased = 2131755526;
    public static final int imgly_sticker_name_emoticons_devil = 2131755527;
    public static final int imgly_sticker_name_emoticons_duckface = 2131755528;
    public static final int imgly_sticker_name_emoticons_furious = 2131755529;
    public static final int imgly_sticker_name_emoticons_grin = 2131755530;
    public static final int imgly_sticker_name_emoticons_guitar = 2131755531;
    public static final int imgly_sticker_name_emoticons_harry_potter = 2131755532;
    public static final int imgly_sticker_name_emoticons_hippie = 2131755533;
    public static final int imgly_sticker_name_emoticons_hitman = 2131755534;
    public static final int imgly_sticker_name_emoticons_humourous = 2131755535;
    public static final int imgly_sticker_name_emoticons_idea = 2131755536;
    public static final int imgly_sticker_name_emoticons_impatient = 2131755537;
    public static final int imgly_sticker_name_emoticons_kiss = 2131755538;
    public static final int imgly_sticker_name_emoticons_kisses = 2131755539;
    public static final int imgly_sticker_name_emoticons_laugh = 2131755540;
    public static final int imgly_sticker_name_emoticons_loud_cry = 2131755541;
    public static final int imgly_sticker_name_emoticons_loving = 2131755542;
    public static final int imgly_sticker_name_emoticons_masked = 2131755543;
    public static final int imgly_sticker_name_emoticons_music = 2131755544;
    public static final int imgly_sticker_name_emoticons_nerd = 2131755545;
    public static final int imgly_sticker_name_emoticons_ninja = 2131755546;
    public static final int imgly_sticker_name_emoticons_not_speaking_to_you = 2131755547;
    public static final int imgly_sticker_name_emoticons_pig = 2131755548;
    public static final int imgly_sticker_name_emoticons_pumpkin = 2131755549;
    public static final int imgly_sticker_name_emoticons_question = 2131755550;
    public static final int imgly_sticker_name_emoticons_rabbit = 2131755551;
    public static final int imgly_sticker_name_emoticons_sad = 2131755552;
    public static final int imgly_sticker_name_emoticons_sick = 2131755553;
    public static final int imgly_sticker_name_emoticons_skateboard = 2131755554;
    public static final int imgly_sticker_name_emoticons_skull = 2131755555;
    public static final int imgly_sticker_name_emoticons_sleepy = 2131755556;
    public static final int imgly_sticker_name_emoticons_smile = 2131755557;
    public static final int imgly_sticker_name_emoticons_smoking = 2131755558;
    public static final int imgly_sticker_name_emoticons_sobbing = 2131755559;
    public static final int imgly_sticker_name_emoticons_star = 2131755560;
    public static final int imgly_sticker_name_emoticons_steaming_furious = 2131755561;
    public static final int imgly_sticker_name_emoticons_sunbathing = 2131755562;
    public static final int imgly_sticker_name_emoticons_tired = 2131755563;
    public static final int imgly_sticker_name_emoticons_tongue_out_wink = 2131755564;
    public static final int imgly_sticker_name_emoticons_wave = 2131755565;
    public static final int imgly_sticker_name_emoticons_wide_grin = 2131755566;
    public static final int imgly_sticker_name_emoticons_wink = 2131755567;
    public static final int imgly_sticker_name_emoticons_wrestler = 2131755568;
    public static final int imgly_sticker_name_glasses_nerd = 2131755569;
    public static final int imgly_sticker_name_glasses_normal = 2131755570;
    public static final int imgly_sticker_name_glasses_shutter_green = 2131755571;
    public static final int imgly_sticker_name_glasses_shutter_yellow = 2131755572;
    public static final int imgly_sticker_name_glasses_sun = 2131755573;
    public static final int imgly_sticker_name_hat_cap = 2131755574;
    public static final int imgly_sticker_name_hat_party = 2131755575;
    public static final int imgly_sticker_name_hat_sherrif = 2131755576;
    public static final int imgly_sticker_name_hat_zylinder = 2131755577;
    public static final int imgly_sticker_name_heart = 2131755578;
    public static final int imgly_sticker_name_mustache1 = 2131755579;
    public static final int imgly_sticker_name_mustache2 = 2131755580;
    public static final int imgly_sticker_name_mustache3 = 2131755581;
    public static final int imgly_sticker_name_mustache_long = 2131755582;
    public static final int imgly_sticker_name_pipe = 2131755583;
    public static final int imgly_sticker_name_shapes_arrow_02 = 2131755584;
    public static final int imgly_sticker_name_shapes_arrow_03 = 2131755585;
    public static final int imgly_sticker_name_shapes_badge_01 = 2131755586;
    public static final int imgly_sticker_name_shapes_badge_04 = 2131755587;
    public static final int imgly_sticker_name_shapes_badge_06 = 2131755588;
    public static final int imgly_sticker_name_shapes_badge_08 = 2131755589;
    public static final int imgly_sticker_name_shapes_badge_11 = 2131755590;
    public static final int imgly_sticker_name_shapes_badge_12 = 2131755591;
    public static final int imgly_sticker_name_shapes_badge_13 = 2131755592;
    public static final int imgly_sticker_name_shapes_badge_15 = 2131755593;
    public static final int imgly_sticker_name_shapes_badge_18 = 2131755594;
    public static final int imgly_sticker_name_shapes_badge_19 = 2131755595;
    public static final int imgly_sticker_name_shapes_badge_20 = 2131755596;
    public static final int imgly_sticker_name_shapes_badge_28 = 2131755597;
    public static final int imgly_sticker_name_shapes_badge_32 = 2131755598;
    public static final int imgly_sticker_name_shapes_badge_35 = 2131755599;
    public static final int imgly_sticker_name_shapes_badge_36 = 2131755600;
    public static final int imgly_sticker_name_shapes_spray_01 = 2131755601;
    public static final int imgly_sticker_name_shapes_spray_03 = 2131755602;
    public static final int imgly_sticker_name_shapes_spray_04 = 2131755603;
    public static final int imgly_sticker_name_snowflake = 2131755604;
    public static final int imgly_sticker_name_star = 2131755605;
    public static final int imgly_sticker_name_sticker = 2131755606;
    public static final int imgly_sticker_new_name_grass = 2131755607;
    public static final int imgly_sticker_new_name_hair = 2131755608;
    public static final int imgly_sticker_new_name_hat = 2131755609;
    public static final int imgly_sticker_new_name_heart = 2131755610;
    public static final int imgly_sticker_new_name_mustache = 2131755611;
    public static final int imgly_sticker_new_name_other = 2131755612;
    public static final int imgly_sticker_new_name_sport = 2131755613;
    public static final int imgly_sticker_option_add = 2131755614;
    public static final int imgly_sticker_option_brightness = 2131755615;
    public static final int imgly_sticker_option_color = 2131755616;
    public static final int imgly_sticker_option_contrast = 2131755617;
    public static final int imgly_sticker_option_delete = 2131755618;
    public static final int imgly_sticker_option_edit = 2131755619;
    public static final int imgly_sticker_option_flip_h = 2131755620;
    public static final int imgly_sticker_option_flip_v = 2131755621;
    public static final int imgly_sticker_option_saturation = 2131755622;
    public static final int imgly_sticker_option_straighten = 2131755623;
    public static final int imgly_sticker_option_to_front = 2131755624;
    public static final int imgly_text_option_align = 2131755625;
    public static final int imgly_text_option_bg_color = 2131755626;
    public static final int imgly_text_option_color = 2131755627;
    public static final int imgly_text_option_delete = 2131755628;
    public static final int imgly_text_option_flip_h = 2131755629;
    public static final int imgly_text_option_flip_v = 2131755630;
    public static final int imgly_text_option_font = 2131755631;
    public static final int imgly_text_option_to_front = 2131755632;
    public static final int imgly_text_panel_edit_text_placeholder = 2131755633;
    public static final int imgly_tool_name_adjust = 2131755634;
    public static final int imgly_tool_name_adjust_brightness = 2131755635;
    public static final int imgly_tool_name_adjust_claity = 2131755636;
    public static final int imgly_tool_name_adjust_contrast = 2131755637;
    public static final int imgly_tool_name_adjust_exposure = 2131755638;
    public static final int imgly_tool_name_adjust_gamma = 2131755639;
    public static final int imgly_tool_name_adjust_highlight = 2131755640;
    public static final int imgly_tool_name_adjust_saturation = 2131755641;
    public static final int imgly_tool_name_adjust_shadow = 2131755642;
    public static final int imgly_tool_name_brush = 2131755643;
    public static final int imgly_tool_name_brush_color = 2131755644;
    public static final int imgly_tool_name_crop = 2131755645;
    public static final int imgly_tool_name_filter = 2131755646;
    public static final int imgly_tool_name_focus = 2131755647;
    public static final int imgly_tool_name_frame = 2131755648;
    public static final int imgly_tool_name_magic = 2131755649;
    public static final int imgly_tool_name_orientation = 2131755650;
    public static final int imgly_tool_name_overlay = 2131755651;
    public static final int imgly_tool_name_sticker = 2131755652;
    public static final int imgly_tool_name_sticker_options = 2131755653;
    public static final int imgly_tool_name_text = 2131755654;
    public static final int imgly_tool_name_text_add = 2131755655;
    public static final int imgly_tool_name_text_color = 2131755656;
    public static final int imgly_tool_name_text_edit = 2131755657;
    public static final int imgly_tool_name_text_font = 2131755658;
    public static final int imgly_tool_name_text_options = 2131755659;
    /**
     * This is the last entry of the contiguous imgly_ run. The next value, 2131755676, is 16
     * higher, so another gap starts here.
     */
    public static final int imgly_transform_rotation_slider_value = 2131755660;
    /**
     * The entries from here on are again spaced irregularly: 2131755676 to 2131755678, then
     * 2131755777, 2131755948 and 2131755971. Only the shown constants are valid identifiers for
     * this type. A value falling in a gap is not guaranteed to name any string in this package.
     */
    public static final int iui_done_button_text = 2131755676;
    public static final int iui_export_button_text = 2131755677;
    public static final int iui_undo_button_text = 2131755678;
    public static final int pesdk_sticker_title_color = 2131755777;
    public static final int pesdk_text_title_textColor = 2131755778;
    public static final int search_menu_title = 2131755948;
    /**
     * This is the highest value here: 2131755971 is 0x7F1003C3, entry index 963. The entry index
     * has 16 bits, so it still has room below the 0xFFFF limit of one resource type.
     */
    public static final int status_bar_notification_info_overflow = 2131755971;
}
