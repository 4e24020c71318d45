/*
 * Fills BaseActivity's two layout fields by view id and clears them again on unbind; the
 * one-argument constructor searches the window's whole decor view, the two-argument one any given
 * root.
 */
package top.lorrotro.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import top.lorrotro.android.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        target.mLayoutLoading = source.findViewById(R.id.layout_loading);
        target.mLayoutContent = source.findViewById(R.id.layout_content);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutLoading = null;
        target.mLayoutContent = null;
    }
}
