/*
 * Fills a content row holder's icon and text fields from its row view and clears them again on
 * unbind. The constructor looks up each view by id and writes it straight into the holder. unbind
 * drops the stored holder before nulling both fields, so a second call finds no target and throws.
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

public class ContactsContentActivity$ContactsContentRecyclerViewHolder_ViewBinding implements Unbinder {
  private ContactsContentActivity.ContactsContentRecyclerViewHolder target;

  @UiThread
  public ContactsContentActivity$ContactsContentRecyclerViewHolder_ViewBinding(ContactsContentActivity.ContactsContentRecyclerViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name labels the error raised when the row layout has no view with this id,
    // or has one of another type.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsContentActivity.ContactsContentRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvText = null;
  }
}
