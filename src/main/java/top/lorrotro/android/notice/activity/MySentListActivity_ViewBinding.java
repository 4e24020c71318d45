package top.lorrotro.android.notice.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class MySentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MySentListActivity target;

  @UiThread
  public MySentListActivity_ViewBinding(MySentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySentListActivity_ViewBinding(MySentListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mRvMySentList = Utils.findRequiredViewAsType(source, R.id.rv_mySentList, "field 'mRvMySentList'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MySentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mRvMySentList = null;

    super.unbind();
  }
}
