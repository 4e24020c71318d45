/*
 * Fills the four view fields of one staff row holder from that row's view, and clears them again.
 * The constructor looks up each view by id and checks its type. unbind nulls the fields and drops
 * the target, so the holder must not use its views after unbinding.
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

import com.cunoraz.tagview.TagView;

import top.lorrotro.android.R;

public class StaffChooserActivity$StaffRecyclerViewHolder_ViewBinding implements Unbinder {
    private StaffChooserActivity.StaffRecyclerViewHolder target;

    @UiThread
    public StaffChooserActivity$StaffRecyclerViewHolder_ViewBinding(StaffChooserActivity.StaffRecyclerViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or holds another view type, and the
        // quoted field name appears in that error.
        target.mCbChecked = Utils.findRequiredViewAsType(source, R.id.cb_checked, "field 'mCbChecked'", CheckBox.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
        target.mTagviewTags = Utils.findRequiredViewAsType(source, R.id.tagview_tags, "field 'mTagviewTags'", TagView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StaffChooserActivity.StaffRecyclerViewHolder target = this.target;
        // A second unbind call throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbChecked = null;
        target.mIvIcon = null;
        target.mTvText = null;
        target.mTagviewTags = null;
    }
}
