package mlxy.countdownbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stands in for the countdownbutton library's button: counts down whole seconds in its text,
 * disabled meanwhile, and keeps the end time in Prefs so that a new instance resumes the count.
 * Times are SystemClock.elapsedRealtime(), which the user's clock settings do not move.
 */
public class CountdownButton extends Button {
    private static final String PREFS_KEY_PREFIX = "CountdownButton.";

    private long mCountdown;
    private String mPrefix;
    private String mSuffix;
    private String mIdentifier;
    private boolean mDisableOnCountdown;
    private boolean mKeepCountingDownInBackground;

    private CharSequence mText;
    private long mEndTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // R's attr numbers are the library's and match no resource of this app, so every value
        // below falls back to its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountdownButton);
        mCountdown = a.getInt(R.styleable.CountdownButton_countdown, 60);
        mPrefix = a.hasValue(R.styleable.CountdownButton_prefix) ? a.getString(R.styleable.CountdownButton_prefix) : "";
        mSuffix = a.hasValue(R.styleable.CountdownButton_suffix) ? a.getString(R.styleable.CountdownButton_suffix) : "秒";
        mIdentifier = a.hasValue(R.styleable.CountdownButton_identifier) ? a.getString(R.styleable.CountdownButton_identifier) : String.valueOf(getId());
        mDisableOnCountdown = a.getBoolean(R.styleable.CountdownButton_disableOnCountdown, true);
        mKeepCountingDownInBackground = a.getBoolean(R.styleable.CountdownButton_keepCountingDownInBackground, true);
        a.recycle();

        mText = getText();

        // A countdown that an earlier instance started goes on here. The clock restarts at boot, so
        // an end time from before a reboot is out of this range.
        if (mKeepCountingDownInBackground) {
            long endTime = Prefs.get(context, PREFS_KEY_PREFIX + mIdentifier, 0L);
            long remaining = endTime - SystemClock.elapsedRealtime();
            if (remaining > 0 && remaining <= mCountdown * 1000) {
                count(endTime);
            }
        }
    }

    public void startCountdown() {
        long endTime = SystemClock.elapsedRealtime() + mCountdown * 1000;
        if (mKeepCountingDownInBackground) {
            Prefs.put(getContext(), PREFS_KEY_PREFIX + mIdentifier, endTime);
        }
        count(endTime);
    }

    /**
     * Also what the end of a countdown does: the text comes back and the button is enabled.
     */
    public void cancelCountdown() {
        mHandler.removeCallbacks(mTick);
        Prefs.delete(getContext(), PREFS_KEY_PREFIX + mIdentifier);
        setText(mText);
        setEnabled(true);
    }

    private void count(long endTime) {
        mEndTime = endTime;
        if (mDisableOnCountdown) {
            setEnabled(false);
        }
        mHandler.removeCallbacks(mTick);
        tick();
    }

    private void tick() {
        long remaining = mEndTime - SystemClock.elapsedRealtime();
        if (remaining <= 0) {
            cancelCountdown();
            return;
        }
        long seconds = (remaining + 999) / 1000;
        setText(mPrefix + seconds + mSuffix);
        // The next tick falls when the shown number of seconds changes.
        mHandler.postDelayed(mTick, remaining - (seconds - 1) * 1000);
    }
}
