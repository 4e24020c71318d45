/*
 * Shows a paged list of pending staff applications for the current school, teachers or workers
 * depending on the staff type in the launching intent, and lets the user pass or refuse each one.
 * Views are bound and services injected in onCreate. Every resume, pull-to-refresh or scroll to
 * the end goes through fetch, which keeps one request in flight and pages by the id of the last
 * loaded item. The adapter renders rows straight from the shared mItems list, and a tap on a row
 * opens a dialog whose pass or refuse call ends by refetching the list from the start.
 */
package top.lorrotro.android.school_staff_application.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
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
import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.dialog.MaterialDialogUtil;
import top.lorrotro.android.util.DateUtil;

public class UncheckedListActivity extends BaseActivity {

	private static final String EXTRA__STAFF_TYPE =
		"staffType";

	/**
	 * Any staff type other than exactly "TEACHER" makes the screen use the worker title and the
	 * worker service calls.
	 */
	public static Intent newIntent(
		final Context context,
		final String staffType
	) {
		return new Intent(context, UncheckedListActivity.class).putExtra(EXTRA__STAFF_TYPE, staffType);
	}

	@BindView(R.id.tb_appbar)
	Toolbar mTbAppbar;

	@BindView(R.id.tv_appbarTitle)
	TextView mTvAppbarTitle;

	@BindView(R.id.rv_uncheckedList)
	XRecyclerView mRvUncheckedList;

	@Inject
	SessionManager mSessionManager;

	@Inject
	AppResponseInterceptor mAppResponseInterceptor;

	@Inject
	SchoolStaffApplicationService mSchoolStaffApplicationService;

	/**
	 * Set by each fetch that finds a session token, and reused by the pass and refuse calls in the
	 * row dialog.
	 */
	private String mAccessToken;
	/**
	 * Keeps fetch to one list request at a time; it is cleared only in the result and error
	 * handlers.
	 */
	private boolean mIsFetching;

	/**
	 * Loaded applications in server order; the adapter reads this list directly, so each change
	 * here is followed by notifyDataSetChanged.
	 */
	private List<JsonObject> mItems = new ArrayList<>();

