/*
 * Loads the classes of one term grade of one school, keeps those that match the requested Mode,
 * and shows their names; a tap returns the chosen class to the caller. Everything comes from the
 * intent built by newIntent. The school id, term grade id and mode drive the single request in
 * onCreate, and the term grade name becomes the toolbar title. The request's result replaces
 * mClasses, each kept class is tagged with the term grade id, and the adapter redraws from that
 * field. NameRecyclerViewHolder is shared with the term grade list in the same package.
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
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.ClassService;

/**
 * Second step of the class chooser: the classes of one term grade, filtered by the mode. A tap
 * returns the class as a JSON string under "class" with RESULT_OK.
 */
public class ClassChooserClassActivity extends BaseActivity {
    /**
     * Keys for the extras set by newIntent and read back in onCreate.
     */
    private static final String EXTRA__SCHOOL_ID = "schoolId";
    private static final String EXTRA__TERM_GRADE_ID = "termGradeId";
    private static final String EXTRA__TERM_GRADE_NAME = "termGradeName";
    private static final String EXTRA__MODE = "mode";
    /**
     * Key of the result extra; its value is the chosen class's JSON text.
     */
    private static final String RES_EXTRA__CLASS = "class";

    /**
     * Which classes are offered, by their "normalClassifyStrategy".
     */
    public enum Mode {
        /**
         * Offers every class, whatever its strategy; the strategy field is then never read.
         */
        ALL,
        /**
         * Keeps only classes whose strategy is exactly "TEACHING_CLASS".
         */
        TEACHING_CLASS,
        /**
         * Keeps every class whose strategy is anything other than "TEACHING_CLASS".
         */
        NOT_TEACHING_CLASS
    }

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    ClassService mClassService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tv_appbarTitle)
    TextView mTvAppbarTitle;
    @BindView(R.id.rv_classes)
    RecyclerView mRvClasses;

    /**
     * Empty until the request returns, so the screen starts blank. It is then replaced as a whole
     * rather than added to.
     */
    private List<JsonObject> mClasses = new ArrayList<>();

    /**
     * The mode travels as a Serializable extra, which every enum is.
     */
    public static Intent newIntent(Context context, long schoolId, long termGradeId, String termGradeName, Mode mode) {
        return new Intent(context, ClassChooserClassActivity.class)
                .putExtra(EXTRA__SCHOOL_ID, schoolId)
                .putExtra(EXTRA__TERM_GRADE_ID, termGradeId)
                .putExtra(EXTRA__TERM_GRADE_NAME, termGradeName)
                .putExtra(EXTRA__MODE, mode);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz__class_chooser_class);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());
        // The title is the term grade name passed in by the caller, not a value from the server.
        mTvAppbarTitle.setText(getIntent().getStringExtra(EXTRA__TERM_GRADE_NAME));

        mRvClasses.setLayoutManager(new LinearLayoutManager(this));
        ClassRecyclerViewAdapter adapter = new ClassRecyclerViewAdapter();
        mRvClasses.setAdapter(adapter);
        mRvClasses.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap below every row.
                outRect.bottom = 1;
            }
        });

        // A missing extra reads as 0 for both ids. A missing mode reads as null, which the filter
        // treats like NOT_TEACHING_CLASS, because null equals neither ALL nor TEACHING_CLASS.
        long termGradeId = getIntent().getLongExtra(EXTRA__TERM_GRADE_ID, 0);
        Mode mode = (Mode) getIntent().getSerializableExtra(EXTRA__MODE);
        // A worked example of the filter: with TEACHING_CLASS, a class whose strategy is
        // "TEACHING_CLASS" gives true == true and is kept, while any other strategy gives true ==
        // false and is dropped. NOT_TEACHING_CLASS flips both results. ALL short-circuits before
        // the strategy is read.
        mClassService.list(getIntent().getLongExtra(EXTRA__SCHOOL_ID, 0), termGradeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(result -> {
                    // ALL keeps every class; the other two keep the classes whose teaching-class
                    // flag matches the mode.
                    mClasses = Stream.of(result.get("classes").getAsJsonArray())
                            .map(JsonElement::getAsJsonObject)
                            .filter(clazz -> mode == Mode.ALL || (mode == Mode.TEACHING_CLASS) ==
                                    clazz.get("normalClassifyStrategy").getAsString().equals("TEACHING_CLASS"))
                            .toList();
                    // Callers read "termGradeId" from the returned class.
                    Stream.of(mClasses).forEach(clazz -> clazz.addProperty("termGradeId", termGradeId));
                    // The filtered list is a new list, so the adapter sees it only through the
                    // field it reads on each bind.
                    adapter.notifyDataSetChanged();
                }, new BaseExceptionHandler(this));
    }

    /**
     * Reads mClasses through the activity on every call, so swapping the list and notifying is
     * enough to redraw.
     */
    private class ClassRecyclerViewAdapter extends RecyclerView.Adapter<NameRecyclerViewHolder> {
        @NonNull
        @Override
        public NameRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NameRecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_clazz__class_chooser__item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NameRecyclerViewHolder holder, int position) {
            JsonObject clazz = mClasses.get(position);
            holder.mTvName.setText(clazz.get("name").getAsString());
            holder.itemView.setOnClickListener(v -> {
                // The class object goes back as JSON text, including the termGradeId added above;
                // the receiver has to parse it.
                setResult(RESULT_OK, new Intent().putExtra(RES_EXTRA__CLASS, clazz.toString()));
                // Finishing delivers the result to the activity that started this one for a
                // result.
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return mClasses.size();
        }
    }

    /**
     * One name row; the term grade list uses it too.
     */
    static class NameRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;

        /**
         * Package-private, so ClassChooserTermGradeEntryActivity can build it for its own rows
         * with the same layout.
         */
        NameRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
