/*
 * Attaches MineFragment's eleven bound fields to views found by id in the inflated layout, and
 * nulls them all in unbind. These are eight clickable row containers, the selfie image and two
 * name text views.
 */
package top.lorrotro.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. This is how a repeated unbind is detected and rejected with
   * IllegalStateException.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Row containers are looked up as plain Views because only click listeners are set on them. A
    // missing id throws, with the field named in the message.
    target.mLayoutUserBasicInfo = Utils.findRequiredView(source, R.id.layout_userBasicInfo, "field 'mLayoutUserBasicInfo'");
    target.mLayoutUserDetailInfo = Utils.findRequiredView(source, R.id.layout_userDetailInfo, "field 'mLayoutUserDetailInfo'");
    target.mLayoutMyChildren = Utils.findRequiredView(source, R.id.layout_myChildren, "field 'mLayoutMyChildren'");
    target.mLayoutMyGuardians = Utils.findRequiredView(source, R.id.layout_myGuardians, "field 'mLayoutMyGuardians'");
    target.mLayoutCustomerService = Utils.findRequiredView(source, R.id.layout_customerService, "field 'mLayoutCustomerService'");
    target.mLayoutHelpManual = Utils.findRequiredView(source, R.id.layout_help_manual, "field 'mLayoutHelpManual'");
    target.mLayoutCooperation = Utils.findRequiredView(source, R.id.layout_cooperation, "field 'mLayoutCooperation'");
    target.mLayoutSettings = Utils.findRequiredView(source, R.id.layout_settings, "field 'mLayoutSettings'");
    // Typed lookups also fail if the view found is not an ImageView or TextView respectively.
    target.mIvSelfie = Utils.findRequiredViewAsType(source, R.id.iv_selfie, "field 'mIvSelfie'", ImageView.class);
    target.mTvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'mTvRealname'", TextView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutUserBasicInfo = null;
    target.mLayoutUserDetailInfo = null;
    target.mLayoutMyChildren = null;
    target.mLayoutMyGuardians = null;
    target.mLayoutCustomerService = null;
    target.mLayoutHelpManual = null;
    target.mLayoutCooperation = null;
    target.mLayoutSettings = null;
    target.mIvSelfie = null;
    target.mTvRealname = null;
    target.mTvUsername = null;
  }
}
