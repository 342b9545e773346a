/*
 * Shows the animator's current value in the percentage view on each frame, as a whole number with
 * grouping separators from the default locale; for example, 87.6 shows as 88 because the pattern
 * has no fraction digits.
 */
package app.ui.listeners2;

import android.animation.ValueAnimator;

import com.evnetor.android.fragment.TodoListFragment;

import java.text.DecimalFormat;

public class TodoAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TodoListFragment fragment;

    public TodoAnimatorListener(TodoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        DecimalFormat formatter = new DecimalFormat("###,###,###,###");
        fragment.percentageText.setText(formatter.format(animation.getAnimatedValue()));
    }
}
