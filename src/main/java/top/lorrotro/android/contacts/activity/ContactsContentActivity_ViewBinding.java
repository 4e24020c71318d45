/*
 * Binds the activity's toolbar, title view, search view and contact list by id from a source view,
 * after the base class binds its own views. The one-argument constructor uses the window's decor
 * view as the source, so the content view must already be set when it runs.
 */
package top.lorrotro.android.contacts.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class ContactsContentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactsContentActivity target;

  @UiThread
  public ContactsContentActivity_ViewBinding(ContactsContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsContentActivity_ViewBinding(ContactsContentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
    target.mSvKeyword = Utils.findRequiredViewAsType(source, R.id.sv_keyword, "field 'mSvKeyword'", FloatingSearchView.class);
    target.mRvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRvContacts'", RecyclerView.class);
  }

  /**
   * Clears this class's fields first and then lets the base clear its own; clearing the target
   * first makes a second unbind throw.
   */
  @Override
  public void unbind() {
    ContactsContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvAppbarTitle = null;
    target.mSvKeyword = null;
    target.mRvContacts = null;

    super.unbind();
  }
}
