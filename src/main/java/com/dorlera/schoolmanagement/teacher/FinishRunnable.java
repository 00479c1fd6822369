/*
 * Finishes the activity held by the given SubmitDocumentTask when run.
 */
package com.dorlera.schoolmanagement.teacher;

class FinishRunnable
  implements Runnable
{
  final NewDocumentActivity.SubmitDocumentTask owner;
  
  FinishRunnable(NewDocumentActivity.SubmitDocumentTask owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    this.owner.activity.finish();
  }
}
