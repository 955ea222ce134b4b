package com.briverix.bluecolibri;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131034157;
        public static final int colorPrimary = 2131034158;
        public static final int colorPrimaryDark = 2131034159;
        public static final int ic_launcher_background = 2131034219;
        public static final int progressbarColor = 2131034717;
        public static final int text_color = 2131034730;
        public static final int white = 2131034733;

        private color() {
        }
    }

    public static final class drawable {
        public static final int border = 2131165300;
        public static final int button_background = 2131165309;
        public static final int header_image = 2131165340;
        public static final int ic_baseline_notifications_24 = 2131165341;
        public static final int ic_launcher_background = 2131165344;
        public static final int ic_launcher_foreground = 2131165345;
        public static final int ic_mail = 2131165349;
        public static final int ic_noti = 2131165354;
        public static final int input_border = 2131165355;
        public static final int logo = 2131165356;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_nav_company_selector_to_nav_web_view = 2131230788;
        public static final int app_navigation = 2131230805;
        public static final int backBtn = 2131230813;
        public static final int companyIdInput = 2131230849;
        public static final int companyIdTitle = 2131230850;
        public static final int content = 2131230855;
        public static final int divider = 2131230889;
        public static final int email = 2131230905;
        public static final int fullscreen = 2131230931;
        public static final int header = 2131230942;
        public static final int inputLayout = 2131230960;
        public static final int logInButton = 2131230979;
        public static final int nav_company_selector = 2131231039;
        public static final int nav_host_fragment = 2131231041;
        public static final int nav_web_view = 2131231043;
        public static final int pdfView = 2131231079;
        public static final int progressBar = 2131231086;
        public static final int progressBarChild = 2131231087;
        public static final int root_layout = 2131231098;
        public static final int web = 2131231227;
        public static final int webView = 2131231228;
        public static final int youHaveQuestionSubTitle = 2131231239;
        public static final int youHaveQuestionTitle = 2131231240;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int fragment_company_selector = 2131427373;
        public static final int fragment_web_view = 2131427374;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int app_navigation = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static final int allow_to_asking_for_permission = 2131820571;
        public static final int app_name = 2131820573;
        public static final int app_settings = 2131820574;
        public static final int app_settings_permissions_message = 2131820575;
        public static final int app_update_downloaded = 2131820576;
        public static final int cancel = 2131820584;
        public static final int cancel_button_title = 2131820585;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820590;
        public static final int company_id = 2131820609;
        public static final int contact_us = 2131820610;
        public static final int default_notification_channel_id = 2131820611;
        public static final int default_web_client_id = 2131820612;
        public static final int do_you_have_a_question = 2131820613;
        public static final int download_completed = 2131820614;
        public static final int email_address = 2131820615;
        public static final int file_chooser = 2131820622;
        public static final int gcm_defaultSenderId = 2131820623;
        public static final int google_api_key = 2131820624;
        public static final int google_app_id = 2131820625;
        public static final int google_crash_reporting_api_key = 2131820626;
        public static final int google_storage_bucket = 2131820627;
        public static final int image_saved_error = 2131820630;
        public static final int image_saved_success = 2131820631;
        public static final int log_in = 2131820633;
        public static final int network_error = 2131820723;
        public static final int notification_error_ssl_cert_invalid = 2131820724;
        public static final int okay = 2131820725;
        public static final int password = 2131820726;
        public static final int password_required = 2131820727;
        public static final int permission_denied = 2131820733;
        public static final int please_wait = 2131820734;
        public static final int project_id = 2131820735;
        public static final int restart = 2131820736;
        public static final int save_image = 2131820737;
        public static final int unknown_company_id = 2131820740;
        public static final int unknown_error = 2131820741;
        public static final int update_available = 2131820742;
        public static final int update_button_title = 2131820743;
        public static final int web_address = 2131820744;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886087;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_path = 2132017152;

        private xml() {
        }
    }
}
