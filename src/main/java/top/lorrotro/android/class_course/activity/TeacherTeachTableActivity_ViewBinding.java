/*
 * Finds the toolbar, tag view and table view of TeacherTeachTableActivity by id and stores them in
 * its fields, after the base binding runs. unbind nulls them again and then clears the base
 * bindings.
 */
package top.lorrotro.android.class_course.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.cunoraz.tagview.TagView;
import com.evrencoskun.tableview.TableView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class TeacherTeachTableActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherTeachTableActivity target;

  @UiThread
  public TeacherTeachTableActivity_ViewBinding(TeacherTeachTableActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherTeachTableActivity_ViewBinding(TeacherTeachTableActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException when the id is missing or the view has another type; the quoted
    // field name appears in that message.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTagviewClassName = Utils.findRequiredViewAsType(source, R.id.tagview_className, "field 'mTagviewClassName'", TagView.class);
    target.mTableViewClassCourse = Utils.findRequiredViewAsType(source, R.id.tableview_classCourse, "field 'mTableViewClassCourse'", TableView.class);
  }

  @Override
  public void unbind() {
    TeacherTeachTableActivity target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTagviewClassName = null;
    target.mTableViewClassCourse = null;

    super.unbind();
  }
}
