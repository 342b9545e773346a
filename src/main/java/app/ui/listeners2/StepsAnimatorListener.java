/*
 * Shows the animator's current value in the step-count view on each frame, as a whole number with
 * grouping separators from the default locale; for example, 12345 shows as 12,345 with a comma
 * separator, and fractions are rounded away.
 */
package app.ui.listeners2;

import android.animation.ValueAnimator;

import com.evnetor.android.fragment.StepsFragment;

import java.text.DecimalFormat;

public class StepsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final StepsFragment fragment;

    public StepsAnimatorListener(StepsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        DecimalFormat formatter = new DecimalFormat("###,###,###,###");
        fragment.mCurrentStepsView.setText(formatter.format(animation.getAnimatedValue()));
    }
}
