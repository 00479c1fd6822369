package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.Document;

import java.util.Collection;

/**
 * Subclassing keeps the Collection<Document> type argument available at run time.
 */
class DocumentListType2 extends com.google.gson.reflect.TypeToken<Collection<Document>> {
    final DocumentsFragment.DocumentSyncTask owner;

    DocumentListType2(DocumentsFragment.DocumentSyncTask task) {
        owner = task;
    }
}
