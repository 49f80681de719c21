/*
 * Holds integer drawable identifiers as public static fields and has no methods. Most fields are
 * written out as fixed numbers. The rest, from clear onward, are copied from the same-named
 * R.drawable fields when the class is initialized. No field is final, so any code can reassign
 * one, and every later reader then gets the new value.
 */
package unnamed;

/**
 * Abstract with no abstract members, so new DrawableIds() is rejected and the fields are reached
 * only statically; the class has nothing to inherit but these fields.
 */
public abstract class DrawableIds {

    /**
     * Because the field is not final, it is not a constant expression, so it cannot be a case
     * label in a switch, and the compiler does not inline it into reading code. Reading it runs
     * the class initializer, which also makes the R.drawable copies at the bottom.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230760;

    /**
     * In this first run each value is one above the field before it: 2131230760, then 2131230761
     * here, then 2131230762. Declaration order therefore matches numeric order.
     */
    public static int abc_action_bar_item_background_material = 2131230761;

    public static int abc_btn_borderless_material = 2131230762;

    public static int abc_btn_check_material = 2131230763;

    public static int abc_btn_check_material_anim = 2131230764;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230765;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230766;
    public static int abc_btn_colored_material = 2131230767;
    public static int abc_btn_default_mtrl_shape = 2131230768;
    public static int abc_btn_radio_material = 2131230769;
    public static int abc_btn_radio_material_anim = 2131230770;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230772;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230773;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230774;
    public static int abc_cab_background_internal_bg = 2131230775;
    public static int abc_cab_background_top_material = 2131230776;
    public static int abc_cab_background_top_mtrl_alpha = 2131230777;
    public static int abc_control_background_material = 2131230778;
    public static int abc_dialog_material_background = 2131230779;
    public static int abc_edit_text_material = 2131230780;
    public static int abc_ic_ab_back_material = 2131230781;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230782;
    public static int abc_ic_clear_material = 2131230783;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230784;
    public static int abc_ic_go_search_api_material = 2131230785;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230786;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230787;
    public static int abc_ic_menu_overflow_material = 2131230788;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230789;

    /**
     * The run continues by one per field down to abc_vector_test at 2131230838, which is 78 above
     * the first value, 2131230760.
     */
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230790;

    public static int abc_ic_menu_share_mtrl_alpha = 2131230791;
    public static int abc_ic_search_api_material = 2131230792;
    public static int abc_ic_voice_search_api_material = 2131230793;
    public static int abc_item_background_holo_dark = 2131230794;
    public static int abc_item_background_holo_light = 2131230795;
    public static int abc_list_divider_material = 2131230796;
    public static int abc_list_divider_mtrl_alpha = 2131230797;
    public static int abc_list_focused_holo = 2131230798;
    public static int abc_list_longpressed_holo = 2131230799;
    public static int abc_list_pressed_holo_dark = 2131230800;
    public static int abc_list_pressed_holo_light = 2131230801;
    public static int abc_list_selector_background_transition_holo_dark = 2131230802;
    public static int abc_list_selector_background_transition_holo_light = 2131230803;
    public static int abc_list_selector_disabled_holo_dark = 2131230804;
    public static int abc_list_selector_disabled_holo_light = 2131230805;
    public static int abc_list_selector_holo_dark = 2131230806;
    public static int abc_list_selector_holo_light = 2131230807;

    /**
     * Each literal value is larger than the one above it, so no two literal fields share a number,
     * and a literal value identifies at most one of them.
     */
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230808;

    public static int abc_popup_background_mtrl_mult = 2131230809;
    public static int abc_ratingbar_indicator_material = 2131230810;
    public static int abc_ratingbar_material = 2131230811;
    public static int abc_ratingbar_small_material = 2131230812;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230813;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230814;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230815;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230816;
    public static int abc_scrubber_track_mtrl_alpha = 2131230817;
    public static int abc_seekbar_thumb_material = 2131230818;
    public static int abc_seekbar_tick_mark_material = 2131230819;
    public static int abc_seekbar_track_material = 2131230820;
    public static int abc_spinner_mtrl_am_alpha = 2131230821;
    public static int abc_spinner_textfield_background_material = 2131230822;
    public static int abc_star_black_48dp = 2131230823;
    public static int abc_star_half_black_48dp = 2131230824;
    public static int abc_switch_thumb_material = 2131230825;
    public static int abc_switch_track_mtrl_alpha = 2131230826;

