/*
 * Lets the user choose one of several server entries from the configuration, shown in a grid, and
 * log in to it. On first use, with no stored configuration, a dialog asks for a customer code,
 * loads that customer's configuration and saves it. setDatas keeps the stored credential list the
 * same length as the entry list, so both can be indexed by grid position. Tapping an entry logs in
 * with its saved credentials or asks for them, and a successful login saves the user, the
 * credentials and the position before opening ConnectingActivity. A failed login reopens the
 * credential dialog.
 */
package com.norlabex.cat.dog.player.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.ConnectingActivity;
import com.norlabex.cat.dog.player.adapter.UserAdapter;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.UserInfoModel;
import com.norlabex.cat.dog.player.model.UserModel;
import com.norlabex.cat.dog.player.model.UserResponse;
import com.norlabex.cat.dog.player.remote.RetroClass;
import com.norlabex.cat.dog.player.utils.Utils;

import app.listener.multidns.FullscreenDismissListener;
import app.listener.multidns.ImmersiveDismissListener;
import app.listener.multidns.DismissClickListener;
import app.listener.multidns.CloseDialogClickListener;
import app.listener.multidns.MultiDnsItemLongClickListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiDnsActivity extends AppCompatActivity {

    public GridView userGrid;

    public SharedPreferenceHelper preferenceHelper;

    /**
     * Server entries from the configuration; the grid positions index into this list.
     */
    public List<UserModel> userModels;

    /**
     * Saved credentials, one per entry at the same index; an empty username marks an entry with no
     * saved login.
     */
    public List<UserInfoModel> userInfos = new ArrayList<>();

    public UserAdapter userAdapter;

    public Configuration configuration;

    /**
     * Holds whichever dialog was shown last, customer or credentials, so each new dialog replaces
     * it.
     */
    public AlertDialog dialog;

    public Button cancelButton, okButton;

    public EditText userEditText, passEditText, customerEditText;

    public TextView titleText;

    /**
     * Position of the entry last logged into, read from preferences in setDatas.
     */
    public int savedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_multi_dns);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); // Keep the screen on
        // Adds FLAG_KEEP_SCREEN_ON to the existing flags rather than replacing them.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layoutParams);

        preferenceHelper = new SharedPreferenceHelper(this);
        userGrid = findViewById(R.id.rvUser);

        configuration = preferenceHelper.getConfiguration(); // Look configuration on preference

        if (configuration == null) {
            showCustomerDlg(); // If configuration not exists show alert dialog of customer id
        } else {
            setDatas(); // If configuration is already saved in the application
        }

        userGrid.setOnItemClickListener((adapterView, view, position, id) -> {

            // Tapping the entry already in use just closes this screen and returns to the previous
            // one.
            if (position == savedPosition) { // No need to authenticate, this one is already in use
                finish();
                return;
            }

            // setDatas padded userInfos to the entry count, so every grid position has an element
            // here.
            if (userInfos.get(position).getUsername().isEmpty()) {
                showUserDlg(position, false); // Show login dialog
            } else {
                goToLogin(userInfos.get(position).getUsername(), userInfos.get(position).getPassword(), position);
            }
        });

        userGrid.setOnItemLongClickListener(new MultiDnsItemLongClickListener(this));
    }

    private void authentication(String customer) {

        // Only the raw text is checked here. The request below strips whitespace, while the stored
        // customer code keeps the raw text.
        if (TextUtils.isEmpty(customer)) {
            Toasty.error(this, getString(R.string.empty_customer), Toast.LENGTH_SHORT, true).show();
            return;
        }

        try {
            MasterMindsApp.instance.getIptvclient().getAppResponse(customerEditText.getText().toString().replaceAll("\\s", ""));

            String serverData = Initialize.SERVER_API;

            JSONObject jsonObject = new JSONObject(serverData);

            configuration = Configuration.fromJSon(jsonObject);

            // A null result shows the error and keeps the non-cancelable dialog open, so the user
            // can try again.
            if (configuration != null) {

                dialog.dismiss();

                preferenceHelper.setConfiguration(configuration); // Save configuration

                preferenceHelper.setSharedPreferenceCUSTOMER(customer);

                // The configuration is saved before setDatas runs, so later launches skip the
                // customer dialog.
                runOnUiThread(this::setDatas); // Now show the available playlist on apk
                return;
            }

            Toasty.error(this, getString(R.string.error_config), Toast.LENGTH_SHORT, true).show();

        } catch (Exception e) {
            Toasty.error(this, getString(R.string.error_config), Toast.LENGTH_SHORT, true).show();
        }
    }

    private void setDatas() {

        configuration.setUpIconActivity(this);  //set icon
        configuration.setupBackgroundActivity(this); //set background

        // Read before the list checks below, so that item clicks compare against the stored
        // position.
        savedPosition = preferenceHelper.getSharedPreferenceUserModelPosition();

        userModels = configuration.getUserModels(); // Get saved User Model

        userInfos = preferenceHelper.getSharedPreferenceUserInfoModels();

        // Brings userInfos to the size of userModels: with 3 entries and 1 saved login, 2 empty
        // ones are added; with 2 entries and 4 saved logins, indices 2 and 3 are removed.
        if (userInfos.size() == 0) {
            for (int i = 0; i < userModels.size(); i++) {
                userInfos.add(new UserInfoModel());
            }
        } else if (userInfos.size() <= userModels.size()) {
            int missing = userModels.size() - userInfos.size();
            for (int i = 0; i < missing; i++) {
                userInfos.add(new UserInfoModel());
            }
        } else {

            int oldSize = userInfos.size();
            int newSize = userModels.size();
            if (oldSize > newSize)
                userInfos.subList(userModels.size(), userInfos.size()).clear();
        }

        userAdapter = new UserAdapter(this, R.layout.row_user, userModels);
        userGrid.setAdapter(userAdapter);
    }

    private void showCustomerDlg() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        final View customerLayout = getLayoutInflater().inflate(R.layout.dlg_customer_login, null);

        dialogBuilder.setView(customerLayout);

        View linearLayout = customerLayout.findViewById(R.id.linAlertCodePin);
        // A fixed color is used because this dialog opens only when there is no configuration to
        // take a color from.
        linearLayout.setBackgroundColor(Color.parseColor("#400000"));

        titleText = customerLayout.findViewById(R.id.txt_dns);
        titleText.setText(getString(R.string.customer));

        customerEditText = customerLayout.findViewById(R.id.edit_customer);

        customerEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

        cancelButton = customerLayout.findViewById(R.id.btnCancel);
        okButton = customerLayout.findViewById(R.id.btnOk);

        okButton.setOnClickListener(view -> {
            // The dialog stays open until authentication succeeds.
            authentication(customerEditText.getText().toString()); // Dismisses the dialog once the configuration loads
        });

        cancelButton.setOnClickListener(new CloseDialogClickListener(this));

        dialog = dialogBuilder.create();

        // Back presses and outside touches do not close it, so only the buttons or a successful
        // load can.
        dialog.setCancelable(false);

        dialog.setOnDismissListener(new FullscreenDismissListener(this));

        // The window is shown as not focusable so the immersive flags set next take effect before
        // it gains focus. Clearing the flag after show lets the text field take input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        dialog.show();

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    /**
     * With isLongClick the fields are prefilled from the saved credentials for that position, when
     * a username exists.
     */
    private void showUserDlg(int position, boolean isLongClick) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        final View userLayout = getLayoutInflater().inflate(R.layout.dlg_user_login, null);

        dialogBuilder.setView(userLayout);

        View linearLayout = userLayout.findViewById(R.id.linAlertCodePin);
        // The configured color must be a format Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        linearLayout.setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));

        titleText = userLayout.findViewById(R.id.txt_dns);
        titleText.setText(userModels.get(position).getName());

        userEditText = userLayout.findViewById(R.id.edit_user);

        userEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

        passEditText = userLayout.findViewById(R.id.edit_pass);
        passEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

        if (isLongClick) {
            // The size check guards positions past the end of userInfos; an empty saved username
            // leaves the fields blank.
            if (userInfos.size() > position
                    && !userInfos.get(position).getUsername().isEmpty()) {
                userEditText.setText(userInfos.get(position).getUsername());
                passEditText.setText(userInfos.get(position).getPassword());
            }
        }

        cancelButton = userLayout.findViewById(R.id.btnCancel);
        okButton = userLayout.findViewById(R.id.btnOk);

        okButton.setOnClickListener(view -> {

            // Both fields must be non-empty before the dialog closes and the login starts.
            if (TextUtils.isEmpty(userEditText.getText())) {
                Toasty.warning(this, getString(R.string.enter_user)).show();
                return;
            }

            if (TextUtils.isEmpty(passEditText.getText())) {
                Toasty.warning(this, getString(R.string.enter_pass)).show();
                return;
            }

            dialog.dismiss();
            goToLogin(userEditText.getText().toString(), passEditText.getText().toString(), position);
        });

        cancelButton.setOnClickListener(new DismissClickListener(this));

        dialog = dialogBuilder.create();

        dialog.setCancelable(false);

        dialog.setOnDismissListener(new ImmersiveDismissListener(this));

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        dialog.show();

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void goToLogin(String user, String pass, int position) {
        // Credentials are sent to the entry's own server URL, which is also stored on the user
        // below.
        String url = userModels.get(position).getUrl();

        // Retrofit on Android runs these callbacks on the main thread, so they can update dialogs
        // and start activities directly.
        RetroClass.getAPIService(url).authentication(user, pass).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                try {

                    // Only an auth value of "1" counts as success, compared ignoring case. A
                    // missing body or user_info throws and is handled by the catch below.
                    if (response.body().getUser_info().getAuth().equalsIgnoreCase("1")) {

                        response.body().getUser_info().setHost_url(url);

                        preferenceHelper.setSharedPreferenceUser(response.body().getUser_info());

                        UserInfoModel userInfoModel = new UserInfoModel();
                        userInfoModel.setUsername(response.body().getUser_info().getUsername());
                        userInfoModel.setPassword(response.body().getUser_info().getPassword());

                        // The returned username and password replace the slot for this position,
                        // and the whole list is saved.
                        userInfos.set(position, userInfoModel);
                        preferenceHelper.setSharedPreferenceUserInfoModel(userInfos);

                        preferenceHelper.setSharedPreferenceUserPosition(position);
                        // Clears the saved channel, so the new server does not reuse the previous
                        // one.
                        preferenceHelper.setSharedPreferenceSelectedChannel(null);

                        Intent iActivity = new Intent(MultiDnsActivity.this, ConnectingActivity.class);

                        // Theme position 3 opens ConnectingActivity with media type "server";
                        // every other theme uses "live".
                        if (preferenceHelper.getShredPreferenceThemePos() == 3) {
                            iActivity.putExtra("media_type", "server");
                        } else {
                            iActivity.putExtra("media_type", "live");
                        }

                        startActivity(iActivity);
                        finish();
                        Toasty.success(MultiDnsActivity.this, getString(R.string.authentication_success), Toast.LENGTH_SHORT, true).show();
                    } else {
                        // A plain rejection only shows the error, and the grid stays as it was.
                        Toasty.error(MultiDnsActivity.this, getString(R.string.authentication_failed), Toast.LENGTH_SHORT, true).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.error(MultiDnsActivity.this, getString(R.string.authentication_failed), Toast.LENGTH_SHORT, true).show();
                    // Reopens the dialog prefilled with the credentials saved for this position,
                    // not the ones just typed.
                    showUserDlg(position, true);
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                Toasty.error(MultiDnsActivity.this, getString(R.string.authentication_error), Toast.LENGTH_SHORT, true).show();
                showUserDlg(position, true);
            }
        });
    }

    public boolean onGridItemLongPress(AdapterView<?> adapterView, View view, int position, long id) {

        showUserDlg(position, true);

        // Returning true consumes the long press, so the normal item click does not fire as well.
        return true; // Consume the long click so the item click is not triggered
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores full screen whenever the activity returns to the foreground.
        Utils.FullScreenCall(this);
    }
}
