/*
 * Binds the toolbar, title and list views of the list activity into its fields and clears them on
 * unbind; the base activity's binding handles its own fields first on bind and last on unbind.
 */
package top.lorrotro.android.school_staff_application.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class UncheckedListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UncheckedListActivity target;

  @UiThread
  public UncheckedListActivity_ViewBinding(UncheckedListActivity target) {
    // Without an explicit root, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UncheckedListActivity_ViewBinding(UncheckedListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
    target.mRvUncheckedList = Utils.findRequiredViewAsType(source, R.id.rv_uncheckedList, "field 'mRvUncheckedList'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    UncheckedListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.mTbAppbar = null;
    target.mTvAppbarTitle = null;
    target.mRvUncheckedList = null;

    super.unbind();
  }
}
