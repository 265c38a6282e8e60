package com.norlabex.cat.dog.player.activity.vpn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.fastconnect.api.VpnConstant;
import com.norlabex.cat.dog.player.fastconnect.core.OpenVpnService;
import com.norlabex.cat.dog.player.fastconnect.core.VPNConnector;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.UUID;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ErrorReporter;

/**
 * Screen for entering a VPN address, user name and password and starting or stopping the
 * connection service. The service's connecting, connected, disconnected and failed states drive
 * the status text and button label.
 */
public class VpnActivity extends AppCompatActivity {

    // initialize variable
    private TextView mStatusText;
    private EditText mVpnAddress, mUserName, mPassword;
    private VPNConnector mConn;
    private String mUUID;
    private Button mConnectButton;
    private SharedPreferences mPrefs;
    /**
     * Last state seen by updateUI; starts at 0, so the first update always counts as a change.
     */
    private int mConnectionState;
    /**
     * Set on the first connected state and cleared on disconnected, so the success toast shows once
     * per connection.
     */
    private boolean isConnected;
    public Configuration configuration = new Configuration();
    private SharedPreferenceHelper sharedPreferenceHelper;
    private ImageView logo;

    /**
     * Static entry used by the connector callback created in onResume to reach this activity's
     * private updateUI.
     */
    public static void refreshUi(VpnActivity vpnActivity, OpenVpnService openVpnService) {
        vpnActivity.updateUI(openVpnService);
    }

    // method to inisialize data from sharePreference
    private void initData() {
        // set value of edittext form SharedPreference
        mVpnAddress.setText(mPrefs.getString(VpnConstant.address,""));
        mUserName.setText(mPrefs.getString(VpnConstant.username,""));
        mPassword.setText(mPrefs.getString(VpnConstant.password,""));
    }

    /**
     * StrictMode policies are installed before super.onCreate so they cover the whole activity
     * setup and only log violations.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .penaltyLog()
                .detectAll()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .penaltyLog()
                .detectAll()
                .build());
        super.onCreate(savedInstanceState);
        // set view from activity_vpn.xml
        setContentView(R.layout.activity_vpn);
        // set fullsecreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initialize variable
        mStatusText = findViewById(R.id.tv_status);
        mVpnAddress = findViewById(R.id.address);
        mUserName = findViewById(R.id.username);
        mPassword = findViewById(R.id.password);
        mConnectButton = findViewById(R.id.btn_connect);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        // Long press is turned off on the password field, which blocks the copy and paste menu on
        // it.
        mPassword.setLongClickable(false);
        logo = findViewById(R.id.logo);
        sharedPreferenceHelper = new SharedPreferenceHelper(VpnActivity.this);
        configuration = sharedPreferenceHelper.getConfiguration();
        // set logo from configuration
        try {
            Picasso.get().load(configuration.getAppLogo()).placeholder(R.drawable.logo_mm).error(R.drawable.logo_mm).into(logo);
        }catch (Exception e){

        }
        // Fields are filled only after mPrefs is assigned, since initData reads from it.
        initData();

        // when connect button click action
        mConnectButton.setOnClickListener(view -> {

            // here we check if connect button has text connect (mean it not yet connect)
            if(mConnectButton.getText().toString().equalsIgnoreCase(getString(R.string.connect))) {
                // here wel check if address, username, and password is not empty
                if (!TextUtils.isEmpty(mVpnAddress.getText()) && !TextUtils.isEmpty(mUserName.getText()) &&
                        !TextUtils.isEmpty(mPassword.getText())) {
                    // assign UUID
                    mUUID = UUID.randomUUID().toString();
                    // we save value to shareprefence
                    SharedPreferences.Editor editor = mPrefs.edit();
                    // A fresh UUID is made on every connect and kept in preferences as well as
                    // sent to the service in onActivityResult.
                    editor.putString("service_mUUID", mUUID); // put UUID
                    editor.putString(VpnConstant.address, mVpnAddress.getText().toString()); // put address
                    editor.putString(VpnConstant.username, mUserName.getText().toString()); // put username
                    editor.putString(VpnConstant.password, mPassword.getText().toString()); // put password
                    editor.apply(); // commit
                    startVPN(); // start connect to VPN
                }
            }else{
                stopVPN(); // stop VPN
            }
        });
    }

    /**
     * Reports a failure of the system VPN consent step through ACRA with its own dialog texts. The
     * changed dialog text stays on the global ACRA configuration after the report.
     */
    private void reportBadRom(Exception e) {
        ACRAConfiguration acraConfiguration = ACRA.getConfig();
        acraConfiguration.setResDialogText(R.string.bad_rom_text);
        acraConfiguration.setResDialogCommentPrompt(R.string.bad_rom_comment_prompt);
        ACRA.setConfig(acraConfiguration);
        ErrorReporter errorReporter = ACRA.getErrorReporter();
        errorReporter.putCustomData("cause", "reportBadRom");
        errorReporter.handleException(e);
    }


