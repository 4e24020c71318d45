/*
 * Binds ReceiverFragment's list view. The constructor finds rv_receivers in the given view and
 * throws, naming the field, when it is missing or not a RecyclerView. unbind clears the field and
 * throws if it is called a second time.
 */
package top.lorrotro.android.notice.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class ReceiverFragment_ViewBinding implements Unbinder {
  private ReceiverFragment target;

  @UiThread
  public ReceiverFragment_ViewBinding(ReceiverFragment target, View source) {
    this.target = target;

    target.mRvReceivers = Utils.findRequiredViewAsType(source, R.id.rv_receivers, "field 'mRvReceivers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvReceivers = null;
  }
}
