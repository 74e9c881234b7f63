/*
 * Handles the three buttons of the leak-light test dialog. onAlt swaps the option dialog for the
 * info dialog. onConfirm and onNeutral record a score of 20 and 0.
 */
package com.tv.screentest;

import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.bean.ScoreBean;
import com.tv.screentest.view.ConfirmCallback;

final class LeakLightActionListener
  implements ConfirmCallback
{
  final LeakLightAct activity;

  LeakLightActionListener(LeakLightAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onAlt()
  {
    this.activity.optionDialog.dismiss();
    this.activity.showInfoDialog();
  }

  @Override
  public final void onConfirm()
  {
    // When isTestEnabled is true, the score is stored under LeakLightAct.index and the flow moves
    // on to ColorTestAct. Otherwise it is shown at once as a type 1 ScoreBean.
    if (LeakLightAct.isTestEnabled())
    {
      BaseApplication.getInstance().setValue(LeakLightAct.index, 20);
      this.activity.startNextTest(ColorTestAct.class);
      return;
    }
    ScoreBean bean = new ScoreBean();
    bean.title = this.activity.getString(R.string.tv_test_points_louguang);
    bean.score = 20;
    bean.type = 1;
    this.activity.showScore(bean);
  }

  @Override
  public final void onNeutral()
  {
    if (LeakLightAct.isTestEnabled())
    {
      BaseApplication.getInstance().setValue(LeakLightAct.index, 0);
      this.activity.startNextTest(ColorTestAct.class);
      return;
    }
    ScoreBean bean = new ScoreBean();
    bean.title = this.activity.getString(R.string.tv_test_points_louguang);
    bean.score = 0;
    bean.type = 1;
    this.activity.showScore(bean);
  }
}
