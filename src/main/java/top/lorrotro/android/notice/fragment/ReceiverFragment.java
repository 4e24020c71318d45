/*
 * Shows one page of a notice's receivers as a list and, when a row is tapped, fetches that
 * receiver's mobile and offers to copy, call or text it. newInstance stores the receivers in the
 * arguments bundle. onCreateView binds the views, injects the services, reads the array back and
 * attaches the adapter, which indexes into that same array. Each row's click listener calls
 * popupMobileDialog. That method needs a signed-in access token, asks UserService for the number
 * off the main thread, passes the reply through the response interceptor and builds the choice
 * dialog back on the main thread.
 */
package top.lorrotro.android.notice.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.iconics.IconicsDrawable;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.font.Iconfont;
import top.lorrotro.android.fragment.BaseFragment;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.util.DateUtil;

/**
 * A page of notice receivers, one 42dp row each (the host sizes the page by that height). Each
 * receiver map has receiverId (the user id), identity and alias, and readAt once read. Tapping a
 * row offers to copy, call or text the receiver's mobile.
 */
public class ReceiverFragment extends BaseFragment {

    /**
     * Keys under which newInstance stores its arguments in the fragment's bundle.
     */
    private static final String ARG__NOTICE_ID = "noticeId";
    private static final String ARG__RECEIVERS = "receivers";

    /**
     * The receiver array goes in as a Serializable, so each map and every value in it must be
     * serializable for the bundle to be saved and restored.
     */
    public static ReceiverFragment newInstance(long noticeId, Map[] receivers) {
        Bundle args = new Bundle();
        args.putLong(ARG__NOTICE_ID, noticeId);
        args.putSerializable(ARG__RECEIVERS, receivers);
        ReceiverFragment fragment = new ReceiverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These three are package-private so the members injector can assign them directly. They are
     * set in onCreateView and must not be used before it runs.
     */
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    SessionManager mSessionManager;
    @Inject
    UserService mUserService;

    @BindView(R.id.rv_receivers)
    RecyclerView mRvReceivers;

    /**
     * Read from the arguments in onCreateView. The adapter reads it by position, and its length is
     * the row count.
     */
    private Map[] mReceivers;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice__receiver, container, false);
        // Binding comes first because the lines below configure mRvReceivers.
        ButterKnife.bind(this, view);
        // Services are injected after the view is bound. popupMobileDialog is only reachable from
        // rows created later, so the services are set by the time it runs.
        LorrotroApp.getAppComponent().inject(this);
        // The cast matches the Map[] that newInstance stored. The array is read again on every
        // view creation, so a recreated view shows the same receivers.
        mReceivers = (Map[]) getArguments().getSerializable(ARG__RECEIVERS);
        mRvReceivers.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvReceivers.setAdapter(new ReceiverRecyclerViewAdapter());
        return view;
    }

    /**
     * A missing access token makes a tap do nothing. Otherwise the request runs on the io
     * scheduler and is observed on the main thread, so the dialog is built there. concatMap passes
     * each reply through mAppResponseInterceptor first, and any error goes to
     * BaseExceptionHandler.
     */
    @SuppressLint("CheckResult")
    private void popupMobileDialog(long receiverId) {
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) {
            return;
        }
        mUserService.getItsMobile(accessToken, receiverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(response -> {
                    // The reply must hold "mobile" as a string; the same value feeds all three
                    // actions.
                    String mobile = response.get("mobile").getAsString();
                    // Item 0 is the number itself plus a copy hint; items 1 and 2 are the call and
                    // SMS labels from string resources.
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.txt__operation)
                            .items(mobile + " （点击复制）", getString(R.string.txt__call_phone), getString(R.string.txt__send_sms))
                            .itemsColorRes(R.color.accent)
                            .itemsCallback((dialog, itemView, which, text) -> {
                                // Matched by text, as in ContactsContentActivity: the number item
                                // falls through to copy.
                                if (text.equals(getString(R.string.txt__call_phone))) {
                                    // ACTION_CALL needs CALL_PHONE, which is asked for first.
                                    new RxPermissions(getActivity())
                                            .request(Manifest.permission.CALL_PHONE)
                                            .subscribe(granted -> {
                                                // When the permission is denied, a toast is shown
                                                // and nothing is started.
                                                if (!granted) {
                                                    Toast.makeText(getContext(), R.string.msg__no_permissions, Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                // ACTION_CALL places the call at once, with no
                                                // dialer step for the user to confirm.
                                                startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + mobile)));
                                            });
                                } else if (text.equals(getString(R.string.txt__send_sms))) {
                                    // ACTION_VIEW with an smsto: URI opens a messaging app
                                    // addressed to the number; this app sends nothing, so no
                                    // permission is requested.
                                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("smsto:" + mobile)));
                                } else {
                                    ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                                            .setText(mobile);
                                    // msg__success is used as a format string that receives
                                    // txt__copy as its argument; Locale.CHINESE fixes the locale
                                    // used for formatting.
                                    Toast.makeText(getContext(),
                                            String.format(Locale.CHINESE,
                                                    getString(R.string.msg__success), getString(R.string.txt__copy)),
                                            Toast.LENGTH_LONG).show();
                                }
                            })
                            .show();
                }, new BaseExceptionHandler(getContext()));
    }

    /**
     * Static, so it holds no reference to the fragment. It looks its three views up once per
     * inflated row, not once per bind.
     */
    static class ReceiverRecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvAlias;
        private TextView mTvReadAt;

        private ReceiverRecyclerViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvAlias = itemView.findViewById(R.id.tv_alias);
            mTvReadAt = itemView.findViewById(R.id.tv_readAt);
        }
    }

    /**
     * Non-static so it can read mReceivers and call popupMobileDialog; it shows one row per array
     * element.
     */
    private class ReceiverRecyclerViewAdapter extends RecyclerView.Adapter<ReceiverRecyclerViewHolder> {
        @NonNull
        @Override
        public ReceiverRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed for layout params only; RecyclerView attaches the row itself.
            return new ReceiverRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_notice__receiver_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReceiverRecyclerViewHolder holder, int position) {
            Map receiver = mReceivers[position];
            // identity must be present. STAFF and STUDENT get their own icons, and any other value
            // gets the guardian icon.
            String identity = (String) receiver.get("identity");
            holder.mIvIcon.setImageDrawable(new IconicsDrawable(getContext(),
                    identity.equals("STAFF") ? Iconfont.Icon.xbz_staff :
                            identity.equals("STUDENT") ? Iconfont.Icon.xbz_student : Iconfont.Icon.xbz_guardian)
                    .colorRes(R.color.primary));
            holder.mTvAlias.setText((String) receiver.get("alias"));
            // Only the read page's receivers carry readAt.
            holder.mTvReadAt.setText(receiver.containsKey("readAt") ?
                    DateUtil.formatDateTime(DateUtil.parseCloud((String) receiver.get("readAt"))) : "");
            // receiverId must be stored in the map as a Long for this cast. The listener is
            // replaced on every bind, so a recycled row always opens the receiver it currently
            // shows.
            holder.itemView.setOnClickListener(view -> popupMobileDialog((Long) receiver.get("receiverId")));
        }

        @Override
        public int getItemCount() {
            // Nothing here changes the array after onCreateView, so the adapter never sends change
            // notifications.
            return mReceivers.length;
        }
    }
}
