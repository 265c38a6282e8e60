/*
 * Tests PersonalStoreActivity in "store" mode after a login and live sync. The helper waits until
 * the activity has set the grid's adapter, because the app list arrives asynchronously. In one
 * test, storage permission is granted up front: a tap downloads the app's APK into the public
 * Download folder and starts the package installer with a FileProvider URI. The other tests cover
 * a tap on an app that is already installed but has no launcher entry, and a tap after an earlier
 * storage denial, which goes through Dexter's permission activity instead.
 */
package com.norlabex.cat.dog.player.activity.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** The store: the panel's apps, and a tap that downloads an APK and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class PersonalStoreActivityTest {

    private static PersonalStoreActivity store() {
        // The "mode" extra set to "store" is what the tests here open the activity with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalStoreActivity.class).putExtra("mode", "store");
        PersonalStoreActivity store = Robolectric.buildActivity(PersonalStoreActivity.class, intent).setup().get();
        // The grid has no adapter until the app list has loaded. The tests read the grid as soon
        // as this returns.
        TestSupport.waitFor(() -> store.gridView.getAdapter() != null);
        return store;
    }

    @Test
    public void storeListsThePanelsAppsAndATapDownloadsAndInstalls() throws Exception {
        TestSupport.loginAndSync("live");
        // As on a device, Download/ lies in the external storage that FileProvider's roots name;
        // FileProvider keeps the roots it read in an earlier test's storage, so they are read again.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // sCache is FileProvider's private static map from authority to path strategy. Because it
        // is static, clearing it through reflection makes the next URI lookup read the roots
        // again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granted up front, so the tap goes straight to the download rather than to a permission
        // request as in the third test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalStoreActivity store = store();
        // The panel serves three apps. Position 1 is "File Manager", the app the taps below use.
        assertEquals(3, store.gridView.getAdapter().getCount());
        TextView name = store.gridView.getAdapter().getView(1, null, store.gridView).findViewById(R.id.txtName);
        assertEquals("File Manager", name.getText().toString());

        // With no URL typed, goLayout gives this toast.
        store.goLayout.performClick();
        assertEquals("Please put the app url", ShadowToast.getTextOfLatestToast());
        // The download finishes asynchronously, so the test polls. Peeking leaves the intent
        // queued for getNextStartedActivity.
        store.gridView.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);
        Intent installer = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, installer.getAction());
        // The data is a content URI from the app's FileProvider authority, not a plain file path.
        assertEquals("com.norlabex.cat.dog.provider", installer.getData().getAuthority());
        // The APK is saved in the public Download folder under the app's name with ".apk" added.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "File Manager.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void storeTapOnAnInstalledAppWithoutLauncherEntryStartsNothing() throws Exception {
        TestSupport.loginAndSync("live");
        // Registers com.example.files as installed, with no activities and so nothing to launch.
        // The test relies on this being the package of the app at position 1, which a tap then
        // neither downloads nor opens.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.files";
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        PersonalStoreActivity store = store();
        store.gridView.performItemClick(null, 1, 1);
        assertNull(shadowOf(store).getNextStartedActivity());
    }

    @Test
    public void storeTapAfterAnEarlierStorageDenialAsksForStorageAgain() throws Exception {
        TestSupport.loginAndSync("live");
        // With the rationale flag set, the tap starts DexterActivity to ask for storage again
        // instead of downloading.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        PersonalStoreActivity store = store();
        store.gridView.performItemClick(null, 1, 1);
        // The captured intent is launched by hand. Idling the main looper lets Dexter issue its
        // request, which is read from the shadow before the activity is closed.
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(store).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter.get()).getLastRequestedPermission();
        dexter.close();
        assertNotNull(request);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }
}
