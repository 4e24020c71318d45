/*
 * Wires the views of one message list row into a MessageFragment.MessageRecyclerViewHolder and
 * later detaches them. The constructor looks up each view by id in the row's root view and stores
 * it on the holder's fields. unbind clears those fields and can succeed only once per binding
 * object.
 */
package top.lorrotro.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class MessageFragment$MessageRecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, which is how a second unbind is
   * detected and rejected.
   */
  private MessageFragment.MessageRecyclerViewHolder target;

  @UiThread
  public MessageFragment$MessageRecyclerViewHolder_ViewBinding(MessageFragment.MessageRecyclerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row layout.
    // The typed variants below also reject a view of the wrong class.
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCcReceiverNames = Utils.findRequiredViewAsType(source, R.id.tv_ccReceiverNames, "field 'mTvCcReceiverNames'", TextView.class);
    target.mTvReceivedGroupNames = Utils.findRequiredViewAsType(source, R.id.tv_receivedGroupNames, "field 'mTvReceivedGroupNames'", TextView.class);
    target.mTvSender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'mTvSender'", TextView.class);
    target.mTvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_createdAt, "field 'mTvCreatedAt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment.MessageRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContent = null;
    target.mTvTitle = null;
    target.mTvCcReceiverNames = null;
    target.mTvReceivedGroupNames = null;
    target.mTvSender = null;
    target.mTvCreatedAt = null;
  }
}