    public static int abc_tab_indicator_material = 2131230827;

    public static int abc_tab_indicator_mtrl_alpha = 2131230828;
    public static int abc_text_cursor_material = 2131230829;

    public static int abc_text_select_handle_left_mtrl = 2131230830;
    public static int abc_text_select_handle_middle_mtrl = 2131230831;
    public static int abc_text_select_handle_right_mtrl = 2131230832;

    public static int abc_textfield_activated_mtrl_alpha = 2131230833;
    public static int abc_textfield_default_mtrl_alpha = 2131230834;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230835;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230836;

    public static int abc_textfield_search_material = 2131230837;

    public static int abc_vector_test = 2131230838;
    /**
     * The step from the field above is 3, from 2131230838 to 2131230841, so the numbers are not
     * contiguous across the class. Adding an offset to one field's value does not reliably give
     * another field's value.
     */
    public static int avd_hide_password = 2131230841;
    public static int avd_show_password = 2131230842;

    /**
     * The step here is 2, from 2131230842 to 2131230844; from there the next eight fields rise by
     * one each, to 2131230851.
     */
    public static int btn_checkbox_checked_mtrl = 2131230844;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230845;
    public static int btn_checkbox_unchecked_mtrl = 2131230846;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230847;
    public static int btn_radio_off_mtrl = 2131230848;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230849;
    public static int btn_radio_on_mtrl = 2131230850;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230851;
    /**
     * The step jumps by 26, from 2131230851 to 2131230877, and the following four fields rise by
     * one each to 2131230881.
     */
    public static int design_fab_background = 2131230877;
    public static int design_ic_visibility = 2131230878;
    public static int design_ic_visibility_off = 2131230879;
    public static int design_password_eye = 2131230880;

    public static int design_snackbar_background = 2131230881;

    /**
     * This single value sits 11 above the field before it, 2131230881 to 2131230892, and 6 below
     * the next, 2131230898.
     */
    public static int ic_arrow_back_black_24 = 2131230892;

    /**
     * The eight fields from here to ic_clock_black_24dp run from 2131230898 to 2131230905, one
     * apart.
     */
    public static int ic_call_answer = 2131230898;
    public static int ic_call_answer_low = 2131230899;
    public static int ic_call_answer_video = 2131230900;
    public static int ic_call_answer_video_low = 2131230901;
    public static int ic_call_decline = 2131230902;
    public static int ic_call_decline_low = 2131230903;
    public static int ic_clear_black_24 = 2131230904;
    public static int ic_clock_black_24dp = 2131230905;
    /**
     * Steps of 2 follow here and on the next field, 2131230905 to 2131230907 and then to
     * 2131230909.
     */
    public static int ic_keyboard_black_24dp = 2131230907;
    public static int ic_m3_chip_check = 2131230909;

    public static int ic_m3_chip_checked_circle = 2131230910;
    public static int ic_m3_chip_close = 2131230911;

    /**
     * Each of 2131230909 through 2131230915 is taken, running from ic_m3_chip_check to
     * ic_mtrl_chip_close_circle.
     */
    public static int ic_mtrl_checked_circle = 2131230912;
    public static int ic_mtrl_chip_checked_black = 2131230913;
    public static int ic_mtrl_chip_checked_circle = 2131230914;

    public static int ic_mtrl_chip_close_circle = 2131230915;

