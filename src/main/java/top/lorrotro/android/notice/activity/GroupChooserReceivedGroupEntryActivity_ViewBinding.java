/*
 * Finds the group entry screen's toolbar, confirm button and group list by id and stores them in
 * the activity's fields. unbind sets them back to null. The base binding is built first and
 * unbound last.
 */
package top.lorrotro.android.notice.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class GroupChooserReceivedGroupEntryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupChooserReceivedGroupEntryActivity target;

  @UiThread
  public GroupChooserReceivedGroupEntryActivity_ViewBinding(GroupChooserReceivedGroupEntryActivity target) {
    // Without a given root, the search uses the window's decor view, so the layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChooserReceivedGroupEntryActivity_ViewBinding(GroupChooserReceivedGroupEntryActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another class. The quoted name
    // appears only in that error.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mRvGroups = Utils.findRequiredViewAsType(source, R.id.rv_groups, "field 'mRvGroups'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupChooserReceivedGroupEntryActivity target = this.target;
    // The first unbind drops target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mBtnConfirm = null;
    target.mRvGroups = null;

    super.unbind();
  }
}
