/*
 * Shows a grid of downloadable apps, either stores or add-ons depending on the "mode" extra,
 * fetched with Retrofit from list names held in the saved Configuration. Tapping a tile launches
 * that app if a version at least as new as the entry's version code is installed. Otherwise it
 * asks for storage write permission, downloads the APK into the public Downloads folder with
 * PRDownloader behind a progress dialog, and hands the file to the system package installer. The
 * adapter field is shared: the network callbacks create it and the grid click listener reads items
 * from it.
 */
package com.norlabex.cat.dog.player.activity.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.PersonalStoreAdapter;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.PersonalStore;
import com.norlabex.cat.dog.player.remote.RetroClass;
import com.norlabex.cat.dog.player.utils.Utils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.listener.DownloadCancelListener;
import app.listener.DownloadPauseListener;
import app.listener.DownloadProgressListener;
import app.listener.DownloadStartListener;
import app.listener.InstallUrlClickListener;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalStoreActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Replaced by whichever list request completes last. The grid click listener reads items from
     * it, so it stays null until a response has been bound.
     */
    public PersonalStoreAdapter adapter;
    public SharedPreferenceHelper preferenceHelper;
    public Configuration configuration;

    public GridView gridView;
    /**
     * Holds the last tile tapped. It starts as an empty PersonalStore and is overwritten on every
     * click, just before openApp runs.
     */
    public PersonalStore selectedStore = new PersonalStore();
    public EditText urlInput;
    public RelativeLayout goLayout;
    /**
     * Overwritten in onCreate by the "mode" extra. Only the values "store" and "addons" trigger a
     * load.
     */
    public String mode = "store";

    /**
     * Static entry point used by the permission callback. It forwards to the instance's private
     * downloadFile, so the download and its dialog belong to the given activity.
     */
    public static void startDownload(PersonalStoreActivity context, String url, String name) {
        context.downloadFile(url, name);
    }

    private void downloadFile(String url, final String name) {
        // The user cannot dismiss the dialog; it stays up until the download completes or fails.
        // Progress updates reach it through DownloadProgressListener, which is handed this dialog.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.request_download));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The target is the public Downloads directory plus name and ".apk", so a name of "Player"
        // is saved as Downloads/Player.apk.
        final String fileName = name + ".apk";
        final String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        // Both timeouts are 30,000 milliseconds. PRDownloader is initialised again with this
        // config on every download, before the request is built.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);

        PRDownloader.download(url, downloadDir, fileName)
                .build()
                .setOnStartOrResumeListener(DownloadStartListener.instance)
                .setOnPauseListener(DownloadPauseListener.instance)
                .setOnCancelListener(DownloadCancelListener.instance)
                .setOnProgressListener(new DownloadProgressListener(progressDialog))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        progressDialog.dismiss();
                        // Rebuilds the exact path the download was written to, from the same
                        // downloadDir and fileName, and passes it to the installer step.
                        File file = new File(downloadDir, fileName);
                        executeFile(file);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        progressDialog.dismiss();
                        // A download error only shows a short toast. Nothing is retried and no
                        // file is opened.
                        Toast.makeText(getApplicationContext(),"Please check download url", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns true only when the package exists and its installed versionCode is at least the
     * required one. For example, installed 5 with required 7 gives false, which makes openApp
     * download instead. A package that is not found also gives false, through
     * NameNotFoundException.
     */
    public static boolean isAppInstalled(Activity activity, String packageName, int versionCode) {
        PackageManager packageManager = activity.getPackageManager();
        boolean installed;
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = info.versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    private void openApp(PersonalStore personalStore) {
        // The entry's id is used as the package name and its version_code as the minimum
        // acceptable version.
        if (isAppInstalled(this, personalStore.getId(), personalStore.getVersion_code())) {
            Intent i = getPackageManager().getLaunchIntentForPackage(personalStore.getId());
            // getLaunchIntentForPackage returns null for a package with no launcher entry; in that
            // case the tap does nothing.
            if (i != null) {
                startActivity(i);
            }
        } else {
            // Not installed, or installed but too old: go through the permission check and then
            // download.
            install(personalStore.getUrl(), personalStore.getName());
        }
    }

    public void executeFile(File file) {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                Uri apkUri = FileProvider.getUriForFile(this, "com.norlabex.cat.dog.provider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri uri = Uri.fromFile(file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            startActivity(intent);

        }
        catch (Exception ev){
            // Any failure to build or start the install intent is only printed; the user sees
            // nothing.
            ev.printStackTrace();
        }
    }

    /**
     * Requests the add-on list named by configuration.getAddons(). On success it builds a new
     * adapter with the add-on row layout and lays the grid out in four columns. A failure is only
     * logged and leaves the grid as it was.
     */
    public void getAddons() {
        Call<List<PersonalStore>> call = RetroClass.getAPIService("https://www.google.com").getAddons(configuration.getAddons());
        call.enqueue(new Callback<List<PersonalStore>>() {
            @Override
            public void onFailure(Call<List<PersonalStore>> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<List<PersonalStore>> call, Response<List<PersonalStore>> response) {
                try {
                    // response.body() is used without checking the HTTP status. Any exception
                    // while binding the grid is caught and printed.
                    adapter = new PersonalStoreAdapter(PersonalStoreActivity.this,R.layout.row_addon_store,response.body());
                    gridView.setAdapter(adapter);
                    gridView.setNumColumns(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as getAddons, but it uses the store config, the store row layout and two columns.
     */
    public void getStores() {
        Call<List<PersonalStore>> call = RetroClass.getAPIService("https://www.google.com").getStores(configuration.getStoreConfig());
        call.enqueue(new Callback<List<PersonalStore>>() {
            @Override
            public void onFailure(Call<List<PersonalStore>> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<List<PersonalStore>> call, Response<List<PersonalStore>> response) {
                try {
                    adapter = new PersonalStoreAdapter(PersonalStoreActivity.this,R.layout.row_personal_store,response.body());
                    gridView.setAdapter(adapter);
                    gridView.setNumColumns(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The download starts only after WRITE_EXTERNAL_STORAGE is granted. url and name are captured
     * by the listener until that callback arrives.
     */
    public void install(final String url, final String name) {
        Dexter.withActivity(PersonalStoreActivity.this)
                .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        startDownload(PersonalStoreActivity.this, url, name);
                    }

                    // A denial ends the flow silently, with no download and no message.
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale of
                        // its own.
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the content view is inflated. Keep-screen-on is then
        // OR-ed into the existing window attributes, so flags already set are kept.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_personal_store);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layoutParams);

        gridView = findViewById(R.id.rvCategory);
        urlInput = findViewById(R.id.txt_url);
        goLayout = findViewById(R.id.relative_layout_go);
        preferenceHelper = new SharedPreferenceHelper(this);
        // Configuration comes from shared preferences. It drives the background and icon setup and
        // supplies the list names used by getStores and getAddons, so it must be loaded before
        // either request.
        configuration = preferenceHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);
        preferenceHelper.getSharedPreferenceUser();
        mode = getIntent().getStringExtra("mode");
        // The mode extra decides which list is fetched. Any other value loads nothing and leaves
        // the grid empty.
        switch (mode) {
            case "store":
                getStores();
                break;
            case "addons":
                getAddons();
                break;
        }

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes into whichever adapter is currently bound, so a tap always
            // refers to the list on screen.
            selectedStore = adapter.getItem(position);
            openApp(selectedStore);
        });

        goLayout.setOnClickListener(new InstallUrlClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(this);
    }
}
