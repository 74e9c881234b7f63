/*
 * Shows the result of one screen test: it reads a ScoreBean from the launching intent, fills the
 * title, result, background and tips views from it, shows the bad-result layout for the worst
 * level, sends an analytics event, wires the home button, then scales the whole view tree to a
 * 1920x1080 design size. The intent must carry the bean, since every step reads it.
 */
package com.tv.screentest;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvatix.scale.ScreenAdapter;
import com.tv.screentest.bean.ScoreBean;
import com.tv.screentest.install.AnalyticsTracker;
import com.tv.screentest.widget.ButtonPreference;
import com.tv.screentest.widget.FocusView;

public class ScoreTestResultAct extends BaseAct {
    FocusView focusView;
    /**
     * Field initializers run before onCreate, so both listeners already exist when they are
     * attached to the home button.
     */
    private View.OnFocusChangeListener focusChangeListener = new ScoreTestFocusListener(this);
    private View.OnClickListener clickListener = new ScoreTestCloseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_result);
        ScoreBean data = (ScoreBean) getIntent().getParcelableExtra("com.tv.screentest.INTENTS_DATA_SCORE");
        TextView mTitleTv = (TextView) findViewById(R.id.tv_test_title);
        TextView mResultTv = (TextView) findViewById(R.id.tv_test_result);
        TextView mTipsTV = (TextView) findViewById(R.id.tv_tips);
        ImageView mBgImageView = (ImageView) findViewById(R.id.img_test_result_bg);
        mTitleTv.setText(getString(R.string.see_test_result, new Object[]{data.title}));
        data.bind(mResultTv, mBgImageView);
        // Runs before data.message is read for the tips span below, so the tips show the message
        // as it stands after this call.
        data.randomizeMessage();
        // Type 3 treats level 3 as the bad result and every other type treats level 1 as bad; for
        // example, type 2 at level 1 switches layouts, while type 3 at level 1 keeps the normal
        // layout.
        if ((data.type != 3 && data.level == 1) || (data.type == 3 && data.level == 3)) {
            findViewById(R.id.layout_normal).setVisibility(View.GONE);
            findViewById(R.id.layout_bad).setVisibility(View.VISIBLE);
            TextView tipsText = (TextView) findViewById(R.id.tv_bad);
            tipsText.setText(data.getDescription());
        }
        // colour the first three characters of the tips text
        SpannableStringBuilder style = new SpannableStringBuilder(data.message);
        // The message needs at least 3 characters or setSpan
        // throws.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tips)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTipsTV.setText(style);
        // The label has the form "[title] __ description".
        AnalyticsTracker.getInstance().sendEvent("电视屏幕检测统计", "单项检测得分", String.format("[%s] __ %s", data.title, data.getDescription()));
        ButtonPreference mToHome = (ButtonPreference) findViewById(R.id.btn_to_home);
        mToHome.setOnFocusChangeListener(this.focusChangeListener);
        mToHome.setOnClickListener(this.clickListener);
        mToHome.setText(getString(R.string.tv_to_home));
        this.focusView = (FocusView) findViewById(R.id.focus_view);
        // The design size is set before scaleView so the root view is scaled against 1920x1080.
        ScreenAdapter.getInstance(getApplicationContext()).setDesignSize(1920, 1080);
        ScreenAdapter.getInstance(getApplicationContext());
        ScreenAdapter.scaleView(findViewById(R.id.root_view));
    }
}
