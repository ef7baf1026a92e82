// Stands in for the image picker library's folder list adapter (the library is not served): one row a folder, its name and its count of items.
package com.lcw.library.imagepicker.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.ItemGroup;

/**
 * Rows here are plain text with a folder's name and count, with no cover image or click handling,
 * unlike the library's adapter, which inflates its own row layout showing a folder cover.
 */
public class ImageFoldersAdapter extends RecyclerView.Adapter<ImageFoldersAdapter.Holder> {
    private final Context context;
    private final List<ItemGroup> folders;
    private final int selected;

    public ImageFoldersAdapter(Context context, List<ItemGroup> folders, int selected) {
        this.context = context;
        this.folders = folders;
        this.selected = selected;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setPadding(32, 24, 32, 24);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ItemGroup folder = folders.get(position);
        int count = folder.getItems() == null ? 0 : folder.getItems().size();
        holder.name.setText(folder.getName() + " (" + count + ")");
        holder.name.setSelected(position == selected);
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
