/*
 * Connects MessageFragment's keepalive help text and message list fields to views in its inflated
 * layout, and clears both fields again on unbind. The constructor throws if either id is missing
 * or has the wrong view type. A second unbind throws because target is already null.
 */
package top.lorrotro.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import top.lorrotro.android.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mKeepaliveHelp = Utils.findRequiredViewAsType(source, R.id.tv_keepaliveHelp, "field 'mKeepaliveHelp'", TextView.class);
    target.mRvMessages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'mRvMessages'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeepaliveHelp = null;
    target.mRvMessages = null;
  }
}
