/*
 * Binds PendingActivity's toolbar and list fields and clears them again. Each lookup throws,
 * naming the field, when the view is missing or has the wrong type. The superclass binding handles
 * BaseActivity's part both times.
 */
package top.lorrotro.android.repair_order.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class PendingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PendingActivity target;

  @UiThread
  public PendingActivity_ViewBinding(PendingActivity target) {
    // The activity form binds against the window's decor view, the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendingActivity_ViewBinding(PendingActivity target, View source) {
    // BaseActivity's fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mRvRepairOrders = Utils.findRequiredViewAsType(source, R.id.rv_repairOrders, "field 'mRvRepairOrders'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    PendingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mRvRepairOrders = null;

    // The subclass fields are cleared before BaseActivity's, the reverse of the binding order.
    super.unbind();
  }
}
