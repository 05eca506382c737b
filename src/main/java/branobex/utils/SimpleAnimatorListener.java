package branobex.utils;

import android.animation.Animator;

/**
 * An {@link Animator.AnimatorListener} whose methods do nothing, so a caller overrides only the
 * callbacks it needs.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
