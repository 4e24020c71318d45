/*
 * Connects SchoolCourseChooserActivity's four view fields to views in its layout and clears them
 * again. The constructor lets the base class bind its own fields, then finds each view by id under
 * the given root, which defaults to the window's decor view. unbind nulls the four fields and then
 * lets the base class clean up.
 */
package top.lorrotro.android.school_course;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.cunoraz.tagview.TagView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class SchoolCourseChooserActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolCourseChooserActivity target;

  @UiThread
  public SchoolCourseChooserActivity_ViewBinding(SchoolCourseChooserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolCourseChooserActivity_ViewBinding(SchoolCourseChooserActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so the layout must contain all four ids.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTagViewListNames = Utils.findRequiredViewAsType(source, R.id.tagview_listNames, "field 'mTagViewListNames'", TagView.class);
    target.mEtAddCourse = Utils.findRequiredViewAsType(source, R.id.et_addCourse, "field 'mEtAddCourse'", EditText.class);
    target.mBtnAddCourse = Utils.findRequiredViewAsType(source, R.id.btn_addCourse, "field 'mBtnAddCourse'", Button.class);
  }

  @Override
  public void unbind() {
    SchoolCourseChooserActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTagViewListNames = null;
    target.mEtAddCourse = null;
    target.mBtnAddCourse = null;

    super.unbind();
  }
}
