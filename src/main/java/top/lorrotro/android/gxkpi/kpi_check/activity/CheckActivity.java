/*
 * Collects an award score, a deduct score and a comment for one item and month, validates them,
 * and submits them through the check service, closing the screen on success. Callers build the
 * launch Intent with newIntent. onCreate sets the layout, binds views and injects services, then
 * initStatelessUI fills the title and inputs from the extras and sets the submit handler. On
 * submit the session's user info is fetched first, and the check request is sent from inside that
 * subscription. Errors from either stage go to a BaseExceptionHandler.
 */
package top.lorrotro.android.gxkpi.kpi_check.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.gxkpi.KpiCheckService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class CheckActivity extends BaseActivity {
  /**
   * newIntent writes these keys and initStatelessUI and the click handler read them back, so both
   * sides must use the same constant.
   */
  private static final String EXTRA__MONTH = "MONTH";
  private static final String EXTRA__ITEM_ID = "ITEM_ID";
  private static final String EXTRA__ITEM_NAME = "ITEM_NAME";
  private static final String EXTRA__CHECKER_INDEX = "CHECKER_INDEX";
  private static final String EXTRA__CHECK_AWARD_SCORE = "CHECK_AWARD_SCORE";
  private static final String EXTRA__CHECK_DEDUCT_SCORE = "CHECK_DEDUCT_SCORE";
  private static final String EXTRA__CHECK_COMMENT = "CHECK_COMMENT";

  @Inject
  SessionManager mSessionManager;
  @Inject
  KpiCheckService mKpiCheckService;
  @Inject
  AppResponseInterceptor mAppResponseInterceptor;

  @BindView(R.id.tb_appbar)
  Toolbar mTbAppbar;
  @BindView(R.id.tv_appbarTitle)
  TextView mTvAppbarTitle;

  @BindView(R.id.et_awardScore)
  EditText mEtAwardScore;
  @BindView(R.id.et_deductScore)
  EditText mEtDeductScore;
  @BindView(R.id.et_comment)
  EditText mEtComment;
  @BindView(R.id.btn_check)
  LorrotroButton mBtnCheck;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gxkpi__kpi_check);
    // Views are bound and services injected before initStatelessUI, which reads the bound views at
    // once and whose click handler later uses the services.
    ButterKnife.bind(this);
    LorrotroApp.getAppComponent().inject(this);

    initStatelessUI();
  }

  /**
   * The scores and comment arrive as strings and only prefill the fields, which the user may edit
   * before submitting. itemId and checkerIndex are read back with a default of 0 when absent.
   */
  public static Intent newIntent(Context context,
                                 String month, long itemId, String itemName,
                                 int checkerIndex, String awardScore, String deductScore, String comment) {
    return new Intent(context, CheckActivity.class)
      .putExtra(EXTRA__MONTH, month)
      .putExtra(EXTRA__ITEM_ID, itemId)
      .putExtra(EXTRA__ITEM_NAME, itemName)
      .putExtra(EXTRA__CHECKER_INDEX, checkerIndex)
      .putExtra(EXTRA__CHECK_AWARD_SCORE, awardScore)
      .putExtra(EXTRA__CHECK_DEDUCT_SCORE, deductScore)
      .putExtra(EXTRA__CHECK_COMMENT, comment);
  }

  private void initStatelessUI() {
    setSupportActionBar(mTbAppbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    mTbAppbar.setNavigationOnClickListener(it -> finish());
    mTvAppbarTitle.setText(getIntent().getStringExtra(EXTRA__ITEM_NAME));

    mEtAwardScore.setText(getIntent().getStringExtra(EXTRA__CHECK_AWARD_SCORE));
    mEtDeductScore.setText(getIntent().getStringExtra(EXTRA__CHECK_DEDUCT_SCORE));
    mEtComment.setText(getIntent().getStringExtra(EXTRA__CHECK_COMMENT));

    // The award score is checked first, then the deduct score. The first failure shows a toast and
    // stops, so no request is sent.
    mBtnCheck.setOnClickListener(it -> {
      String awardScore = mEtAwardScore.getText().toString();
      if (Strings.isNullOrEmpty(awardScore)) {
        Toast.makeText(this,
          String.format(getString(R.string.msg__field_required), getString(R.string.txt__award_score)),
          Toast.LENGTH_LONG).show();
        return;
      }

      // Up to 3 integer digits and at most 1 decimal digit, no more than 100
      if (!awardScore.matches("^\\d{1,3}(\\.\\d)?$")
          || new BigDecimal(awardScore).compareTo(new BigDecimal("100")) > 0) {
        Toast.makeText(this,
          R.string.msg__gxkpi__invalid_award_score, Toast.LENGTH_LONG).show();
        return;
      }

      String deductScore = mEtDeductScore.getText().toString();
      if (Strings.isNullOrEmpty(deductScore)) {
        Toast.makeText(this,
          String.format(getString(R.string.msg__field_required), getString(R.string.txt__deduct_score)),
          Toast.LENGTH_LONG).show();
        return;
      }

      // Same rule as the award score. The BigDecimal parse only runs once the pattern has matched,
      // so it never sees text it cannot parse. For example, '100.0' is accepted because it equals
      // 100, '100.5' matches the pattern but exceeds 100, and '12.34', '-5' and '.5' fail the
      // pattern.
      if (!deductScore.matches("^\\d{1,3}(\\.\\d)?$")
          || new BigDecimal(deductScore).compareTo(new BigDecimal("100")) > 0) {
        Toast.makeText(this,
          R.string.msg__gxkpi__invalid_deduct_score, Toast.LENGTH_LONG).show();
        return;
      }

      String accessToken = mSessionManager.getAccessToken();
      // Without an access token the tap does nothing and shows no message.
      if (accessToken == null) return;

      mSessionManager.getUserInfo()
        .subscribe(userInfo -> {
          // The signed-in user's id from basicInfo becomes targetId in the request.
          JsonObject basicInfo = (JsonObject) userInfo.get("basicInfo");

          // Guava's ImmutableMap rejects null values, so a missing month extra makes the build
          // throw. The scores go out as the validated strings, not as numbers. The call runs on
          // the IO scheduler and its result is delivered on the main thread. Each response passes
          // through the response interceptor before the success callback closes the screen.
          mKpiCheckService.check(accessToken, mSessionManager.getCurrentSchoolId(),
            ImmutableMap.<String, Object>builder()
              .put("month", getIntent().getStringExtra(EXTRA__MONTH))
              .put("itemId", getIntent().getLongExtra(EXTRA__ITEM_ID, 0))
              .put("targetId", basicInfo.get("id").getAsLong())
              .put("checkerIndex", getIntent().getIntExtra(EXTRA__CHECKER_INDEX, 0))
              .put("awardScore", awardScore)
              .put("deductScore", deductScore)
              .put("comment", mEtComment.getText().toString())
              .build()
          )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .concatMap(mAppResponseInterceptor)
            .subscribe(itResp -> finish(),
              new BaseExceptionHandler(this));
        },
          new BaseExceptionHandler(this));
    });
  }
}
