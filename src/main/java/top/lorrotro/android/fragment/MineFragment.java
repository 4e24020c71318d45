/*
 * Builds the "mine" tab: a header with the user's photo, real name and username, plus rows that
 * open other screens, show notice dialogs or place a phone call. onCreateView binds views, injects
 * the SessionManager and wires the fixed click handlers once. onResume then reloads the user info
 * each time the tab resumes. The subscription for that load is kept so that onDestroyView can
 * dispose it.
 */
package top.lorrotro.android.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.activity.SettingsActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.guardian.activity.MyChildrenActivity;
import top.lorrotro.android.guardian.activity.MyGuardiansActivity;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.user.activity.BasicInfoActivity;
import top.lorrotro.android.user.activity.DetailInfoActivity;

public class MineFragment extends BaseFragment {
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Inject
    SessionManager mSessionManager;

    @BindView(R.id.layout_userBasicInfo)
    View mLayoutUserBasicInfo;
    @BindView(R.id.layout_userDetailInfo)
    View mLayoutUserDetailInfo;
    @BindView(R.id.layout_myChildren)
    View mLayoutMyChildren;
    @BindView(R.id.layout_myGuardians)
    View mLayoutMyGuardians;
    @BindView(R.id.layout_customerService)
    View mLayoutCustomerService;
    @BindView(R.id.layout_help_manual)
    View mLayoutHelpManual;
    @BindView(R.id.layout_cooperation)
    View mLayoutCooperation;
    @BindView(R.id.layout_settings)
    View mLayoutSettings;

    @BindView(R.id.iv_selfie)
    ImageView mIvSelfie;
    @BindView(R.id.tv_realname)
    TextView mTvRealname;
    @BindView(R.id.tv_username)
    TextView mTvUsername;

    private Disposable mUserInfoDisposable;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workbench__mine, container, false);
        ButterKnife.bind(this, view);
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
        return view;
    }

    @SuppressLint("CheckResult")
    private void initStatelessUI() {
        // Fixed navigation rows: each one starts its target activity with an intent built from the
        // current context.
        mLayoutUserDetailInfo.setOnClickListener(view ->
                startActivity(DetailInfoActivity.newIntent(getContext())));

        mLayoutMyChildren.setOnClickListener(view ->
                startActivity(MyChildrenActivity.newIntent(getContext())));
        mLayoutMyGuardians.setOnClickListener(view ->
                startActivity(MyGuardiansActivity.newIntent(getContext())));

        // The customer service and help rows only show an informational dialog with a confirm
        // button.
        mLayoutCustomerService.setOnClickListener(view ->
                new MaterialDialog.Builder(getContext())
                .content(R.string.msg__customer_service_notice)
                .positiveText(R.string.txt__confirm)
                .show());
        mLayoutHelpManual.setOnClickListener(view ->
                new MaterialDialog.Builder(getContext())
                .content(R.string.msg__help_notice)
                .positiveText(R.string.txt__confirm)
                .show());
        // ACTION_CALL places the call directly instead of opening the dialer. It needs the
        // CALL_PHONE permission, which is asked for first.
        mLayoutCooperation.setOnClickListener(view -> new RxPermissions(getActivity())
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    // Without CALL_PHONE the user gets a toast and no intent is sent.
                    if (!granted) {
                        Toast.makeText(getContext(), R.string.msg__no_permissions, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "10000000000");
                    intent.setData(data);
                    startActivity(intent); //调用系统拨号
                }));

        mLayoutSettings.setOnClickListener(view -> startActivity(SettingsActivity.newIntent(getContext())));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is reloaded each time the tab becomes visible again.
        refreshStatefulUI();
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a pending user-info callback from writing to views that are going away.
        // The field is null when no load was started.
        if (mUserInfoDisposable != null) {
            mUserInfoDisposable.dispose();
        }
        super.onDestroyView();
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void refreshStatefulUI() {
        // The host activity must be a BaseActivity; its loading and loaded calls bracket the
        // user-info request.
        BaseActivity activity = (BaseActivity) getActivity();

        // The basic-info row's listener is set again on every resume rather than once in
        // initStatelessUI.
        mLayoutUserBasicInfo.setOnClickListener(view ->
                startActivity(BasicInfoActivity.newIntent(getContext())));

        activity.loading();

        // With no access token nothing is loaded, and loaded() is called right away to end the
        // loading state.
        if (mSessionManager.getAccessToken() == null) {
            activity.loaded();
            return;
        }

        // The result is keyed: "basicInfo" is a JsonObject holding "realname" and "username", and
        // "selfie" is a Bitmap for the avatar. Failures go to a BaseExceptionHandler that is given
        // only the context.
        mUserInfoDisposable = mSessionManager.getUserInfo()
                .subscribe(objects -> {
                    activity.loaded();

                    JsonObject basicInfo = (JsonObject) objects.get("basicInfo");
                    Bitmap selfie = (Bitmap) objects.get("selfie");

                    mIvSelfie.setImageBitmap(selfie);
                    mTvRealname.setText(basicInfo.get("realname").getAsString());
                    // The username line reads label, separator, then the username.
                    mTvUsername.setText(getString(R.string.txt__username) + getString(R.string.txt__field_separator) + basicInfo.get("username").getAsString());
                }, new BaseExceptionHandler(getContext()));
    }
}
