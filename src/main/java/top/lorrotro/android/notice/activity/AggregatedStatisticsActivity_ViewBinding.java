/*
 * Finds the statistics screen's views in a root view and stores each one in the activity's
 * matching field, then sets those fields back to null on unbind. The base binding runs first when
 * this one is built and runs last on unbind. Its own fields are therefore set before these and
 * cleared after them.
 */
package top.lorrotro.android.notice.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class AggregatedStatisticsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AggregatedStatisticsActivity target;

  @UiThread
  public AggregatedStatisticsActivity_ViewBinding(AggregatedStatisticsActivity target) {
    // With no root given, the search starts at the window's decor view. The activity's content
    // must already be set before this binding is made, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AggregatedStatisticsActivity_ViewBinding(AggregatedStatisticsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated class.
    // The quoted field name is only used in that error message.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvNumOfUnreadReceivers = Utils.findRequiredViewAsType(source, R.id.tv_numOfUnreadReceivers, "field 'mTvNumOfUnreadReceivers'", TextView.class);
    target.mTvNumOfReadReceivers = Utils.findRequiredViewAsType(source, R.id.tv_numOfReadReceivers, "field 'mTvNumOfReadReceivers'", TextView.class);
    target.mTvTotalOfReceivers = Utils.findRequiredViewAsType(source, R.id.tv_totalOfReceivers, "field 'mTvTotalOfReceivers'", TextView.class);
    target.mRvReceivedGroups = Utils.findRequiredViewAsType(source, R.id.rv_receivedGroups, "field 'mRvReceivedGroups'", RecyclerView.class);
    target.mTvNumOfUnreadCcReceivers = Utils.findRequiredViewAsType(source, R.id.tv_numOfUnreadCcReceivers, "field 'mTvNumOfUnreadCcReceivers'", TextView.class);
    target.mTvNumOfReadCcReceivers = Utils.findRequiredViewAsType(source, R.id.tv_numOfReadCcReceivers, "field 'mTvNumOfReadCcReceivers'", TextView.class);
    target.mTvTotalOfCcReceivers = Utils.findRequiredViewAsType(source, R.id.tvTotalOfCcReceivers, "field 'mTvTotalOfCcReceivers'", TextView.class);
    target.mTlCcReceivers = Utils.findRequiredViewAsType(source, R.id.tl_ccReceivers, "field 'mTlCcReceivers'", TabLayout.class);
    target.mVpCcReceivers = Utils.findRequiredViewAsType(source, R.id.vp_ccReceivers, "field 'mVpCcReceivers'", ViewPager.class);
    // Only a plain View is needed for this container, so there is no class check, but a missing id
    // still throws.
    target.mLayoutCcReceivers = Utils.findRequiredView(source, R.id.layout_ccReceivers, "field 'mLayoutCcReceivers'");
  }

  @Override
  public void unbind() {
    AggregatedStatisticsActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvNumOfUnreadReceivers = null;
    target.mTvNumOfReadReceivers = null;
    target.mTvTotalOfReceivers = null;
    target.mRvReceivedGroups = null;
    target.mTvNumOfUnreadCcReceivers = null;
    target.mTvNumOfReadCcReceivers = null;
    target.mTvTotalOfCcReceivers = null;
    target.mTlCcReceivers = null;
    target.mVpCcReceivers = null;
    target.mLayoutCcReceivers = null;

    // The base class's fields are cleared only after this class's own fields.
    super.unbind();
  }
}
