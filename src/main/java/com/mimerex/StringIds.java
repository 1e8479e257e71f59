/*
 * Maps each string resource name to a fixed int id, all as public static final int fields with
 * literal values, so callers refer to a string by name and never write the number. The class has
 * no methods and no instance state. Each field is a compile-time constant that javac copies into
 * every class using it, so a value changed here reaches callers only once they are recompiled too.
 * An id here works only while it matches the id the packaged resources give the same string. The
 * field holds the id, not the text, which lives in the resources.
 */
package com.mimerex;

/**
 * String resource ids.
 */
public final class StringIds {
	/**
	 * Fields are listed by name rather than by value, with the capitalised names first, so
	 * neighbouring lines often hold distant numbers: this one is 2131296529 while UseSectionCount
	 * below is 2131296528.
	 */
	public static final int CHECK_ACTIVE_USER = 2131296529;
	public static final int IDCode = 2131296638;
	public static final int UseSectionCount = 2131296528;
	/**
	 * Name order and value order disagree in this group: accept comes first by name yet has the
	 * highest value, 2131296358, while accept_msg1, accept_msg2 and accept_msg3 hold 2131296355,
	 * 2131296356 and 2131296357.
	 */
	public static final int accept = 2131296358;
	public static final int accept_msg1 = 2131296355;
	public static final int accept_msg2 = 2131296356;
	public static final int accept_msg3 = 2131296357;
	/**
	 * This and a few other entries sit at the very bottom of the value range: app_name is
	 * 2131296256, action_settings 2131296257, hello_world 2131296258, yes 2131296259, no
	 * 2131296260, cancel 2131296261 and ok 2131296262.
	 */
	public static final int action_settings = 2131296257;
	public static final int addInfo = 2131296396;
	public static final int addPassenger = 2131296644;
	public static final int add_address = 2131296573;
	public static final int add_image = 2131296602;
	public static final int add_to_basket = 2131296557;
	public static final int add_to_favorite_success = 2131296304;
	public static final int address = 2131296321;
	public static final int address2 = 2131296572;
	public static final int addressLabel = 2131296390;
	public static final int address_define = 2131296580;
	public static final int adult = 2131296633;
	public static final int age = 2131296607;
	public static final int ages = 2131296632;
	public static final int air_number = 2131296619;
	public static final int airline = 2131296617;
	public static final int airplan = 2131296620;
	public static final int airport_place = 2131296625;
	public static final int alias = 2131296579;
	public static final int all = 2131296311;
	public static final int an_error = 2131296283;
	public static final int ann_cat = 2131296612;
	/**
	 * Lowest value in the class, 2131296256; the highest is crop__cancel at 2131296658.
	 */
	public static final int app_name = 2131296256;
	/**
	 * Starts a run where value order follows name order. app_picker_name is 2131296399 and
	 * bookmark_picker_name 2131296400, then the button, contents, history and menu groups, several
	 * msg entries, and the preferences and result groups. The run ends with sbc_name at 2131296521
	 * and wifi_changing_network at 2131296522.
	 */
	public static final int app_picker_name = 2131296399;
	public static final int app_version_id = 2131296315;
	public static final int asPrice = 2131296649;
	public static final int asTime = 2131296647;
	public static final int asUser = 2131296648;
	public static final int atmosphere_visibility = 2131296532;
	public static final int baby = 2131296646;
	public static final int basket = 2131296327;
	public static final int basket_count = 2131296554;
	public static final int basket_state = 2131296552;
	public static final int basket_sum_price = 2131296553;
	public static final int birthdate = 2131296569;
	public static final int blackAndWhite = 2131296264;
	public static final int bmiNote = 2131296610;
	public static final int bmiResult = 2131296609;
	public static final int bookmark_picker_name = 2131296400;
	public static final int brightness = 2131296269;
	/**
	 * The 23 button_ entries take consecutive values in name order, from 2131296401 here to
	 * button_wifi at 2131296423.
	 */
	public static final int button_add_calendar = 2131296401;
	public static final int button_add_contact = 2131296402;
	public static final int button_book_search = 2131296403;
	public static final int button_cancel = 2131296404;
	public static final int button_custom_product_search = 2131296405;
	public static final int button_dial = 2131296406;
	public static final int button_email = 2131296407;
	public static final int button_get_directions = 2131296408;
	public static final int button_mms = 2131296409;
	public static final int button_ok = 2131296410;
	public static final int button_open_browser = 2131296411;
	public static final int button_product_search = 2131296412;
	public static final int button_search_book_contents = 2131296413;
	public static final int button_share_app = 2131296414;
	public static final int button_share_bookmark = 2131296415;
	public static final int button_share_by_email = 2131296416;
	public static final int button_share_by_sms = 2131296417;
	public static final int button_share_clipboard = 2131296418;
	public static final int button_share_contact = 2131296419;
	public static final int button_show_map = 2131296420;
	public static final int button_sms = 2131296421;
	public static final int button_web_search = 2131296422;
	public static final int button_wifi = 2131296423;
	public static final int buy = 2131296338;
	public static final int calculateBMI = 2131296608;
	public static final int cancel = 2131296261;
	public static final int captcha = 2131296645;
	public static final int change_address = 2131296586;
	public static final int change_password = 2131296361;
	public static final int child = 2131296634;
	public static final int city = 2131296575;
	public static final int cm = 2131296604;
	public static final int color = 2131296593;
	public static final int company = 2131296571;
	public static final int confirm = 2131296643;
	public static final int confirm_delete = 2131296306;
	public static final int contentDescription = 2131296297;
	/**
	 * A shared prefix does not mean neighbouring values: contents is 2131296313, while the
	 * contents_ entries below run from 2131296424 to 2131296429.
	 */
	public static final int contents = 2131296313;
	public static final int contents_contact = 2131296424;
	public static final int contents_email = 2131296425;
	public static final int contents_location = 2131296426;
	public static final int contents_phone = 2131296427;
	public static final int contents_sms = 2131296428;
	public static final int contents_text = 2131296429;
	public static final int continute = 2131296559;
	public static final int continute_pay = 2131296560;
	public static final int contrast = 2131296268;
	public static final int count = 2131296336;
	public static final int country_code = 2131296592;
	/**
	 * The crop__ entries hold the five highest values, but not in name order: saving 2131296654,
	 * wait 2131296655, pick_error 2131296656, done 2131296657, cancel 2131296658.
	 */
	public static final int crop__cancel = 2131296658;
	public static final int crop__done = 2131296657;
	public static final int crop__pick_error = 2131296656;
	public static final int crop__saving = 2131296654;
	public static final int crop__wait = 2131296655;
	public static final int crup = 2131296267;
	public static final int date = 2131296622;
	public static final int day = 2131296287;
	public static final int db_name = 2131296278;
	public static final int decraseNoise = 2131296265;
	public static final int default_country_id = 2131296302;
	public static final int delete = 2131296562;
	public static final int deleteForm = 2131296642;
	public static final int delete_favorite_success = 2131296305;
	public static final int description = 2131296601;
	public static final int destination = 2131296618;
	public static final int destination_weather = 2131296624;
	public static final int double_exit = 2131296274;
	public static final int drawer_close = 2131296525;
	public static final int drawer_open = 2131296524;
	public static final int ed = 2131296301;
	public static final int edit = 2131296631;
	public static final int email = 2131296342;
	public static final int emailLabel = 2131296391;
	public static final int email_or_phone = 2131296544;
	public static final int empty_pdu = 2131296285;
	public static final int end = 2131296386;
	public static final int enter = 2131296360;
	public static final int error_recieving_data = 2131296300;
	public static final int exit = 2131296368;
	public static final int exit_message = 2131296277;
	public static final int family = 2131296637;
	public static final int familyPersian = 2131296641;
	public static final int favorite = 2131296556;
	public static final int fillInfo = 2131296397;
	public static final int fill_form_please = 2131296326;
	public static final int finalization_buy = 2131296561;
	public static final int find_next_preCount = 2131296527;
	public static final int first_name = 2131296347;
	public static final int forget_password = 2131296350;
	public static final int free = 2131296583;
	public static final int from_camera = 2131296613;
	public static final int from_gallery = 2131296614;
	public static final int from_place = 2131296539;
	public static final int full_name = 2131296320;
	public static final int ga_appName = 2131296294;
	public static final int ga_trackingId = 2131296293;
	public static final int gender = 2131296635;
	public static final int get = 2131296538;
	public static final int get_password = 2131296352;
	public static final int get_title_please = 2131296303;
	public static final int gray = 2131296263;
	public static final int height = 2131296603;
	public static final int hello_world = 2131296258;
	/**
	 * These four are valued by a different order than the listing: head_menu 2131296371, body_up
	 * 2131296372, body_bottom 2131296373, shoe 2131296374.
	 */
	public static final int hijab_body_bottom = 2131296373;
	public static final int hijab_body_up = 2131296372;
	public static final int hijab_head_menu = 2131296371;
	public static final int hijab_shoe = 2131296374;
	/**
	 * Listed before history_clear_text because 'o' sorts before 't', yet it has the larger value:
	 * 2131296431 against 2131296430.
	 */
	public static final int history_clear_one_history_text = 2131296431;
	public static final int history_clear_text = 2131296430;
	public static final int history_email_title = 2131296432;
	public static final int history_empty = 2131296433;
	public static final int history_empty_detail = 2131296434;
	public static final int history_send = 2131296435;
	public static final int history_title = 2131296436;
	public static final int humidity = 2131296531;
	public static final int idCodeLabel = 2131296389;
	public static final int id_country = 2131296576;
	public static final int id_state = 2131296577;
	public static final int im_old_customer = 2131296564;
	public static final int in_download = 2131296276;
	public static final int in_download_file = 2131296339;
	public static final int in_download_file_sound = 2131296376;
	public static final int in_load_video = 2131296598;
	public static final int in_loading_file = 2131296523;
	public static final int input_error = 2131296611;
	public static final int instagramLabel = 2131296393;
	public static final int install = 2131296298;
	public static final int internet_error = 2131296299;
	public static final int invalid_test_pack = 2131296314;
	public static final int k1 = 2131296588;
	public static final int kg = 2131296606;
	public static final int last_name = 2131296348;
	public static final int last_read_not_saved = 2131296310;
	public static final int last_read_saved = 2131296309;
	public static final int library_use_code = 2131296652;
	public static final int license = 2131296359;
	public static final int login_guest = 2131296351;
	public static final int maket = 2131296325;
	public static final int man = 2131296567;
	public static final int max_grade = 2131296534;
	/**
	 * The six menu_ entries run from 2131296437 to 2131296442 in name order, after the history_
	 * group that ends at 2131296436.
	 */
	public static final int menu_encode_mecard = 2131296437;
	public static final int menu_encode_vcard = 2131296438;
	public static final int menu_help = 2131296439;
	public static final int menu_history = 2131296440;
	public static final int menu_settings = 2131296441;
	public static final int menu_share = 2131296442;
	public static final int min_grade = 2131296533;
	public static final int minimum_search_message = 2131296307;
	public static final int minse = 2131296273;
	public static final int mobileLabel = 2131296392;
	public static final int month = 2131296288;
	public static final int more_info = 2131296615;
	/**
	 * The msg_ names are spread across several value ranges, not one block. This entry is
	 * 2131296375, msg_bulk_mode_scanned 2131296443, msg_carrier 2131296590 and
	 * msg_insert_organization_code 2131296653.
	 */
	public static final int msg_active_after_time = 2131296375;
	public static final int msg_add_success = 2131296333;
	public static final int msg_add_to_basket = 2131296328;
	public static final int msg_add_to_count = 2131296330;
	public static final int msg_ask_download = 2131296340;
	public static final int msg_ask_for_add = 2131296329;
	public static final int msg_ask_question = 2131296370;
	public static final int msg_befor_pay = 2131296594;
	public static final int msg_bulk_mode_scanned = 2131296443;
	public static final int msg_buy = 2131296558;
	public static final int msg_camera_framework_bug = 2131296444;
	public static final int msg_carrier = 2131296590;
	public static final int msg_carrier_type = 2131296591;
	/**
	 * Lies next to the capitalised entries by value: 2131296526 here, then UseSectionCount at
	 * 2131296528 and CHECK_ACTIVE_USER at 2131296529.
	 */
	public static final int msg_confirm_section_download = 2131296526;
	public static final int msg_default_format = 2131296445;
	public static final int msg_default_meta = 2131296446;
	public static final int msg_default_mms_subject = 2131296447;
	public static final int msg_default_status = 2131296448;
	public static final int msg_default_time = 2131296449;
	public static final int msg_default_type = 2131296450;
	public static final int msg_email_exits = 2131296570;
	public static final int msg_empty_store_favorite = 2131296596;
	public static final int msg_encode_contents_failed = 2131296451;
	public static final int msg_error = 2131296452;
	public static final int msg_exit_ask = 2131296369;
	public static final int msg_fail = 2131296381;
	public static final int msg_fill_exam = 2131296380;
	public static final int msg_get_success = 2131296341;
	public static final int msg_google_books = 2131296453;
	public static final int msg_google_product = 2131296454;
	public static final int msg_insert_organization_code = 2131296653;
	public static final int msg_intent_failed = 2131296455;
	public static final int msg_invalid_login = 2131296565;
	public static final int msg_invalid_value = 2131296456;
	public static final int msg_maximum_fail = 2131296382;
	public static final int msg_no_basket_item = 2131296331;
	public static final int msg_nopass_exam = 2131296379;
	public static final int msg_notlogined = 2131296398;
	/**
	 * The pass and fail msg entries form a short consecutive range: msg_pass_exam 2131296377,
	 * msg_pass_exam_last 2131296378, msg_nopass_exam 2131296379, msg_fill_exam 2131296380,
	 * msg_fail 2131296381, msg_maximum_fail 2131296382 and msg_timeout 2131296383.
	 */
	public static final int msg_pass_exam = 2131296377;
	public static final int msg_pass_exam_last = 2131296378;
	public static final int msg_pay_as_sms = 2131296595;
	public static final int msg_please_read = 2131296332;
	public static final int msg_post_type = 2131296589;
	public static final int msg_redirect = 2131296457;
	public static final int msg_register_key = 2131296354;
	public static final int msg_retype_password = 2131296366;
	/**
	 * The seven msg_sbc_ entries hold 2131296458 to 2131296464 in name order.
	 */
	public static final int msg_sbc_book_not_searchable = 2131296458;
	public static final int msg_sbc_failed = 2131296459;
	public static final int msg_sbc_no_page_returned = 2131296460;
	public static final int msg_sbc_page = 2131296461;
	public static final int msg_sbc_results = 2131296462;
	public static final int msg_sbc_searching_book = 2131296463;
	public static final int msg_sbc_snippet_unavailable = 2131296464;
	public static final int msg_select_address = 2131296581;
	public static final int msg_share = 2131296384;
	public static final int msg_share_explanation = 2131296465;
	public static final int msg_share_text = 2131296466;
	public static final int msg_sure = 2131296467;
	public static final int msg_test_notification = 2131296385;
	public static final int msg_timeout = 2131296383;
	public static final int msg_unmount_usb = 2131296468;
	public static final int name = 2131296636;
	public static final int nameLabel = 2131296388;
	public static final int namePersian = 2131296640;
	public static final int new_customer = 2131296563;
	public static final int new_pack_received = 2131296279;
	public static final int new_pack_received_force = 2131296280;
	public static final int night_notify = 2131296536;
	public static final int no = 2131296260;
	public static final int no_announcement = 2131296630;
	public static final int no_find = 2131296616;
	public static final int no_flight = 2131296546;
	public static final int nodeJS_URL = 2131296316;
	public static final int ok = 2131296262;
	public static final int ok_pay = 2131296537;
	public static final int openImage = 2131296270;
	public static final int order = 2131296334;
	public static final int order_code = 2131296335;
	public static final int originalImage = 2131296271;
	public static final int other = 2131296578;
	public static final int page_animation_name = 2131296318;
	public static final int password = 2131296344;
	public static final int password_new = 2131296364;
	public static final int password_new_retype = 2131296365;
	public static final int password_old = 2131296363;
	public static final int phone = 2131296322;
	public static final int please_select = 2131296543;
	public static final int please_wait = 2131296275;
	public static final int plus = 2131296272;
	public static final int post_address = 2131296584;
	public static final int post_type = 2131296585;
	public static final int postcode = 2131296574;
	public static final int pre_code = 2131296542;
	/**
	 * The preferences_ group spans 2131296469 to 2131296509, but value order breaks within it
	 * where the listing puts a name first that was valued later.
	 */
	public static final int preferences_actions_title = 2131296469;
	public static final int preferences_auto_focus_title = 2131296470;
	public static final int preferences_auto_open_web_title = 2131296471;
	public static final int preferences_bulk_mode_summary = 2131296472;
	public static final int preferences_bulk_mode_title = 2131296473;
	public static final int preferences_copy_to_clipboard_title = 2131296474;
	public static final int preferences_custom_product_search_summary = 2131296475;
	public static final int preferences_custom_product_search_title = 2131296476;
	public static final int preferences_decode_1D_industrial_title = 2131296477;
	public static final int preferences_decode_1D_product_title = 2131296478;
	public static final int preferences_decode_Aztec_title = 2131296479;
	public static final int preferences_decode_Data_Matrix_title = 2131296480;
	public static final int preferences_decode_PDF417_title = 2131296481;
	public static final int preferences_decode_QR_title = 2131296482;
	public static final int preferences_device_bug_workarounds_title = 2131296483;
	public static final int preferences_disable_barcode_scene_mode_title = 2131296484;
	public static final int preferences_disable_continuous_focus_summary = 2131296485;
	public static final int preferences_disable_continuous_focus_title = 2131296486;
	public static final int preferences_disable_exposure_title = 2131296487;
	public static final int preferences_disable_metering_title = 2131296488;
	/**
	 * An example of that break: the front_light entries go auto 2131296491, off 2131296492, on
	 * 2131296493 in the listing, yet summary and title, listed after them, hold the lower
	 * 2131296489 and 2131296490.
	 */
	public static final int preferences_front_light_auto = 2131296491;
	public static final int preferences_front_light_off = 2131296492;
	public static final int preferences_front_light_on = 2131296493;
	public static final int preferences_front_light_summary = 2131296489;
	public static final int preferences_front_light_title = 2131296490;
	public static final int preferences_general_title = 2131296494;
	public static final int preferences_history_summary = 2131296495;
	public static final int preferences_history_title = 2131296496;
	/**
	 * Summary is listed before title here but has the larger value: 2131296498 against 2131296497
	 * for invert_scan_title.
	 */
	public static final int preferences_invert_scan_summary = 2131296498;
	public static final int preferences_invert_scan_title = 2131296497;
	public static final int preferences_name = 2131296499;
	public static final int preferences_orientation_title = 2131296500;
	public static final int preferences_play_beep_title = 2131296501;
	public static final int preferences_remember_duplicates_summary = 2131296502;
	public static final int preferences_remember_duplicates_title = 2131296503;
	public static final int preferences_result_title = 2131296504;
	public static final int preferences_scanning_title = 2131296505;
	public static final int preferences_search_country = 2131296506;
	public static final int preferences_supplemental_summary = 2131296507;
	public static final int preferences_supplemental_title = 2131296508;
	public static final int preferences_vibrate_title = 2131296509;
	public static final int presta_forget_pass = 2131296651;
	public static final int price = 2131296555;
	public static final int radio_off = 2131296286;
	public static final int recommendedPath = 2131296545;
	public static final int register = 2131296394;
	public static final int registerDone = 2131296395;
	public static final int reserve = 2131296639;
	/**
	 * The eleven result_ entries run from 2131296510 to result_wifi at 2131296520 in name order,
	 * right after preferences_vibrate_title at 2131296509.
	 */
	public static final int result_address_book = 2131296510;
	public static final int result_calendar = 2131296511;
	public static final int result_email_address = 2131296512;
	public static final int result_geo = 2131296513;
	public static final int result_isbn = 2131296514;
	public static final int result_product = 2131296515;
	public static final int result_sms = 2131296516;
	public static final int result_tel = 2131296517;
	public static final int result_text = 2131296518;
	public static final int result_uri = 2131296519;
	public static final int result_wifi = 2131296520;
	public static final int rial = 2131296324;
	public static final int rotate = 2131296266;
	public static final int rssDate = 2131296549;
	public static final int rssTime = 2131296548;
	public static final int rt_enable = 2131296317;
	public static final int save = 2131296362;
	public static final int save_continue = 2131296587;
	public static final int save_success = 2131296367;
	/**
	 * sbc_name at 2131296521 and wifi_changing_network at 2131296522 close the ordered run that
	 * starts with app_picker_name.
	 */
	public static final int sbc_name = 2131296521;
	public static final int search = 2131296541;
	public static final int search_limit_message = 2131296308;
	public static final int select_address = 2131296582;
	public static final int send = 2131296295;
	public static final int send_as_call = 2131296600;
	public static final int send_as_sms = 2131296599;
	public static final int send_order = 2131296551;
	public static final int send_sms = 2131296282;
	public static final int sent_message = 2131296291;
	public static final int service_not_exists = 2131296284;
	public static final int share = 2131296296;
	public static final int share_message = 2131296550;
	public static final int show_faq = 2131296597;
	public static final int show_result = 2131296629;
	public static final int sign_in = 2131296345;
	public static final int sign_ined = 2131296353;
	public static final int sign_up = 2131296349;
	public static final int some_email = 2131296346;
	/**
	 * A low value among the entries near the end of the listing: 2131296290, between year at
	 * 2131296289 and sent_message at 2131296291.
	 */
	public static final int sp_wait_dialog = 2131296290;
	public static final int splash_file = 2131296547;
	public static final int start_animation_name = 2131296319;
	public static final int success_payment = 2131296650;
	public static final int sum = 2131296337;
	public static final int terminal = 2131296621;
	public static final int time = 2131296623;
	public static final int timeInterval = 2131296281;
	public static final int title = 2131296566;
	public static final int titles = 2131296312;
	public static final int to_place = 2131296540;
	public static final int today = 2131296626;
	public static final int tomans = 2131296323;
	public static final int tommorrow = 2131296627;
	public static final int user_name = 2131296343;
	public static final int view_news = 2131296387;
	public static final int wait_response = 2131296292;
	public static final int weather = 2131296628;
	public static final int weight = 2131296605;
	public static final int wifi_changing_network = 2131296522;
	public static final int wind_speed = 2131296530;
	public static final int wind_unit = 2131296535;
	public static final int woman = 2131296568;
	/**
	 * year, month and day hold consecutive values in that order, 2131296289, 2131296288 and
	 * 2131296287, which is the reverse of their order by name.
	 */
	public static final int year = 2131296289;
	/**
	 * Last by name but one of the lowest values, 2131296259, one below no at 2131296260.
	 */
	public static final int yes = 2131296259;
}