	private ItemRecyclerViewAdapter mUncheckedRecyclerViewAdapter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_staff_application__unchecked_list);
		// Views must be bound before initStatelessUI touches the toolbar and list, and the
		// services injected before the first fetch in onResume.
		ButterKnife.bind(this);
		LorrotroApp.getAppComponent().inject(this);
		initStatelessUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume brings the list back to its first page whenever the screen
		// returns to the foreground.
		fetch(true);
	}

	private void initStatelessUI() {
		setSupportActionBar(mTbAppbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mTbAppbar.setNavigationOnClickListener(v -> finish());
		if (getIntent().getStringExtra(EXTRA__STAFF_TYPE).equals("TEACHER")) {
			mTvAppbarTitle.setText(R.string.txt__unchecked_teacher);
		} else {
			mTvAppbarTitle.setText(R.string.txt__unchecked_worker);
		}
		mRvUncheckedList.setLayoutManager(new LinearLayoutManager(this));
		mUncheckedRecyclerViewAdapter = new ItemRecyclerViewAdapter();
		mRvUncheckedList.setAdapter(mUncheckedRecyclerViewAdapter);
		mRvUncheckedList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(
				final Rect outRect,
				final View view,
				final RecyclerView parent,
				final RecyclerView.State state
			) {
				super.getItemOffsets(outRect, view, parent, state);
				// Leaves a one-pixel gap below every row.
				outRect.bottom = 1;
			}
		});
		mRvUncheckedList.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from the first page; reaching the end of the list asks
				// for the next one.
				fetch(true);
			}

			@Override
			public void onLoadMore() {
				fetch(false);
			}
		});
	}

	@SuppressLint("CheckResult")
	private void fetch(
		final boolean refresh
	) {
		mAccessToken = mSessionManager.getAccessToken();
		// Without a session token no request is made and the list stays as it is.
		if (mAccessToken == null) {
			return;
		}
		// A dropped refresh or load-more has its indicator completed.
		if (mIsFetching) {
			if (refresh) {
				mRvUncheckedList.refreshComplete();
			} else {
				mRvUncheckedList.loadMoreComplete();
			}
			return;
		}
		mIsFetching = true;
		// A refresh empties the list first, which makes the cursor sent below null, so the server
		// starts from the first page; otherwise the cursor is the id of the last loaded item, e.g.
		// with ids 42 and 37 loaded the next page is asked for after 37.
		if (refresh) {
			mItems.clear();
			mUncheckedRecyclerViewAdapter.notifyDataSetChanged();
		}
		(
			getIntent().getStringExtra(EXTRA__STAFF_TYPE).equals("TEACHER") ?
				mSchoolStaffApplicationService.searchUncheckedForTeacher(
					mAccessToken,
					mSessionManager.getCurrentSchoolId(),
					mItems.size() == 0 ? null : mItems.get(mItems.size() - 1).get("id").getAsLong()
				) :
				mSchoolStaffApplicationService.searchUncheckedForWorker(
					mAccessToken,
					mSessionManager.getCurrentSchoolId(),
					mItems.size() == 0 ? null : mItems.get(mItems.size() - 1).get("id").getAsLong()
				)
		)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.concatMap(mAppResponseInterceptor)
			.subscribe(result -> {
				// Runs on the main thread because of observeOn, as does the error handler, so
				// mItems and mIsFetching change only there.
				mIsFetching = false;
				final List<JsonObject> items = Stream.of(result.get("items").getAsJsonArray())
					.map(JsonElement::getAsJsonObject)
					.toList();
				mItems.addAll(items);
				mUncheckedRecyclerViewAdapter.notifyDataSetChanged();
				if (refresh) {
					mRvUncheckedList.refreshComplete();
				} else {
					mRvUncheckedList.loadMoreComplete();
					// An empty page on load-more switches off further loading at the end; an empty
					// page on refresh does not.
					if (items.size() == 0) {
						mRvUncheckedList.setNoMore(true);
					}
				}
			}, new BaseExceptionHandler(this, (e) -> {
				// On failure the list keeps whatever it held, which is nothing after a refresh,
				// and only the flag and the indicator are reset.
				mIsFetching = false;
				if (refresh) {
					mRvUncheckedList.refreshComplete();
				} else {
					mRvUncheckedList.loadMoreComplete();
				}
			}));
	}

	private class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewHolder> {

		@SuppressLint("InflateParams")
		@Override
		@NonNull
		public ItemRecyclerViewHolder onCreateViewHolder(
			@NonNull final ViewGroup parent,
			final int viewType
		) {
			// Inflating with the parent but without attaching gives the row the parent's layout
			// params and leaves the attach to the RecyclerView.
			return new ItemRecyclerViewHolder(
				getLayoutInflater().inflate(
					R.layout.layout_school_staff_application__unchecked_list__item,
					parent,
					false
				)
			);
		}

		@SuppressLint("SetTextI18n")
		@Override
		public void onBindViewHolder(
			@NonNull final ItemRecyclerViewHolder holder,
			final int position
		) {
			// The item is read once here and captured by the click listener, so the dialog acts on
			// the application that was shown when the row was bound.
			final JsonObject item = mItems.get(position);

			// Picasso loads the selfie URL asynchronously and shows the anonymous picture while
			// loading and when the load fails.
			Observable.create(emitter -> {
				Picasso.get()
					.load(Uri.parse(item.get("applicantSelfieUrl").getAsString()))
					.placeholder(R.drawable.pic_selfie__anonymous)
					.error(R.drawable.pic_selfie__anonymous)
					.into(holder.mIvApplicantSelfie);
			})
				.observeOn(Schedulers.io())
				.subscribe();

			holder.mTvApplicantRealname.setText(
				getString(R.string.txt__applicant_realname) +
				getString(R.string.txt__field_separator) +
				item.get("applicantRealname").getAsString()
			);
			// Any gender value other than "MALE" is shown as female.
			holder.mTvApplicantGender.setText(
				getString(R.string.txt__applicant_gender) +
				getString(R.string.txt__field_separator) +
				(
					item.get("applicantGender").getAsString().equals("MALE") ?
						getString(R.string.txt__gender_male) :
						getString(R.string.txt__gender_female)
				)
			);
			holder.mTvApplicantMobile.setText(
				getString(R.string.txt__applicant_mobile) +
				getString(R.string.txt__field_separator) +
				item.get("applicantMobile").getAsString()
			);
			holder.mTvComment.setText(
				getString(R.string.txt__comment) +
				getString(R.string.txt__field_separator) +
				item.get("comment").getAsString()
			);
			// The timestamp is parsed from the server's string form and reformatted for display.
			holder.mTvCreatedAt.setText(
				getString(R.string.txt__created_at) +
				getString(R.string.txt__field_separator) +
				DateUtil.formatDateTime(
					DateUtil.parseCloud(
						item.get("createdAt").getAsString()
					)
				)
			);

			// Set on every bind, so a recycled row opens the dialog for its current item.
			holder.itemView.setOnClickListener(v -> {
				// With autoDismiss off, pressing pass or refuse keeps the dialog up, with a
				// loading state on that button, until the request ends; cancel has to dismiss it
				// itself.
				new MaterialDialog.Builder(UncheckedListActivity.this)
					.autoDismiss(false)
					.title(R.string.txt__operation)
					.positiveText(R.string.txt__pass)
					.negativeText(R.string.txt__refuse)
					.neutralText(R.string.txt__cancel)
					.onPositive((dialog, which) -> {
						MaterialDialogUtil.loading(dialog, DialogAction.POSITIVE);
						(
							getIntent().getStringExtra(EXTRA__STAFF_TYPE).equals("TEACHER") ?
								mSchoolStaffApplicationService.passForTeacher(
									mAccessToken,
									mSessionManager.getCurrentSchoolId(),
									item.get("id").getAsLong(),
									ImmutableMap.of()
								) :
								mSchoolStaffApplicationService.passForWorker(
									mAccessToken,
									mSessionManager.getCurrentSchoolId(),
									item.get("id").getAsLong(),
									ImmutableMap.of()
								)
						)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.concatMap(mAppResponseInterceptor)
							.subscribe(
								result -> {
									// Success and failure both close the dialog and reload from
									// the first page, so the list shows the server's state after
									// either outcome; the reload is dropped if a fetch is already
									// running.
									dialog.dismiss();
									fetch(true);
								},
								new BaseExceptionHandler(UncheckedListActivity.this, exception -> {
									dialog.dismiss();
									fetch(true);
								})
							);
					})
					.onNegative((dialog, which) -> {
						MaterialDialogUtil.loading(dialog, DialogAction.NEGATIVE);
						(
							getIntent().getStringExtra(EXTRA__STAFF_TYPE).equals("TEACHER") ?
								mSchoolStaffApplicationService.refuseForTeacher(
									mAccessToken,
									mSessionManager.getCurrentSchoolId(),
									item.get("id").getAsLong(),
									ImmutableMap.of()
								) :
								mSchoolStaffApplicationService.refuseForWorker(
									mAccessToken,
									mSessionManager.getCurrentSchoolId(),
									item.get("id").getAsLong(),
									ImmutableMap.of()
								)
						)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.concatMap(mAppResponseInterceptor)
							.subscribe(
								result -> {
									// Same closing and reload as after a pass.
									dialog.dismiss();
									fetch(true);
								},
								new BaseExceptionHandler(UncheckedListActivity.this, exception -> {
									dialog.dismiss();
									fetch(true);
								})
							);
					})
					.onNeutral((dialog, which) -> {
						dialog.dismiss();
					})
					.show();
			});

		}

		@Override
		public int getItemCount() {
			// Counts the shared list, which fetch clears on refresh and extends with each page.
			return mItems.size();
		}

	}

	/**
	 * Holds the six views of one row; the fields stay package-visible so the binding class in this
	 * package can assign them.
	 */
	static class ItemRecyclerViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_applicantSelfie)
		ImageView mIvApplicantSelfie;

		@BindView(R.id.tv_applicantRealname)
		TextView mTvApplicantRealname;

		@BindView(R.id.tv_applicantGender)
		TextView mTvApplicantGender;

		@BindView(R.id.tv_applicantMobile)
		TextView mTvApplicantMobile;

		@BindView(R.id.tv_comment)
		TextView mTvComment;

		@BindView(R.id.tv_createdAt)
		TextView mTvCreatedAt;

		private ItemRecyclerViewHolder(
			final View itemView
		) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// Selecting the comment view lets it scroll as a marquee if its layout asks for that
			// ellipsizing.
			mTvComment.setSelected(true);
		}

	}

}
