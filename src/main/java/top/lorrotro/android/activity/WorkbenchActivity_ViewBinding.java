/*
 * Looks up the activity's five bound views and stores them in its fields, after the base class has
 * bound its own. unbind reverses this. The binding holds its target until it is unbound, and
 * unbinding twice throws.
 */
package top.lorrotro.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import top.lorrotro.android.R;
import top.lorrotro.android.ui.view.PoorAHBottomNavigationViewPager;

public class WorkbenchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WorkbenchActivity target;

  @UiThread
  public WorkbenchActivity_ViewBinding(WorkbenchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkbenchActivity_ViewBinding(WorkbenchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is absent from source or the view has another class. A layout
    // change must keep these ids and view types.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
    target.mTvSwitchSchool = Utils.findRequiredViewAsType(source, R.id.tv_switchSchool, "field 'mTvSwitchSchool'", TextView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mVpContent'", PoorAHBottomNavigationViewPager.class);
    target.mBnWorkbench = Utils.findRequiredViewAsType(source, R.id.bn_workbench, "field 'mBnWorkbench'", AHBottomNavigation.class);
  }

  @Override
  public void unbind() {
    WorkbenchActivity target = this.target;
    // target is nulled before the fields are, so a second unbind reaches this check and fails
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvAppbarTitle = null;
    target.mTvSwitchSchool = null;
    target.mVpContent = null;
    target.mBnWorkbench = null;

    // The base class clears its bindings last, after this class's own fields.
    super.unbind();
  }
}
