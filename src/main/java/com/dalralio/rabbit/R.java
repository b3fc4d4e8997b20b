package com.dalralio.rabbit;

public final class R {

    public static final class anim {
        public static final int fade = 2130968576;
        public static final int hold = 2130968577;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837504;
        public static final int icon = 2130837505;
        public static final int levelbackground = 2130837506;
    }

    public static final class id {
        public static final int Cover = 2131099648;
        public static final int appIcon = 2131099657;
        public static final int button1 = 2131099652;
        public static final int button2 = 2131099653;
        public static final int button3 = 2131099654;
        public static final int button4 = 2131099655;
        public static final int button5 = 2131099656;
        public static final int description = 2131099660;
        public static final int pageNumber = 2131099649;
        public static final int progress_bar = 2131099661;
        public static final int progress_text = 2131099658;
        public static final int tableLayout1 = 2131099650;
        public static final int tableRow1 = 2131099651;
        public static final int title = 2131099659;
    }

    public static final class layout {
        public static final int cover = 2130903040;
        public static final int main = 2130903041;
        public static final int status_bar_ongoing_event_progress_bar = 2130903042;
    }

    public static final class string {
        public static final int app_name = 2131034126;
        public static final int btn_cancel = 2131034131;
        public static final int btn_confirm = 2131034130;
        public static final int download_canceled = 2131034139;
        public static final int download_error = 2131034141;
        public static final int download_fail = 2131034132;
        public static final int download_file_error = 2131034140;
        public static final int download_length_required = 2131034137;
        public static final int download_not_acceptable = 2131034136;
        public static final int download_pending = 2131034133;
        public static final int download_precondition_failed = 2131034138;
        public static final int download_unknown_title = 2131034120;
        public static final int hello = 2131034125;
        public static final int network_fail = 2131034127;
        public static final int no_external_storage = 2131034134;
        public static final int no_network = 2131034135;
        public static final int notification_download_complete = 2131034123;
        public static final int notification_download_failed = 2131034124;
        public static final int notification_filename_extras = 2131034122;
        public static final int notification_filename_separator = 2131034121;
        public static final int permdesc_cacheFilesystem = 2131034117;
        public static final int permdesc_downloadCompletedIntent = 2131034119;
        public static final int permdesc_downloadManager = 2131034113;
        public static final int permdesc_downloadManagerAdvanced = 2131034115;
        public static final int permlab_cacheFilesystem = 2131034116;
        public static final int permlab_downloadCompletedIntent = 2131034118;
        public static final int permlab_downloadManager = 2131034112;
        public static final int permlab_downloadManagerAdvanced = 2131034114;
        public static final int update_info = 2131034129;
        public static final int update_title = 2131034128;
    }
}
