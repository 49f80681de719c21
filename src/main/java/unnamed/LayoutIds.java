package unnamed;

/**
 * Mirrors each R.layout value into a static field with the same name.
 * The fields are not final, like those of ViewIds.
 */
public abstract class LayoutIds {
    public static int activity_activate_license = R.layout.activity_activate_license;
    public static int activity_add_survey = R.layout.activity_add_survey;
    public static int activity_blank_background = R.layout.activity_blank_background;
    public static int activity_lock_app = R.layout.activity_lock_app;
    public static int activity_lock_screen = R.layout.activity_lock_screen;
    public static int activity_lock_screen_landscape = R.layout.activity_lock_screen_landscape;
    public static int activity_main = R.layout.activity_main;
    public static int activity_offline_survey = R.layout.activity_offline_survey;
    public static int activity_pick_datetime = R.layout.activity_pick_datetime;
    public static int activity_preferences = R.layout.activity_preferences;
    public static int activity_share_survey = R.layout.activity_share_survey;
    public static int activity_sync_options = R.layout.activity_sync_options;
    public static int activity_view_error = R.layout.activity_view_error;
    public static int activity_view_responses = R.layout.activity_view_responses;
    public static int activity_welcome = R.layout.activity_welcome;
    public static int item_response = R.layout.item_response;
    public static int item_survey = R.layout.item_survey;
    public static int prompt_capture_audio = R.layout.prompt_capture_audio;
    public static int prompt_capture_signature = R.layout.prompt_capture_signature;
    public static int prompt_get_location = R.layout.prompt_get_location;
    public static int prompt_offline_surveys_nav = R.layout.prompt_offline_surveys_nav;
    public static int prompt_pic_menu = R.layout.prompt_pic_menu;
    public static int prompt_setup_lock_survey = R.layout.prompt_setup_lock_survey;
    public static int prompt_surveys_restart = R.layout.prompt_surveys_restart;
    public static int prompt_text_menu = R.layout.prompt_text_menu;
    public static int prompt_video_player = R.layout.prompt_video_player;
    public static int prompt_view_url = R.layout.prompt_view_url;
}
