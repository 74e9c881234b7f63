package com.tv.screentest.bean;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.screentest.R;

import java.util.Random;

/**
 * Result of one test shown on its own by ScoreTestResultAct. type: 0 bad point, 1 leak light,
 * 2 colour, 3 gray, 4 blur.
 *
 * level is worked out by bind from type and score. The pass/fail tests get 4 when they scored and
 * 1 (bad) when not; the gray test (0-20) gets 0 from 16, 2 from 10 and 3 (bad) below. Each level
 * but 1 has its result texts in test_result_score_[level], one per type; a bad level is described
 * by test_result, one entry per type.
 */
public class ScoreBean implements Parcelable {
    /**
     * Indexed by level 0..4; slot 1 is 0 because a bad level reads test_result instead.
     */
    private static final int[] RESULT_TEXTS = { R.array.test_result_score_0, 0,
            R.array.test_result_score_2, R.array.test_result_score_3, R.array.test_result_score_4 };
    private static final int[] BACKGROUNDS = { R.drawable.score_bg_1, R.drawable.score_bad,
            R.drawable.score_bg_2, R.drawable.score_bg_3, R.drawable.score_bg_4 };
    private static final int[] MEDALS = { R.drawable.score_medals_1, R.drawable.score_bad,
            R.drawable.score_medals_2, R.drawable.score_medals_3, R.drawable.score_medals_4 };
    /**
     * Indexed by type 0..4, unlike the arrays above, which are indexed by level.
     */
    private static final int[] TIPS = { R.array.tips_badpoint_array_text, R.array.tips_leak_array_text,
            R.array.tips_color_array_text, R.array.tips_gray_array_text, R.array.tips_blur_array_text };

    public String title;
    public String message;
    public int score;
    public int type;
    public int level;

    private String description;
    private String[] tips;

    public ScoreBean() {
    }

    /**
     * Reads in writeToParcel's order; description and tips are not parcelled, so bind must run
     * again after unparcelling.
     */
    private ScoreBean(Parcel in) {
        title = in.readString();
        message = in.readString();
        score = in.readInt();
        type = in.readInt();
        level = in.readInt();
    }

    /**
     * Works out the level, then shows its result text and images; also loads this test's tips for
     * randomizeMessage.
     */
    public final void bind(TextView resultView, ImageView bgView) {
        Resources res = resultView.getResources();
        if (type == 3) {
            // Gray scores, e.g. 18 gives 0, 12 gives 2, 9 gives 3.
            level = score >= 16 ? 0 : score >= 10 ? 2 : 3;
        } else {
            // A score of 0 or below counts as bad.
            level = score > 0 ? 4 : 1;
        }
        // type must be 0..4 here and in every array indexed by it; another value throws
        // ArrayIndexOutOfBoundsException.
        String fault = res.getStringArray(R.array.test_result)[type];
        String text = level == 1 ? fault : res.getStringArray(RESULT_TEXTS[level])[type];
        // Level 3 shows its own result text but is described by the fault text, like level 1.
        description = level == 1 || level == 3 ? fault : text;
        resultView.setText(text);
        bgView.setBackgroundResource(BACKGROUNDS[level]);
        bgView.setImageResource(MEDALS[level]);
        tips = res.getStringArray(TIPS[type]);
    }

    /**
     * Picks one of this test's tips as the message; bind must have run.
     */
    public final void randomizeMessage() {
        // An empty tips array would make nextInt throw IllegalArgumentException.
        message = tips[new Random().nextInt(tips.length)];
    }

    public final String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeInt(score);
        dest.writeInt(type);
        dest.writeInt(level);
    }

    public static final Parcelable.Creator<ScoreBean> CREATOR = new Parcelable.Creator<ScoreBean>() {
        @Override
        public ScoreBean createFromParcel(Parcel in) {
            return new ScoreBean(in);
        }

        @Override
        public ScoreBean[] newArray(int size) {
            return new ScoreBean[size];
        }
    };
}
