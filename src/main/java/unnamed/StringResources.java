/*
 * Mirrors Android R.string resource ids as static int fields with the same names, copied once when
 * the class is first initialized. Each field holds an id, never the text, and callers resolve it
 * through the Android resource system. The fields are not final, so assigning one changes the id
 * that every later reader sees.
 */
package unnamed;

// Localization & global strings
public abstract class StringResources {

    /**
     * Any first read of a field runs the static initialization, which assigns every field at once
     * from R.string.
     */
    public static int about = R.string.about;
    /**
     * Resource ids are assigned when resources are built and may change when they are regenerated,
     * so only the field name, not its number, is a stable reference.
     */
    public static int activate_license = R.string.activate_license;
    public static int activate_license_code_instruction = R.string.activate_license_code_instruction;
    public static int activate_license_confirm_domain_redemption = R.string.activate_license_confirm_domain_redemption;
    public static int activate_license_confirm_survey_redemption = R.string.activate_license_confirm_survey_redemption;
    public static int activate_license_error_internet_unavailable = R.string.activate_license_error_internet_unavailable;
    public static int activate_license_error_invalid_key = R.string.activate_license_error_invalid_key;
    public static int activate_license_error_key_empty = R.string.activate_license_error_key_empty;
    public static int activate_license_error_key_invalid = R.string.activate_license_error_key_invalid;
    public static int activate_license_expiry = R.string.activate_license_expiry;
    public static int activate_license_license_key = R.string.activate_license_license_key;
    public static int activate_license_list_domain = R.string.activate_license_list_domain;
    public static int activate_license_list_sid = R.string.activate_license_list_sid;
    public static int activate_license_main_instruction = R.string.activate_license_main_instruction;
    public static int activate_license_no_custom_survey = R.string.activate_license_no_custom_survey;
    public static int activate_license_pick_server_instruction = R.string.activate_license_pick_server_instruction;
    public static int activate_license_pick_survey_instruction = R.string.activate_license_pick_survey_instruction;
    public static int activate_license_redeeming_license_key = R.string.activate_license_redeeming_license_key;
    public static int activate_license_redemption_failure = R.string.activate_license_redemption_failure;
    public static int activate_license_redemption_successful = R.string.activate_license_redemption_successful;
    public static int activate_license_surveys_under_domain = R.string.activate_license_surveys_under_domain;
    public static int activate_license_verifying_license_key = R.string.activate_license_verifying_license_key;
    /**
     * Because these fields are not final, they are not constant expressions and cannot serve as
     * switch case labels or annotation values.
     */
    public static int add_survey_all_fields_required = R.string.add_survey_all_fields_required;
    public static int add_survey_ftp_host = R.string.add_survey_ftp_host;
    public static int add_survey_ftp_password = R.string.add_survey_ftp_password;
    public static int add_survey_ftp_username = R.string.add_survey_ftp_username;
    public static int add_survey_ftps_private = R.string.add_survey_ftps_private;
    public static int add_survey_invalid_url = R.string.add_survey_invalid_url;
    public static int add_survey_main_instruction = R.string.add_survey_main_instruction;
    public static int add_survey_survey_added = R.string.add_survey_survey_added;
    public static int add_survey_survey_admin = R.string.add_survey_survey_admin;
    public static int add_survey_survey_name = R.string.add_survey_survey_name;
    public static int add_survey_survey_not_added = R.string.add_survey_survey_not_added;
    public static int add_survey_survey_password = R.string.add_survey_survey_password;
    public static int add_survey_survey_url_hint = R.string.add_survey_survey_url_hint;
    public static int add_survey_survey_verifying_internet_availability = R.string.add_survey_survey_verifying_internet_availability;
    public static int add_survey_survey_verifying_rpc_parameters = R.string.add_survey_survey_verifying_rpc_parameters;
    public static int add_survey_survey_verifying_survey_url = R.string.add_survey_survey_verifying_survey_url;
    public static int add_survey_title = R.string.add_survey_title;
    public static int add_survey_use_ftps = R.string.add_survey_use_ftps;
    public static int app_name = R.string.app_name;
    /**
     * Passing an id to an overload that takes a resource id, such as TextView.setText(int), shows
     * the text, whereas String.valueOf on it yields only the number.
     */
    public static int auto_sync_consecutive_error = R.string.auto_sync_consecutive_error;
    public static int bypass_ssl_errors = R.string.bypass_ssl_errors;
    public static int bypass_ssl_warning = R.string.bypass_ssl_warning;
    public static int cache_survey_caching_placeholder = R.string.cache_survey_caching_placeholder;
    public static int cache_survey_caching_web_resources = R.string.cache_survey_caching_web_resources;
    public static int cache_survey_cancelled_by_user = R.string.cache_survey_cancelled_by_user;
    public static int cache_survey_db_construction_started = R.string.cache_survey_db_construction_started;
    public static int cache_survey_downloading_html = R.string.cache_survey_downloading_html;
    public static int cache_survey_error_report = R.string.cache_survey_error_report;
    public static int cache_survey_files_missing = R.string.cache_survey_files_missing;
    public static int cache_survey_files_not_downloaded = R.string.cache_survey_files_not_downloaded;
    public static int cache_survey_loading_survey = R.string.cache_survey_loading_survey;
    public static int cache_survey_survey_cached = R.string.cache_survey_survey_cached;
    public static int cache_survey_survey_structure_changed = R.string.cache_survey_survey_structure_changed;
    public static int cache_survey_verifying_survey_properties = R.string.cache_survey_verifying_survey_properties;
    /**
     * Ids like these name configuration strings held among the resources; the field still holds
     * only the integer id, and reading the value needs Resources.getString.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = R.string.com_google_firebase_crashlytics_mapping_file_id;
    public static int copied_to_clip_board = R.string.copied_to_clip_board;
    public static int cross = R.string.cross;
    public static int datetime_error_message = R.string.datetime_error_message;
    public static int datetime_error_title = R.string.datetime_error_title;
    public static int default_web_client_id = R.string.default_web_client_id;
    public static int end_survey = R.string.end_survey;
    /**
     * Resources.getString(id, args) fills format arguments; which of these ids expect arguments is
     * decided by the resource text, not here.
     */
    public static int err_code_add_survey_cannot_read_properties = R.string.err_code_add_survey_cannot_read_properties;
    public static int err_code_add_survey_duplicate_properties = R.string.err_code_add_survey_duplicate_properties;
    public static int err_code_add_survey_no_name = R.string.err_code_add_survey_no_name;
    public static int err_code_add_survey_not_limesurvey = R.string.err_code_add_survey_not_limesurvey;
    public static int err_code_add_survey_rpc_no_response = R.string.err_code_add_survey_rpc_no_response;
    public static int err_code_add_survey_unreachable_url = R.string.err_code_add_survey_unreachable_url;
    public static int err_code_add_survey_wrong_credentials = R.string.err_code_add_survey_wrong_credentials;
    public static int err_code_cache_survey_cannot_read_schema_empty = R.string.err_code_cache_survey_cannot_read_schema_empty;
    public static int err_code_cache_survey_cannot_read_schema_failed = R.string.err_code_cache_survey_cannot_read_schema_failed;
    public static int err_code_cache_survey_cannot_read_schema_unrecognized = R.string.err_code_cache_survey_cannot_read_schema_unrecognized;
    public static int err_code_cache_survey_cannot_read_settings = R.string.err_code_cache_survey_cannot_read_settings;
    public static int err_code_cache_survey_error_cannot_download_html = R.string.err_code_cache_survey_error_cannot_download_html;
    public static int err_code_cache_survey_error_cannot_rewrite_html = R.string.err_code_cache_survey_error_cannot_rewrite_html;
    public static int err_code_cache_survey_error_downloading_resources = R.string.err_code_cache_survey_error_downloading_resources;
    public static int err_code_cache_survey_js_error = R.string.err_code_cache_survey_js_error;
    public static int err_code_cache_survey_wrong_settings = R.string.err_code_cache_survey_wrong_settings;
    public static int err_code_schema_timeout = R.string.err_code_schema_timeout;
    public static int error = R.string.error;
    public static int error_placeholder = R.string.error_placeholder;
    public static int fatal_error = R.string.fatal_error;
    public static int fatal_error_time = R.string.fatal_error_time;
    /**
     * The text an id resolves to follows the locale configuration at lookup time, so one id serves
     * every language and the copied int never needs updating on a locale change.
     */
    public static int finding_current_location = R.string.finding_current_location;
    public static int firebase_database_url = R.string.firebase_database_url;
    public static int gcm_defaultSenderId = R.string.gcm_defaultSenderId;
    public static int google_api_key = R.string.google_api_key;
    public static int google_app_id = R.string.google_app_id;
    public static int google_crash_reporting_api_key = R.string.google_crash_reporting_api_key;
    public static int google_storage_bucket = R.string.google_storage_bucket;
    public static int hide_stats = R.string.hide_stats;
    public static int install_permission_denied = R.string.install_permission_denied;
    public static int internet_unavailable = R.string.internet_unavailable;
    public static int invalid_qr_content = R.string.invalid_qr_content;
    public static int invalid_qr_content_title = R.string.invalid_qr_content_title;
    public static int lang = R.string.lang;
    public static int license_expires_in_10 = R.string.license_expires_in_10;
    public static int location_accuracy_requirement = R.string.location_accuracy_requirement;
    public static int location_activating_gps = R.string.location_activating_gps;
    public static int location_captured_accuracy_note = R.string.location_captured_accuracy_note;
    public static int location_enable_services = R.string.location_enable_services;
    public static int location_error_message = R.string.location_error_message;
    public static int location_google_services_available = R.string.location_google_services_available;
    public static int location_google_services_disabled = R.string.location_google_services_disabled;
    public static int location_google_services_error = R.string.location_google_services_error;
    public static int location_google_services_missing = R.string.location_google_services_missing;
    public static int location_google_services_requires_update = R.string.location_google_services_requires_update;
    public static int location_google_services_updating = R.string.location_google_services_updating;
    public static int location_gps_disabled = R.string.location_gps_disabled;
    public static int location_gps_enabled = R.string.location_gps_enabled;
    public static int location_loading_maps = R.string.location_loading_maps;
    public static int location_network_disabled = R.string.location_network_disabled;
    public static int location_network_enabled = R.string.location_network_enabled;
    public static int location_permission_denied = R.string.location_permission_denied;
    public static int location_result_format = R.string.location_result_format;
    public static int location_share = R.string.location_share;
    public static int location_share_error = R.string.location_share_error;
    public static int location_title = R.string.location_title;
    /**
     * Each value is read from the R field of exactly the same name, so a renamed or deleted
     * resource stops this class from compiling instead of failing at runtime.
     */
    public static int lock_app = R.string.lock_app;
    public static int lock_app_incomplete = R.string.lock_app_incomplete;
    public static int lock_app_lock = R.string.lock_app_lock;
    public static int lock_app_main_instruction = R.string.lock_app_main_instruction;
    public static int lock_app_option_edit_responses = R.string.lock_app_option_edit_responses;
    public static int lock_app_option_import_survey = R.string.lock_app_option_import_survey;
    public static int lock_app_option_instruction = R.string.lock_app_option_instruction;
    public static int lock_app_option_lock_survey = R.string.lock_app_option_lock_survey;
    public static int lock_app_option_read_sync_logs = R.string.lock_app_option_read_sync_logs;
    public static int lock_app_option_refresh_survey = R.string.lock_app_option_refresh_survey;
    public static int lock_app_option_view_responses = R.string.lock_app_option_view_responses;
    public static int lock_app_password_instruction = R.string.lock_app_password_instruction;
    public static int lock_app_password_min = R.string.lock_app_password_min;
    public static int lock_app_password_unmatching = R.string.lock_app_password_unmatching;
    public static int lock_app_prev_button = R.string.lock_app_prev_button;
    public static int lock_app_unlock = R.string.lock_app_unlock;
    public static int lock_app_unlock_instruction = R.string.lock_app_unlock_instruction;
    public static int lock_app_wrong_password = R.string.lock_app_wrong_password;
    public static int lock_exit = R.string.lock_exit;
    public static int lock_survey = R.string.lock_survey;
    public static int lock_survey_confirm_password = R.string.lock_survey_confirm_password;
    public static int lock_survey_enter_password = R.string.lock_survey_enter_password;
    public static int lock_survey_error_cannot_start_unsynced = R.string.lock_survey_error_cannot_start_unsynced;
    public static int lock_survey_free_limit_exceeded = R.string.lock_survey_free_limit_exceeded;
    public static int lock_survey_instruction = R.string.lock_survey_instruction;
    public static int lock_survey_limit = R.string.lock_survey_limit;
    public static int lock_survey_local_count = R.string.lock_survey_local_count;
    public static int lock_survey_password_min = R.string.lock_survey_password_min;
    public static int lock_survey_password_min_requirement = R.string.lock_survey_password_min_requirement;
    public static int lock_survey_password_unmatching = R.string.lock_survey_password_unmatching;
    public static int lock_survey_size = R.string.lock_survey_size;
    public static int lock_survey_synced_count = R.string.lock_survey_synced_count;
    public static int lock_survey_take_survey = R.string.lock_survey_take_survey;
    public static int lock_survey_unlock = R.string.lock_survey_unlock;
    public static int lock_survey_wrong_password = R.string.lock_survey_wrong_password;
    public static int main_add_survey = R.string.main_add_survey;
    public static int main_cache_requires_internet = R.string.main_cache_requires_internet;
    public static int main_clear_prompt = R.string.main_clear_prompt;
    public static int main_clear_responses = R.string.main_clear_responses;
    public static int main_clear_results_err = R.string.main_clear_results_err;
    public static int main_corrupted_lso = R.string.main_corrupted_lso;
    public static int main_delete_prompt = R.string.main_delete_prompt;
    public static int main_delete_survey = R.string.main_delete_survey;
    public static int main_delete_survey_err = R.string.main_delete_survey_err;
    public static int main_email_export_loading_message = R.string.main_email_export_loading_message;
    public static int main_email_responses_err = R.string.main_email_responses_err;
    public static int main_export_folder = R.string.main_export_folder;
    public static int main_export_prompt = R.string.main_export_prompt;
    public static int main_export_responses = R.string.main_export_responses;
    public static int main_export_responses_err = R.string.main_export_responses_err;
    public static int main_import_failed = R.string.main_import_failed;
    public static int main_import_unauthorized = R.string.main_import_unauthorized;
    public static int main_responses_email_subject = R.string.main_responses_email_subject;
    public static int main_send_email = R.string.main_send_email;
    public static int main_share_err = R.string.main_share_err;
    public static int main_share_survey = R.string.main_share_survey;
    public static int manual_sync_message = R.string.manual_sync_message;
    public static int manual_sync_title = R.string.manual_sync_title;
    public static int no = R.string.no;
    /**
     * Ids copied from R.string in the same build exist in its resources, so resolving them against
     * that build's Resources finds an entry.
     */
    public static int offline_alert = R.string.offline_alert;
    public static int offline_bar_code_err = R.string.offline_bar_code_err;
    public static int offline_bar_code_failed = R.string.offline_bar_code_failed;
    public static int offline_barcode_error_not_unique = R.string.offline_barcode_error_not_unique;
    public static int offline_barcode_unique_error = R.string.offline_barcode_unique_error;
    public static int offline_barcode_unique_internet_unavailable = R.string.offline_barcode_unique_internet_unavailable;
    public static int offline_camera_err = R.string.offline_camera_err;
    public static int offline_camera_failed = R.string.offline_camera_failed;
    public static int offline_camera_hw_unavailable = R.string.offline_camera_hw_unavailable;
    public static int offline_complete_response_message = R.string.offline_complete_response_message;
    public static int offline_exit_without_saving = R.string.offline_exit_without_saving;
    public static int offline_incomplete_response_message = R.string.offline_incomplete_response_message;
    public static int offline_loading = R.string.offline_loading;
    public static int offline_location_err = R.string.offline_location_err;
    public static int offline_permission_bar_code_denied = R.string.offline_permission_bar_code_denied;
    public static int offline_pic_menu_err = R.string.offline_pic_menu_err;
    public static int offline_pic_menu_failed = R.string.offline_pic_menu_failed;
    public static int offline_prev_disabled = R.string.offline_prev_disabled;
    public static int offline_previous = R.string.offline_previous;
    public static int offline_responses_not_saved = R.string.offline_responses_not_saved;
    public static int offline_responses_restarted = R.string.offline_responses_restarted;
    public static int offline_responses_saved = R.string.offline_responses_saved;
    public static int offline_save_and_prev_disabled = R.string.offline_save_and_prev_disabled;
    public static int offline_save_disabled = R.string.offline_save_disabled;
    public static int offline_save_incomplete = R.string.offline_save_incomplete;
    public static int offline_signature_question_title = R.string.offline_signature_question_title;
    public static int offline_signature_wrong_params = R.string.offline_signature_wrong_params;
    public static int offline_text_menu_err = R.string.offline_text_menu_err;
    public static int offline_text_menu_failed = R.string.offline_text_menu_failed;
    public static int offline_user_account_err = R.string.offline_user_account_err;
    public static int offline_user_account_failed = R.string.offline_user_account_failed;
    public static int offline_voice_note_err = R.string.offline_voice_note_err;
    public static int ok = R.string.ok;
    public static int overwrite_start_survey_label = R.string.overwrite_start_survey_label;
    public static int pmp_warn = R.string.pmp_warn;
    public static int prefs_auto_restart = R.string.prefs_auto_restart;
    public static int prefs_auto_restart_instruction = R.string.prefs_auto_restart_instruction;
    public static int prefs_fill_data = R.string.prefs_fill_data;
    public static int prefs_fill_data_instruction = R.string.prefs_fill_data_instruction;
    public static int prefs_keep_synced_responses = R.string.prefs_keep_synced_responses;
    public static int prefs_navigation_mode_default = R.string.prefs_navigation_mode_default;
    public static int prefs_qbyq = R.string.prefs_qbyq;
    public static int prefs_restart_message = R.string.prefs_restart_message;
    public static int prefs_restart_timeout_sec = R.string.prefs_restart_timeout_sec;
    public static int prefs_survey_end_message = R.string.prefs_survey_end_message;
    public static int prefs_synced_responses_default = R.string.prefs_synced_responses_default;
    public static int prefs_title = R.string.prefs_title;
    public static int prefs_verify_mandatory_before_submit = R.string.prefs_verify_mandatory_before_submit;
    public static int press_again_to_exit = R.string.press_again_to_exit;
    public static int press_back_to_exit = R.string.press_back_to_exit;
    public static int project_id = R.string.project_id;
    public static int qr_code_error = R.string.qr_code_error;
    public static int restart_survey = R.string.restart_survey;
    public static int scan_qr_code = R.string.scan_qr_code;
    public static int select_email = R.string.select_email;
    public static int setup_sync = R.string.setup_sync;
    public static int submit = R.string.submit;
    public static int success = R.string.success;
    public static int survey_column_name_limesurvey_id = R.string.survey_column_name_limesurvey_id;
    public static int survey_column_name_local_uid = R.string.survey_column_name_local_uid;
    public static int survey_icon = R.string.survey_icon;
    public static int survey_list_clear = R.string.survey_list_clear;
    public static int survey_list_delete_survey = R.string.survey_list_delete_survey;
    public static int survey_list_error = R.string.survey_list_error;
    public static int survey_list_export = R.string.survey_list_export;
    public static int survey_list_license = R.string.survey_list_license;
    /**
     * Field names keep the resource names' exact spelling and case, including capitals such as
     * survey_list_license_Expiry, since each must match its R.string entry.
     */
    public static int survey_list_license_Expiry = R.string.survey_list_license_Expiry;
    public static int survey_list_local_count = R.string.survey_list_local_count;
    public static int survey_list_lock_survey = R.string.survey_list_lock_survey;
    public static int survey_list_mail = R.string.survey_list_mail;
    public static int survey_list_manage_responses = R.string.survey_list_manage_responses;
    public static int survey_list_manage_survey = R.string.survey_list_manage_survey;
    public static int survey_list_preferences = R.string.survey_list_preferences;
    public static int survey_list_refresh = R.string.survey_list_refresh;
    public static int survey_list_run = R.string.survey_list_run;
    public static int survey_list_save = R.string.survey_list_save;
    public static int survey_list_share = R.string.survey_list_share;
    public static int survey_list_size = R.string.survey_list_size;
    public static int survey_list_sync_options = R.string.survey_list_sync_options;
    public static int survey_list_synced_count = R.string.survey_list_synced_count;
    public static int survey_list_view_responses = R.string.survey_list_view_responses;
    public static int sync_activated = R.string.sync_activated;
    public static int sync_auto_enabled = R.string.sync_auto_enabled;
    public static int sync_enabled = R.string.sync_enabled;
    public static int sync_error = R.string.sync_error;
    public static int sync_example_survey = R.string.sync_example_survey;
    public static int sync_host_cannot_be_empty = R.string.sync_host_cannot_be_empty;
    public static int sync_instructions = R.string.sync_instructions;
    public static int sync_lets_verify_credentials = R.string.sync_lets_verify_credentials;
    public static int sync_limit_exceeded = R.string.sync_limit_exceeded;
    public static int sync_log_auto_sync_started = R.string.sync_log_auto_sync_started;
    public static int sync_log_empty = R.string.sync_log_empty;
    public static int sync_log_file_not_found = R.string.sync_log_file_not_found;
    public static int sync_log_free_sync_limit_reached = R.string.sync_log_free_sync_limit_reached;
    public static int sync_log_ftp_connected = R.string.sync_log_ftp_connected;
    public static int sync_log_ftp_connected_upload_unsuccessful = R.string.sync_log_ftp_connected_upload_unsuccessful;
    public static int sync_log_ftp_failed = R.string.sync_log_ftp_failed;
    public static int sync_log_manual_sync_started = R.string.sync_log_manual_sync_started;
    public static int sync_log_no_internet = R.string.sync_log_no_internet;
    public static int sync_log_responses_synced_successfully = R.string.sync_log_responses_synced_successfully;
    public static int sync_log_rpc_connected = R.string.sync_log_rpc_connected;
    public static int sync_log_rpc_connected_add_response_unsuccessful = R.string.sync_log_rpc_connected_add_response_unsuccessful;
    public static int sync_log_rpc_connected_add_response_unsuccessful_reason = R.string.sync_log_rpc_connected_add_response_unsuccessful_reason;
    public static int sync_log_rpc_failed = R.string.sync_log_rpc_failed;
    public static int sync_log_success_disconnected = R.string.sync_log_success_disconnected;
    public static int sync_log_success_synced_count = R.string.sync_log_success_synced_count;
    public static int sync_logs = R.string.sync_logs;
    public static int sync_no_responses = R.string.sync_no_responses;
    public static int sync_now = R.string.sync_now;
    public static int sync_ok = R.string.sync_ok;
    public static int sync_password_cannot_be_empty = R.string.sync_password_cannot_be_empty;
    public static int sync_username_cannot_be_empty = R.string.sync_username_cannot_be_empty;
    public static int sync_verify_credentials = R.string.sync_verify_credentials;
    public static int sync_verifying_internet_availability = R.string.sync_verifying_internet_availability;
    public static int sync_verifying_rpc_credentials = R.string.sync_verifying_rpc_credentials;
    public static int sync_wrong_admin_credentials = R.string.sync_wrong_admin_credentials;
    public static int sync_wrong_admin_credentials_insufficient = R.string.sync_wrong_admin_credentials_insufficient;
    public static int sync_wrong_ftp_credentials = R.string.sync_wrong_ftp_credentials;
    public static int sync_wrong_ftp_credentials_no_authority = R.string.sync_wrong_ftp_credentials_no_authority;
    public static int sync_wrong_ftp_credentials_verified = R.string.sync_wrong_ftp_credentials_verified;
    public static int sync_wrong_host = R.string.sync_wrong_host;
    public static int sync_wrong_rpc_not_responding = R.string.sync_wrong_rpc_not_responding;
    public static int tick = R.string.tick;
    public static int update = R.string.update;
    public static int update_apk = R.string.update_apk;
    public static int update_apk_download = R.string.update_apk_download;
    public static int update_apk_download_error = R.string.update_apk_download_error;
    public static int update_apk_new_version_available = R.string.update_apk_new_version_available;
    /**
     * The same rule covers the capitalized view_errors names below: renaming a field without
     * renaming its resource, or the reverse, breaks the copy on that line.
     */
    public static int view_errors_LimeSurvey_correct_properties_title = R.string.view_errors_LimeSurvey_correct_properties_title;
    public static int view_errors_LimeSurvey_wrong_properties_title = R.string.view_errors_LimeSurvey_wrong_properties_title;
    public static int view_errors_diagnostics_title = R.string.view_errors_diagnostics_title;
    public static int view_errors_instruction = R.string.view_errors_instruction;
    public static int view_errors_log_title = R.string.view_errors_log_title;
    public static int view_errors_retry = R.string.view_errors_retry;
    public static int view_errors_title = R.string.view_errors_title;
    public static int view_responses_data_error_message = R.string.view_responses_data_error_message;
    public static int view_responses_data_error_title = R.string.view_responses_data_error_title;
    public static int view_responses_delete_prompt_messge = R.string.view_responses_delete_prompt_messge;
    public static int view_responses_delete_prompt_title = R.string.view_responses_delete_prompt_title;
    public static int view_responses_delete_response_failed = R.string.view_responses_delete_response_failed;
    public static int view_responses_delete_response_success = R.string.view_responses_delete_response_success;
    public static int view_responses_edit_prompt_messge = R.string.view_responses_edit_prompt_messge;
    public static int view_responses_edit_prompt_title = R.string.view_responses_edit_prompt_title;
    public static int view_responses_edit_response_failed = R.string.view_responses_edit_response_failed;
    public static int view_responses_response_id = R.string.view_responses_response_id;
    public static int view_responses_title = R.string.view_responses_title;
    public static int voice_note_idle = R.string.voice_note_idle;
    public static int voice_note_no_note = R.string.voice_note_no_note;
    public static int voice_note_permission_denied = R.string.voice_note_permission_denied;
    public static int voice_note_play = R.string.voice_note_play;
    public static int voice_note_playing = R.string.voice_note_playing;
    public static int voice_note_record = R.string.voice_note_record;
    public static int voice_note_recorded_audio_zero = R.string.voice_note_recorded_audio_zero;
    public static int voice_note_recorded_duration = R.string.voice_note_recorded_duration;
    public static int voice_note_recording = R.string.voice_note_recording;
    public static int voice_note_stop = R.string.voice_note_stop;
    public static int write_permission_denied = R.string.write_permission_denied;
    /**
     * As the last assignment, this completes class initialization, after which every field holds
     * its R.string id until something reassigns it.
     */
    public static int yes = R.string.yes;

}
