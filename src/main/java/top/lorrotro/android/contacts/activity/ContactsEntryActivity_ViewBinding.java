/*
 * Connects the entry screen to its toolbar and list views and later releases them, on top of the
 * base activity's own bindings. The one-argument constructor searches the window's decor view, and
 * the two-argument one lets the parent bind its views first. unbind clears this screen's fields
 * before calling the parent, and a second call throws.
 */
package top.lorrotro.android.contacts.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class ContactsEntryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactsEntryActivity target;

  @UiThread
  public ContactsEntryActivity_ViewBinding(ContactsEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsEntryActivity_ViewBinding(ContactsEntryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mRvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRvContacts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactsEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mRvContacts = null;

    // The parent's fields are released last, after this screen's own fields are cleared.
    super.unbind();
  }
}