    /**
     * VpnService.prepare returns an intent when the user must still grant VPN consent, or null
     * when consent is already held. Both paths end in onActivityResult with request code 0.
     */
    private void startVPN() {
        Intent i;
        try {
            i = VpnService.prepare(this);
        } catch (Exception e) {
            // A throw from prepare is treated as a broken platform: report it and close the
            // screen.
            reportBadRom(e);
            finish();
            return;
        }
        if (i != null) {
            try {
                startActivityForResult(i, 0);
            } catch (Exception e) {
                reportBadRom(e);
                finish();
            }
        } else {

            // Consent already held, so the result handler is called directly as if the dialog had
            // returned OK.
            onActivityResult(0, Activity.RESULT_OK, null);
        }
    }

    /**
     * mConn is created in onResume, so this is only valid while the activity is resumed. When
     * disconnected, the service is asked for its reconnect activity instead of a stop.
     */
    private void stopVPN() {
        if (mConn.service.getConnectionState() == OpenVpnService.STATE_DISCONNECTED)
            mConn.service.startReconnectActivity(this);
        else
            mConn.service.stopVPN();
    }

    @Override
    public void onPause() {
        // Dialog and binding are released here and rebuilt in onResume, keeping one connector per
        // resumed period.
        mConn.stopActiveDialog();
        mConn.unbind();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new connector is bound on every resume; its onUpdate forwards each service update to
        // updateUI.
        mConn = new VPNConnector(this, true) {
            @Override
            public void onUpdate(final OpenVpnService service) {
                refreshUi(VpnActivity.this, service);
            }
        };
        Utils.FullScreenCall(VpnActivity.this);
    }

    /**
     * update state of vpn to ui
     */
    private void updateUI(OpenVpnService service) {
        int connectionState = service.getConnectionState();
        // startActiveDialog is called on every update, not only on a state change.
        service.startActiveDialog(VpnActivity.this);
        // Text here is set only on a transition into or out of disconnected; the switch below can
        // then overwrite it for the four states it names.
        if (mConnectionState != connectionState) {
            if (connectionState == OpenVpnService.STATE_DISCONNECTED) {
                mStatusText.setText(R.string.connection_state_disconnected);
                mConnectButton.setText(R.string.connect);
            } else if (mConnectionState == OpenVpnService.STATE_DISCONNECTED) {
                mStatusText.setText(R.string.connection_state_connected);
                mConnectButton.setText(R.string.disconnect);
            }
            mConnectionState = connectionState;
        }

        // Other states leave text and colours as they were. Failed changes only the status text,
        // keeping the last colour and button label.
        switch (connectionState) {
            case OpenVpnService.STATE_CONNECTING:
                mStatusText.setText(getString(R.string.connecting));
                mStatusText.setTextColor(getResources().getColor(R.color.color_state));
                mConnectButton.setText(getString(R.string.connecting));
                break;
            case OpenVpnService.STATE_CONNECTED:
                mStatusText.setText(getString(R.string.connected));
                mStatusText.setTextColor(getResources().getColor(R.color.color_connected));
                mConnectButton.setText(getString(R.string.disconnect));
                if(!isConnected) {
                    isConnected = true;
                    Toast.makeText(VpnActivity.this, getString(R.string.connect_success), Toast.LENGTH_SHORT).show();
                }
                break;
            case OpenVpnService.STATE_FAILED:
                mStatusText.setText(getString(R.string.connect_failed));
                break;
            case OpenVpnService.STATE_DISCONNECTED:
                mStatusText.setText(getString(R.string.disconnected));
                mStatusText.setTextColor(getResources().getColor(R.color.white));
                mConnectButton.setText(getString(R.string.connect));
                isConnected = false;
                break;
        }
    }

    /**
     * setResult passes the consent result on to this activity's caller. The service starts only on
     * RESULT_OK, using the current field values rather than the saved preferences.
     */
    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        setResult(result);
        if (result == Activity.RESULT_OK) {
            Intent i = new Intent(getBaseContext(), OpenVpnService.class);

            i.putExtra("app.openconnect.UUID", mUUID);
            i.putExtra(VpnConstant.address, mVpnAddress.getText().toString());
            i.putExtra(VpnConstant.type, "SSL");
            i.putExtra(VpnConstant.username, mUserName.getText().toString());
            i.putExtra(VpnConstant.password, mPassword.getText().toString());
            startService(i);
        }
    }
}
