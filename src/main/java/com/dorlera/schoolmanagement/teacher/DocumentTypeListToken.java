/*
 * Gson type token for Collection<DocumentType>; its getType() lets a JSON array deserialize into
 * DocumentType objects. The task is only stored.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.DocumentType;

import java.util.Collection;

/**
 * Subclassing TypeToken keeps the generic argument at runtime, which a plain class literal cannot
 * do.
 */
class DocumentTypeListToken
    extends TypeToken<Collection<DocumentType>>
{

    final NewDocumentActivity.LoadDocumentTypesTask task;

    DocumentTypeListToken(NewDocumentActivity.LoadDocumentTypesTask task)
    {
        this.task = task;
    }
}
