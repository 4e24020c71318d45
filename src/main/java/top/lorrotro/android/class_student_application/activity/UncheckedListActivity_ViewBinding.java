/*
 * Binds the toolbar and list views of UncheckedListActivity by id, on top of whatever
 * BaseActivity_ViewBinding binds, and clears them again in unbind. The one-argument constructor
 * searches the window's decor view. unbind nulls the two fields, throws if called a second time,
 * and then lets the base class clear its own fields.
 */
package top.lorrotro.android.class_student_application.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class UncheckedListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UncheckedListActivity target;

  @UiThread
  public UncheckedListActivity_ViewBinding(UncheckedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UncheckedListActivity_ViewBinding(UncheckedListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or one of another type, makes the lookup fail with the quoted field name in
    // its message.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mRvUncheckedList = Utils.findRequiredViewAsType(source, R.id.rv_uncheckedList, "field 'mRvUncheckedList'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    UncheckedListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mRvUncheckedList = null;

    super.unbind();
  }
}
