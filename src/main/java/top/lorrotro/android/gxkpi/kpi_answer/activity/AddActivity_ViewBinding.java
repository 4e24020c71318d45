/*
 * Finds AddActivity's four bound views in a view tree, assigns them to its fields, and clears them
 * on unbind. The one-argument constructor searches the activity's decor view; the base class binds
 * its own fields first. Each lookup throws if the id is missing or the view has another type,
 * naming the field in the message.
 */
package top.lorrotro.android.gxkpi.kpi_answer.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class AddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddActivity target;

  @UiThread
  public AddActivity_ViewBinding(AddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActivity_ViewBinding(AddActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
    target.mLayoutForm = Utils.findRequiredViewAsType(source, R.id.layout_form, "field 'mLayoutForm'", LinearLayout.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", LorrotroButton.class);
  }

  @Override
  public void unbind() {
    AddActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvAppbarTitle = null;
    target.mLayoutForm = null;
    target.mBtnAdd = null;

    // This class's fields are cleared before the base class clears its own.
    super.unbind();
  }
}
