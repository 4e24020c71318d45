// Stand-in for q.rorbin.badgeview.QBadgeView (library not served): a red badge (a dot for empty
// text) drawn over the bound view, which is wrapped in a container the badge shares.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private float mPadding;
    private String mText;

    public QBadgeView(Context context) {
        super(context);
        mBadgePaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(dp(11));
        mOffsetX = dp(1);
        mOffsetY = dp(1);
        mPadding = dp(5);
    }

    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof BadgeContainer) {
            parent.addView(this);
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            BadgeContainer container = new BadgeContainer(getContext());
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
            container.addView(this);
        }
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        mText = badgeText;
        invalidate();
        return this;
    }

    /**
     * Takes the badge off the view it was bound to.
     */
    @Override
    public void hide(boolean animate) {
        // The animate argument is ignored here, and the view leaves its container, so text set
        // afterwards is not drawn until bindTarget is called again.
        mText = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        Rect textBounds = new Rect();
        mTextPaint.getTextBounds(mText, 0, mText.length(), textBounds);
        float height = textBounds.height() + 2 * mPadding;
        float width = Math.max(height, textBounds.width() + 2 * mPadding);
        Rect badge = new Rect();
        Gravity.apply(mGravity, (int) width, (int) height, new Rect(0, 0, getWidth(), getHeight()),
                (int) mOffsetX, (int) mOffsetY, badge, getLayoutDirection());
        canvas.drawRoundRect(badge.left, badge.top, badge.right, badge.bottom, height / 2, height / 2, mBadgePaint);
        canvas.drawText(mText, badge.exactCenterX() - textBounds.exactCenterX(), badge.exactCenterY() - textBounds.exactCenterY(), mTextPaint);
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Holds the bound view and the badges drawn over it.
     */
    private static class BadgeContainer extends FrameLayout {

        BadgeContainer(Context context) {
            super(context);
        }

        // A frame leaves a lone match-parent child unmeasured in an unbounded height (a scrolled
        // list), so the badges are given the bound view's size here.
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            for (int i = 1; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }
}
