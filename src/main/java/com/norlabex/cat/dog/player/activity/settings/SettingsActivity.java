/*
 * Presents the settings menu as a grid of Category tiles built from the saved Configuration's
 * icons, and turns a tapped position into an action. The action opens another screen, shows a
 * single-choice dialog for layout or screen count, or edits the zip code. Dialog choices and
 * buttons are handled by listener objects that receive this activity, and the dialog widgets and
 * selectedFormat are public fields they can reach. Screens started with request code 1 can end
 * this activity with RESULT_OK. The back key either returns to the caller or, when changed is
 * true, restarts the home flow in a fresh task.
 */
package com.norlabex.cat.dog.player.activity.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.catchup.CatchupCategoryActivity;
import com.norlabex.cat.dog.player.activity.home.ConnectingActivity;
import com.norlabex.cat.dog.player.activity.home.HomeActivity;
import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;
import com.norlabex.cat.dog.player.activity.multi.MultiActivity;
import com.norlabex.cat.dog.player.activity.record.RecordedActivity;
import com.norlabex.cat.dog.player.activity.vpn.VpnActivity;
import com.norlabex.cat.dog.player.adapter.SettingsAdapter;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Category;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.utils.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.listener.DialogDismissListener;
import app.listener.LiveThemeApplyListener;
import app.listener.OptionChooseListener;
import app.listener.OptionPickListener;
import app.listener.OptionSelectListener;
import app.listener.ScreenLaunchListener;
import app.listener.ThemeApplyListener;
import app.listener.ZipCodeSaveListener;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {
    public SharedPreferenceHelper preferenceHelper;
    public List<LiveCategory> liveCategories;
    public SettingsAdapter adapter;

    public Configuration configuration;
    public ImageView logoView;
    /**
     * Filled once by getCategories. Its order defines what each grid position means.
     */
    public ArrayList<Category> categories = new ArrayList<>();

    public GridView rvCategory;
    public EditText zipInput;
    public AlertDialog zipDialog;
    public TextView dnsText;
    public Button okButton;
    public Button cancelButton;
    /**
     * Read by onBackPressed to choose between returning to the caller and relaunching the home
     * screen.
     */
    public boolean changed = false;

    /**
     * The checked item of whichever format dialog is open. HomeFormat and liveTVFormat each seed
     * it from their own stored preference, so the two dialogs share this one field.
     */
    public int selectedFormat = 0;

    /**
     * Opens the home layout chooser with four themes and pre-checks the stored theme position.
     * Cancel just closes the dialog; OK is handled by ThemeApplyListener.
     */
    private void HomeFormat() {
        selectedFormat = preferenceHelper.getShredPreferenceThemePos();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MaterialThemeDialog);
        builder.setTitle(getString(R.string.home_format));
        builder.setSingleChoiceItems(new String[]{getString(R.string.first_theme), getString(R.string.second_theme), getString(R.string.third_theme), getString(R.string.fourth_theme)}, selectedFormat, new OptionSelectListener(this));
        builder.setPositiveButton(getString(R.string.ok), new ThemeApplyListener(this));
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void NetworkSpeed() {
        Intent intent = new Intent(SettingsActivity.this, NetworkSpeedActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a dialog from the customer login layout. It reuses that layout's text view as the
     * title and its input field for the zip code, pre-filled with the stored value.
     */
    private void editZip() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.dlg_customer_login, null);
        alertDialog.setView(convertView);
        View parentView = convertView.findViewById(R.id.linAlertCodePin);
        parentView.setBackgroundColor(Color.parseColor("#400000"));
        dnsText = convertView.findViewById(R.id.txt_dns);
        dnsText.setText(getString(R.string.edit_zip));
        zipInput = convertView.findViewById(R.id.edit_customer);
        zipInput.setText(preferenceHelper.getSharedPreferenceZipCode());
        // Change EditText Underline Color
        zipInput.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        cancelButton = convertView.findViewById(R.id.btnCancel);
        okButton = convertView.findViewById(R.id.btnOk);
        // zipInput and zipDialog are public fields, so the listeners that receive this activity
        // can reach the entered text and the dialog.
        okButton.setOnClickListener(new ZipCodeSaveListener(this));
        cancelButton.setOnClickListener(new DialogDismissListener(this));

        zipDialog = alertDialog.create();
        // Not cancelable, so the back key and taps outside the dialog leave it open.
        zipDialog.setCancelable(false);
        zipDialog.show();
    }

    /**
     * Same pattern as HomeFormat, but with two live TV layouts and the stored live format
     * preselected.
     */
    private void liveTVFormat() {
        selectedFormat = preferenceHelper.getSharedPreferenceLiveFormat();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MaterialThemeDialog);
        builder.setTitle(getString(R.string.live_format));
        builder.setSingleChoiceItems(new String[]{getString(R.string.default_ui), getString(R.string.second_design)}, selectedFormat, new OptionChooseListener(this));
        builder.setPositiveButton(getString(R.string.ok), new LiveThemeApplyListener(this));
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens PersonalStoreActivity in add-ons mode. This is the action for grid position 11.
     */
    private void media(View view) {
        Intent intent = new Intent(this, PersonalStoreActivity.class);
        intent.putExtra("mode", "addons");
        startActivity(intent);
    }

    /**
     * Offers dual, triple, four or six screens, with the first one preselected. The MultiActivity
     * intent is built up front and handed to ScreenLaunchListener for the OK button.
     */
    private void multiscreen(View view) {
        final Intent intent = new Intent(this, MultiActivity.class);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MaterialThemeDialog);
        builder.setTitle(this.getString(R.string.screen_count));
        builder.setSingleChoiceItems(new String[]{getString(R.string.dual_screen), getString(R.string.triple_screen), getString(R.string.four_screen), getString(R.string.six_screen)}, 0, new OptionPickListener(this));
        builder.setPositiveButton(getString(R.string.ok), new ScreenLaunchListener(this, intent));
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void record(View view) {
        startActivity(new Intent(this, RecordedActivity.class));
    }

    private void vpn(View view) {
        startActivity(new Intent(this, VpnActivity.class));
    }

    /**
     * Uses request code 1, so a RESULT_OK from the account screen closes settings through
     * onActivityResult.
     */
    public void account(View view) {
        startActivityForResult(new Intent(this, InfoActivity.class), 1);
    }

    public void catchup(View view) {
        startActivity(new Intent(this, CatchupCategoryActivity.class));
    }

    /**
     * Appends tiles in a fixed order to the categories field and returns that same list. Each tile
     * gets a local drawable and a remote image from configuration.getIcons(). Ten tiles (positions
     * 0 to 9) are added on every device. Two more, zip code and options, are added only on a
     * television device, so positions 10 and 11 exist only there. Reordering or inserting tiles
     * here shifts the meaning of every later index in the onCreate switch.
     */
    public ArrayList<Category> getCategories() {
        Category account = new Category();
        account.setName(getString(R.string.account));
        account.setIcon(R.drawable.fcdsimpleaccount);
        account.setImage(configuration.getIcons().getAccount());
        categories.add(account);
        Category catchUp = new Category();
        catchUp.setName(getString(R.string.catch_up));
        catchUp.setIcon(R.drawable.fcdsimplecatchup);
        catchUp.setImage(configuration.getIcons().getCatchup2());
        categories.add(catchUp);
        Category parental = new Category();
        parental.setName(getString(R.string.parental_control));
        parental.setIcon(R.drawable.fcdsimpleparentalcontrol);
        parental.setImage(configuration.getIcons().getParental());
        categories.add(parental);
        Category store = new Category();
        store.setName(getString(R.string.store));
        store.setIcon(R.drawable.fcdsimplestore);
        store.setImage(configuration.getIcons().getStore());
        categories.add(store);
        Category record = new Category();
        record.setName(getString(R.string.record));
        record.setIcon(R.drawable.fcdsimplerecord);
        record.setImage(configuration.getIcons().getRecord());
        categories.add(record);
        Category multiScreen = new Category();
        multiScreen.setName(getString(R.string.multi_screen));
        multiScreen.setIcon(R.drawable.fcdsimplemultiscreen);
        multiScreen.setImage(configuration.getIcons().getMultiscreen());
        categories.add(multiScreen);
        Category vpn = new Category();
        vpn.setName(getString(R.string.vpn));
        vpn.setIcon(R.drawable.fcdsimplevpn);
        vpn.setImage(configuration.getIcons().getVpn());
        categories.add(vpn);
        Category liveFormat = new Category();
        liveFormat.setName(getString(R.string.live_format));
        liveFormat.setIcon(R.drawable.fcdsimplelivervselectview);
        liveFormat.setImage(configuration.getIcons().getLiveview());
        categories.add(liveFormat);
        Category homeFormat = new Category();
        homeFormat.setName(getString(R.string.home_format));
        homeFormat.setIcon(R.drawable.fcdsimplelayout);
        homeFormat.setImage(configuration.getIcons().getLayout());
        categories.add(homeFormat);
        Category speedTest = new Category();
        speedTest.setName(getString(R.string.internet_speed));
        speedTest.setImage(configuration.getIcons().getSpeedtest());
        speedTest.setIcon(R.drawable.fcdsimplespeedtest);
        categories.add(speedTest);
        // Only television devices get the zip code and options tiles.
        if (Utils.checkIsTelevision(this)){
            Category editZip = new Category();
            editZip.setName(getString(R.string.edit_zip));
            editZip.setIcon(R.drawable.fcdsimpleeditzipcode);
            editZip.setImage(configuration.getIcons().getZipcode());
            categories.add(editZip);
            Category options = new Category();
            options.setName(getString(R.string.options));
            options.setIcon(R.drawable.fcdsimpleoptions);
            options.setImage(configuration.getIcons().getOptions());
            categories.add(options);
        }

        return categories;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by account, parental control and store. Any of them returning
        // RESULT_OK makes this activity also return RESULT_OK and close.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When changed is false, the caller just gets a result back. Otherwise the app is
        // restarted from a fresh task.
        if (changed) {
            // Theme position 3, the fourth entry in the HomeFormat list, goes through
            // ConnectingActivity with media_type "server" instead of opening a home activity
            // directly.
            if (preferenceHelper.getShredPreferenceThemePos() == 3) {
                Intent intent = new Intent(SettingsActivity.this, ConnectingActivity.class);
                intent.putExtra("media_type", "server");
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, so the new
                // screen becomes the only activity in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                // On Lollipop and above, the first app task is hidden from recents and this task
                // is finished and removed. Older versions simply finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if (am != null) {
                        List<ActivityManager.AppTask> tasks = am.getAppTasks();
                        if (tasks != null && tasks.size() > 0) {
                            tasks.get(0).setExcludeFromRecents(true);
                        }
                    }
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            } else {
                Intent intent;
                // The other themes return to whichever home screen fits the device type.
                if (Utils.checkIsTelevision(this)) {
                    intent = new Intent(SettingsActivity.this, HomeTVActivity.class);
                } else {
                    intent = new Intent(SettingsActivity.this, HomeActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if (am != null) {
                        List<ActivityManager.AppTask> tasks = am.getAppTasks();
                        if (tasks != null && tasks.size() > 0) {
                            tasks.get(0).setExcludeFromRecents(true);
                        }
                    }
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("is_changed", changed);
            // Returns result code 1 rather than RESULT_OK, with is_changed carrying the value
            // false.
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layoutParams);
        // Configuration must be loaded before getCategories, which reads every tile image from it.
        preferenceHelper = new SharedPreferenceHelper(this);
        configuration = preferenceHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);
        logoView = findViewById(R.id.image_logo);
        try {
            // Memory and network caching are disabled, so the logo is reloaded rather than served
            // from a cache. Any exception from building the request is swallowed, so a bad logo
            // value cannot stop the screen from opening.
            Picasso.get().load(configuration.getIcons().getLogo()).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(logoView);
        } catch (Exception ex) {
        }
        preferenceHelper.getSharedPreferenceUser();
        liveCategories = MasterMindsApp.getLiveCategories();
        rvCategory = findViewById(R.id.rvCategory);
        // getCategories is called once, here; the list it returns is the adapter's data.
        adapter = new SettingsAdapter(this, R.layout.row_settings, getCategories());
        rvCategory.setAdapter(adapter);
        rvCategory.setOnItemClickListener((parent, view, position, id) -> {
            // Indexes follow the order in getCategories. Positions 0 to 9 exist on every device.
            // Position 10 (zip code) and position 11 (the options tile, which opens the add-on
            // list) exist only on a television.
            switch (position) {
                case 0:
                    account(null);
                    break;
                case 1:
                    catchup(null);
                    break;
                case 2:
                    parentalControl(null);
                    break;
                case 3:
                    store(null);
                    break;
                case 4:
                    record(null);
                    break;
                case 5:
                    multiscreen(null);
                    break;
                case 6:
                    vpn(null);
                    break;
                case 7:
                    liveTVFormat();
                    break;
                case 8:
                    HomeFormat();
                    break;
                case 9:
                    NetworkSpeed();
                    break;
                case 10:
                    editZip();
                    break;
                case 11:
                    media(null);
                    break;
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(this);
    }

    /**
     * Request code 1 ties this screen into the close-on-OK handling in onActivityResult.
     */
    public void parentalControl(View view) {
        startActivityForResult(new Intent(this, ParentalControlActivity.class), 1);
    }

    /**
     * Opens the store grid in store mode, also with request code 1.
     */
    public void store(View view) {
        Intent intent = new Intent(this, PersonalStoreActivity.class);
        intent.putExtra("mode", "store");
        startActivityForResult(intent, 1);
    }
}
