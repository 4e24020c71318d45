/*
 * Looks up the group chooser screen's app bar, title, confirm button and group list by id, stores
 * them on the activity, and clears them on unbind. ButterKnife.bind(this) in the activity creates
 * it with the window's decor view as root.
 */
package top.lorrotro.android.group.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class GroupChooserGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GroupChooserGroupActivity target;

    @UiThread
    public GroupChooserGroupActivity_ViewBinding(GroupChooserGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChooserGroupActivity_ViewBinding(GroupChooserGroupActivity target, View source) {
        // The parent binding gets the same root first, before this class's own lookups.
        super(target, source);

        this.target = target;

        target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
        target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mRvGroups = Utils.findRequiredViewAsType(source, R.id.rv_groups, "field 'mRvGroups'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupChooserGroupActivity target = this.target;
        // The binding can be released only once, and the target reference is dropped before the
        // fields are cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbAppbar = null;
        target.mTvAppbarTitle = null;
        target.mBtnConfirm = null;
        target.mRvGroups = null;

        // The parent is released last, after this class's own fields.
        super.unbind();
    }
}
