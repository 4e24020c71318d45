/*
 * Binds one content row of the group chooser list onto its view holder: a checkbox, an icon and a
 * text view. It clears them on unbind. Its constructor runs when the holder calls ButterKnife.bind
 * with the inflated row.
 */
package top.lorrotro.android.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class GroupChooserGroupActivity$GroupChooserContentRecyclerViewHolder_ViewBinding implements Unbinder {
    private GroupChooserGroupActivity.GroupChooserContentRecyclerViewHolder target;

    @UiThread
    public GroupChooserGroupActivity$GroupChooserContentRecyclerViewHolder_ViewBinding(GroupChooserGroupActivity.GroupChooserContentRecyclerViewHolder target, View source) {
        this.target = target;

        // Each lookup searches only within the row view passed as source. It throws, naming the
        // field, if a view is missing or has another type.
        target.mCbChecked = Utils.findRequiredViewAsType(source, R.id.cb_checked, "field 'mCbChecked'", CheckBox.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupChooserGroupActivity.GroupChooserContentRecyclerViewHolder target = this.target;
        // A second unbind throws, because target is cleared before the fields.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbChecked = null;
        target.mIvIcon = null;
        target.mTvText = null;
    }
}
