/*
 * Attaches a section title holder's text field to the tv_title view found in its row view, and
 * detaches it on unbind. The target is kept so unbind can null the field; because unbind clears
 * that reference before touching the holder, a second call throws IllegalStateException instead of
 * running twice.
 */
package top.lorrotro.android.contacts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class ContactsContentActivity$ContactsTitleRecyclerViewHolder_ViewBinding implements Unbinder {
  private ContactsContentActivity.ContactsTitleRecyclerViewHolder target;

  @UiThread
  public ContactsContentActivity$ContactsTitleRecyclerViewHolder_ViewBinding(ContactsContentActivity.ContactsTitleRecyclerViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsContentActivity.ContactsTitleRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
