/*
 * Looks up each view of BasicInfoActivity's layout by id and stores it in the matching field, then
 * sets those fields back to null on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which throws if no view has the id or the view has another type; the field-name string is what
 * that error names. The base class binds its own part, so super runs first when binding and last
 * when unbinding.
 */
package top.lorrotro.android.user.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class BasicInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BasicInfoActivity target;

  @UiThread
  public BasicInfoActivity_ViewBinding(BasicInfoActivity target) {
    // With no explicit root, the search starts at the window's decor view, which holds everything
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicInfoActivity_ViewBinding(BasicInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'mEtRealname'", EditText.class);
    target.mRadioBtnMale = Utils.findRequiredViewAsType(source, R.id.radiobtn_male, "field 'mRadioBtnMale'", RadioButton.class);
    target.mRadioBtnFemale = Utils.findRequiredViewAsType(source, R.id.radiobtn_female, "field 'mRadioBtnFemale'", RadioButton.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", LorrotroButton.class);
  }

  @Override
  public void unbind() {
    BasicInfoActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mEtUsername = null;
    target.mEtRealname = null;
    target.mRadioBtnMale = null;
    target.mRadioBtnFemale = null;
    target.mEtMobile = null;
    target.mBtnSave = null;

    super.unbind();
  }
}
