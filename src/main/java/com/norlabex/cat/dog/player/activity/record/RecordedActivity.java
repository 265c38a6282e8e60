/*
 * Shows recorded transport-stream files in a full-screen grid that keeps the screen on. onCreate
 * builds a directory path from the public Downloads folder plus the CUSTOMER string resource. It
 * gathers the matching files recursively with getListFiles and hands them to a FileAdapter. Grid
 * clicks go to RecordedItemClickListener, which receives this activity.
 */
package com.norlabex.cat.dog.player.activity.record;

import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.FileAdapter;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.utils.Utils;

import app.ui.recorded.RecordedItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordedActivity extends AppCompatActivity {
    public GridView gridView;

    public SharedPreferenceHelper sharedPreferenceHelper;
    public FileAdapter fileAdapter;
    User user = new User();
    /**
     * The same list object is passed to the adapter, so the grid shows exactly these files in the
     * order they were gathered.
     */
    public List<File> files = new ArrayList<>();
    public Configuration configuration;

    // Collects all .ts recordings below the given directory, recursively
    private List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        try {
            // listFiles returns null when the path is missing, is not a directory or cannot be
            // read. The loop then throws, the catch logs the exception, and the method returns
            // what it had collected, which is an empty list in that case.
            File[] files = parentDir.listFiles();

            for (File file : files) {
                if (file.isDirectory()) {
                    // Subdirectories are handled by the recursive call, which has its own try. A
                    // failure deep in the tree drops only that subtree's files.
                    inFiles.addAll(getListFiles(file));
                } else {
                    // The suffix check is case-sensitive, so a file ending in ".TS" is not listed.
                    if (file.getName().endsWith(".ts")){
                        inFiles.add(file);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return inFiles;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen window flags are set before setContentView.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recorded);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Keep-screen-on is OR-ed into the existing attributes, so flags already set on the window
        // stay in place.
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.getWindow().setAttributes(lp);

        sharedPreferenceHelper = new SharedPreferenceHelper(this);
        configuration = sharedPreferenceHelper.getConfiguration();

        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);
        this.gridView = findViewById(R.id.rvCategory);

        this.user = sharedPreferenceHelper.getSharedPreferenceUser();

        // For example, with a CUSTOMER string of X the search root is the Downloads folder's
        // absolute path followed by "/X".
        File recordPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getString(R.string.CUSTOMER));

        files = getListFiles(recordPath);

        fileAdapter = new FileAdapter(this, R.layout.row_file, files);
        gridView.setAdapter(fileAdapter);
        gridView.setOnItemClickListener(new RecordedItemClickListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Full-screen mode is reapplied on every resume, not only when the activity is created.
        Utils.FullScreenCall(this);
    }
}
