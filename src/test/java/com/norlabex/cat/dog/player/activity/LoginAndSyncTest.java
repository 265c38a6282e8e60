/*
 * Drives MultiDnsActivity, ConnectingActivity and InfoActivity against the panel started by
 * TestSupport. Each test checks what the screens show (toasts, grid counts, dialog fields, labels)
 * and what is stored through SharedPreferenceHelper and MasterMindsApp. The helpers act on
 * whichever dialog the screen holds at the moment of the call, so the customer dialog and the
 * login dialog are reached through the same field. Steps that wait on HTTP results use waitFor to
 * idle the main looper. storedUser replaces the saved user so that a later screen runs with other
 * credentials.
 */
package com.norlabex.cat.dog.player.activity;

import static com.norlabex.cat.dog.player.TestSupport.CUSTOMER;
import static com.norlabex.cat.dog.player.TestSupport.PASSWORD;
import static com.norlabex.cat.dog.player.TestSupport.USERNAME;
import static com.norlabex.cat.dog.player.TestSupport.login;
import static com.norlabex.cat.dog.player.TestSupport.loginAndSync;
import static com.norlabex.cat.dog.player.TestSupport.panel;
import static com.norlabex.cat.dog.player.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import com.google.gson.Gson;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.ConnectingActivity;
import com.norlabex.cat.dog.player.activity.home.HomeActivity;
import com.norlabex.cat.dog.player.activity.settings.InfoActivity;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.model.UserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.listener.LiveCategoryToggle;

