/*
 * Finds the check screen's toolbar, title text, two score inputs, comment input and submit button
 * under a root view, and stores them into the activity's fields. On unbind it clears them. The
 * parent binding runs first when binding and last when unbinding, so the base-class views stay
 * bound the whole time these are.
 */
package top.lorrotro.android.gxkpi.kpi_check.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class CheckActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CheckActivity target;

  @UiThread
  public CheckActivity_ViewBinding(CheckActivity target) {
    // The decor view covers the whole window, so the lookups only succeed once the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckActivity_ViewBinding(CheckActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the tree, so the layout must contain every one
    // of these views.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
    target.mEtAwardScore = Utils.findRequiredViewAsType(source, R.id.et_awardScore, "field 'mEtAwardScore'", EditText.class);
    target.mEtDeductScore = Utils.findRequiredViewAsType(source, R.id.et_deductScore, "field 'mEtDeductScore'", EditText.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    // The view must be an LorrotroButton, or the lookup throws.
    target.mBtnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'mBtnCheck'", LorrotroButton.class);
  }

  @Override
  public void unbind() {
    CheckActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind throw here rather than clear the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvAppbarTitle = null;
    target.mEtAwardScore = null;
    target.mEtDeductScore = null;
    target.mEtComment = null;
    target.mBtnCheck = null;

    super.unbind();
  }
}
