/*
 * Static helpers used across the player: detecting TV-type hardware, checking installed packages
 * and running services, finding the programme airing now, parsing guide timestamps, turning
 * playback positions into text and percentages, base64 encoding, and rewriting https URLs as http.
 * The methods are independent of each other, though getTimeInLocalMilli reuses one static date
 * format across calls.
 */
package com.norlabex.cat.dog.player.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.model.AppList;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class Utils {
    private static final String PACKAGE_NAME = "com.netflix.mediaclient";
    private static final String PLAYBACK_ACTIVITY = "org.videolan.vlc.gui.video.VideoPlayerActivity";
    public static class NetFlixPackageInfo {
        public final String packageName;
        public NetFlixPackageInfo(String packageName,String activity){
            this.packageName=packageName;
        }
    }
    /**
     * Parses 14 digits followed by a space and a numeric offset, the form of the start and stop
     * attributes that EpgDownloadService reads.
     */
    private static SimpleDateFormat getTimeZoneFormat = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
    private static final NetFlixPackageInfo[] PACKAGES = new NetFlixPackageInfo[] {
            new NetFlixPackageInfo(PACKAGE_NAME, PLAYBACK_ACTIVITY),
    };
    /**
     * Returns the first PACKAGES entry whose package is installed and enabled, or null. A package
     * that is not installed is skipped through the caught NameNotFoundException.
     */
    public static NetFlixPackageInfo getNetFlixPackageInfo(Context context) {
        for (NetFlixPackageInfo packageInfo : PACKAGES) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageInfo.packageName, 0);
                if (ai.enabled)
                    return packageInfo;
            }catch (PackageManager.NameNotFoundException e){
            }
        }
        return null;
    }
    /**
     * Returns the index of the first event whose start and end, both inclusive, enclose the
     * current time; a null list or no match gives -1.
     */
    public static int findNowEvent(List<EPGEvent> events) {
        long now = System.currentTimeMillis();
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                EPGEvent event = events.get(i);
                if (event.getStart_time() <= now && event.getEnd_time() >= now) {
                    return i;
                }
            }
        }
        return -1;
    }
    public static boolean isTV() {
        // The manufacturer string must match exactly, so any difference in case or spelling gives
        // false.
        if (android.os.Build.MANUFACTURER.equals("Xunison")) {
            return true;
        }
        return false;
    }
    public static void FullScreenCall(Activity mContext) {
        View decorView = mContext.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }
    public static boolean checkIsTelevision(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Any one test is enough: television UI mode, an HDMI state above zero, the model check
        // below, or the isTablet resource being true.
        if ((uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) ||
                isHdmiSwitchSet() || Utils.isAmazon() || context.getResources().getBoolean(R.bool.isTablet))
            return true;
        return false;
    }
    public static boolean isAmazon() {
        return android.os.Build.MODEL.contains("AFT");
    }
    public static boolean isHdmiSwitchSet() {
        boolean hdmiConnected = false;
        // Tries the first sysfs switch file and falls back to the second. A missing file or
        // non-numeric content makes the Scanner throw, which is swallowed and yields false.
        File mHdmiStateFile = new File("/sys/devices/virtual/switch/hdmi/state");
        if (!mHdmiStateFile.exists()) {
            mHdmiStateFile = new File("/sys/class/switch/hdmi/state");
        }
        try {
            Scanner hdmiScanner = new Scanner(mHdmiStateFile);
            hdmiConnected = hdmiScanner.nextInt() > 0;
            hdmiScanner.close();
        } catch (Exception e) {
        }
        return hdmiConnected;
    }

    public static boolean isAppInstalled(Activity activity, String packageName,int versionCode) {
        PackageManager pm = activity.getPackageManager();
        try {
            // Returns true only when the installed versionCode is at least the one required, for
            // example 12 installed with 10 required; an absent package gives false.
            int version=pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES).versionCode;
            if (version>=versionCode){
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
    public static long getTimeInLocalMilli(String text) {
        long timeStamp = -1;
        if (text != null) {
            try {
                // The result is epoch milliseconds with the string's offset already applied; null
                // text or a parse failure leaves -1.
                timeStamp = getTimeZoneFormat.parse(text).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return timeStamp;
    }
    public static String getDate(long milliSeconds, String dateFormat) {
        // Uses the default locale and time zone, so the same milliseconds can print differently on
        // other devices.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        if (milliseconds < 0) {
            return "00:00";
        }
        // For example, 3,725,000 ms gives hours 1, minutes 2 and seconds 5, so "1:02:05", and
        // 65,000 ms gives "1:05". Minutes are zero-padded only after an hour part, so zero gives
        // "0:00", while a negative input returns "00:00".
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":" + (minutes < 10 ? "0" : "");
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    public static int progressToTimer(int progress, long totalDuration) {
        int currentDuration = 0;
        // progress is a 0-100 percentage and the duration is cut to whole seconds first; for
        // example, 50 of 125,400 ms gives 125 s, then 62 s, returned as 62,000 ms.
        totalDuration = (int) (totalDuration / 1000);
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;
        // Both values are cut to whole seconds, so 30,500 of 120,000 ms gives 30/120 = 25. A total
        // under one second divides by zero in double arithmetic: NaN becomes 0 and Infinity
        // becomes Integer.MAX_VALUE.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        percentage = (((double) currentSeconds) / totalSeconds) * 100;
        return percentage.intValue();
    }

    public static String encode64ToString(String text) {
        try {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            // URL_SAFE uses - and _ in place of + and /, keeps padding, and without NO_WRAP ends
            // the text with a newline. Null text yields "".
            return Base64.encodeToString(data, Base64.URL_SAFE);
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
    public static List<AppList> getInstalledApps(Context context) {
        List<AppList> res = new ArrayList<AppList>();
        // Every installed package not flagged as a system app is kept, with its label and icon
        // loaded through the package manager.
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (!isSystemPackage(p)) {
                String appname = p.applicationInfo.loadLabel(context.getPackageManager()).toString();
                Drawable icon = p.applicationInfo.loadIcon(context.getPackageManager());
                String packagename = p.packageName;
                AppList newInfo = new AppList(appname, icon, packagename);
                res.add(newInfo);
            }
        }
        return res;
    }
    public static String getHttpPath(String url) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
            // replaceFirst changes the first "https" in the string, which for a parsed https URL
            // is its scheme. Other protocols and malformed URLs come back unchanged.
            if ("https".equals(parsedUrl.getProtocol())) {
                return url.replaceFirst("https", "http");
            } else {
                return url;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }
    public static boolean isServiceRunning(String serviceName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A service counts only when both its class name and the app's fixed package match. From
        // Android O this call returns only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                if ("com.norlabex.cat.dog".equals(service.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
