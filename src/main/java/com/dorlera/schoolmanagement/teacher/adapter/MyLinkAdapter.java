/*
 * Shows a list of links, each with a bold title and an icon image. The icon is looked up in the
 * external storage folder Teacher/Gallery, using the file name taken from the image URL. If that
 * file exists it is shown from disk. Otherwise the image is loaded from the network through Glide,
 * and AppUtils.downloadFile is asked to save a copy into the same folder, so later binds can read
 * it locally.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.MyLink;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.downloader.PRDownloader;

public class MyLinkAdapter extends BaseAdapter {

    Context context;
    ArrayList<MyLink> links;
    FontProvider fontManager;
    private LayoutInflater inflater;
    int displayMode;

    public class MyLinkViewHolder {
        TextView titleView;
        ImageView iconView;
    }

    public MyLinkAdapter(Context context, ArrayList<MyLink> links, int displayMode) {
        this.context = context;
        this.links = links;
        this.displayMode = displayMode;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontManager = new FontProvider(context);
        // PRDownloader is initialized in the constructor, before any row is bound.
        PRDownloader.initialize(this.context);

    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        // Each call inflates a new row, and the passed-in view is not reused.
        MyLinkViewHolder holder = new MyLinkViewHolder();
        final View rowView = inflater.inflate(R.layout.listitem_mylink, null);
        MyLink myLink = links.get(position);
        holder.titleView = rowView.findViewById(R.id.lbl_title);
        holder.iconView = rowView.findViewById(R.id.iv_link_icon);

        holder.titleView.setText(myLink.getTitle());
        holder.titleView.setTypeface(fontManager.getBoldFont());

        String file_path = Environment.getExternalStorageDirectory()
                .toString();
        File dir = new File(file_path + "/Teacher/Gallery");
        // The local name is the text after the last '/'. For example, "img/icons/a.png" gives
        // "a.png"; with no '/', lastIndexOf returns -1 and the whole string is used.
        File imageFile = new File(dir, myLink.getImage().substring(myLink.getImage().lastIndexOf('/') + 1));
        // The same folder and name are passed to downloadFile below, so a finished download is
        // found here on the next bind.
        if (imageFile.exists()) {
            Uri myUri = Uri.fromFile(imageFile);
            holder.iconView.setImageURI(myUri);
        }
        else {
            // not cached yet: show it from the network and save a local copy
            Glide.with(context).load(myLink.getImage()).into(holder.iconView);
            // Until the file appears in the folder, every bind of this row takes this branch
            // again.
            AppUtils.downloadFile(context, myLink.getImage(), myLink.getImage().substring(myLink.getImage().lastIndexOf('/') + 1), "/Teacher/Gallery");
        }
        return rowView;
    }

}
