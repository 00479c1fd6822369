/*
 * When a dialog button is chosen, sets up an image chooser for the new offline homework activity
 * and opens it. The chooser result is stored in cameraPath.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.DialogInterface;
import android.widget.Toast;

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
    // The same code 294 is stored in requestCode and passed to the chooser, so the two stay
    // matched.
    this.owner.requestCode = 294;
    this.owner.imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this.owner, 294, true);
    this.owner.imagePicker.setImageChooserListener(this.owner);
    try
    {
      this.owner.cameraPath = this.owner.imagePicker.choose();
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
      Toast.makeText(this.owner, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Toast.makeText(this.owner, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
    }
  }
}