/** Customer code, server list and login, catalogue sync and account info against the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndSyncTest {

    private static SharedPreferenceHelper prefs() {
        // A new helper on each call reads the application's shared preferences, so it sees
        // whatever the activities wrote during the test.
        return new SharedPreferenceHelper(RuntimeEnvironment.getApplication());
    }

    private static MultiDnsActivity enterCode(String code) throws Exception {
        // Starts the panel and sets masterclient.url before the screen is built.
        panel();
        MultiDnsActivity screen = Robolectric.buildActivity(MultiDnsActivity.class).setup().get();
        View dialog = screen.dialog.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_customer)).setText(code);
        // The click returns before any network result arrives. Callers that need the server list
        // must waitFor it.
        dialog.findViewById(R.id.btnOk).performClick();
        return screen;
    }

    private static void typeLogin(MultiDnsActivity screen, String user, String pass) {
        // After a server is picked, screen.dialog holds the login dialog, so this writes into its
        // user and password fields.
        View dialog = screen.dialog.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_user)).setText(user);
        ((EditText) dialog.findViewById(R.id.edit_pass)).setText(pass);
        dialog.findViewById(R.id.btnOk).performClick();
    }

    private static User storedUser(String username, String password) throws Exception {
        // Builds a User with the same JSON field names, host_url included, pointing at the panel's
        // base URL. This matches what a completed login stores.
        return new Gson().fromJson("{\"username\":\"" + username + "\",\"password\":\"" + password
                + "\",\"host_url\":\"" + panel().base() + "\"}", User.class);
    }

    @Test
    public void customerCodeListsTheServers() throws Exception {
        // An empty code keeps the dialog open and shows a toast. No wait is needed before reading
        // it.
        assertTrue(enterCode("").dialog.isShowing());
        assertEquals("Please enter the customer code", ShadowToast.getTextOfLatestToast());
        assertTrue(enterCode("999999").dialog.isShowing());
        assertEquals("The configuration could not be loaded", ShadowToast.getTextOfLatestToast());
        // A failed code stores no configuration.
        assertNull(prefs().getConfiguration());

        // The spaces inside and around the code must be ignored, because this must resolve like
        // "123456" and list the data's servers.
        MultiDnsActivity screen = enterCode(" 123 456 ");
        waitFor(() -> screen.userGrid.getAdapter() != null);
        // The data holds two servers. The stored configuration keeps the panel's base URL as the
        // first server's URL.
        assertEquals(2, screen.userGrid.getAdapter().getCount());
        assertEquals("Backup server", screen.userModels.get(1).getName());
        assertEquals(panel().base(), prefs().getConfiguration().getUserModels().get(0).getUrl());
    }

    @Test
    public void loginStoresTheUserAndConnects() throws Exception {
        Intent connect = login();
        assertEquals(ConnectingActivity.class.getName(), connect.getComponent().getClassName());
        // Login starts ConnectingActivity with media_type "live".
        assertEquals("live", connect.getStringExtra("media_type"));
        User user = prefs().getSharedPreferenceUser();
        assertEquals(USERNAME, user.getUsername());
        assertEquals(panel().base(), user.getHost_url());
        // Login stores the password in the saved user-info list at index 0, matching the stored
        // server position 0.
        assertEquals(PASSWORD, prefs().getSharedPreferenceUserInfoModels().get(0).getPassword());
        assertEquals(0, prefs().getSharedPreferenceUserModelPosition());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        MultiDnsActivity screen = enterCode(CUSTOMER);
        // Picks the first server with a null view to open the login dialog. The empty and
        // password-only cases are refused locally, so no wait is needed until the wrong password.
        screen.userGrid.performItemClick(null, 0, 0);
        typeLogin(screen, "", "");
        assertEquals("Please enter the username", ShadowToast.getTextOfLatestToast());
        typeLogin(screen, USERNAME, "");
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        typeLogin(screen, USERNAME, "wrong");
        // A wrong password needs a round trip, so the test polls for the toast. Afterwards no
        // activity was started and no user was saved.
        waitFor(() -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(prefs().getSharedPreferenceUser());
    }

    @Test
    public void savedCredentialsLogInDirectlyAndFillTheDialog() throws Exception {
        login();
        List<UserInfoModel> infos = prefs().getSharedPreferenceUserInfoModels();
        // The saved infos hold one entry per server. Reversing them moves the demo login from
        // index 0 to index 1.
        Collections.reverse(infos);
        prefs().setSharedPreferenceUserInfoModel(infos);
        MultiDnsActivity screen = Robolectric.buildActivity(MultiDnsActivity.class).setup().get();
        // The listener is called directly with a null view. A long press on a server with saved
        // credentials opens the login dialog prefilled with them.
        screen.userGrid.getOnItemLongClickListener().onItemLongClick(screen.userGrid, null, 1, 1);
        View dialog = screen.dialog.getWindow().getDecorView();
        assertEquals(USERNAME, ((EditText) dialog.findViewById(R.id.edit_user)).getText().toString());
        assertEquals(PASSWORD, ((EditText) dialog.findViewById(R.id.edit_pass)).getText().toString());
        // Dismissing the dialog lets the following plain click log in with the saved credentials
        // and no typing.
        screen.dialog.dismiss();
        screen.userGrid.performItemClick(null, 1, 1);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The stored position follows the clicked server, here 1.
        assertEquals(1, prefs().getSharedPreferenceUserModelPosition());
    }

    @Test
    public void savedLoginsFollowAShorterServerList() throws Exception {
        login();
        Configuration configuration = prefs().getConfiguration();
        // Removing the second server leaves one server. On the next start the screen trims the
        // saved logins to match, so one remains.
        configuration.getUserModels().remove(1);
        prefs().setConfiguration(configuration);
        MultiDnsActivity screen = Robolectric.buildActivity(MultiDnsActivity.class).setup().get();
        assertEquals(1, screen.userInfos.size());
    }

    @Test
    public void syncStoresTheCatalogueAndOpensHome() throws Exception {
        Intent next = loginAndSync("live");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        List<Integer> ids = new ArrayList<>();
        for (LiveCategory category : MasterMindsApp.getAllLiveCategories()) {
            ids.add(category.getCategory_id());
        }
        // Three ids, 1000, 2000 and 3000, precede the data's categories 1 to 3 in the stored
        // order.
        assertEquals(List.of(1000, 2000, 3000, 1, 2, 3), ids);
        assertEquals(6, MasterMindsApp.getLiveChannels().size());
        assertEquals(List.of(3), prefs().getSharedPreferenceLiveXXX());

        // Toggles category 2 inside a realm transaction. Clearing the last live date then makes
        // the second sync request the categories again.
        LiveCategory sports = MasterMindsApp.realm.where(LiveCategory.class).equalTo("category_id", 2).findFirst();
        MasterMindsApp.realm.executeTransaction(new LiveCategoryToggle(sports));
        prefs().setSharedPreferenceLastLiveDate("");
        // Marks the log size so that only requests from the second sync are checked.
        int fetched = panel().requests().size();
        ConnectingActivity again = Robolectric.buildActivity(ConnectingActivity.class,
                new Intent().putExtra("media_type", "live")).setup().get();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(panel().requests().subList(fetched, panel().requests().size()).toString().contains("get_live_categories"));
        // The refetch keeps the toggled state of category 2, and the active category list drops
        // from six to five.
        assertFalse(MasterMindsApp.realm.where(LiveCategory.class).equalTo("category_id", 2).findFirst().getActive());
        assertEquals(5, MasterMindsApp.getLiveCategories().size());

        // A saved user with a wrong password makes the sync fail. The activity finishes and shows
        // "Invalid request".
        prefs().setSharedPreferenceUser(storedUser("demo", "wrong"));
        ConnectingActivity refused = Robolectric.buildActivity(ConnectingActivity.class,
                new Intent().putExtra("media_type", "live")).setup().get();
        waitFor(refused::isFinishing);
        assertEquals("Invalid request", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountInfoShowsThePanelsValues() throws Exception {
        login();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The maximum-connections label is used as the sign that the panel's answer was applied.
        waitFor(() -> info.maxConnectionsText.getText().length() > 0);
        SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy");
        assertEquals(USERNAME, info.userNameText.getText().toString());
        assertEquals("Active", info.statusText.getText().toString());
        // The expected dates come from formatting these epoch-millisecond values with MM/dd/yyyy
        // in the JVM's default time zone, so the test holds in any zone the screen also uses.
        assertEquals(date.format(new Date(1893456000000L)), info.expireDateText.getText().toString());
        assertEquals(date.format(new Date(1700000000000L)), info.creationDateText.getText().toString());
        assertEquals("1", info.maxConnectionsText.getText().toString());
        assertEquals("Welcome to the demo panel", info.messageText.getText().toString());

        prefs().setSharedPreferenceUser(storedUser("guest", "guest456"));
        InfoActivity guest = Robolectric.buildActivity(InfoActivity.class).setup().get();
        waitFor(() -> guest.maxConnectionsText.getText().length() > 0);
        // The data's guest account shows "unlimited" in the expiry field.
        assertEquals("unlimited", guest.expireDateText.getText().toString());
    }
}
