/*
 * Shows the guardians of the signed-in account as a read-only list. onCreate binds views, injects
 * services and sets up the toolbar and list. If an access token exists, it requests the guardians
 * once; the result replaces mGuardians on the main thread and refreshes the adapter. There is no
 * reload method and no row action. An error goes only to BaseExceptionHandler, with no callback of
 * its own.
 */
package top.lorrotro.android.guardian.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.GuardianService;
import top.lorrotro.android.session.SessionManager;

public class MyGuardiansActivity extends AppCompatActivity {
    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.rv_guardians)
    RecyclerView mRvGuardians;

    /**
     * Empty until the response arrives, so the list first shows no rows. The response replaces it
     * with a new list.
     */
    private List<JsonObject> mGuardians = new ArrayList<>();

    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    GuardianService mGuardianService;

    public static Intent newIntent(Context context) {
        return new Intent(context, MyGuardiansActivity.class);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guardian__my_guardians);

        ButterKnife.bind(this);

        // Must run before the token read below, which uses the injected session manager.
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        mRvGuardians.setLayoutManager(new LinearLayoutManager(this));
        // A local variable is enough because only the subscribe callback below refreshes the
        // adapter, and it captures this variable.
        GuardianRecyclerViewAdapter guardianRecyclerViewAdapter = new GuardianRecyclerViewAdapter();
        mRvGuardians.setAdapter(guardianRecyclerViewAdapter);
        // A one-pixel bottom offset per row acts as a divider.
        mRvGuardians.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 1;
            }
        });

        String accessToken = mSessionManager.getAccessToken();
        // With no token, no request is made and the list stays empty.
        if (accessToken == null)
            return;

        // The network call runs on the io scheduler. The interceptor and callbacks run on the main
        // thread, where changing mGuardians and notifying the adapter is allowed.
        mGuardianService.listMyGuardians(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(r -> {
                    // Builds a new list from the guardians array, one JsonObject per element; for
                    // example, three elements give three rows.
                    mGuardians = Stream.of(r.get("guardians").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    guardianRecyclerViewAdapter.notifyDataSetChanged();
                }, new BaseExceptionHandler(this));
    }

    private class GuardianRecyclerViewAdapter extends RecyclerView.Adapter<GuardianRecyclerViewHolder> {
        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public GuardianRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GuardianRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_guardian__my_guardians__guardian, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull GuardianRecyclerViewHolder holder, int position) {
            JsonObject guardian = mGuardians.get(position);
            // Shows each guardian's realname field as text; rows have no click handling.
            holder.mTvRealname.setText(guardian.get("realname").getAsString());
        }

        @Override
        public int getItemCount() {
            return mGuardians.size();
        }
    }

    /**
     * Holds one row's name label, filled from the row view by ButterKnife.
     */
    static class GuardianRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_realname)
        TextView mTvRealname;

        private GuardianRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