    /**
     * The value jumps by 6, 2131230915 to 2131230921, and then by 2 to 2131230923 on the next
     * field.
     */
    public static int ic_search_black_24 = 2131230921;
    public static int indeterminate_static = 2131230923;
    /**
     * The eleven fields from here to m3_tabs_transparent_background cover 2131230931 through
     * 2131230941, one apart.
     */
    public static int m3_avd_hide_password = 2131230931;
    public static int m3_avd_show_password = 2131230932;
    public static int m3_bottom_sheet_drag_handle = 2131230933;
    public static int m3_password_eye = 2131230934;
    public static int m3_popupmenu_background_overlay = 2131230935;
    public static int m3_radiobutton_ripple = 2131230936;
    public static int m3_selection_control_ripple = 2131230937;
    public static int m3_tabs_background = 2131230938;
    public static int m3_tabs_line_indicator = 2131230939;
    public static int m3_tabs_rounded_line_indicator = 2131230940;
    public static int m3_tabs_transparent_background = 2131230941;

    /**
     * Here starts the longest run after the first: 61 values, one apart, from 2131230946 to
     * 2131231006 at notify_panel_notification_icon_bg.
     */
    public static int material_cursor_drawable = 2131230946;

    public static int material_ic_calendar_black_24dp = 2131230947;
    public static int material_ic_clear_black_24dp = 2131230948;
    public static int material_ic_edit_black_24dp = 2131230949;

    public static int material_ic_keyboard_arrow_left_black_24dp = 2131230950;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131230951;

    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131230952;

    public static int material_ic_keyboard_arrow_right_black_24dp = 2131230953;
    public static int material_ic_menu_arrow_down_black_24dp = 2131230954;
    public static int material_ic_menu_arrow_up_black_24dp = 2131230955;

    /**
     * The twelve fields from here to mtrl_dialog_background take 2131230956 through 2131230967.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131230956;
    public static int mtrl_checkbox_button = 2131230957;
    public static int mtrl_checkbox_button_checked_unchecked = 2131230958;
    public static int mtrl_checkbox_button_icon = 2131230959;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131230960;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131230961;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131230962;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131230963;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131230964;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131230965;
    public static int mtrl_checkbox_button_unchecked_checked = 2131230966;
    public static int mtrl_dialog_background = 2131230967;

    public static int mtrl_dropdown_arrow = 2131230968;

    public static int mtrl_ic_arrow_drop_down = 2131230969;
    public static int mtrl_ic_arrow_drop_up = 2131230970;
    public static int mtrl_ic_cancel = 2131230971;
    public static int mtrl_ic_check_mark = 2131230972;
    public static int mtrl_ic_checkbox_checked = 2131230973;
    public static int mtrl_ic_checkbox_unchecked = 2131230974;
    public static int mtrl_ic_error = 2131230975;
    public static int mtrl_ic_indeterminate = 2131230976;

    public static int mtrl_navigation_bar_item_background = 2131230977;

    public static int mtrl_popupmenu_background = 2131230978;
    public static int mtrl_popupmenu_background_overlay = 2131230979;
    /**
     * The ten fields from mtrl_switch_thumb to mtrl_switch_thumb_unchecked_pressed hold 2131230980
     * through 2131230989, one apart.
     */
    public static int mtrl_switch_thumb = 2131230980;
    public static int mtrl_switch_thumb_checked = 2131230981;
    public static int mtrl_switch_thumb_checked_pressed = 2131230982;
    public static int mtrl_switch_thumb_checked_unchecked = 2131230983;
    public static int mtrl_switch_thumb_pressed = 2131230984;
    public static int mtrl_switch_thumb_pressed_checked = 2131230985;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131230986;
    public static int mtrl_switch_thumb_unchecked = 2131230987;
    public static int mtrl_switch_thumb_unchecked_checked = 2131230988;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131230989;
    public static int mtrl_switch_track = 2131230990;
    public static int mtrl_switch_track_decoration = 2131230991;
    public static int mtrl_tabs_default_indicator = 2131230992;

    /**
     * Plain non-volatile statics: if one thread reassigns a field, another thread is only
     * guaranteed to see the new value after some synchronization between them.
     */
    public static int navigation_empty_icon = 2131230993;

