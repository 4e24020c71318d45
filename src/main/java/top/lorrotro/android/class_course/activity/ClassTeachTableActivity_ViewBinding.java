/*
 * Connects the fields of ClassTeachTableActivity to views in its layout and later releases them.
 * When only the activity is given, its window's decor view is the search root. The base binding
 * runs first, so inherited fields are set before these five. unbind clears this binding's fields
 * before handing off to the base unbind, and a second call throws because target is already null.
 */
package top.lorrotro.android.class_course.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evrencoskun.tableview.TableView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class ClassTeachTableActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassTeachTableActivity target;

  @UiThread
  public ClassTeachTableActivity_ViewBinding(ClassTeachTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassTeachTableActivity_ViewBinding(ClassTeachTableActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // layout or the view has another type, so the layout must contain all five views.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
    target.mTableViewClassCourse = Utils.findRequiredViewAsType(source, R.id.tableview_classCourse, "field 'mTableViewClassCourse'", TableView.class);
    target.mTvClassTeacher = Utils.findRequiredViewAsType(source, R.id.tv_classTeacher, "field 'mTvClassTeacher'", TextView.class);
    target.mBtnHeadTeacherName = Utils.findRequiredViewAsType(source, R.id.btn_teacherName, "field 'mBtnHeadTeacherName'", Button.class);
  }

  @Override
  public void unbind() {
    ClassTeachTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvAppbarTitle = null;
    target.mTableViewClassCourse = null;
    target.mTvClassTeacher = null;
    target.mBtnHeadTeacherName = null;

    super.unbind();
  }
}
