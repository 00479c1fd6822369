/*
 * On any click, calls closeScreen on the parent query reply activity given at construction.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;

class ParentQueryReplyClickListener
  implements View.OnClickListener
{
  final ParentQueryReplyActivity_ activity;
  
  ParentQueryReplyClickListener(ParentQueryReplyActivity_ activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.closeScreen();
  }
}