    public static int notification_action_background = 2131230994;
    public static int notification_bg = 2131230995;
    public static int notification_bg_low = 2131230996;
    public static int notification_bg_low_normal = 2131230997;
    public static int notification_bg_low_pressed = 2131230998;
    public static int notification_bg_normal = 2131230999;
    public static int notification_bg_normal_pressed = 2131231000;
    public static int notification_icon_background = 2131231001;
    public static int notification_oversize_large_icon_bg = 2131231002;
    public static int notification_template_icon_bg = 2131231003;
    public static int notification_template_icon_low_bg = 2131231004;
    public static int notification_tile_bg = 2131231005;
    public static int notify_panel_notification_icon_bg = 2131231006;
    /**
     * The step from the field above is 19, from 2131231006 to 2131231025, before the last two
     * fields resume steps of one.
     */
    public static int test_level_drawable = 2131231025;

    public static int tooltip_frame_dark = 2131231026;

    /**
     * At 2131231027 this is the largest literal here, 16252620 below Integer.MAX_VALUE of
     * 2147483647, so every literal fits a signed int without overflow.
     */
    public static int tooltip_frame_light = 2131231027;

    /**
     * The app's own drawables, read from R.drawable.
     */
    public static int clear = R.drawable.clear;
    /**
     * Each copy below is assigned in textual order during class initialization, after all the
     * literals above. Its value follows whatever R.drawable holds in the build, while the literal
     * fields stay fixed to the numbers written here.
     */
    public static int clear_inactive = R.drawable.clear_inactive;
    public static int error = R.drawable.error;
    public static int export = R.drawable.export;
    public static int export_inactive = R.drawable.export_inactive;
    public static int ic_baseline_arrow_upward_24 = R.drawable.ic_baseline_arrow_upward_24;
    public static int ic_baseline_block_24 = R.drawable.ic_baseline_block_24;
    public static int ic_baseline_radio_button_checked_24 = R.drawable.ic_baseline_radio_button_checked_24;
    public static int ic_baseline_radio_button_unchecked_24 = R.drawable.ic_baseline_radio_button_unchecked_24;
    public static int ic_outline_arrow_downward_24 = R.drawable.ic_outline_arrow_downward_24;
    public static int ic_qr_code = R.drawable.ic_qr_code;
    public static int lock = R.drawable.lock;
    public static int lock_inactive = R.drawable.lock_inactive;
    public static int mail = R.drawable.mail;
    public static int mail_inactive = R.drawable.mail_inactive;
    public static int preferences = R.drawable.preferences;
    public static int preferences_inactive = R.drawable.preferences_inactive;
    /**
     * Nothing in the class ties a name to its _inactive partner. Each field is an independent copy
     * of its own R.drawable entry, so code that needs the pair must read both fields.
     */
    public static int refresh = R.drawable.refresh;
    public static int refresh_inactive = R.drawable.refresh_inactive;
    public static int run = R.drawable.run;
    public static int run_inactive = R.drawable.run_inactive;
    public static int share = R.drawable.share;
    public static int share_inactive = R.drawable.share_inactive;
    public static int survey_active = R.drawable.survey_active;
    public static int survey_error = R.drawable.survey_error;
    public static int survey_inactive = R.drawable.survey_inactive;
    public static int sync = R.drawable.sync;
    /**
     * Sync has four separate fields here, sync, sync_active, sync_error and sync_inactive, each a
     * copy of the R.drawable field with the same name.
     */
    public static int sync_active = R.drawable.sync_active;
    public static int sync_error = R.drawable.sync_error;
    public static int sync_inactive = R.drawable.sync_inactive;
    public static int view_responses = R.drawable.view_responses;
    /**
     * The int is copied once, so later reassigning this field does not change
     * R.drawable.view_responses_inactive, and the class never reads R again.
     */
    public static int view_responses_inactive = R.drawable.view_responses_inactive;
}
