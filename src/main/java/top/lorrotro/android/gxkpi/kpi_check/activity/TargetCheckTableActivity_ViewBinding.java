/*
 * Connects TargetCheckTableActivity's toolbar, title, summary and item list to the views of its
 * layout and disconnects them again. The base bindings are set up first and torn down last, around
 * this class's own four fields; each lookup throws if its id is absent or has another type.
 */
package top.lorrotro.android.gxkpi.kpi_check.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class TargetCheckTableActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TargetCheckTableActivity target;

  @UiThread
  public TargetCheckTableActivity_ViewBinding(TargetCheckTableActivity target) {
    // Without an explicit root view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetCheckTableActivity_ViewBinding(TargetCheckTableActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    target.mRvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TargetCheckTableActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvAppbarTitle = null;
    target.mTvSummary = null;
    target.mRvItems = null;

    super.unbind();
  }
}
