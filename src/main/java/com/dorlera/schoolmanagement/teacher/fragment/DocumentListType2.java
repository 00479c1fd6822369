/*
 * Gson type token that captures Collection<Document>, whose generic type a plain class literal
 * would lose to erasure.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.Document;

import java.util.Collection;

class DocumentListType2 extends com.google.gson.reflect.TypeToken<Collection<Document>> {
    final DocumentListFragment.DocumentSyncTask owner;

    DocumentListType2(DocumentListFragment.DocumentSyncTask task) {
        owner = task;
    }
}
