/*
 * State is the fixed root, the folder on screen and an optional lower-case extension filter,
 * derived once from the intent type. showDir is the single place that lists a folder: it records
 * the folder as current, shows its path, then filters and sorts the children and replaces the
 * adapter's list. Item clicks and back both go through showDir, and back never climbs above the
 * root.
 */
package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.adapter.FileAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * File picker for importing resources (MyResourceActivity: a map .zip or a skin .png). It browses
 * external storage from its root; folders and the files whose extension matches the intent's type
 * are listed, folders first. Back goes up a folder; picking a file returns it as the result's data
 * Uri with RESULT_OK.
 */
public class FileChooserActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private File rootDir;
    private File currentDir;
    private String extension;
    private TextView pathText;
    private FileAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_file_chooser);
        pathText = (TextView) findViewById(R.id.tvPath);
        ListView listView = (ListView) findViewById(R.id.lvFiles);
        adapter = new FileAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // "application/zip" lists .zip files, "image/png" .png files; no type lists every file.
        String type = getIntent().getType();
        if (type != null && type.indexOf('/') >= 0 && !type.endsWith("/*")) {
            extension = "." + type.substring(type.indexOf('/') + 1).toLowerCase();
        }
        rootDir = Environment.getExternalStorageDirectory();
        showDir(rootDir);
    }

    private void showDir(File dir) {
        currentDir = dir;
        pathText.setText(dir.getAbsolutePath());
        ArrayList<File> files = new ArrayList<>();
        // listFiles returns null for an unreadable folder or an I/O error; the list then stays
        // empty rather than failing.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Names starting with a dot are always skipped, folders included.
                if (child.getName().startsWith(".")) {
                    continue;
                }
                // Folders always pass, so the user can walk down to matching files. The name is
                // lower-cased, so "MAP.ZIP" matches ".zip".
                if (child.isDirectory() || extension == null || child.getName().toLowerCase().endsWith(extension)) {
                    files.add(child);
                }
            }
        }
        File[] sorted = files.toArray(new File[files.size()]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders sort before files, and names then compare ignoring case, e.g. folder "b"
                // comes before file "A.png", and "a.zip" comes before "B.zip".
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        adapter.setFiles(new ArrayList<>(Arrays.asList(sorted)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = (File) adapter.getItem(position);
        if (file.isDirectory()) {
            showDir(file);
        } else {
            setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Climbs only while below the root and a parent exists. At the root, back sets
        // RESULT_CANCELED and closes the screen.
        if (currentDir != null && !currentDir.equals(rootDir) && currentDir.getParentFile() != null) {
            showDir(currentDir.getParentFile());
        } else {
            setResult(Activity.RESULT_CANCELED);
            super.onBackPressed();
        }
    }
}
