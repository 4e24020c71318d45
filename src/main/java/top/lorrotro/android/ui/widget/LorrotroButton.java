/*
 * Button with a loading state: loading saves the current text, shows the loading string and
 * disables the button, and loaded restores the text and re-enables it.
 */
package top.lorrotro.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import top.lorrotro.android.R;

public class LorrotroButton extends AppCompatButton {

    private CharSequence mPreloadingText;
    private boolean mIsLoading;

    public LorrotroButton(Context context) {
        super(context);
        mIsLoading = false;
    }

    public LorrotroButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsLoading = false;
    }

    public LorrotroButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsLoading = false;
    }

    public void loading() {
        // Without this guard, a second loading() call would save "loading" as the text and lose
        // the original label.
        if (mIsLoading) {
            return;
        }

        mPreloadingText = getText();
        setText(R.string.txt__loading);
        setEnabled(false);
        mIsLoading = true;
    }

    public void loaded() {
        if (!mIsLoading) {
            return;
        }

        // Re-enables the button even if it was disabled before loading() was called.
        setText(mPreloadingText);
        setEnabled(true);
        mIsLoading = false;
    }
}
