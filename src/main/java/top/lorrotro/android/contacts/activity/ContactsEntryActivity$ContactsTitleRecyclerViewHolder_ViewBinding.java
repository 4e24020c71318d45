/*
 * Connects a section title holder to its single title text view and later disconnects it. The
 * constructor assigns the view found under the given root. unbind clears the stored holder first
 * and then nulls the field, so calling unbind twice throws IllegalStateException.
 */
package top.lorrotro.android.contacts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class ContactsEntryActivity$ContactsTitleRecyclerViewHolder_ViewBinding implements Unbinder {
  private ContactsEntryActivity.ContactsTitleRecyclerViewHolder target;

  @UiThread
  public ContactsEntryActivity$ContactsTitleRecyclerViewHolder_ViewBinding(
      ContactsEntryActivity.ContactsTitleRecyclerViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsEntryActivity.ContactsTitleRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
