/*
 * Inflates the shared header layout into itself and switches its arrow, spinner and label between
 * the states that PullToRefreshBase drives: reset, pullToRefresh, releaseToRefresh and refreshing.
 * The mode given to the constructor picks the label strings and the arrow's resting rotation, so
 * one class serves as both header and footer. The label setters only store text. The new text
 * shows at the next state change, because each state method sets the label again.
 */
package com.mivatia.kaiyizhilu.widget.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.ILoadingLayout;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;

/**
 * The header (pull down) or footer (pull up) shown while pulling a PullToRefreshBase: an arrow
 * that turns over once the pull is far enough to refresh, a spinner while refreshing, and the
 * label of the current state.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Length of the arrow's turn between the pull and release states.
     */
    private static final int ROTATE_DURATION_MS = 150;

    private final ImageView mHeaderImage;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;

    /** Rotation of the arrow while pulling: down for the header, up for the footer. */
    private final float mArrowRotation;

    /**
     * Set in the constructor from the string resources for the chosen direction; the setters below
     * replace them.
     */
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);

        // Every mode other than PULL_FROM_END, BOTH included, gets the header strings and a
        // resting rotation of 0.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            // The footer arrow rests at 180 and turns to 360 on release; the header arrow goes
            // from 0 to 180.
            mArrowRotation = 180f;
            mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
            mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
            mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
        } else {
            mArrowRotation = 0f;
            mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
            mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
            mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        }
        // Sets the starting label, rotation and visibility, so a new layout looks the same as one
        // that has just been reset.
        reset();
    }

    /** The pull has not yet reached the refresh distance. */
    public void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        // animate() starts from the current rotation, so a quick change back reverses from
        // wherever the arrow is.
        mHeaderImage.animate().rotation(mArrowRotation).setDuration(ROTATE_DURATION_MS);
    }

    /** The pull is past the refresh distance: letting go starts the refresh. */
    public void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        mHeaderImage.animate().rotation(mArrowRotation + 180f).setDuration(ROTATE_DURATION_MS);
    }

    public void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        // Any running turn is cancelled before the arrow is hidden, so no rotation goes on while
        // the spinner is shown.
        mHeaderImage.animate().cancel();
        mHeaderImage.setVisibility(View.INVISIBLE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    public void reset() {
        mHeaderText.setText(mPullLabel);
        mHeaderImage.animate().cancel();
        // Snaps the rotation back without animation, after any turn in progress has been
        // cancelled.
        mHeaderImage.setRotation(mArrowRotation);
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderProgress.setVisibility(View.GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // Null or empty text hides the sub-label so that it takes no space; any other text shows
        // it.
        mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // Stored only; the shown text changes at the next pullToRefresh or reset.
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        // One typeface is used for both the main label and the sub-label.
        mHeaderText.setTypeface(tf);
        mSubHeaderText.setTypeface(tf);
    }
}
