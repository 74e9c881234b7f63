/*
 * Closes the score test result screen when the attached view is clicked.
 */
package com.tv.screentest;

import android.view.View;

final class ScoreTestCloseListener
  implements View.OnClickListener
{
  final ScoreTestResultAct activity;

  ScoreTestCloseListener(ScoreTestResultAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.finish();
  }
}
