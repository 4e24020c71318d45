/*
 * Binds the single title view of a received-group row to its holder and clears it on unbind. The
 * root passed in is the row's item view, so the lookup searches only that row. A second unbind
 * throws.
 */
package top.lorrotro.android.notice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class SendConfirmationActivity$ReceivedGroupRecyclerViewHolder_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how the guard detects a repeat call.
     */
    private SendConfirmationActivity.ReceivedGroupRecyclerViewHolder target;

    @UiThread
    public SendConfirmationActivity$ReceivedGroupRecyclerViewHolder_ViewBinding(SendConfirmationActivity.ReceivedGroupRecyclerViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout lacks tv_title or if that view is not a TextView.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendConfirmationActivity.ReceivedGroupRecyclerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTvTitle = null;
    }
}
