/*
 * Binds the term-grade chooser activity's toolbar and RecyclerView to its fields, on top of
 * whatever the base binding sets, and clears both again on unbind.
 */
package top.lorrotro.android.clazz;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class ClassChooserTermGradeEntryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassChooserTermGradeEntryActivity target;

  @UiThread
  public ClassChooserTermGradeEntryActivity_ViewBinding(ClassChooserTermGradeEntryActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassChooserTermGradeEntryActivity_ViewBinding(ClassChooserTermGradeEntryActivity target, View source) {
    // The base binding runs first, so its fields are bound before these two.
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mRvTermGrades = Utils.findRequiredViewAsType(source, R.id.rv_termGrades, "field 'mRvTermGrades'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassChooserTermGradeEntryActivity target = this.target;
    // A second unbind throws, because the first one set target to null; the base unbind runs only
    // after this class's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mRvTermGrades = null;

    super.unbind();
  }
}
