/*
 * Opens the document detail screen for a tapped row of the owning list fragment, copying the row's
 * fields into intent extras along with a path under external storage built from the attachment's
 * file name.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dorlera.schoolmanagement.teacher.DocumentDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.model.Document;

import java.io.File;

class DocumentClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    @Override
    public void onItemClick(View view, int position) {
        Document doc = listFragment.documents.get(position);
        Intent passIntent = new Intent(listFragment.context, DocumentDetailActivity_.class);
        passIntent.putExtra("StudentDocumentId", doc.getTeacherDocumentId());
        passIntent.putExtra("DocumentTypeId", doc.getDocumentTypeId());
        passIntent.putExtra("DocumentType", doc.getDocumentType());
        passIntent.putExtra("Description", doc.getDescription());
        passIntent.putExtra("AddedOn", doc.getAddedOn());
        passIntent.putExtra("AttachmentPath", doc.getAttachment());
        String path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(path+"/Teacher/Document");
        // Only the text after the last '/' is kept as the file name: "a/b/c.pdf" gives "c.pdf",
        // and a value with no '/' gives lastIndexOf -1, so substring(0) keeps it whole.
        File file = new File(dir, doc.getAttachment().substring(doc.getAttachment().lastIndexOf("/") + 1));
        // "Attachment" carries this built local path, while "AttachmentPath" above carries the raw
        // attachment value.
        passIntent.putExtra("Attachment", file.getAbsolutePath());
        listFragment.context.startActivity(passIntent);
    }

    final DocumentListFragment listFragment;

    DocumentClickListener(DocumentListFragment listFragment) {
        this.listFragment = listFragment;
    }
}
