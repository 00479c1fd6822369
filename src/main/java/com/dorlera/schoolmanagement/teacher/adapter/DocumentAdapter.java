/*
 * Binds a list of Document records to rows that show a title, an added-on date and a thumbnail.
 * For each row it looks for a saved copy of the attachment under Teacher/Document on external
 * storage, using the attachment's last path segment. PDF and Word names get fixed icons. Other
 * attachments are decoded from that copy, or fetched from the attachment string with Glide when
 * the copy is missing. That remote path also starts a bitmap request through loadThumbnail, whose
 * target receives this adapter, and saveBitmap writes bitmaps into the same folder the bind step
 * reads.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {

    /**
     * Read by position in every bind; getItemCount treats a null list as empty.
     */
    List<Document> documents;
    FontProvider fontManager;
    /**
     * Used as Glide's lifecycle owner for both thumbnail requests.
     */
    Activity activity;

    public DocumentAdapter(Activity activity, List<Document> documents) {
        this.documents = documents;
        // One FontProvider per adapter supplies the bold title typeface and the regular date
        // typeface.
        this.fontManager = new FontProvider(activity);
        this.activity = activity;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_document, parent, false);
        DocumentViewHolder holder = new DocumentViewHolder(view);
        holder.itemView.setClickable(true);
        // The listener is attached once per holder, not per bind, and it receives the adapter
        // rather than a position.
        holder.itemView.setOnClickListener(new DocumentSelectionListener(this));
        return holder;
    }

    View selectedView;

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {

        holder.titleView.setText(documents.get(position).getDocumentType());
        // A thumbnail still loading for the document this row showed before must not land here.
        holder.thumbnailView.setTag(R.id.imageViewDocument, null);

        try {

            String extStore = Environment.getExternalStorageDirectory().toString();
            File myFile = new File(extStore + "/Teacher/Document");
            // The substring keeps the leading slash, so an attachment ending in "/x/b.jpg"
            // resolves to Teacher/Document/b.jpg. An attachment with no slash makes lastIndexOf
            // return -1, substring throws, and the catch below handles it.
            File file = new File(myFile, documents.get(position).getAttachment().substring(documents.get(position).getAttachment().lastIndexOf("/")));

            if (file.exists()) {
                // The type is chosen by a case-sensitive suffix, so "pdf", "doc" and "docx" names
                // get icons whether or not a local copy exists; only other names reach the image
                // branches.
                if (documents.get(position).getAttachment().endsWith("pdf")) {
                    holder.thumbnailView.setImageResource(R.drawable.ic_pdf);

                } else if (documents.get(position).getAttachment().endsWith("docx") ||
                        documents.get(position).getAttachment().endsWith("doc")) {
                    holder.thumbnailView.setImageResource(R.drawable.ic_document);

                } else {
                    // decodeFile reads the whole image with no sampling and returns null for a
                    // file it cannot decode, which leaves the view empty.
                    Bitmap bm = BitmapFactory.decodeFile(file.getAbsoluteFile().toString());
                    holder.thumbnailView.setImageBitmap(bm);
                }

            } else {

                if (documents.get(position).getAttachment().endsWith("pdf")) {
                    holder.thumbnailView.setImageResource(R.drawable.ic_pdf);

                } else if (documents.get(position).getAttachment().endsWith("docx") ||
                        documents.get(position).getAttachment().endsWith("doc")) {
                    holder.thumbnailView.setImageResource(R.drawable.ic_document);

                } else {
                    // With no local copy, Glide loads the attachment string directly, shows a 10%
                    // size thumbnail first and caches on disk with the ALL strategy.
                    com.bumptech.glide.DrawableTypeRequest builder = com.bumptech.glide.Glide.with(activity).
                            load(documents.get(position).getAttachment());
                    builder.thumbnail(0.1f);
                    builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    builder.into(holder.thumbnailView);

                    // A second request, for a bitmap of the same attachment, goes to the target
                    // built in loadThumbnail.
                    loadThumbnail(position, holder.thumbnailView);
                }
            }


        } catch (Exception e) {
            // A failure while choosing the thumbnail is only logged; the fonts and the date below
            // are still applied.
            e.printStackTrace();
        }

        holder.titleView.setTypeface(fontManager.getBoldFont());
        holder.dateView.setTypeface(fontManager.getRegularFont());

        // Locale.US keeps parsing and the English month names independent of the device locale;
        // the time part of the input is dropped from the shown date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat destFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);

        try {
            // An empty or unparsable addedOn clears the date shown in the row. A
            // null addedOn throws, and only ParseException is caught.
            if (!documents.get(position).getAddedOn().equalsIgnoreCase("")) {
                Date reportDate = df.parse(documents.get(position).getAddedOn());
                holder.dateView.setText(destFormat.format(reportDate));
            } else {
                holder.dateView.setText("");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            holder.dateView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return documents != null ? documents.size() : 0;
    }

    /**
     * Finds the three row views once per inflated layout, so each bind only sets their contents.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, dateView;
        ImageView thumbnailView;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.textViewCertificateName);
            dateView = (TextView) itemView.findViewById(R.id.textViewDate);
            thumbnailView = (ImageView) itemView.findViewById(R.id.imageViewDocument);
        }
    }

    /**
     * Starts a bitmap load of the attachment at this position; the target also receives this
     * adapter, the view and the position.
     */
    public void loadThumbnail(int position, ImageView imageView) {

        com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(activity).
                load(documents.get(position).getAttachment());
        // Loads the bitmap at its original size (Integer.MIN_VALUE for width and height)
        request.asBitmap().into(new DocumentThumbnailTarget(
                this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView, position));
    }

    /**
     * Writes bm as a JPEG at quality 100 to Teacher/Document/imageFileName on external storage. It
     * creates the folder if needed and deletes any existing file of that name first. The finally
     * closes the stream even when compress or flush throws, and the outer catch only logs, so the
     * caller gets no sign that a save failed.
     */
    void saveBitmap(Bitmap bm, String imageFileName) {

        String extStore = Environment.getExternalStorageDirectory().toString();
        File myFile = new File(extStore + "/Teacher/Document");
        myFile.mkdirs();

        File wallpaper = new File(myFile, imageFileName);
        if(wallpaper.exists()){
            wallpaper.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(wallpaper);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
