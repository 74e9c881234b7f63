/*
 * Full-screen dialog with two pages in a ViewFlipper. The confirm, neutral and alternative buttons
 * report to a ConfirmCallback, and the next and close buttons take their labels from
 * defaultLeftButtons. Clicks go through DialogClickListener, and focus changes go through
 * DialogFocusListener, which moves the FocusView highlight. Page changes go through flip, whose
 * animations tell FlipAnimationListener to hide the highlight and then place it again and set
 * focus on the new page. The Back key and the next button both call flip, and showingFirst decides
 * whether focus then goes to the confirm button or to the next button.
 */
package com.tv.screentest.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tv.screentest.R;
import com.tv.screentest.app.ScreenAdapter;
import com.tv.screentest.widget.ButtonPreference;
import com.tv.screentest.widget.FocusView;

public final class ConfirmDialog extends Dialog implements DialogInterface.OnKeyListener, DialogInterface.OnShowListener{
	/**
	 * Kept so that the close button can finish the hosting activity when this context is an
	 * Activity.
	 */
	Context context;
	private TextView titleView;
	private TextView messageView;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView hintView;
	private ButtonPreference neutralButton;
	private ButtonPreference altButton;
	/**
	 * nextButton, flipper, confirmButton, listener and focusView are package-private so that the
	 * helper listeners in this package can reach them.
	 */
	ButtonPreference nextButton;
	private ButtonPreference closeButton;
	ViewFlipper flipper;
	ButtonPreference confirmButton;
	ConfirmCallback listener;
	FocusView focusView;
	/**
	 * The listeners are built in field initializers, which run before the constructor body, so
	 * they already exist when initViews attaches them.
	 */
	private View.OnFocusChangeListener focusListener = new DialogFocusListener(this);
	private View.OnClickListener clickListener = new DialogClickListener(this);
	/**
	 * flip toggles this when the animation starts, so FlipAnimationListener reads the new page's
	 * value when the animation ends.
	 */
	boolean showingFirst = true;
	private Animation.AnimationListener animationListener = new FlipAnimationListener(this);

	public ConfirmDialog(Context context){
		super(context, R.style.selectorDialog);
		this.context = context;
		initViews();
	}


	/**
	 * The variant byte is not used; this builds the same dialog as the one-argument constructor.
	 */
	public ConfirmDialog(Context context, byte variant){
		super(context, R.style.selectorDialog);
		this.context = context;
		initViews();
	}

	private void initViews(){
		RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.confirmdialog, null);
		leftIcon = (ImageView) contentView.findViewById(R.id.left_side_icon);
		rightIcon = (ImageView) contentView.findViewById(R.id.right_side_icon);
		titleView = (TextView) contentView.findViewById(R.id.dialog_title);
		messageView = (TextView) contentView.findViewById(R.id.dialog_message);
		hintView = (TextView) contentView.findViewById(R.id.hint);
		confirmButton = (ButtonPreference) contentView.findViewById(R.id.confirm_button);
		neutralButton = (ButtonPreference) contentView.findViewById(R.id.neutral_button);
		altButton = (ButtonPreference) contentView.findViewById(R.id.alt_button);
		nextButton = (ButtonPreference) contentView.findViewById(R.id.next_button);
		closeButton = (ButtonPreference) contentView.findViewById(R.id.close_button);
		focusView = (FocusView) contentView.findViewById(R.id.focus_view);
		flipper = (ViewFlipper) contentView.findViewById(R.id.view_flipper);

		confirmButton.setOnFocusChangeListener(focusListener);
		neutralButton.setOnFocusChangeListener(focusListener);
		altButton.setOnFocusChangeListener(focusListener);
		nextButton.setOnFocusChangeListener(focusListener);
		closeButton.setOnFocusChangeListener(focusListener);

		confirmButton.setOnClickListener(clickListener);
		neutralButton.setOnClickListener(clickListener);
		altButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);

		// The design size must be set before scaleView so that sizes in the inflated layout are
		// scaled against 1920 by 1080.
		com.calvatix.scale.ScreenAdapter.getInstance(getContext()).setDesignSize(1920, 1080);
		com.calvatix.scale.ScreenAdapter.getInstance(getContext()).scaleView(contentView);

		// The divider is resized after scaleView, to 1330 by 1 design units through this app's
		// ScreenAdapter, so these values replace whatever scaleView set for it.
		ImageView dividerLine = (ImageView) contentView.findViewById(R.id.divider_line);
		RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) dividerLine.getLayoutParams();
		lineParams.width = ScreenAdapter.getInstance().scaleWidth(1330);
		lineParams.height = ScreenAdapter.getInstance().scaleHeight(1);
		dividerLine.setLayoutParams(lineParams);

		getWindow().setContentView(contentView);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Match parent on both axes makes the dialog cover the whole screen.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);

		this.setOnKeyListener(this);
		this.setOnShowListener(this);
		// The labels go in reverse order: index 1 on next and index 0 on close.
		String[] strings = getContext().getResources().getStringArray(R.array.defaultLeftButtons);
		nextButton.setText(strings[1]);
		closeButton.setText(strings[0]);
	}

	/**
	 * Needs at least three strings, in the order confirm, neutral, alternative; fewer than three
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public final void setButtonLabels(String...strings){
		confirmButton.setText(strings[0]);
		neutralButton.setText(strings[1]);
		altButton.setText(strings[2]);
	}

	public final void setIcons(int left, int right){
		leftIcon.setBackgroundResource(left);
		rightIcon.setBackgroundResource(right);
	}

	public final ImageView getLeftIcon() {
		return this.leftIcon;
	}

	/**
	 * r names a string array resource in which index 0 is the title and index 1 the message, so it
	 * needs at least two items.
	 */
	public final void setTitles(int r) {
		String[] strings = getContext().getResources().getStringArray(r);
		titleView.setText(strings[0]);
		messageView.setText(strings[1]);
	}

	public final void setHint(String s) {
		hintView.setText(s);
	}

	public final ButtonPreference getConfirmButton() {
		return this.confirmButton;
	}

	public final ButtonPreference getNeutralButton() {
		return this.neutralButton;
	}

	public final ButtonPreference getAltButton() {
		return this.altButton;
	}

	public final void setListener(ConfirmCallback listener) {
		this.listener = listener;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only key down counts, so Back flips pages once per press and is consumed instead of
		// closing the dialog.
		if (event.getAction() == KeyEvent.ACTION_DOWN){
			// Back is the only key handled here; every other key falls through and returns false,
			// so the dialog keeps its default handling for them.
			switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				flip();
				return true;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * With showingFirst true it slides left and shows the previous child; otherwise it slides
	 * right and shows the next child. With two children both directions land on the other page,
	 * because ViewFlipper wraps around at either end.
	 */
	final void flip(){
		Animation in;
		Animation out;
		if(showingFirst){
			in = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
			out = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
			flipper.setInAnimation(in);
			flipper.setOutAnimation(out);
			flipper.showPrevious();
			showingFirst = false;
		}else{
			in = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
			out = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
			flipper.setInAnimation(in);
			flipper.setOutAnimation(out);
			flipper.showNext();
			showingFirst = true;
		}
		// Both animations share one listener, so every flip calls its start and end methods twice,
		// once for each animation.
		in.setAnimationListener(animationListener);
		out.setAnimationListener(animationListener);
	}

	@Override
	public final void onShow(DialogInterface dialog) {
		// Puts the highlight on the confirm button and gives it focus when the dialog appears.
		focusView.setFocusRect(confirmButton.getBounds());
		focusView.moveFocus(confirmButton.getBounds());
		confirmButton.requestFocus();
	}
}
