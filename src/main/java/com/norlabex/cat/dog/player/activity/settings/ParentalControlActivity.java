/*
 * Guards the parental-control settings with a PIN and shows the grid of parental options. onCreate
 * loads the configuration and the stored PIN, fills the grid from getCategories, and then opens a
 * modal dialog. That dialog sets a PIN when the stored one equals "0000" and otherwise checks it.
 * Each dialog method inflates its layout, tints its input underlines grey, attaches listener
 * objects that receive this activity, and stores the created dialog in pinDialog. Grid taps go to
 * ParentalModeItemClickListener, and showAlertPinCodeUpdate is public but not called here.
 */
package com.norlabex.cat.dog.player.activity.settings;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.SettingsAdapter;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Category;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.utils.Utils;

import app.listener.ParentalModeItemClickListener;
import app.listener.PinDialogCancelListener;
import app.listener.PinDialogDismissListener;
import app.listener.PinCodeCheckListener;
import app.listener.PinDialogExitListener;
import app.listener.PinCodeSetListener;
import app.listener.PinCodeChangeListener;

import java.util.ArrayList;

/**
 * Activity for Parental control mode
 */
public class ParentalControlActivity extends AppCompatActivity {

    public GridView rvCategory;
    public Button cancelButton, saveButton;
    /**
     * Each dialog method reassigns some of these fields. All three set pinEdit, pinDialog and the
     * buttons, the set and update dialogs also set pinConfirmEdit, and only the update dialog sets
     * OldPinEdit. A field the latest dialog did not touch still points at an earlier dialog's
     * view.
     */
    public EditText OldPinEdit, pinEdit, pinConfirmEdit;
    public AlertDialog pinDialog;
    public SharedPreferenceHelper preferenceHelper;
    /**
     * Refreshed from preferences in onCreate and again before the update and check dialogs, so it
     * reflects a PIN saved after the activity started.
     */
    public String pinCode = "";
    /**
     * Filled by getCategories; calling that method again would append a second set of four
     * entries.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    public Configuration configuration;
    public SettingsAdapter settingsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_parental_control);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(attributes);

        preferenceHelper = new SharedPreferenceHelper(this);
        configuration = preferenceHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);

        preferenceHelper.getSharedPreferenceUser();
        pinCode = preferenceHelper.getSharedPreferencePinCode();

        rvCategory = findViewById(R.id.rvCategory);
        // Built before any dialog is shown, so the grid sits behind the modal PIN prompt.
        settingsAdapter = new SettingsAdapter(this, R.layout.row_settings, getCategories());
        rvCategory.setAdapter(settingsAdapter);

        // "0000" is treated as the unset value, so it leads to the dialog that sets a new PIN
        // rather than the one that checks it.
        if (pinCode.equalsIgnoreCase("0000")) {
            showAlertPinCode();
        } else {
            showAlertPinCodeAuthentification();
        }
        rvCategory.setOnItemClickListener(new ParentalModeItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(this);
    }

    public void showAlertPinCode() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View alertLayout = layoutInflaterAndroid.inflate(R.layout.alert_pin_code, null);

        builder.setView(alertLayout);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
        // configured background must be a valid color such as #RRGGBB for the dialog to appear.
        alertLayout.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));

        pinEdit = alertLayout.findViewById(R.id.edtPin1);

        // mutate gives this EditText its own drawable state, so the grey filter does not spread to
        // other views that share the same background resource.
        Drawable drawableBottomLine = pinEdit.getBackground().mutate();
        drawableBottomLine.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

        pinConfirmEdit = alertLayout.findViewById(R.id.edtPin2);

        drawableBottomLine = pinConfirmEdit.getBackground().mutate();
        drawableBottomLine.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

        cancelButton = alertLayout.findViewById(R.id.btnCancel);
        saveButton = alertLayout.findViewById(R.id.btnSave);

        saveButton.setOnClickListener(new PinCodeSetListener(this));
        cancelButton.setOnClickListener(new PinDialogCancelListener(this));

        pinDialog = builder.create();
        // Not cancelable, so the back key and outside taps do not close it; closing is left to the
        // two button listeners.
        pinDialog.setCancelable(false);

        pinDialog.show();
    }

    /**
     * Works like showAlertPinCode but adds a field for the old PIN, and its buttons are wired to
     * the change and exit listeners.
     */
    public void showAlertPinCodeUpdate() {
        pinCode = preferenceHelper.getSharedPreferencePinCode();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View alertLayout = layoutInflaterAndroid.inflate(R.layout.alert_pin_code_update, null);

        builder.setView(alertLayout);

        alertLayout.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));

        OldPinEdit = alertLayout.findViewById(R.id.edtPin0);

        alertLayout.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));

        pinEdit = alertLayout.findViewById(R.id.edtPin1);

        Drawable drawableBottomLine = pinEdit.getBackground().mutate();
        drawableBottomLine.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

        pinConfirmEdit = alertLayout.findViewById(R.id.edtPin2);

        drawableBottomLine = pinConfirmEdit.getBackground().mutate();
        drawableBottomLine.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

        cancelButton = alertLayout.findViewById(R.id.btnCancel);
        saveButton = alertLayout.findViewById(R.id.btnSave);

        saveButton.setOnClickListener(new PinCodeChangeListener(this));
        cancelButton.setOnClickListener(new PinDialogExitListener(this));

        pinDialog = builder.create();
        pinDialog.setCancelable(false);

        pinDialog.show();
    }

    /**
     * Returns four fixed entries in the order live, movies, series, change PIN, so grid positions
     * 0 to 3 map to them in that order. The first three take their image from the configured
     * icons. The last has an empty image and only the key icon resource.
     */
    public ArrayList<Category> getCategories() {

        Category category = new Category();
        category.setName(getString(R.string.category_live));
        category.setImage(configuration.getIcons().getLive());
        category.setIcon(R.drawable.tvlive);
        categories.add(category);

        category = new Category();
        category.setName(getString(R.string.category_movie));
        category.setImage(configuration.getIcons().getMovie());
        category.setIcon(R.drawable.movies);
        categories.add(category);

        category = new Category();
        category.setName(getString(R.string.category_serie));
        category.setImage(configuration.getIcons().getSeries());
        category.setIcon(R.drawable.series);
        categories.add(category);

        category = new Category();
        category.setName(getString(R.string.change_pin));
        category.setImage("");
        category.setIcon(R.drawable.icon_key);
        categories.add(category);

        return categories;
    }

    /**
     * Prompts for the existing PIN with a single input field and no confirmation field. Its save
     * button is wired to PinCodeCheckListener.
     */
    private void showAlertPinCodeAuthentification() {
        pinCode = preferenceHelper.getSharedPreferencePinCode();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View alertLayout = layoutInflaterAndroid.inflate(R.layout.alert_pin_code_authentification, null);
        builder.setView(alertLayout);

        alertLayout.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));

        pinEdit = alertLayout.findViewById(R.id.edtPin);
        Drawable drawableBottomLine = pinEdit.getBackground().mutate();
        drawableBottomLine.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

        cancelButton = alertLayout.findViewById(R.id.btnCancel);
        saveButton = alertLayout.findViewById(R.id.btnSave);

        saveButton.setOnClickListener(new PinCodeCheckListener(this));
        cancelButton.setOnClickListener(new PinDialogDismissListener(this));

        pinDialog = builder.create();
        pinDialog.setCancelable(false);

        pinDialog.show();
    }
}
