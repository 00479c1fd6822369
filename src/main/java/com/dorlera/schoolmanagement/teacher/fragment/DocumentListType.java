/*
 * Gives Gson the generic type Collection<Document> through getType() and holds the fetch task that
 * creates it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Document;

import java.util.Collection;

class DocumentListType extends TypeToken<Collection<Document>> {
    final DocumentListFragment.DocumentFetchTask owner;

    DocumentListType(DocumentListFragment.DocumentFetchTask task) {
        this.owner = task;
    }
}
