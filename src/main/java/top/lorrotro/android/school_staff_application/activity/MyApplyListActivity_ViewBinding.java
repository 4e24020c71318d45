/*
 * Binds the list screen's toolbar, application list and apply button from the window's view tree,
 * after the base screen's own bindings, and clears them on unbind. Each view is found by id and
 * checked against its expected type, so a missing or mismatched view throws at bind time with the
 * field name. The bindings must be in place before initStatelessUI runs, since it uses all three
 * views.
 */
package top.lorrotro.android.school_staff_application.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class MyApplyListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyApplyListActivity target;

  @UiThread
  public MyApplyListActivity_ViewBinding(MyApplyListActivity target) {
    // With no source given, the lookup searches the whole window through the decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyApplyListActivity_ViewBinding(MyApplyListActivity target, View source) {
    // The base bindings are made first; on unbind this class clears its own fields and then calls
    // super, so the order is reversed.
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mRvMyApplyList = Utils.findRequiredViewAsType(source, R.id.rv_myApplyList, "field 'mRvMyApplyList'", XRecyclerView.class);
    target.mFabApply = Utils.findRequiredViewAsType(source, R.id.fab_apply, "field 'mFabApply'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyApplyListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mRvMyApplyList = null;
    target.mFabApply = null;

    super.unbind();
  }
}
