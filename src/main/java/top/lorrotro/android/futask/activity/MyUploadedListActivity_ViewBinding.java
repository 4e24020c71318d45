/*
 * Binds the toolbar and the item list of MyUploadedListActivity from a view tree, after the base
 * binding has done its own binding. The one-argument constructor uses the activity's window decor
 * view as that tree. Unbind clears both fields first and then runs the base unbind. A second
 * unbind throws instead of clearing anything.
 */
package top.lorrotro.android.futask.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class MyUploadedListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyUploadedListActivity target;

  @UiThread
  public MyUploadedListActivity_ViewBinding(MyUploadedListActivity target) {
    // The decor view holds the whole content layout, so both ids can be found from it once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUploadedListActivity_ViewBinding(MyUploadedListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails at construction if the id is absent or the view has a different
    // type, and the quoted field name goes into that error.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mRvItemList = Utils.findRequiredViewAsType(source, R.id.rv_itemList, "field 'mRvItemList'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyUploadedListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }

    target.mTbAppbar = null;
    target.mRvItemList = null;

    super.unbind();
  }
}
