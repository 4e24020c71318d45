/*
 * Binds the single text view of a course cell holder from its inflated item view, and clears it on
 * unbind. There is no superclass binding, so this class holds the whole unbind rule itself.
 */
package top.lorrotro.android.class_course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class ClassTableViewAdapter$CourseCellViewHolder_ViewBinding implements Unbinder {
  private ClassTableViewAdapter.CourseCellViewHolder target;

  @UiThread
  public ClassTableViewAdapter$CourseCellViewHolder_ViewBinding(
      ClassTableViewAdapter.CourseCellViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming mTvCell if the cell layout lacks tv_cell or that view is not a
    // TextView.
    target.mTvCell = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'mTvCell'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassTableViewAdapter.CourseCellViewHolder target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCell = null;
  }
}
