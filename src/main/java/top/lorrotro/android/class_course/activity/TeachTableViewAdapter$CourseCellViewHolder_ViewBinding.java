/*
 * Binds the course cell holder's text view to the tv_cell view in the layout the adapter inflates
 * for cells, and releases it on unbind. Binding fails if tv_cell is absent, and unbind throws if
 * called twice.
 */
package top.lorrotro.android.class_course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class TeachTableViewAdapter$CourseCellViewHolder_ViewBinding implements Unbinder {
  private TeachTableViewAdapter.CourseCellViewHolder target;

  @UiThread
  public TeachTableViewAdapter$CourseCellViewHolder_ViewBinding(
      TeachTableViewAdapter.CourseCellViewHolder target, View source) {
    this.target = target;

    target.mTvCell = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'mTvCell'", TextView.class);
  }

  /**
   * Only this holder's field is cleared, because there is no base binding to hand off to.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeachTableViewAdapter.CourseCellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCell = null;
  }
}
