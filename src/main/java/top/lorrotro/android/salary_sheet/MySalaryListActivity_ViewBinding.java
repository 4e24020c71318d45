/*
 * Connects the salary list screen's toolbar, edit-card text view and list to its fields, and
 * releases them again. The constructor runs the base binding first, then finds each view by id in
 * the source, failing if a view is absent or has the wrong type. unbind clears this class's fields
 * before delegating to the base unbind, and a second call throws.
 */
package top.lorrotro.android.salary_sheet;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class MySalaryListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MySalaryListActivity target;

  @UiThread
  public MySalaryListActivity_ViewBinding(MySalaryListActivity target) {
    // Without an explicit root view, lookups start from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySalaryListActivity_ViewBinding(MySalaryListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvEditSalaryCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_editSalaryCardInfo, "field 'mTvEditSalaryCardInfo'", TextView.class);
    target.mRvMySalaryList = Utils.findRequiredViewAsType(source, R.id.rv_mySalaryList, "field 'mRvMySalaryList'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MySalaryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvEditSalaryCardInfo = null;
    target.mRvMySalaryList = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
