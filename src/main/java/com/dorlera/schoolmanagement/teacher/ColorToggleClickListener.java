/*
 * Flips the owning homework activity's editor text between red and black on each click, keeping
 * the current state in a flag.
 */
package com.dorlera.schoolmanagement.teacher;

import android.graphics.Color;
import android.view.View;

class ColorToggleClickListener
  implements View.OnClickListener
{
  private boolean highlighted;
  final NewHomeworkActivity activity;
  
  ColorToggleClickListener(NewHomeworkActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Toggles the text between black and red
    this.activity.editor.setTextColor(this.highlighted ? Color.BLACK : Color.RED);
    // highlighted starts false, so the first click gives red and sets it true, and the second
    // click gives black and sets it false.
    this.highlighted ^= true;
  }
}
