/*
 * Finds the toolbar, children list and bind button in MyChildrenActivity's layout and assigns them
 * to its fields, after the base binding does its own work. unbind clears these fields and then
 * hands off to the base binding.
 */
package top.lorrotro.android.guardian.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class MyChildrenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyChildrenActivity target;

  @UiThread
  public MyChildrenActivity_ViewBinding(MyChildrenActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set. onCreate
    // calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChildrenActivity_ViewBinding(MyChildrenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mRvChildren = Utils.findRequiredViewAsType(source, R.id.rv_children, "field 'mRvChildren'", RecyclerView.class);
    target.mFabBound = Utils.findRequiredViewAsType(source, R.id.fab_bound, "field 'mFabBound'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyChildrenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mRvChildren = null;
    target.mFabBound = null;

    // Own fields are cleared and the target released before the base unbind runs. A second call
    // throws at the check above.
    super.unbind();
  }
}
