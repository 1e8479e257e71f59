/*
 * Holds one integer constant per text entry name, so code can request strings by number. Each
 * field is a compile-time constant that is copied into reading classes at compile time. The 37
 * fields cover each value from 2131296256 to 2131296292 once. They are listed by name, so app_name
 * has the lowest value and wait_response the highest.
 */
package com.welrivo;

public final class StringResources {
    public static final int action_settings = 2131296257;
    public static final int an_error = 2131296283;
    public static final int app_name = 2131296256;
    public static final int blackAndWhite = 2131296264;
    public static final int brightness = 2131296269;
    public static final int cancel = 2131296261;
    public static final int contrast = 2131296268;
    public static final int crup = 2131296267;
    /**
     * day, month and year take 2131296287 to 2131296289 in that order. IdResources has a different
     * day constant.
     */
    public static final int day = 2131296287;
    public static final int db_name = 2131296278;
    public static final int decraseNoise = 2131296265;
    public static final int double_exit = 2131296274;
    public static final int empty_pdu = 2131296285;
    public static final int exit_message = 2131296277;
    public static final int gray = 2131296263;
    public static final int hello_world = 2131296258;
    public static final int in_download = 2131296276;
    public static final int minse = 2131296273;
    public static final int month = 2131296288;
    public static final int new_pack_received = 2131296279;
    public static final int new_pack_received_force = 2131296280;
    public static final int no = 2131296260;
    public static final int ok = 2131296262;
    public static final int openImage = 2131296270;
    public static final int originalImage = 2131296271;
    public static final int please_wait = 2131296275;
    public static final int plus = 2131296272;
    public static final int radio_off = 2131296286;
    /**
     * rotate also names an AnimationResources constant, 2130968603, so the class qualifier decides
     * which one is meant.
     */
    public static final int rotate = 2131296266;
    public static final int send_sms = 2131296282;
    public static final int sent_message = 2131296291;
    public static final int service_not_exists = 2131296284;
    public static final int sp_wait_dialog = 2131296290;
    public static final int timeInterval = 2131296281;
    public static final int wait_response = 2131296292;
    public static final int year = 2131296289;
    public static final int yes = 2131296259;
}
