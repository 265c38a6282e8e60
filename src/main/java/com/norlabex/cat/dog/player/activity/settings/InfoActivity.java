/*
 * Shows the signed-in account's details on a full-screen screen that stays awake. onCreate loads
 * the saved configuration and user from SharedPreferenceHelper, binds the views, then calls
 * getinfo last, which asks the server to authenticate that user again. A successful reply fills
 * the views from the returned user info, while a failed call falls back to the stored user.
 * getDate turns the epoch-second timestamps from both paths into display text.
 */
package com.norlabex.cat.dog.player.activity.settings;

import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.model.UserResponse;
import com.norlabex.cat.dog.player.remote.RetroClass;
import com.norlabex.cat.dog.player.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoActivity extends AppCompatActivity {
    public SharedPreferenceHelper preferenceHelper;
    public Toolbar toolbar;
    public User user;

    public ImageView logoImage;
    public TextView userNameText, statusText, expireDateText, creationDateText, maxConnectionsText, messageText;
    public Configuration configuration;

    /**
     * Converts an epoch time in seconds to MM/dd/yyyy in the device's default time zone. Null
     * means no limit and yields "unlimited", while 0 or a formatting error yields the empty
     * string. For example, 1600000000 seconds becomes 1600000000000 milliseconds before it is
     * formatted.
     */
    public static String getDate(Long seconds) {
        String data = "";
        try {
            if (seconds == null) {
                return "unlimited";
            } else if (seconds != 0) {
                try {
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    calendar.setTimeInMillis(seconds * 1000);
                    return DateFormat.format("MM/dd/yyyy", calendar).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public void getinfo() {

        // Re-authenticates with the stored host, username and password. Retrofit on Android
        // delivers the callbacks on the main thread, which lets them set view text directly.
        RetroClass.getAPIService(user.getHost_url()).authentication(user.getUsername(), user.getPassword()).enqueue(new Callback<UserResponse>() {
            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {

                // When the call fails, the cached user from preferences is shown instead, max
                // connections is blanked, and the message view keeps whatever it had.
                userNameText.setText(user.getUsername());
                statusText.setText(user.getStatus());
                expireDateText.setText(getDate(user.getExp_date()));
                creationDateText.setText(getDate(user.getCreated_at()));
                maxConnectionsText.setText("");

            }

            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                try {

                    // Any exception here, such as a null body on an error response, is caught
                    // below, and the views keep the text they already had.
                    User user_info = response.body().getUser_info();

                    userNameText.setText(user_info.getUsername());
                    statusText.setText(user_info.getStatus());
                    expireDateText.setText(getDate(user_info.getExp_date()));
                    creationDateText.setText(getDate(user_info.getCreated_at()));
                    maxConnectionsText.setText(user_info.getMax_connections());
                    // The server message is parsed as HTML so its markup is rendered rather than
                    // shown as tags.
                    messageText.setText(Html.fromHtml(user_info.getMessage()));

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_info);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Keep-screen-on is added to the existing window flags by reading, changing and writing
        // back the attributes, so the fullscreen flag set above is kept.
        attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(attributes);

        preferenceHelper = new SharedPreferenceHelper(this);
        configuration = preferenceHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        logoImage = findViewById(R.id.image_logo);
        // The placeholder and error drawables cover slow or failed downloads. The catch covers the
        // case where building the request itself throws, and loads the bundled logo directly.
        try {
            Picasso.get()
                    .load(configuration.getAppLogo())
                    .placeholder(R.drawable.logo_mm)
                    .error(R.drawable.logo_mm)
                    .into(logoImage);
        } catch (Exception e) {
            Picasso.get().load(R.drawable.logo_mm).into(logoImage);
        }

        user = preferenceHelper.getSharedPreferenceUser();
        userNameText = findViewById(R.id.txtUser);
        statusText = findViewById(R.id.txtStatus);
        expireDateText = findViewById(R.id.txtExpireDate);
        creationDateText = findViewById(R.id.txtCreationDate);
        maxConnectionsText = findViewById(R.id.txtMaxConnection);
        messageText = findViewById(R.id.txtMessage);

        toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setTitle("");
        toolbar.setSubtitle("");
        // Called only after user and every text view are assigned, because both callbacks read
        // them.
        getinfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(this);
    }
}
