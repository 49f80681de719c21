/*
 * Mirrors 28 identifiers from R.string into static int fields of the same names. They cover action
 * bar, menu shortcut, search view, share and toolbar labels.
 */
package unnamed;

/**
 * Abstract and holding only static members, it is used without instances; the fields are not
 * final, so any code may reassign them and every later reader sees the new value.
 */
public abstract class StringIds {

    /**
     * Each field is copied from its same-named R.string entry when StringIds is first initialised,
     * so later changes to a field do not touch R.string.
     */
    public static int abc_action_bar_home_description = R.string.abc_action_bar_home_description;

    public static int abc_action_bar_up_description = R.string.abc_action_bar_up_description;

    public static int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;

    public static int abc_action_mode_done = R.string.abc_action_mode_done;

    public static int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;

    public static int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;

    public static int abc_capital_off = R.string.abc_capital_off;

    public static int abc_capital_on = R.string.abc_capital_on;

    /**
     * The following labels cover menu shortcuts for modifier and special keys, and a prefix label.
     */
    public static int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;

    public static int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;

    public static int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;

    public static int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;

    public static int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;

    public static int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;

    public static int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;

    public static int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;

    public static int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;

    public static int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;

    /**
     * Search view hint and descriptions for its clear, query, search, submit and voice controls.
     */
    public static int abc_search_hint = R.string.abc_search_hint;

    public static int abc_searchview_description_clear = R.string.abc_searchview_description_clear;

    public static int abc_searchview_description_query = R.string.abc_searchview_description_query;

    public static int abc_searchview_description_search = R.string.abc_searchview_description_search;

    public static int abc_searchview_description_submit = R.string.abc_searchview_description_submit;

    public static int abc_searchview_description_voice = R.string.abc_searchview_description_voice;

    /**
     * Share-with labels, then the toolbar collapse description and the search menu title.
     */
    public static int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;

    public static int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;

    public static int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;

    public static int search_menu_title = R.string.search_menu_title;
}
