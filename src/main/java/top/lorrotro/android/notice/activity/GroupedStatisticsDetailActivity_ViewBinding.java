package top.lorrotro.android.notice.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class GroupedStatisticsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupedStatisticsDetailActivity target;

  @UiThread
  public GroupedStatisticsDetailActivity_ViewBinding(GroupedStatisticsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupedStatisticsDetailActivity_ViewBinding(GroupedStatisticsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
    target.mTlReceivers = Utils.findRequiredViewAsType(source, R.id.tl_receivers, "field 'mTlReceivers'", TabLayout.class);
    target.mVpReceivers = Utils.findRequiredViewAsType(source, R.id.vp_receivers, "field 'mVpReceivers'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GroupedStatisticsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvAppbarTitle = null;
    target.mTlReceivers = null;
    target.mVpReceivers = null;

    super.unbind();
  }
}
