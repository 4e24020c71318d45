/*
 * Binds the five view fields of DetailInfoActivity to views found by id under a root view, and
 * clears them again on unbind. The base class binding goes first in setup and last in teardown:
 * its constructor runs before these lookups, and its unbind runs after these fields are nulled.
 */
package top.lorrotro.android.user.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class DetailInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DetailInfoActivity target;

  @UiThread
  public DetailInfoActivity_ViewBinding(DetailInfoActivity target) {
    // When only the activity is given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailInfoActivity_ViewBinding(DetailInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    // mLayoutSelfie is looked up as a plain View, with no type check.
    target.mLayoutSelfie = Utils.findRequiredView(source, R.id.layout_selfie, "field 'mLayoutSelfie'");
    target.mIvSelfie = Utils.findRequiredViewAsType(source, R.id.iv_selfie, "field 'mIvSelfie'", ImageView.class);
    target.mEtPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'mEtPin'", EditText.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", LorrotroButton.class);
  }

  @Override
  public void unbind() {
    DetailInfoActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mLayoutSelfie = null;
    target.mIvSelfie = null;
    target.mEtPin = null;
    target.mBtnSave = null;

    super.unbind();
  }
}
