// Stand-in for com.royrodriguez:transitionbutton, which no registry serves: a plain button with the members the app calls.
package com.royrodriguez.transitionbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that is disabled while its "animation" runs; stopping it enables it again and then
 * calls the listener, when one is given.
 */
public class TransitionButton extends AppCompatButton {

    public enum StopAnimationStyle {
        EXPAND,
        SHAKE
    }

    public interface OnAnimationStopEndListener {
        void onAnimationStopEnd();
    }

    public TransitionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        setEnabled(false);
    }

    public void stopAnimation(StopAnimationStyle style, OnAnimationStopEndListener listener) {
        setEnabled(true);
        if (listener != null) {
            listener.onAnimationStopEnd();
        }
    }
}
