/*
 * Static helpers with no shared state: AES/CBC decryption, launching the system installer for an
 * APK file, reformatting and printing dates, detecting a device without a phone radio, and
 * converting dp to pixels.
 */
package com.norlabex.cat.dog.player.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Function {

    /**
     * data is the raw AES key and must be 16, 24 or 32 bytes, or init throws. The IV is a new
     * block-sized array, so every byte of it is zero. A wrong key or corrupt input surfaces as an
     * exception from doFinal, which is passed to the caller.
     */
    public static byte[] decrypt(byte[] data, byte[] decodedBytes) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(data, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] ivBytes = new byte[cipher.getBlockSize()];
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        return cipher.doFinal(decodedBytes);
    }

    public static void executeInstallAPk(Context mContext, File file) {
        try {
            Intent promptInstall;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkFile = FileProvider.getUriForFile(mContext, "com.norlabex.cat.dog.provider", file);
                promptInstall = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                promptInstall.setData(apkFile);
                promptInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri apkFile = Uri.fromFile(file);
                promptInstall = new Intent(Intent.ACTION_VIEW);
                promptInstall.setDataAndType(apkFile, "application/vnd.android.package-archive");
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(promptInstall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when inputDate does not match inputFormat; for example, the formats HH:mm and
     * hh:mm a turn 18:30 into 06:30 PM in an English locale.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        SimpleDateFormat inputFormatIn = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat outputFormatIn = new SimpleDateFormat(outputFormat, Locale.getDefault());
        String parsed = "";
        try {
            Date date = inputFormatIn.parse(inputDate);
            parsed = outputFormatIn.format(date);

        } catch (ParseException e) {

        }
        return parsed;
    }

    public static String getDate(long time) {
        Calendar cal = Calendar.getInstance(Locale.FRANCE);
        // time is in seconds and is converted to milliseconds here. The calendar keeps the default
        // time zone, since Locale.FRANCE sets only its week rules.
        cal.setTimeInMillis(time * 1000);
        return DateFormat.format("dd/MM/yyyy", cal).toString();
    }

    public static boolean isBoxTV(Context mContext) {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns true when the device reports no telephony radio; a missing service or any
            // exception yields false.
            return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public static float dpToPx(int dp, Context mContext) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // The value is scaled by display density, so 10 dp at density 2.0 gives 20.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);


    }
}
