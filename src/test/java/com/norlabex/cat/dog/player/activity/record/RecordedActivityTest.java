/*
 * Writes a 188-byte recording and a ".temp" file of the same name into Download/<CUSTOMER string>,
 * then opens RecordedActivity. The test checks that only the ".ts" file is listed, with its name
 * and a timestamp of the form dd-dd-dddd hh:mm:ss. Choosing item 3 from the row's dialog deletes
 * the file and empties the grid.
 */
package com.norlabex.cat.dog.player.activity.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Recordings: the .ts files under Download/<CUSTOMER>, and delete. */
@RunWith(RobolectricTestRunner.class)
public class RecordedActivityTest {

    @Test
    public void recordingsListTheTsFilesAndDeleteRemovesOne() throws Exception {
        TestSupport.loginAndSync("live");
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), RuntimeEnvironment.getApplication().getString(R.string.CUSTOMER));
        dir.mkdirs();
        File recording = new File(dir, "City News.ts");
        Files.write(recording.toPath(), new byte[188]);
        // The ".temp" file sits beside the recording but must not count, so the grid shows exactly
        // one entry.
        Files.write(new File(dir, "City News.ts.temp").toPath(), new byte[188]);
        RecordedActivity activity = Robolectric.buildActivity(RecordedActivity.class).setup().get();
        assertEquals(1, activity.gridView.getCount());
        // A null convertView makes the adapter inflate a fresh row, whose text is then read.
        View row = activity.fileAdapter.getView(0, null, activity.gridView);
        assertEquals("City News.ts", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txtDate)).getText().toString().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));

        activity.gridView.performItemClick(row, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        assertFalse(recording.exists());
        assertEquals(0, activity.gridView.getCount());
    }
}
