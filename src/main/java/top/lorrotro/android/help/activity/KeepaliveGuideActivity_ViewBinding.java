/*
 * Fills the guide activity's toolbar and web view fields by looking up their ids in a view tree,
 * and nulls them again on unbind.
 */
package top.lorrotro.android.help.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import top.lorrotro.android.R;

public class KeepaliveGuideActivity_ViewBinding implements Unbinder {
  private KeepaliveGuideActivity target;

  @UiThread
  public KeepaliveGuideActivity_ViewBinding(KeepaliveGuideActivity target) {
    // The window's decor view is used as the root, so both ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeepaliveGuideActivity_ViewBinding(KeepaliveGuideActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another type. The quoted field name appears in
    // that error.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeepaliveGuideActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mWvContent = null;
  }
}
