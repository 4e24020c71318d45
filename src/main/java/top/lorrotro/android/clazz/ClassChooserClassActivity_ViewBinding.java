/*
 * Looks up the toolbar, title and class list of ClassChooserClassActivity by id and assigns them
 * to its fields, after BaseActivity_ViewBinding binds its own views; unbind undoes this. Without
 * an explicit source view, the activity window's decor view is searched.
 */
package top.lorrotro.android.clazz;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class ClassChooserClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassChooserClassActivity target;

  @UiThread
  public ClassChooserClassActivity_ViewBinding(ClassChooserClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassChooserClassActivity_ViewBinding(ClassChooserClassActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
    target.mRvClasses = Utils.findRequiredViewAsType(source, R.id.rv_classes, "field 'mRvClasses'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassChooserClassActivity target = this.target;
    // A second unbind throws. The base class's fields are cleared only after this class's three.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvAppbarTitle = null;
    target.mRvClasses = null;

    super.unbind();
  }
}
