/*
 * Maps each layout name to a distinct int resource ID, giving the 159 fields every value from
 * 2130903040 to 2130903198 exactly once. The fields are set in two styles. Most are blank finals
 * assigned in the static initializer, and the rest carry their value in the declaration. Both
 * styles share one number run, so the assignments in the static block skip exactly the numbers
 * that declared initializers already hold. The class keeps no other state and has no methods, so
 * callers only read the fields.
 */
package com.mimerex;

/**
 * Constants for the application's layout resources.
 */
public final class LayoutIds {

    static {
        // The static block runs once, when the class is initialized. Assigning a field by simple
        // name before its declaration is legal Java, because only reading it early is forbidden.
        // Each blank final declared below must be assigned here exactly once: a missing or
        // repeated assignment is a compile error, not a runtime one. The block starts at the run's
        // lowest value, and 2130903041 goes to activity_main in its declaration.
        accept_order = 2130903040;
        add_to_faq = 2130903042;

        // The jump from 2130903042 to 2130903045 is filled by airline_info (2130903043) and
        // albume_pager (2130903044), which are set where they are declared.
        ann_image_item = 2130903045;
        ann_signin_layout = 2130903046;
        ann_signup_layout = 2130903047;
        announcement_add = 2130903048;
        announcements_detail = 2130903049;
        app_picker_list_item = 2130903050;
        bad_window = 2130903051;

        // The gap from 2130903052 to 2130903055 belongs to mimerex_webview_layout, basket_listview,
        // basket_listview_item and bmi_form. When moving a field between the two styles, carry its
        // value with it so the run stays gap-free and free of duplicates.
        book_download_item = 2130903056;
        bookmark_picker_list_item = 2130903057;
        capture = 2130903058;
        charter123_detail_item_lay = 2130903059;
        charter123_detail_lay = 2130903060;
        charter123_lay = 2130903061;
        charter123_lay_item = 2130903062;
        charter123_weather_lay = 2130903063;
        checkbox_right = 2130903064;
        city_path_layout = 2130903065;

        // The skipped 2130903066 belongs to color_selector, declared with its value.
        crop__activity_crop = 2130903067;

        // The numbers from 2130903068 to 2130903072 are held by five declared-value fields,
        // crop__layout_done_cancel through delete_window.
        dgcode = 2130903073;

        // The skipped 2130903074 is taken by dialog.
        dialog_mimerex_message = 2130903075;
        dialog_book_pay_info = 2130903076;
        dialog_book_pay_webview = 2130903077;
        dialog_buy_confirm = 2130903078;

        // The numbers from 2130903079 to 2130903081 go to dialog_call, dialog_confirm and
        // dialog_confirm_license.
        dialog_confirm_share = 2130903082;

        // The numbers from 2130903083 to 2130903087 go to the five dialog_date through
        // dialog_file_explorer_row fields.
        dialog_forget_password = 2130903088;

        // The numbers from 2130903089 to 2130903091 are dialog_message, dialog_message_and_image
        // and dialog_progress0.
        dialog_send_sms = 2130903092;
        dialog_share_message = 2130903093;
        dialog_travel_date_list = 2130903094;
        dialog_travel_date_list_item = 2130903095;

        // The skipped 2130903096 and 2130903097 are the two dialog_travel_pay_list fields.
        dialog_travel_place_list = 2130903098;

        // The numbers from 2130903099 to 2130903101 go to dialog_wait, dialog_wait_custom and
        // dress_up.
        dress_up_game = 2130903102;
        encode = 2130903103;
        favorite_layout = 2130903104;
        flight_list_item = 2130903105;
        flight_list_page = 2130903106;
        force_form = 2130903107;
        form = 2130903108;
        fragment_main = 2130903109;
        fragment_main_none_scrollview = 2130903110;

        // The skipped 2130903111 and 2130903112 are fragment_menu and fullscreen_image_slider.
        fullscreen_view = 2130903113;

        // The skipped 2130903114 is gallery_layout, and below, 2130903117 is grid_view.
        grid_item = 2130903115;
        grid_list_item = 2130903116;

        help = 2130903118;
        history_list_item = 2130903119;

        // The eight numbers from 2130903120 to 2130903127 run from image_animation_gallery to
        // layout_simple_adapter, all set in their declarations.
        main = 2130903128;
        map_lay = 2130903129;
        master_drawer_list_item = 2130903130;
        menu_pager = 2130903131;

        // The skipped 2130903132 is number_indicator_spinner, and below, 2130903134 and 2130903135
        // are page_in and page_out.
        ok_window = 2130903133;

        passenger_info_dialog = 2130903136;

        // The skipped 2130903137 is progress_dialog.
        radio_right = 2130903138;
        rahian_about = 2130903139;
        rahian_camera_page = 2130903140;
        rahian_gallery_layout = 2130903141;
        rahian_gallery_pager = 2130903142;
        rahian_image_layout = 2130903143;
        rahian_info = 2130903144;
        rahian_main = 2130903145;
        rahian_pager_item = 2130903146;

        // The skipped 2130903147 and 2130903148 are render_type_default and render_type_text.
        reserve_flight_dialog = 2130903149;
        reserve_flight_page = 2130903150;
        rss_adapter_layout = 2130903151;
        rss_content_layout = 2130903152;
        rss_layout = 2130903153;
        search_book_contents = 2130903154;
        search_book_contents_header = 2130903155;
        search_book_contents_list_item = 2130903156;
        search_layout = 2130903157;
        share = 2130903158;
        simple_spinner_dropdown_choice = 2130903159;
        simple_spinner_dropdown_item = 2130903160;

        // The skipped 2130903161 and 2130903162 are slider_layout and snackbar, and below,
        // 2130903164 is splash.
        sortable_row_bookmark = 2130903163;

        store_address_edit = 2130903165;
        store_address_list = 2130903166;
        store_basket_buttons = 2130903167;
        store_basket_item = 2130903168;
        store_carrier = 2130903169;
        store_carrier_item = 2130903170;
        store_detail = 2130903171;
        store_favorite_item = 2130903172;
        store_follow_item = 2130903173;
        store_item = 2130903174;
        store_item_simple = 2130903175;
        store_pay_preview = 2130903176;
        store_pay_preview_item = 2130903177;
        store_payment_pager = 2130903178;
        store_products_item = 2130903179;
        store_signin_layout = 2130903180;
        store_signup_layout = 2130903181;
        store_state = 2130903182;
        tab_indicator = 2130903183;
        take_a_photo_form = 2130903184;

        // The skipped 2130903185 is time2_day.
        travel_agency_first_page = 2130903186;
        travel_agency_lay = 2130903187;
        travel_agency_passager_item = 2130903188;
        travel_agency_payment_page = 2130903189;
        user_login_pager = 2130903190;
        user_setkey_layout = 2130903191;
        user_settings_layout = 2130903192;
        user_signin_layout = 2130903193;
        user_signup_layout = 2130903194;
        videoview_main = 2130903195;

        // The skipped 2130903196 is wheel_text_item. The last two assignments close the run at
        // 2130903198.
        yahoo_weather_forecastinfo = 2130903197;
        yahoo_weather_lay = 2130903198;
        }
    /**
     * A blank final like this one is not a compile-time constant. Each read goes through the field
     * and may trigger class initialization, and the field cannot serve as a switch case label. A
     * new field in this style also needs an assignment in the static block above.
     */
    public static final int accept_order;
    /**
     * A field given a literal in its declaration is a constant variable. The compiler copies its
     * value into every class that reads it, so changing the number has no effect on
     * already-compiled callers until they are recompiled.
     */
    public static final int activity_main = 2130903041;
    public static final int add_to_faq;
    public static final int airline_info = 2130903043;
    public static final int albume_pager = 2130903044;
    public static final int ann_image_item;
    public static final int ann_signin_layout;
    public static final int ann_signup_layout;
    public static final int announcement_add;
    public static final int announcements_detail;
    public static final int app_picker_list_item;
    public static final int bad_window;
    /**
     * These four declared values fill 2130903052 to 2130903055, the block that the static
     * initializer steps over between bad_window and book_download_item.
     */
    public static final int mimerex_webview_layout = 2130903052;
    public static final int basket_listview = 2130903053;
    public static final int basket_listview_item = 2130903054;
    public static final int bmi_form = 2130903055;
    public static final int book_download_item;
    public static final int bookmark_picker_list_item;
    public static final int capture;
    public static final int charter123_detail_item_lay;
    public static final int charter123_detail_lay;
    public static final int charter123_lay;
    public static final int charter123_lay_item;
    public static final int charter123_weather_lay;
    public static final int checkbox_right;
    public static final int city_path_layout;
    public static final int color_selector = 2130903066;
    public static final int crop__activity_crop;
    public static final int crop__layout_done_cancel = 2130903068;
    public static final int custom_notification_layout = 2130903069;
    public static final int custom_toast = 2130903070;
    public static final int date_time_wheel = 2130903071;
    public static final int delete_window = 2130903072;
    public static final int dgcode;
    public static final int dialog = 2130903074;
    public static final int dialog_mimerex_message;
    public static final int dialog_book_pay_info;
    public static final int dialog_book_pay_webview;
    public static final int dialog_buy_confirm;
    public static final int dialog_call = 2130903079;
    public static final int dialog_confirm = 2130903080;
    public static final int dialog_confirm_license = 2130903081;
    public static final int dialog_confirm_share;
    public static final int dialog_date = 2130903083;
    public static final int dialog_date_layout = 2130903084;
    public static final int dialog_edit_text = 2130903085;
    public static final int dialog_file_explorer = 2130903086;
    public static final int dialog_file_explorer_row = 2130903087;
    public static final int dialog_forget_password;
    public static final int dialog_message = 2130903089;
    public static final int dialog_message_and_image = 2130903090;
    public static final int dialog_progress0 = 2130903091;
    public static final int dialog_send_sms;
    public static final int dialog_share_message;
    public static final int dialog_travel_date_list;
    public static final int dialog_travel_date_list_item;
    public static final int dialog_travel_pay_list = 2130903096;
    public static final int dialog_travel_pay_list_item = 2130903097;
    public static final int dialog_travel_place_list;
    public static final int dialog_wait = 2130903099;
    public static final int dialog_wait_custom = 2130903100;
    public static final int dress_up = 2130903101;
    public static final int dress_up_game;
    public static final int encode;
    public static final int favorite_layout;
    public static final int flight_list_item;
    public static final int flight_list_page;
    public static final int force_form;
    public static final int form;
    public static final int fragment_main;
    public static final int fragment_main_none_scrollview;
    public static final int fragment_menu = 2130903111;
    public static final int fullscreen_image_slider = 2130903112;
    public static final int fullscreen_view;
    public static final int gallery_layout = 2130903114;
    public static final int grid_item;
    public static final int grid_list_item;
    public static final int grid_view = 2130903117;
    public static final int help;
    public static final int history_list_item;
    public static final int image_animation_gallery = 2130903120;
    public static final int indicator_layout = 2130903121;
    public static final int lay_first_page_drticket = 2130903122;
    public static final int layout_content = 2130903123;
    public static final int layout_dial = 2130903124;
    public static final int layout_listview = 2130903125;
    public static final int layout_message = 2130903126;
    public static final int layout_simple_adapter = 2130903127;
    /**
     * The field main is a blank final set in the static block to 2130903128, the first number
     * after the declared run that ends at layout_simple_adapter.
     */
    public static final int main;
    public static final int map_lay;
    public static final int master_drawer_list_item;
    public static final int menu_pager;
    public static final int number_indicator_spinner = 2130903132;
    public static final int ok_window;
    public static final int page_in = 2130903134;
    public static final int page_out = 2130903135;
    public static final int passenger_info_dialog;
    public static final int progress_dialog = 2130903137;
    public static final int radio_right;
    public static final int rahian_about;
    public static final int rahian_camera_page;
    public static final int rahian_gallery_layout;
    public static final int rahian_gallery_pager;
    public static final int rahian_image_layout;
    public static final int rahian_info;
    public static final int rahian_main;
    public static final int rahian_pager_item;
    public static final int render_type_default = 2130903147;
    public static final int render_type_text = 2130903148;
    public static final int reserve_flight_dialog;
    public static final int reserve_flight_page;
    public static final int rss_adapter_layout;
    public static final int rss_content_layout;
    public static final int rss_layout;
    public static final int search_book_contents;
    public static final int search_book_contents_header;
    public static final int search_book_contents_list_item;
    public static final int search_layout;
    public static final int share;
    public static final int simple_spinner_dropdown_choice;
    public static final int simple_spinner_dropdown_item;
    public static final int slider_layout = 2130903161;
    public static final int snackbar = 2130903162;
    public static final int sortable_row_bookmark;
    public static final int splash = 2130903164;
    public static final int store_address_edit;
    public static final int store_address_list;
    public static final int store_basket_buttons;
    public static final int store_basket_item;
    public static final int store_carrier;
    public static final int store_carrier_item;
    public static final int store_detail;
    public static final int store_favorite_item;
    public static final int store_follow_item;
    public static final int store_item;
    public static final int store_item_simple;
    public static final int store_pay_preview;
    public static final int store_pay_preview_item;
    public static final int store_payment_pager;
    public static final int store_products_item;
    public static final int store_signin_layout;
    public static final int store_signup_layout;
    public static final int store_state;
    public static final int tab_indicator;
    public static final int take_a_photo_form;
    public static final int time2_day = 2130903185;
    public static final int travel_agency_first_page;
    public static final int travel_agency_lay;
    public static final int travel_agency_passager_item;
    public static final int travel_agency_payment_page;
    public static final int user_login_pager;
    public static final int user_setkey_layout;
    public static final int user_settings_layout;
    public static final int user_signin_layout;
    public static final int user_signup_layout;
    public static final int videoview_main;
    public static final int wheel_text_item = 2130903196;
    public static final int yahoo_weather_forecastinfo;
    /**
     * The field yahoo_weather_lay holds 2130903198, the highest value in the class. A new layout
     * added at the end would take 2130903199 so that the run stays gap-free.
     */
    public static final int yahoo_weather_lay;
    }
