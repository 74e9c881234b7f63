/*
 * Shows the final screen-test result. The total score from BaseApplication counts up in a text
 * view and is graded into one of six levels. The level sets the label, the colour of the score
 * texts and an analytics event. Five per-test badges are filled from the stored item scores. The
 * layout is scaled from a 1920 by 1080 design, and a thin divider is added in code. An idle
 * handler is queued with the exit button, and the static helper passes the score text's vertical
 * window position back to that view.
 */
package com.tv.screentest;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.scale.ScreenAdapter;
import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.install.AnalyticsTracker;
import com.tv.screentest.widget.ButtonPreference;
import com.tv.screentest.widget.FocusView;
import com.tv.screentest.widget.MagicScrollView;
import com.tv.screentest.widget.MagicTextView;

public class TestResultAct extends BaseAct {
	
	/**
	 * Read directly by TestResultFocusListener, which moves this frame onto the focused button.
	 */
	FocusView focusView;
	MagicTextView scoreText;
	MagicScrollView scrollView ;
	/**
	 * Reused buffer for getLocationInWindow, which writes x at index 0 and y at index 1.
	 */
	int[] textLocation = new int[2];
	
	/**
	 * Both listeners are built during construction and hold this activity, so their fields are
	 * read only after onCreate has assigned them.
	 */
	private View.OnFocusChangeListener focusListener = new  TestResultFocusListener(this);
	
	private View.OnClickListener clickListener = new  TestResultFinishListener(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		ButtonPreference exitButton = (ButtonPreference) findViewById(R.id.btnLast);
		exitButton.setOnFocusChangeListener(focusListener);
		exitButton.setOnClickListener(clickListener);
		focusView = (FocusView) findViewById(R.id.set_focusView);
		scoreText = (MagicTextView) findViewById(R.id.scoreText);
		
		scrollView = (MagicScrollView) findViewById(R.id.magicScrollView);
		scrollView.setTextView(scoreText);
		
		exitButton.setText(getString(R.string.next_menu_hint));
		exitButton.setFocusable(true);
		
		
		ImageView splitLine = new ImageView(context);
		// #33ffffff is white with an alpha of 0x33 out of 0xff, a faint line.
		splitLine.setBackgroundColor(Color.parseColor("#33ffffff"));
		
		
		ViewGroup mainLayout = (ViewGroup) findViewById(R.id.main_layout);
		
		// The design size must be set before scaleView, so the whole layout is scaled against 1920
		// by 1080.
		ScreenAdapter.getInstance(getApplicationContext()).setDesignSize(1920, 1080);
		ScreenAdapter.getInstance(getApplicationContext()).scaleView(mainLayout);
		
		// The divider is sized with the app's own ScreenAdapter: 1 design pixel wide and 400 high,
		// 304 below the top, centred horizontally.
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(com.tv.screentest.app.ScreenAdapter.getInstance().scaleWidth(1), com.tv.screentest.app.ScreenAdapter.getInstance().scaleHeight(400));
		
		lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lParams.topMargin = com.tv.screentest.app.ScreenAdapter.getInstance().scaleHeight(304);
		mainLayout.addView(splitLine,lParams);
		
		
		int total = BaseApplication.getInstance().getTotal();
		Resources res = getResources();
		
		// grade_level needs at least six entries, one for each branch below.
		String[] levels = res.getStringArray(R.array.grade_level);
		
		
		TextView levelText = (TextView) findViewById(R.id.levelText);
		
		TextView totalText = (TextView) findViewById(R.id.totalText);

		int realColor;
		
		scoreText.startCounting(total);

		// Grades: 95 to 100 is green, level 0; 75 to 94 is blue, level 1; 41 to 74 is yellow,
		// level 2; 20 to 40 is orange, level 3; 1 to 19 is red, level 4. Anything else, including
		// 0, negatives and values over 100, is gray, level 5. For example, a total of 80 gives
		// blue and levels[1].
		if(total>=95 && total<=100){
			
        	realColor = res.getColor(R.color.font_color_green);
        	levelText.setText(levels[0]);
        	
        	
        	//统计
        	AnalyticsTracker.getInstance().sendEvent("电视屏幕检测统计", "屏幕打分","95分以上");
        	
        }else if (total>=75 && total <95){
        	
        	realColor = res.getColor(R.color.font_color_blue);
        	levelText.setText(levels[1]);
        	AnalyticsTracker.getInstance().sendEvent("电视屏幕检测统计", "屏幕打分","75分以上");

        }else if (total >= 41 && total < 75){
        	
        	realColor = res.getColor(R.color.font_color_yellow);
        	levelText.setText(levels[2]);
        	AnalyticsTracker.getInstance().sendEvent("电视屏幕检测统计", "屏幕打分","41分以上");

        }else if (total >= 20 && total < 41){
        	
        	realColor = res.getColor(R.color.font_color_orange);
        	levelText.setText(levels[3]);
        	AnalyticsTracker.getInstance().sendEvent("电视屏幕检测统计", "屏幕打分","20分以上");
        }else if (total > 0 && total <20){	
        	realColor = res.getColor(R.color.font_color_red);
        	levelText.setText(levels[4]);
        	AnalyticsTracker.getInstance().sendEvent("电视屏幕检测统计", "屏幕打分","1分以上");
        }else{
        	realColor = res.getColor(R.color.font_color_gray);
        	levelText.setText(levels[5]);
        	AnalyticsTracker.getInstance().sendEvent("电视屏幕检测统计", "屏幕打分","0分");
        }

		
		
		 // The score and the total label share the grade colour, so both always change together.
		 scoreText.setTextColor(realColor);
		totalText.setTextColor(realColor);

		initScoreItems();
		
		// The idle handler runs only once the main thread's message queue has no pending work,
		// which comes after onCreate returns.
		Looper.myQueue().addIdleHandler(new TestResultIdleHandler(this,exitButton));
	}
	
