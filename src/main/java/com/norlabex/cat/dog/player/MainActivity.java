/*
 * Splash screen that runs at launch and decides between updating the app and going home. Location
 * permissions are requested first on API 23 and later, and the request result always leads on to
 * startApp. startApp registers an application id, refreshes the customer's configuration, shows
 * its logo, and compares the configured version with the installed one. A newer version offers an
 * update, which versionUpdate downloads, checks against this app's signatures and hands to the
 * installer. Skipping, a denied storage permission or a failed update all end in
 * startHomeActivity, which runs the Launcher after a fixed delay.
 */
package com.norlabex.cat.dog.player;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norlabex.cat.dog.player.activity.Initialize;
import com.garvalix.enigma.EnigmaUtils;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.dlg.UpdateDlg;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.utils.Function;
import com.norlabex.cat.dog.player.utils.Utils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.launch.Launcher;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    public SharedPreferenceHelper preferenceHelper;
    public String customerCode;
    public MaterialDialog progressDialog;
    public ImageView logoView;
    /**
     * Delay in milliseconds before the Launcher runnable runs, so the splash stays visible for
     * four seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4000;
    /**
     * Decrypted while the activity is constructed. Sixteen bytes are one AES block, so with PKCS5
     * padding the plaintext is at most 15 bytes, and a failed decryption leaves null here.
     */
    private String SPLASH_CODE = EnigmaUtils.enigmatization(new byte[]{-34, -12, -106, 63, -127, 5, 65, 62, -13, 10, -59, -94, -116, -39, 39, -53});
    public Configuration configuration = new Configuration();


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void CheckSDK23Permission() {
        ArrayList<String> permList = new ArrayList<>();
        ArrayList<String> permissionsNeeded = new ArrayList<>();

        if (!addPermission(permList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("ACCESS_FINE_LOCATION");
        if (!addPermission(permList, Manifest.permission.ACCESS_COARSE_LOCATION))
            permissionsNeeded.add("ACCESS_COARSE_LOCATION");

        if (permList.size() > 0) {
            requestPermissions(permList.toArray(new String[permList.size()]), 124);
        } else {
            startApp();
        }
        Utils.FullScreenCall(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        startApp();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Static entry point so the anonymous listeners and versionUpdate can reach the private
     * startHomeActivity.
     */
    public static void navigateToHome(MainActivity mainActivity) {
        mainActivity.startHomeActivity();
    }

    private void startApp() {

        // The id is the hex of the decrypted text's bytes, two characters per byte, so 15 bytes
        // give 30 characters.
        MasterMindsApp.instance.getIptvclient().setApplicationId(EnigmaUtils.bytesToHex(SPLASH_CODE.getBytes()));


        //First get customer code from preference using the method getSharedPreferenceCUSTOMER()
        customerCode = preferenceHelper.getSharedPreferenceCUSTOMER();

        if (customerCode != null && !customerCode.isEmpty()) {

            customerCode = customerCode.replaceAll("\\s", ""); //Remove all whitespace

            // A successful fetch also stores the result in preferences, and the stored copy is
            // read back below.
            getConfiguration(customerCode); //Get configuration
        }

        // Read from preferences even when no customer code exists or the fetch failed, so an
        // earlier saved configuration is still used.
        configuration = preferenceHelper.getConfiguration(); //Obtaining configuration from preference using the method getConfiguration()

        logoView = findViewById(R.id.image_logo);

        //Then load the logo using picasso
        try{
            // NO_CACHE on network and memory makes the logo load fresh on each launch. If
            // configuration is null, the call throws inside this try and is ignored, and the null
            // case is handled below.
            Picasso.get()
                    .load(configuration.getAppLogo())
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(logoView);
        }catch (Exception e){

        }

        if (configuration != null) {
            MasterMindsApp.instance.relaxThreadPolicy();
            MasterMindsApp.instance.loadVersion();
            // A version_name of "2.3" parses to 2.3, so a configured version of 2.4 opens the
            // update dialog while 2.3 goes straight home.
            double currentVersion = Double.parseDouble(MasterMindsApp.version_name);

            if (configuration.getVersion() != null && configuration.getVersion() > currentVersion) {

                Dexter.withActivity(this)
                        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {

                                //Ask the user to update now or skip
                                new UpdateDlg(MainActivity.this, new UpdateDlg.DialogUpdateListener() {
                                    @Override
                                    public void OnUpdateNowClick(Dialog dialog) {
                                        dialog.dismiss();
                                        // Starts the download with the APK URL from the
                                        // configuration; the home screen is reached only if the
                                        // update fails.
                                        new versionUpdate().execute(configuration.getApk());
                                    }

                                    @Override
                                    public void OnUpdateSkipClick(Dialog dialog) {
                                        dialog.dismiss();
                                        navigateToHome(MainActivity.this);
                                    }
                                }).show();

                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                                navigateToHome(MainActivity.this); //No update without storage: go on as with skip
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                                // Continues the request without showing a rationale, so the system
                                // dialog still appears.
                                permissionToken.continuePermissionRequest();
                            }
                        }).check();

            } else {
                startHomeActivity(); //Finally go to home
            }

        } else {
            startHomeActivity();
        }


        // Runs after every branch, so the shortcut broadcast is sent on each start; the
        // "duplicate" extra set to false asks the launcher not to add a second copy.
        createShortCut();
    }

    private void startHomeActivity() {
        User user = preferenceHelper.getSharedPreferenceUser();

        // The no-argument Handler posts to the calling thread's Looper, so this needs a thread
        // that has one.
        new Handler().postDelayed(new Launcher(this, user), SPLASH_DISPLAY_LENGTH);

    }


    public void createShortCut() {

        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false);

        // Application name
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.mipmap.ic_launcher);

        // Icon to be displayed in shortcut
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

        // Action to be performed on shortcut click
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), MainActivity.class));
        sendBroadcast(shortcutIntent);

    }

    /**
     * Load configuration of the desired customer
     *
     * @param customerCode customer code without whitespace
     */
    public void getConfiguration(String customerCode) {

        try {
            // The configuration is then parsed from whatever Initialize.SERVER_API holds after
            // this call.
            MasterMindsApp.instance.getIptvclient().getAppResponse(customerCode);

            String serverData = Initialize.SERVER_API;

            JSONObject jsonObject = new JSONObject(serverData);

            configuration = Configuration.fromJSon(jsonObject);

            preferenceHelper.setConfiguration(configuration);//Set configuration to preference using setConfiguration()

        } catch (Exception e) {
            // On any exception, such as a network or JSON error, nothing is saved and
            // configuration keeps its previous value.
            Toasty.error(this, getString(R.string.error_config), Toast.LENGTH_SHORT, true).show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        preferenceHelper = new SharedPreferenceHelper(this);


        // Built before the permission check because startApp can reach versionUpdate, which shows
        // this dialog.
        progressDialog = new MaterialDialog.Builder(this)
                .title(getString(R.string.downloading_in_progress))
                .content(getString(R.string.downloading_in_progress))
                .backgroundColor(R.color.black)
                .contentColorRes(R.color.white)
                .titleColorRes(R.color.white)
                .progress(true, 0)
                .build();

        // Runtime permissions exist only above LOLLIPOP_MR1, that is from API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            CheckSDK23Permission();
        } else {
            startApp();
        }


        Utils.FullScreenCall(this);
    }


    /**
     * Returns null on success and the exception text on failure; onPostExecute reacts only to the
     * failure case.
     */
    public class versionUpdate extends AsyncTask<String, Integer, String> {

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... aurl) {

            try {

                URL url = new URL(aurl[0]);

                Log.e("url", "" + aurl[0]);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false); //Output would turn the GET into a POST
                urlConnection.connect();
                File path = new File("/mnt/sdcard/Download/");
                path.mkdirs();

                // Any earlier download with the same name is deleted, so the file always holds
                // this download alone.
                File file = new File(path, getString(R.string.app_name) + ".apk");
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fileOutput = new FileOutputStream(file);
                InputStream inputStream = urlConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int bufferLength;
                // Copies the stream in chunks of at most 1024 bytes until read returns -1 at end
                // of stream.
                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
                fileOutput.close();
                inputStream.close();


                final File installFile = new File("/mnt/sdcard/Download/" + getString(R.string.app_name) + ".apk");

                //Install only an archive signed like this app
                PackageManager packageManager = getPackageManager();
                // getPackageArchiveInfo returns null for a file it cannot parse as a package.
                // Arrays.equals compares the signatures in order, so a null result or any mismatch
                // raises the exception.
                PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(installFile.getPath(), PackageManager.GET_SIGNATURES);
                Signature[] appSignatures = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                if (archiveInfo == null || !Arrays.equals(archiveInfo.signatures, appSignatures)) {
                    // Caught below and returned as text, so the user sees the update error and
                    // goes on to the home screen.
                    throw new SecurityException("The update is not signed like this app");
                }

                Function.executeInstallAPk(MainActivity.this, installFile);


            } catch (Exception e) {
                // A failure at any step, including the signature check, ends up here.
                return e.toString();
            }
            return null;

        }

        @Override
        public void onProgressUpdate(Integer... progress) {

            updateProgress();

        }

        @Override
        public void onPostExecute(String error) {

            dismissProgress();

            if (error != null) {
                // After a successful install hand-off nothing else happens here; only a failure
                // continues to the home screen.
                Toasty.error(MainActivity.this, getString(R.string.error_update), Toast.LENGTH_SHORT, true).show();
                navigateToHome(MainActivity.this);
            }

        }

        public void dismissProgress() {
            progressDialog.dismiss();
        }


        public void updateProgress() {

        }
    }
}
