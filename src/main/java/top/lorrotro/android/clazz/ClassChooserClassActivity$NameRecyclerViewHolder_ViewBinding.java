/*
 * Binds the name TextView of a NameRecyclerViewHolder from its row view and clears it in unbind.
 * There is no base binding, so unbind only nulls mTvName, and a second call throws
 * IllegalStateException.
 */
package top.lorrotro.android.clazz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class ClassChooserClassActivity$NameRecyclerViewHolder_ViewBinding implements Unbinder {
  private ClassChooserClassActivity.NameRecyclerViewHolder target;

  @UiThread
  public ClassChooserClassActivity$NameRecyclerViewHolder_ViewBinding(ClassChooserClassActivity.NameRecyclerViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassChooserClassActivity.NameRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a later unbind hit the check above.
    this.target = null;

    target.mTvName = null;
  }
}
