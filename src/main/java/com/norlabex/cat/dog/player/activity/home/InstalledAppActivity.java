/*
 * Lists the device's installed apps in a full-screen grid that keeps the screen on. A tap launches
 * the app; a long press opens a dialog to add or remove it from a home favourites list of up to
 * five names saved in shared preferences, uninstall it, or open its system info page. appList is
 * the same list the adapter renders, so it is refilled in place after a successful uninstall
 * rather than replaced.
 */
package com.norlabex.cat.dog.player.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.AppAdapter;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.AppList;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.utils.Utils;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class InstalledAppActivity extends AppCompatActivity {

    public GridView appGrid;
    public List<AppList> appList;
    public AppAdapter appAdapter;
    public SharedPreferenceHelper prefHelper;
    public ImageView logoImage;
    public Configuration configuration;
    public List<String> favAppNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_installed_app);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(params);
        prefHelper = new SharedPreferenceHelper(this);
        configuration = prefHelper.getConfiguration();
        // With a saved configuration the background and icon come from it; without one only the
        // bundled logo is loaded into the logo view.
        if (configuration != null) {
            configuration.setupBackgroundActivity(InstalledAppActivity.this);
            configuration.setUpIconActivity(InstalledAppActivity.this);
        }else {
            logoImage = findViewById(R.id.image_logo);
            Picasso.get().load(R.drawable.logo_mm).into(logoImage);
        }

        appGrid = findViewById(R.id.rvApps);
        appList = Utils.getInstalledApps(InstalledAppActivity.this);
        appAdapter = new AppAdapter(this, appList, false);
        appGrid.setAdapter(appAdapter);
        // Opens the selected app
        appGrid.setOnItemClickListener((parent, view, position, id) -> {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appList.get(position).getPackage_name());
            // Apps without a launcher entry return no intent, so taps on them do nothing.
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        });
        // The handler returns true, which consumes the long press so the item click does not also
        // fire.
        appGrid.setOnItemLongClickListener(this::showAppOptions);

    }

    private boolean checkedFav(int position) {
        // Reloads the saved names on each call and keeps them in favAppNames, which the dialog's
        // add and remove branch then edits and saves back.
        favAppNames = prefHelper.getSharedPreferenceAppNames();
        if (favAppNames.size() > 0) {
            for (String s : favAppNames) {
                // Match is by display name, ignoring case, not by package name.
                if (s.equalsIgnoreCase(appList.get(position).getName())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean showAppOptions(AdapterView parent, View view, final int position, long id) {
        // Runs checkedFav before the dialog, so favAppNames is loaded before any option is picked;
        // the first item's label reflects whether the app is already a favourite.
        String homeOption = checkedFav(position) ? getString(R.string.remove_from_home) : getString(R.string.add_to_home);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.choose_option));
        // Item order fixes the which values in the switch: 0 home toggle, 1 focus stop, 2
        // uninstall, 3 app info.
        builder.setItems(new String[]{homeOption, getString(R.string.focus_stop), getString(R.string.uninstall), getString(R.string.app_info)},
                (dialog, which) -> {
                    switch (which) {
                        case 0:
                            if (checkedFav(position)) {
                                favAppNames.remove(appList.get(position).getName());
                                Toasty.success(InstalledAppActivity.this, appList.get(position).getName() + getString(R.string.is_removed_from_home), Toast.LENGTH_SHORT, true).show();
                            } else {

                                // Keeps at most five favourites by dropping the oldest first; with
                                // A to E saved, adding F leaves B, C, D, E, F.
                                if (favAppNames.size() >= 5) {
                                    favAppNames.remove(0);
                                }
                                favAppNames.add(appList.get(position).getName());
                                Toasty.success(InstalledAppActivity.this, appList.get(position).getName() + getString(R.string.is_added_to_home), Toast.LENGTH_SHORT, true).show();
                            }
                            // Saves the whole list after either branch.
                            prefHelper.setSharedPreferenceFavAppNames(favAppNames);
                            break;

                        case 1:
                            break;

                        case 2:
                            uninstallApp(position);
                            break;

                        case 3:
                            showInfoApp(position);
                            break;

                        default:
                            break;
                    }
                });
        builder.show();

        return true;
    }

    private void uninstallApp(int position) {
        String packageName = appList.get(position).getPackage_name();
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        // Request code 100 is the one onActivityResult checks to refresh the grid.
        startActivityForResult(intent, 100);
    }

    private void showInfoApp(int position) {
        String packageName = appList.get(position).getPackage_name();
        // Opens the system details page for the package in its own task, kept out of history and
        // recents.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled uninstall leaves the grid as is.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Reloads appList, which the adapter shares, so the removed app leaves the grid.
            appList.clear();
            appList.addAll(Utils.getInstalledApps(InstalledAppActivity.this));
            appAdapter.notifyDataSetChanged();
        }
    }

}
