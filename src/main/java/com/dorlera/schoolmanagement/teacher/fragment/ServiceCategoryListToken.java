/*
 * Gson TypeToken subclass that keeps Collection<ServiceCategory> at runtime, letting Gson parse a
 * JSON array into categories; owner holds the load task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ServiceCategory;

import java.util.Collection;

class ServiceCategoryListToken extends TypeToken<Collection<ServiceCategory>> {
    final TeacherListFragment.CategoryLoadTask owner;

    ServiceCategoryListToken(TeacherListFragment.CategoryLoadTask task) {
        super();
        this.owner = task;
    }
}
