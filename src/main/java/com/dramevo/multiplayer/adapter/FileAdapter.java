/*
 * Lists files and folders, showing each entry's name with either a folder icon or a file icon.
 * Callers fill the list with setFiles, addFile or clear. None of these calls notifyDataSetChanged,
 * so the caller must do that before the view refreshes. getView keeps a view holder in each row's
 * tag so that reused rows skip findViewById.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import java.io.File;
import java.util.ArrayList;

public class FileAdapter extends BaseAdapter {
    private static final int FOLDER_ICON = R.drawable.ic_folder;
    private static final int FILE_ICON = R.drawable.ic_file;

    private ArrayList<File> files = new ArrayList<>();
    private LayoutInflater inflater;

    public FileAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addFile or clear calls change
     * that same list.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    public void addFile(File file) {
        this.files.add(file);
    }

    public void clear() {
        this.files.clear();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the file when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder viewHolder;

        // A new row is inflated without being attached to the parent, and its holder is stored in
        // the tag; a reused row reads that holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file, parent, false);
            viewHolder = new FileViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FileViewHolder) convertView.getTag();
        }

        File file = (File) getItem(position);
        viewHolder.nameView.setText(file.getName());
        // File.isDirectory is also false for paths that do not exist, so such entries get the file
        // icon.
        int iconId = file.isDirectory() ? FOLDER_ICON : FILE_ICON;
        viewHolder.iconView.setImageResource(iconId);

        return convertView;
    }

    static class FileViewHolder {
        TextView nameView;
        ImageView iconView;

        FileViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.file_name);
            iconView = (ImageView) view.findViewById(R.id.file_icon);
        }
    }
}
