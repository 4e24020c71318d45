/*
 * Finds the answer screen's toolbar, title text, answer-count text, list and floating action
 * button under a root view, and writes them into the activity's fields. On unbind it sets those
 * fields back to null. The parent binding runs first when binding and last when unbinding, so the
 * base class's views stay bound for as long as these are.
 */
package top.lorrotro.android.gxkpi.kpi_answer.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class AnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set for
    // the lookups to find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
    target.mTvTotalAnswers = Utils.findRequiredViewAsType(source, R.id.tv_totalOfAnswers, "field 'mTvTotalAnswers'", TextView.class);
    target.mRvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'mRvAnswer'", RecyclerView.class);
    target.mFabAnswer = Utils.findRequiredViewAsType(source, R.id.fab_answer, "field 'mFabAnswer'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mTvAppbarTitle = null;
    target.mTvTotalAnswers = null;
    target.mRvAnswer = null;
    target.mFabAnswer = null;

    super.unbind();
  }
}
