/*
 * Settings screen with two rows: one opens the change-password screen, the other asks for
 * confirmation and then signs out. onCreate sets the layout before binding views and injects the
 * session manager, auth service and response interceptor before any click can use them. Sign-out
 * sends the stored access token to the auth service off the main thread, passes the reply through
 * the interceptor on the main thread, and on success posts a SESSION__UNAUTHORIZED event on the
 * default event bus; errors go to a shared exception handler.
 */
package top.lorrotro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.ImmutableMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.AuthService;
import top.lorrotro.android.event.ActionEnum;
import top.lorrotro.android.event.Event;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.dialog.MaterialDialogUtil;
import top.lorrotro.android.user.activity.ChangePasswordActivity;

public class SettingsActivity
        extends BaseActivity {


    @Inject
    SessionManager mSessionManager;

    @Inject
    AuthService mAuthService;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;


    /*
    ** Actionbar
     */

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;

    /*
    ** Layout
     */

    @BindView(R.id.layout_changePassword)
    View mLayoutChangePassword;

    @BindView(R.id.layout_signOut)
    View mLayoutSignOut;


    public static Intent newIntent (Context context) {
        return new Intent(context, SettingsActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // Binding looks the views up in the content view, so it has to follow setContentView.
        ButterKnife.bind(this);

        LorrotroApp.getAppComponent().inject(this);

        initStatelessUI();
    }


    private void initStatelessUI () {

        /*
        ** Actionbar
         */

        setSupportActionBar(mTbAppbar);

        // getSupportActionBar returns the toolbar set just above; the title is hidden and the
        // navigation arrow finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTbAppbar.setNavigationOnClickListener((view) -> {
            finish();
        });

        /*
        ** Layout
         */

        // Set actionListener for view: layout_changePassword.
        mLayoutChangePassword.setOnClickListener((view) -> {
            startActivity(ChangePasswordActivity.newIntent(this));
        });

        // Set actionListener for view: layout_signOut.
        mLayoutSignOut.setOnClickListener((view) -> {
            new MaterialDialog.Builder(this)
                    .title(R.string.txt__alert)
                    .content(String.format(
                            getString(R.string.msg__confirm),
                            getString(R.string.txt__sign_out)
                    ))
                    .positiveText(R.string.txt__confirm)
                    .neutralText(R.string.txt__cancel)
                    .onPositive((dialog, which) -> {
                        // Puts the confirm button into a loading state before the request; with no
                        // access token nothing is sent.
                        MaterialDialogUtil.loading(dialog, DialogAction.POSITIVE);

                        if (mSessionManager.getAccessToken() == null) {
                            return;
                        }

                        // The request body is an empty map; the interceptor runs after the reply
                        // has moved to the main thread, so the event is posted and errors are
                        // handled there.
                        mAuthService.signOut(mSessionManager.getAccessToken(), ImmutableMap.of())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .concatMap(mAppResponseInterceptor)
                                .subscribe((responseEntity) -> {
                                    EventBus.getDefault().post(new Event(ActionEnum.SESSION__UNAUTHORIZED, null));
                                }, new BaseExceptionHandler(this));
                    })
                    .show();
        });
    }


}
