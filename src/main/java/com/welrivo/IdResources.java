/*
 * Holds one integer constant per view or item identifier name, so code can look up or compare
 * elements by number. The 120 fields run from visible at 2131427328 to action_settings at
 * 2131427872. They are listed by name with capitalised names first, so values jump around; for
 * example, ZoomOut at 2131427345 comes before ZoomOutSlide at 2131427344. As compile-time
 * constants they can serve as switch case labels, where any two labels in one switch must differ
 * or the switch does not compile.
 */
package com.welrivo;

public final class IdResources {
    /**
     * The 16 capitalised fields cover 2131427330 to 2131427345 exactly. Default has the lowest of
     * these values even though it is listed fourth.
     */
    public static final int Accordion = 2131427331;
    public static final int Background2Foreground = 2131427332;
    public static final int CubeIn = 2131427333;
    public static final int Default = 2131427330;
    public static final int DepthPage = 2131427334;
    public static final int Fade = 2131427335;
    public static final int FlipHorizontal = 2131427336;
    public static final int FlipPage = 2131427337;
    public static final int Foreground2Background = 2131427338;
    public static final int RotateDown = 2131427339;
    public static final int RotateUp = 2131427340;
    public static final int Stack = 2131427341;
    public static final int Tablet = 2131427342;
    public static final int ZoomIn = 2131427343;
    public static final int ZoomOut = 2131427345;
    public static final int ZoomOutSlide = 2131427344;
    /**
     * action_settings also names a StringResources constant, 2131296257; the integers are
     * unrelated, so the class qualifier must match the lookup being made. This is the highest
     * value in the class.
     */
    public static final int action_settings = 2131427872;
    public static final int blue = 2131427511;
    public static final int btnCancel = 2131427397;
    public static final int btnConfirmCancel = 2131427374;
    public static final int btnConfirmOk = 2131427373;
    /**
     * The date controls form consecutive runs in up, field, down order: btnUpYear, etYear and
     * btnDownYear hold 2131427540 to 2131427542, then month takes 2131427543 to 2131427545 and day
     * 2131427546 to 2131427548. wvYear, wvMonth and wvDay follow at 2131427551 to 2131427553.
     */
    public static final int btnDownDay = 2131427548;
    public static final int btnDownMonth = 2131427545;
    public static final int btnDownYear = 2131427542;
    public static final int btnOk = 2131427537;
    public static final int btnUpDay = 2131427546;
    public static final int btnUpMonth = 2131427543;
    public static final int btnUpYear = 2131427540;
    /**
     * The six btn_ fields hold 2131427638 to 2131427643 in an order unrelated to their names:
     * btn_NumberOfOnlineUsers is the lowest and btn_AllInfo the highest.
     */
    public static final int btn_AcceptedAuthenticationPerSecond = 2131427641;
    public static final int btn_AllInfo = 2131427643;
    public static final int btn_AuthenticationTriesPerSecond = 2131427640;
    public static final int btn_DataUsageMbPerSecond = 2131427639;
    public static final int btn_NumberOfOnlineUsers = 2131427638;
    public static final int btn_TotalRequestsPerSecond = 2131427642;
    public static final int button_accept = 2131427529;
    public static final int button_cancel = 2131427528;
    public static final int buttonflat = 2131427743;
    public static final int clickRemove = 2131427348;
    public static final int contentDialog = 2131427524;
    public static final int contentSelector = 2131427507;
    public static final int custom_indicator = 2131427636;
    public static final int custom_indicator2 = 2131427637;
    public static final int custom_toast_root = 2131427517;
    public static final int daimajia_indicator_wrapper = 2131427650;
    public static final int daimajia_slider_image = 2131427697;
    public static final int daimajia_slider_viewpager = 2131427735;
    /**
     * day, hour and mins take 2131427520 to 2131427522, directly after text at 2131427519.
     * StringResources has its own, different day constant.
     */
    public static final int day = 2131427520;
    public static final int default_bottom_left_indicator = 2131427738;
    public static final int default_bottom_right_indicator = 2131427737;
    public static final int default_center_bottom_indicator = 2131427736;
    public static final int default_center_top_indicator = 2131427739;
    public static final int default_center_top_left_indicator = 2131427741;
    public static final int default_center_top_right_indicator = 2131427740;
    public static final int description = 2131427700;
    public static final int description_layout = 2131427699;
    public static final int etDay = 2131427547;
    public static final int etMonth = 2131427544;
    public static final int etText = 2131427375;
    public static final int etYear = 2131427541;
    public static final int fullscreen = 2131427649;
    public static final int hour = 2131427521;
    public static final int image = 2131427518;
    public static final int invisible = 2131427329;
    public static final int ivIcon = 2131427652;
    public static final int ivImage = 2131427473;
    public static final int ivPageBack = 2131427380;
    public static final int ivPageNext = 2131427379;
    public static final int lblConfirmHeader = 2131427368;
    public static final int lblConfirmText = 2131427369;
    public static final int lblContent = 2131427651;
    public static final int lblHead = 2131427550;
    public static final int lblItemPath = 2131427557;
    public static final int lblMessage = 2131427561;
    public static final int lblhead = 2131427559;
    public static final int ll = 2131427549;
    public static final int llCalls = 2131427538;
    public static final int llConfirm = 2131427367;
    public static final int llDate = 2131427539;
    public static final int llDialogFileExplorer = 2131427554;
    public static final int llProgress = 2131427558;
    public static final int llSplash = 2131427744;
    public static final int loading_bar = 2131427698;
    public static final int lvFileExplorer = 2131427556;
    public static final int lvListView = 2131427653;
    public static final int message = 2131427527;
    public static final int message_scrollView = 2131427526;
    public static final int mins = 2131427522;
    public static final int none = 2131427353;
    public static final int number_indicator_spinner_content = 2131427663;
    /**
     * onDown, onMove and onLongPress hold 2131427350 to 2131427352 in that order, and none follows
     * at 2131427353.
     */
    public static final int onDown = 2131427350;
    public static final int onLongPress = 2131427352;
    public static final int onMove = 2131427351;
    public static final int oval = 2131427346;
    public static final int pager = 2131427378;
    public static final int progressBar1 = 2131427560;
    public static final int progressBarCircularIndetermininate = 2131427679;
    public static final int rect = 2131427347;
    public static final int red = 2131427509;
    public static final int rootSelector = 2131427506;
    public static final int shape_bacground = 2131427866;
    public static final int slider = 2131427635;
    /**
     * snackbar also names a LayoutResources constant, 2130903162, so the qualifier decides which
     * integer is passed.
     */
    public static final int snackbar = 2131427742;
    public static final int text = 2131427519;
    public static final int time2_monthday = 2131427813;
    public static final int title = 2131427525;
    public static final int tvNotifyHead = 2131427516;
    public static final int tvPageText = 2131427381;
    public static final int tvPageTitle = 2131427382;
    public static final int tvSimple = 2131427654;
    public static final int tvTitle = 2131427431;
    public static final int viewColor = 2131427508;
    /**
     * visible and invisible hold the two lowest values in the class, 2131427328 and 2131427329,
     * just below Default.
     */
    public static final int visible = 2131427328;
    public static final int wrapper_buttons = 2131427633;
    public static final int wrapper_text = 2131427634;
    public static final int wvDay = 2131427553;
    public static final int wvMonth = 2131427552;
    public static final int wvYear = 2131427551;
    public static final int x = 2131427354;
    public static final int y = 2131427355;
    public static final int z = 2131427356;
}
