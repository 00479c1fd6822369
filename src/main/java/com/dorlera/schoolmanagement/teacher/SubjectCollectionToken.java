/*
 * Subclasses Gson's TypeToken so that the generic type Collection of SubjectM stays available at
 * runtime for deserialising.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.SubjectM;

import java.util.Collection;

class SubjectCollectionToken
  extends TypeToken<Collection<SubjectM>>
{
  final NewAssignmentActivity.SubjectLoadTask task;
  
  SubjectCollectionToken(NewAssignmentActivity.SubjectLoadTask task)
  {
    this.task = task;
  }
}
