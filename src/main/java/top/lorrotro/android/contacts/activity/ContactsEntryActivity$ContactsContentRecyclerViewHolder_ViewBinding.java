/*
 * Connects a content row's holder to its icon and text views, found under the row's root view, and
 * later disconnects them. The constructor stores the holder and assigns both views. unbind clears
 * the stored holder before nulling the two fields, so a second unbind call throws instead of
 * silently doing nothing.
 */
package top.lorrotro.android.contacts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class ContactsEntryActivity$ContactsContentRecyclerViewHolder_ViewBinding implements Unbinder {
  private ContactsEntryActivity.ContactsContentRecyclerViewHolder target;

  @UiThread
  public ContactsEntryActivity$ContactsContentRecyclerViewHolder_ViewBinding(
      ContactsEntryActivity.ContactsContentRecyclerViewHolder target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsEntryActivity.ContactsContentRecyclerViewHolder target = this.target;
    // A null target means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvText = null;
  }
}
