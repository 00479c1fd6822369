/*
 * Gives Gson the generic type Collection<SchoolInformation> through getType() and holds the
 * SchoolInfoLoadTask that creates it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.SchoolInformation;

import java.util.Collection;

class SchoolInfoListType extends TypeToken<Collection<SchoolInformation>> {
    final SchoolDetailFragment.SchoolInfoLoadTask owner;

    SchoolInfoListType(SchoolDetailFragment.SchoolInfoLoadTask task) {
        this.owner = task;
    }
}
