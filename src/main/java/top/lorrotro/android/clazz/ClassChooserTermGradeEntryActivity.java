/*
 * Lists the term grades of the school given in the intent. A tap opens ClassChooserClassActivity
 * for that grade, with the same school and mode. It is the entry of a two-screen chooser: the
 * class screen returns its choice here through onActivityResult, and this screen forwards that
 * same intent to its own caller and closes. The term grades come from one request in onCreate,
 * whose result replaces mTermGrades. Rows reuse the class screen's name holder and layout.
 */
package top.lorrotro.android.clazz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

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
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.TermGradeService;

/**
 * First step of the class chooser: the term grades of a school. The class picked on the next
 * screen comes back through this one to the caller, as the "class" extra with RESULT_OK; leaving
 * here gives RESULT_CANCELED.
 */
public class ClassChooserTermGradeEntryActivity extends BaseActivity {
    /**
     * Keys for the two extras set by newIntent; both are read again on each tap to build the class
     * screen's intent.
     */
    private static final String EXTRA__SCHOOL_ID = "schoolId";
    private static final String EXTRA__MODE = "mode";
    /**
     * The callers start this chooser with the same request code.
     */
    private static final int REQUEST_CODE__CHOOSE_CLASS = 50001;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    TermGradeService mTermGradeService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.rv_termGrades)
    RecyclerView mRvTermGrades;

    /**
     * Empty until the request returns, then replaced as a whole by its result.
     */
    private List<JsonObject> mTermGrades = new ArrayList<>();

    /**
     * The school need not be one of the user's: the lists are read without a token.
     */
    public static Intent newIntent(Context context, long schoolId, ClassChooserClassActivity.Mode mode) {
        // The mode is stored as a Serializable and passed on unchanged to the class screen.
        return new Intent(context, ClassChooserTermGradeEntryActivity.class)
                .putExtra(EXTRA__SCHOOL_ID, schoolId)
                .putExtra(EXTRA__MODE, mode);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz__class_chooser_term_grade_entry);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        mRvTermGrades.setLayoutManager(new LinearLayoutManager(this));
        TermGradeRecyclerViewAdapter adapter = new TermGradeRecyclerViewAdapter();
        mRvTermGrades.setAdapter(adapter);
        mRvTermGrades.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap below every row.
                outRect.bottom = 1;
            }
        });

        // A missing school id reads as 0. The response passes through the interceptor on the main
        // thread before its "termGrades" array becomes the list.
        mTermGradeService.list(getIntent().getLongExtra(EXTRA__SCHOOL_ID, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(result -> {
                    mTermGrades = Stream.of(result.get("termGrades").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .toList();
                    // The adapter reads mTermGrades on every bind, so the new list shows after
                    // this notify.
                    adapter.notifyDataSetChanged();
                }, new BaseExceptionHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen class goes back to the caller as it is; a cancel on the class list keeps this
        // list open, so another term grade can be tried.
        if (requestCode == REQUEST_CODE__CHOOSE_CLASS && resultCode == RESULT_OK) {
            // data is the class screen's own intent, so the caller finds the class JSON under the
            // same "class" key.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Each row starts the class screen for its term grade and waits for that screen's result.
     */
    private class TermGradeRecyclerViewAdapter extends RecyclerView.Adapter<ClassChooserClassActivity.NameRecyclerViewHolder> {
        @NonNull
        @Override
        public ClassChooserClassActivity.NameRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ClassChooserClassActivity.NameRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_clazz__class_chooser__item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ClassChooserClassActivity.NameRecyclerViewHolder holder, int position) {
            JsonObject termGrade = mTermGrades.get(position);
            holder.mTvName.setText(termGrade.get("name").getAsString());
            // termGrade is the object bound to this holder, so the id and name sent always match
            // the row that was tapped.
            holder.itemView.setOnClickListener(v -> startActivityForResult(
                    ClassChooserClassActivity.newIntent(ClassChooserTermGradeEntryActivity.this,
                            getIntent().getLongExtra(EXTRA__SCHOOL_ID, 0),
                            termGrade.get("id").getAsLong(),
                            termGrade.get("name").getAsString(),
                            (ClassChooserClassActivity.Mode) getIntent().getSerializableExtra(EXTRA__MODE)),
                    REQUEST_CODE__CHOOSE_CLASS));
        }

        @Override
        public int getItemCount() {
            return mTermGrades.size();
        }
    }
}
