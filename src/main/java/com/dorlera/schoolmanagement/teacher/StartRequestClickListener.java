package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;

class StartRequestClickListener
  implements DialogInterface.OnClickListener
{
  final NewOfflineHomeworkActivity owner;
  
  StartRequestClickListener(NewOfflineHomeworkActivity owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.owner.requestCode = 294;
    NewOfflineHomeworkActivity activity = this.owner;
    activity.imagePicker = new c.d.a.a.j(activity, 294, true);
    this.owner.imagePicker.a(this.owner);
    try
    {
      this.owner.cameraPath = this.owner.imagePicker.c();
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
