/*
 * Connects StudentStudiedTableActivity's toolbar, tag view and table view fields to views in its
 * layout, searching the window's decor view when only the activity is given. The base binding runs
 * first. unbind clears these three fields before handing off to the base unbind, and a second call
 * throws because target is already null.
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

public class StudentStudiedTableActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudentStudiedTableActivity target;

  @UiThread
  public StudentStudiedTableActivity_ViewBinding(StudentStudiedTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentStudiedTableActivity_ViewBinding(StudentStudiedTableActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type fails here with an exception naming the quoted
    // field.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTagviewClassName = Utils.findRequiredViewAsType(source, R.id.tagview_className, "field 'mTagviewClassName'", TagView.class);
    target.mTableViewClassCourse = Utils.findRequiredViewAsType(source, R.id.tableview_classCourse, "field 'mTableViewClassCourse'", TableView.class);
  }

  @Override
  public void unbind() {
    StudentStudiedTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTagviewClassName = null;
    target.mTableViewClassCourse = null;

    super.unbind();
  }
}
