/*
 * Binds the title text view of a header row in the group chooser list onto its view holder and
 * clears it on unbind. A second unbind throws, because the target is cleared first.
 */
package top.lorrotro.android.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class GroupChooserGroupActivity$GroupChooserTitleRecyclerViewHolder_ViewBinding implements Unbinder {
    private GroupChooserGroupActivity.GroupChooserTitleRecyclerViewHolder target;

    @UiThread
    public GroupChooserGroupActivity$GroupChooserTitleRecyclerViewHolder_ViewBinding(GroupChooserGroupActivity.GroupChooserTitleRecyclerViewHolder target, View source) {
        this.target = target;

        // Looks only inside the header row passed as source, and throws naming the field if
        // tv_title is missing or is not a TextView.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupChooserGroupActivity.GroupChooserTitleRecyclerViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
    }
}