	private void initScoreItems() {
		
		// Array position i matches BaseApplication value index i, read in the loop below, in the
		// order usb, shout, key, light, wifi.
		TextView[] scoreItems = new TextView[5];
		
		TextView usbText = (TextView) findViewById(R.id.usbtext);
		TextView shoutText = (TextView) findViewById(R.id.shouttext);
		TextView keyText = (TextView) findViewById(R.id.keytext);
		TextView lightText = (TextView) findViewById(R.id.lighttext);
		TextView wifiText = (TextView) findViewById(R.id.wifitext);
		
		scoreItems[0] = usbText;
		scoreItems[1] = shoutText;
		scoreItems[2] = keyText;
		scoreItems[3] = lightText;
		scoreItems[4] = wifiText;
		
		// Starts empty and is replaced on every pass by the switch, which covers all five indexes.
		String[] secLevelText ={};  
		for (int i = 0; i < scoreItems.length; i++) {
			int score = BaseApplication.getInstance().getValue(i);

            switch (i) {
                case 0:
                    // usb
                    secLevelText = getResources().getStringArray(R.array.usb_level);
                    break;
                case 1:
                    // shout uses the same level texts as usb
                    secLevelText = getResources().getStringArray(R.array.usb_level);
                    break;
                case 2:
                    // key
                    secLevelText = getResources().getStringArray(R.array.key_level);
                    break;
                case 3:
                    // light
                    secLevelText = getResources().getStringArray(R.array.lean_light_level);
                    break;
                case 4:
                    // wifi
                    secLevelText = getResources().getStringArray(R.array.wifi_level);
                    break;
            }
			
			// Pass/fail items: a positive score shows text 1 with the normal badge, and 0 or below
			// shows text 0 with the miss badge. Their arrays need at least two entries.
			if (i != 3) {
				// usb shout key wifi
				if (score > 0) {

					scoreItems[i].setBackgroundResource(R.drawable.bg_score_item);
					scoreItems[i].setText(secLevelText[1]);

				} else {
					scoreItems[i].setBackgroundResource(R.drawable.bg_score_item_miss);
					scoreItems[i].setText(secLevelText[0]);
				}
				
			} else {
				// Light uses four bands. 20 shows text 0; 12 to 19 show text 1; 4 to 10 show text
				// 2; any other value, for example 2, shows text 3 with the miss badge.
				// lean_light_level therefore needs four entries.
				if (score == 20) {

					scoreItems[i].setText(secLevelText[0]);
					scoreItems[i].setBackgroundResource(R.drawable.bg_score_item);

				} else if (score <= 19 && score > 11) {

					scoreItems[i].setText(secLevelText[1]);
					scoreItems[i].setBackgroundResource(R.drawable.bg_score_item_normal);

				} else if (score <= 10 && score > 3) {

					scoreItems[i].setText(secLevelText[2]);
					scoreItems[i].setBackgroundResource(R.drawable.bg_score_item_exception);

				} else {
					scoreItems[i].setText(secLevelText[3]);
					scoreItems[i].setBackgroundResource(R.drawable.bg_score_item_miss);

				}

			}

		}

	}
	
	// Hands the score text's vertical position in the window to the text view
	static void updateTextLocation(TestResultAct act, MagicTextView view) {
		// Only the y offset, index 1 of the buffer, becomes the anchor; x is ignored.
		view.getLocationInWindow(act.textLocation);
		view.setAnchor(act.textLocation[1]);
	}
	
}
