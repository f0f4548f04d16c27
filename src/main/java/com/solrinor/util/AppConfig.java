package com.solrinor.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

/**
 * Static app state and settings. Every setting has one field here; Globals is this class under
 * another name. The addresses are settings: the start command and the tests point them at the
 * stand-ins on 127.0.0.1.
 */
public class AppConfig {

    // Version of the cloud API, "1.0" or "2.0"
    public static String apiVersion = "1.0";

    // Cloud server, ends with "/"
    public static String serverUrl = "http://127.0.0.1:8080/";
    // Prefix of relative alarm image paths (legacy alarm screen), also handed on as "serverIp"
    public static String serverIp = "http://127.0.0.1:8080/";
    // Image server for relative thumbnail and alarm image paths, ends with "/"
    public static String imageBaseUrl = "http://127.0.0.1:8080/";
    // Answers the phone's public IP as plain text
    public static String publicIpUrl = "http://www.ipservice.example/ip.txt";
    // Where the Wi-Fi setup senders (SmartLink multicast, the camera search broadcast, the sound
    // and smart-config hand-off) send; "" sends to the code's own multicast/broadcast addresses
    public static String linkHost = "";

    // Session state
    public static boolean isLogin = false;
    public static boolean isPublicAccount = false;
    public static boolean hasNewNotice = false;
    public static int verifyCount = 0;
    public static boolean isBindLogin = false;
    public static boolean isManualLogin = false;
    public static int inputKeyCount = 0;
    public static boolean notOnHomeTab = false;
    public static boolean needRefresh = false;
    public static boolean gatewayListDirty = false;
    public static boolean exitFlag = false;

    // Live video: target chosen by the connection code, 2 LAN, 3 outer, 4 NAT, 5 relay
    public static String aimIp = "";
    public static int aimPort = 0;
    public static boolean useTcp = false;
    public static int linkType = 0;
    // ms before a silent link counts as lost
    public static int linkTimeout = 15000;
    public static int udtTimeout = 15000;
    public static int playMode = 0;
    // 1: a device that names no audio format sends aac, else pcm
    public static int audioCodec = 0;
    // 1: frame timestamps are absolute, else each is the delay before the frame
    public static int timestampMode = 0;
    public static boolean useGlRender = false;
    public static boolean showDebugInfo = false;
    public static boolean keepVoiceOnTalk = false;
    public static boolean hideVideoTimer = false;
    public static boolean forceVideoTimer = false;
    public static boolean simpleMode = false;

    // Device list
    public static boolean thumbnailLoadDisabled = false;
    public static boolean deleteButtonDisabled = false;

    // Storage: photos and recordings of a user lie under prefix + user id, device covers are
    // imagePath + sid + ".jpg"
    public static String storagePath = Environment.getExternalStorageDirectory().getPath() + "/solrinor";
    public static String prefix = storagePath + "/";
    public static String imagePath = prefix;
    public static String videoPath = prefix;

    // Preferences
    public static final String PREFS_NAME = "solrinor_settings";
    public static final String NO_DISTURB_KEY = "no_disturb";
    public static final String RINGTONE_KEY_PREFIX = "alarm_ring_";
    public static final String POPUP_SWITCH = "lock_screen_popup";
    public static boolean PUSH_ENABLED = true;

    // Keys of the stored lists ("userName_userpass", "wifi_info") and of the lock pattern
    public static final String USER_LIST_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    public static final String WIFI_LIST_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    public static final String LOCK_PATTERN_KEY = "LOCK_PATTERN_KEY";

    /**
     * SSID of the current Wi-Fi without quotes, "" when there is none. "solrinor_Network" is the
     * camera's own access point.
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getChannel(Context context) {
        return getWifiSsid(context);
    }

    public static String getChannelName(Context context) {
        return getWifiSsid(context);
    }

    public static String getNetworkMode(Context context) {
        return getWifiSsid(context);
    }

    public static String getNetworkName(Context context) {
        return getWifiSsid(context);
    }

    public static String getNetworkType(Context context) {
        return getWifiSsid(context);
    }

    public static String getProductName(Context context) {
        return getWifiSsid(context);
    }

    public static String getAppType(Context context) {
        return getWifiSsid(context);
    }
}
