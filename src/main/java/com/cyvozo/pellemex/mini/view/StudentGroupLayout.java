/*
 * A sliding side panel for a classroom screen that shows either a paged grid of student groups or
 * a list of voice (microphone) users, plus a card with the current user's avatar, name, group,
 * coins and praise count. The constructors inflate the layout and bind every view. showGroupPanel
 * and showMicroPanel each make one panel visible, record it in currentPanel and slide it by its
 * own width; dismissPanel slides it back and hides everything. Pull-to-refresh and load-more ask
 * businessConfig for a page, and setGroupList later receives that page, using the shared pageIndex
 * and refreshState to close the matching indicator. Coin, praise and voice updates refresh the
 * self card and are forwarded to the two adapters.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.LessonStatusManager;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.adapter.StudentGroupAdapter;
import com.cyvozo.pellemex.mini.adapter.StudentMicroAdapter;
import com.cyvozo.pellemex.mini.bean.CurrentActivity;
import com.cyvozo.pellemex.mini.bean.RTVoiceUserInfosBean;
import com.cyvozo.pellemex.mini.bean.StudentGroupsBean;
import com.cyvozo.pellemex.mini.bean.UpdateCoin;
import com.cyvozo.pellemex.mini.bean.UpdatePraiseCount;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.widget.customview.CustomSmartRefreshLayout;
import com.norrotia.base.widget.customview.loadview.LoadingConfig;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudentGroupLayout extends RelativeLayout {


	private StudentGroupAdapter groupAdapter;

	private StudentMicroAdapter microAdapter;

	/**
	 * Page of the group list, starting at 1: reset by refresh, incremented by load more, then
	 * overwritten by the page index that setGroupList receives.
	 */
	private int pageIndex = 1;
	/**
	 * Records which gesture issued the pending request, so setGroupList knows which indicator to
	 * finish and what to pass to the adapter as freshNext.
	 */
	private RefreshState refreshState = RefreshState.Refreshing;

	private RelativeLayout groupLayout;
	private FrameLayout dismissLayout;
	private RelativeLayout microLayout;
	private LoadingLayout loadingLayout;
	private RelativeLayout selfLayout;
	private CustomSmartRefreshLayout refreshLayout;
	private ImageView userAvatar;
	private ImageView selfAvatar;
	private ImageView exchangeTitle;
	private TextView userName;
	private TextView userGroup;
	private ImageView goldIcon;
	private TextView goldCount;
	private ImageView signStar;
	private ImageView coinStar;
	private ImageView praiseStar;
	private TextView praiseCount;

	/**
	 * Stays null until setBusinessConfig is called; while it is null, the refresh and load-more
	 * callbacks request nothing.
	 */
	private LessonSocketClient businessConfig;

	/**
	 * The panel last shown, either groupLayout or microLayout, and the target of both slide
	 * animations. While it is null, dismissPanel only hides the overlay and never reaches
	 * hideGroupPanel.
	 */
	private View currentPanel;

	public StudentGroupLayout(Context context) {
		super(context);
		inflateLayout(context);
	}

	public StudentGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public StudentGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateLayout(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setBusinessConfig(LessonSocketClient businessConfig) {
		this.businessConfig = businessConfig;
	}

	private void inflateLayout(Context context) {
		// Attaching to this view adds the inflated children here, which must happen before
		// initViews looks them up with findViewById.
		LayoutInflater.from(context).inflate(R.layout.custom_view_student_group, this, true);
		initViews();
	}

	private void setDismissVisibility(int visibility) {
		// Skips the call when the visibility is already the requested value.
		if (dismissLayout != null && visibility != dismissLayout.getVisibility()) {
			dismissLayout.setVisibility(visibility);
		}
	}

	private void initGroupViews() {
		groupLayout = findViewById(R.id.rly_st_group);
		RecyclerView recyclerView = findViewById(R.id.rv_st_group);
		loadingLayout = findViewById(R.id.cur_loading_lay);
		LoadingConfig loadingConfig = new LoadingConfig.Builder()
				.emptyViewId(R.layout.mini_layout_student_list_empty)
				.builder();
		loadingLayout.setLoadingConfig(loadingConfig);


		refreshLayout = findViewById(R.id.refresh_layout);

		initRefreshListener();


		groupAdapter = new StudentGroupAdapter();
		// Six spans per row; the adapter's span size lookup decides how many spans each item
		// takes.
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6, RecyclerView.VERTICAL, false);
		groupAdapter.applySpanSizeLookup(layoutManager);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(groupAdapter);
	}


	private void initRefreshListener() {
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			// pull to refresh: reload from the first page
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				if (businessConfig != null) {
					pageIndex = 1;
					refreshState = RefreshState.Refreshing;
					businessConfig.requestUserConnectPage(pageIndex);
				}
			}

			// load more: request the next page
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				if (businessConfig != null) {
					// The index is advanced before the request, so it stays advanced until the
					// next setGroupList or refresh resets it.
					pageIndex++;
					refreshState = RefreshState.Loading;
					businessConfig.requestUserConnectPage(pageIndex);
				}
			}
		});
	}

	private void initMicroViews() {
		microLayout = findViewById(R.id.rly_st_micro);
		RecyclerView recyclerView = findViewById(R.id.rv_st_micro);
		microAdapter = new StudentMicroAdapter();
		// Two columns in landscape and one in portrait. The count is chosen once at construction,
		// so a rotation only changes it if the view is rebuilt.
		int span = 2;
		if (ScreenUtils.isPortrait(getContext())) {
			span = 1;
		}
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), span, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(microAdapter);
	}

	private void initSelfViews() {
		selfLayout = findViewById(R.id.rl_group_me);
		userAvatar = findViewById(R.id.iv_user_avatar);
		selfAvatar = findViewById(R.id.iv_avatar_self);
		userName = findViewById(R.id.tv_user_name);
		userGroup = findViewById(R.id.tv_user_group);
		goldIcon = findViewById(R.id.iv_gold_count);
		goldCount = findViewById(R.id.tv_gold_count);

		initStarViews();
		loadExchangeTitle();
	}

	private void initStarViews() {
		exchangeTitle = findViewById(R.id.exchange_title);
		signStar = findViewById(R.id.sign_star);
		coinStar = findViewById(R.id.coin_star);
		praiseStar = findViewById(R.id.praise_star);
		praiseCount = findViewById(R.id.tv_praise_count);
	}

	/**
	 * Order matters: initSelfViews calls loadExchangeTitle, which needs exchangeTitle bound by
	 * initStarViews first, and initHeaderTextColor expects the header view already inflated.
	 */
	private void initViews() {
		initGroupViews();
		dismissLayout = findViewById(R.id.fly_dismiss);
		dismissLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissPanel();
			}
		});
		initSelfViews();
		initMicroViews();

		initHeaderTextColor();
	}

	private void initHeaderTextColor() {
		ViewGroup headerLayout = findViewById(R.id.header_refresh);
		// Only direct TextView children of the refresh header are recoloured; nested text views
		// keep their colour.
		for (int i = 0; i < headerLayout.getChildCount(); i++) {
			if (headerLayout.getChildAt(i) instanceof TextView) {
				((TextView) headerLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.color_white_33));
			}
		}
	}


	@UiThread
	public List<RTVoiceUserInfosBean> getRTViceList() {
		if (microAdapter != null) {
			return microAdapter.getRTVoiceUsers();
		}
		return new ArrayList<>();
	}

	public void showStarIcons(List<String> starIcons) {
		// Nothing happens in teacher mode or for a null or empty list. Unknown tags are ignored,
		// and stars that are already showing are never hidden here.
		if (starIcons != null && !starIcons.isEmpty() && !ClassroomSession.isTeacherMode()) {
			for (String tag : starIcons) {
				if ("SIGN_ON_STAR".equals(tag)) {
					signStar.setVisibility(VISIBLE);
					signStar.setImageResource(R.mipmap.list_sign_star);
				} else if ("COIN_STAR".equals(tag)) {
					coinStar.setVisibility(VISIBLE);
					coinStar.setImageResource(R.mipmap.list_coin_star);
				} else if ("PRAISE_STAR".equals(tag)) {
					praiseStar.setVisibility(VISIBLE);
					praiseStar.setImageResource(R.mipmap.list_praise_star);
				}
			}
		}
	}

	private void setGroupVisibility(int visibility) {
		if (groupLayout != null && visibility != groupLayout.getVisibility()) {
			groupLayout.setVisibility(visibility);
		}
	}

	private void setMicroVisibility(int visibility) {
		if (microLayout != null && visibility != microLayout.getVisibility()) {
			microLayout.setVisibility(visibility);
		}
	}

	private void hideGroupPanel() {
		// Both indicators are finished so neither keeps running while the view is gone.
		if (refreshLayout != null) {
			refreshLayout.finishLoadMore();
			refreshLayout.finishRefresh();
		}
		setGroupVisibility(GONE);
		setMicroVisibility(GONE);
		setVisibility(GONE);
	}

	private void hideMicroIfShowing() {
		// Dismisses only when the micro panel is the one on screen.
		if (microLayout != null && microLayout.getVisibility() == VISIBLE) {
			dismissPanel();
		}
	}

	public void dismissPanel() {
		// The overlay is hidden at once; the animation is posted so the panel's measured width is
		// read later on the UI thread.
		setDismissVisibility(GONE);
		post(new Runnable() {
			@Override
			public void run() {
				if (currentPanel != null) {
					// Moves the panel from minus its width back to 0. The end and cancel callbacks
					// both hide the views, so a cancelled animation still leaves the panel hidden.
					ObjectAnimator smile = ObjectAnimator.ofFloat(currentPanel, "translationX", -1 * currentPanel.getMeasuredWidth(), 0);
					smile.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							hideGroupPanel();
						}

						@Override
						public void onAnimationCancel(Animator animation) {
							hideGroupPanel();
						}
					});
					smile.start();
				}
			}
		});
	}

	private void slideOutPanel() {
		post(new Runnable() {
			@Override
			public void run() {
				if (currentPanel != null) {
					// Moves the panel left by its measured width; if the panel has not been
					// measured yet, that width is 0 and it does not move.
					ObjectAnimator smile = ObjectAnimator.ofFloat(currentPanel, "translationX", 0, -1 * currentPanel.getMeasuredWidth());
					smile.start();
				}
			}
		});
	}

	@UiThread
	public void showGroupPanel() {
		setDismissVisibility(VISIBLE);
		setGroupVisibility(VISIBLE);
		setMicroVisibility(GONE);
		setVisibility(VISIBLE);
		// Must be set before slideOutPanel, because the posted runnable reads currentPanel when it
		// runs.
		currentPanel = groupLayout;
		slideOutPanel();
		refreshAfterDelay();
		loadExchangeTitle();
	}

	private void refreshAfterDelay() {
		if (refreshLayout != null) {
			refreshLayout.finishLoadMore();
			refreshLayout.finishRefresh();
		}
		// Sets the same loading status that setGroupList uses when groups arrive. The refresh 500
		// ms later goes through onRefresh, which requests page 1 only if businessConfig is set.
		loadingLayout.setStatus(2);
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.autoRefresh();
			}
		}, 500);
	}

	@UiThread
	public void showMicroPanelOrDefault(int width) {
		// A zero or negative width falls back to 175dp.
		if (width <= 0) {
			width = ScreenUtils.dp2px(175f);
		}
		showMicroPanel(width);
	}

	public void showMicroPanel(int width) {
		setDismissVisibility(VISIBLE);
		setMicroVisibility(VISIBLE);
		setGroupVisibility(GONE);
		// Layout params are rebuilt only when the width changes. For example, width 400 gives
		// params.width 400 and a right margin of -400.
		if (width != microLayout.getWidth()) {
			ViewGroup.LayoutParams params = microLayout.getLayoutParams();
			params.width = width;
			ViewGroup.MarginLayoutParams p = toMarginParams(params);
			p.setMargins(0, 0, -1 * width, 0);
			microLayout.setLayoutParams(p);
		}
		setVisibility(VISIBLE);
		currentPanel = microLayout;
		slideOutPanel();
	}

	private void setPortraitImage(Map<String, String> params) {
		// Falls back to the frame image when the current user has no entry or the entry is empty.
		if (params.containsKey(ClassroomSession.getUserId())) {
			String avatar = params.get(ClassroomSession.getUserId());
			if (!StringUtils.isEmpty(avatar)) {
				ImageLoaderUtils.loadPic(avatar, selfAvatar);
			} else {
				selfAvatar.setImageResource(R.mipmap.ic_av_own_frame);
			}
		} else {
			selfAvatar.setImageResource(R.mipmap.ic_av_own_frame);
		}
	}

	public void loadExchangeTitle() {
		Map<String, String> params = ClassroomSession.getStudentParams();
		String portrait = null;
		// The title image is shown only when the student params hold a non-empty value for the
		// current user; otherwise it is set to GONE.
		if (params != null && params.containsKey(ClassroomSession.getUserId())) {
			portrait = params.get(ClassroomSession.getUserId());
		}
		if (exchangeTitle != null) {
			exchangeTitle.setVisibility(StringUtils.isEmpty(portrait) ? GONE : VISIBLE);
			if (!StringUtils.isEmpty(portrait)) {
				ImageLoaderUtils.loadPic(portrait, exchangeTitle);
			}
		}
	}

	private ViewGroup.MarginLayoutParams toMarginParams(ViewGroup.LayoutParams params) {
		// Reuses margin params as they are, or wraps plain params in new MarginLayoutParams so
		// that setMargins is available.
		if (params instanceof ViewGroup.MarginLayoutParams) {
			return ((ViewGroup.MarginLayoutParams) params);
		} else {
			return new ViewGroup.MarginLayoutParams(params);
		}
	}

	@UiThread
	public void onGroupBound(StudentGroupsBean group) {

	}

	@UiThread
	public void onStudentsChanged(List<UserInfo> changedUsers) {

	}

	@UiThread
	public void onStudentsRefreshed(List<UserInfo> students) {

	}

	@UiThread
	public void onStudentsAdded(List<UserInfo> addedUsers) {

	}

	@MainThread
	public void setGroupList(int totalPage, int pageIndex, List<StudentGroupsBean> groups) {
		// Adopts the page index reported with the data rather than the one requested.
		this.pageIndex = pageIndex;
		if (refreshLayout != null) {
			if (refreshState == RefreshState.Refreshing) {
				refreshLayout.finishRefresh();
			} else {
				refreshLayout.finishLoadMore();
			}
			// Load more stays enabled only while pages remain. For example, with totalPage 3 it is
			// enabled at page 2 and disabled at page 3.
			refreshLayout.setEnableLoadMore(totalPage > pageIndex);
		}
		// A null or empty page only switches the loading status. The adapter is not called, so
		// groups already shown remain, and this applies to an empty load-more response too.
		if (groups != null && !groups.isEmpty()) {
			String myUserId = ClassroomSession.getUserId();

			for (StudentGroupsBean group : groups) {
				if (group == null) {
					continue;
				}
				List<UserInfo> students = group.getStudents();
				int realCount = 0;
				if (students != null && !students.isEmpty()) {
					realCount = students.size();
					for (UserInfo user : students) {
						// The first entry matching the current user sets the channel name from its
						// non-empty tutor id and fills the self card; the break stops after that
						// match.
						if (user == null || !user.getUserId().equals(myUserId)) {
							continue;
						}
						if (!TextUtils.isEmpty(user.getTutorId())) {
                            ClassroomSession.setChannelName(user.getTutorId());
                        }
						updateUserInfo(user);
						break;
					}
				}

				// pad each group with placeholder users up to the seats per group
				for (int i = realCount; students != null && i < LessonStatusManager.getInstance().getLessonType(); i++) {
					UserInfo user = new UserInfo();
					user.setNamePinyin("empty");
					group.getStudents().add(user);
				}
			}
			// True only when the page came from a refresh.
			boolean freshNext = refreshState == RefreshState.Refreshing;

			if (groupAdapter != null) {
				groupAdapter.setGroups(groups, freshNext);
			}

			if (this.loadingLayout != null) {
				loadingLayout.setStatus(2);
			}
		} else {
			if (this.loadingLayout != null) {
				loadingLayout.setStatus(1);
			}
		}
	}

	public void updateStudentCard(UserInfo userInfo) {
		// The avatar is loaded for any user passed in, but the text fields change only when the id
		// matches the current user.
		ImageLoaderUtils.loadStudentAvatar(userInfo.getAvatar(), userAvatar, R.mipmap.ic_subscript_drop);
		updateSelfInfo(userInfo);
	}

	private void updateSelfInfo(UserInfo user) {
		String myUserId = ClassroomSession.getUserId();
		String userId = user.getUserId();
		if (myUserId.equals(userId)) {
			if (goldCount != null) {
				goldCount.setText(String.valueOf(user.getCoinCount()));
			}
			if (userName != null) {
				userName.setText(user.getName());
			}
			if (userGroup != null) {
				// A group name of A is shown as [A].
				userGroup.setText(String.format("[%s]", user.getTutorRealmGroupName()));
			}
			if (praiseCount != null) {
				int thumbCount = 0;
				// Shows 0 when the user has no praise record.
				if (user.getPraiseCount() != null)
					thumbCount = user.getPraiseCount().getThumbCount();
				praiseCount.setText(String.valueOf(thumbCount));
			}
		}
	}

	private void updateUserInfo(UserInfo user) {
		ImageLoaderUtils.loadStudentAvatar(user.getAvatar(), userAvatar, R.mipmap.ic_subscript_drop);

		updateSelfInfo(user);

		// The self portrait comes from the chat params, while loadExchangeTitle reads the student
		// params.
		Map<String, String> params = ClassroomSession.getChatParams();
		setPortraitImage(params);
	}

	@UiThread
	public void updateCoinCount(List<UpdateCoin> updateCoins) {

		// A null or empty list returns before the adapter is touched.
		if (updateCoins == null || updateCoins.isEmpty()) {
			return;
		}
		for (UpdateCoin coin : updateCoins) {
			String userId = coin.getUserId();
			String myUserId = ClassroomSession.getUserId();
			// Only the current user's entry updates the gold count; the adapter still receives the
			// whole list.
			if (!myUserId.equals(userId)) {
				continue;
			}
			if (goldCount != null) {
				goldCount.setText(String.valueOf(coin.getCoinCount()));
			}
			break;
		}
		if (groupAdapter != null) {
			groupAdapter.updateCoinCounts(updateCoins);
		}

	}

	public void updatePraiseCount(List<UpdatePraiseCount> updatePraiseCounts) {
		for (UpdatePraiseCount praise : updatePraiseCounts) {
			String userId = praise.getUserId();
			int praiseTimes = praise.getCount();
			// Entries with a null user id are skipped for the self card, but the full list still
			// goes to the adapter.
			if (userId != null && userId.equals(ClassroomSession.getUserId())) {
				if (praiseCount != null) {
					praiseCount.setText(String.valueOf(praiseTimes));
				}
				break;
			}
		}
		if (groupAdapter != null) {
			groupAdapter.updatePraiseCounts(updatePraiseCounts);
		}
	}

	@UiThread
	public void onStudentUpdated(UserInfo in) {

	}

	@UiThread
	public void onStudentRemoved(UserInfo out) {

	}

	@UiThread
	public void clearRtVoice() {
		if (microAdapter != null) {
			microAdapter.clearVoiceUsers();
		}
		if (groupAdapter != null) {
			groupAdapter.resetVolumes();
		}
		// After clearing the voice users and resetting the group volumes, the micro panel is
		// closed if it is on screen.
		hideMicroIfShowing();
	}

	@UiThread
	public void updateRtVoiceUsers(List<RTVoiceUserInfosBean> users) {
		if (microAdapter != null) {
			microAdapter.setVoiceUsers(users);
		}
		if (groupAdapter != null) {
			groupAdapter.startRtVoice(users);
		}
	}

	@UiThread
	public void updateMicroUsers(List<RTVoiceUserInfosBean> users) {
		// The micro panel is closed only when updateVoiceUsers returns true; the group adapter is
		// told endRtVoice either way.
		if (microAdapter != null && microAdapter.updateVoiceUsers(users)) {
			hideMicroIfShowing();
		}
		if (groupAdapter != null) {
			groupAdapter.endRtVoice(users);
		}
	}

	@UiThread
	public void updateMicroItem(int position, int volume) {
		// Volume changes are dropped while the micro panel is hidden.
		if (microLayout != null && microLayout.getVisibility() == VISIBLE && microAdapter != null) {
			microAdapter.updateItem(position, volume);
		}
	}

	@UiThread
	public void onTagsChanged(List<String> tags) {
	}

	@UiThread
	public void updateRtVoice(CurrentActivity.CurrRTVoice currRTVoice) {
		// A null activity or a null or empty user list is treated as the end of voice and clears
		// everything. Otherwise the users are added to the micro adapter only, and the group
		// adapter is not told.
		if (currRTVoice == null || currRTVoice.getRtVoiceUsers() == null || currRTVoice.getRtVoiceUsers().isEmpty()) {
			clearRtVoice();
		} else {
			if (microAdapter != null) {
				microAdapter.addVoiceUsers(currRTVoice.getRtVoiceUsers());
			}
		}
	}

	public List<String> getStudentTags(int tagCount) {
		// Returns an empty list when the adapter is missing.
		return groupAdapter != null ? groupAdapter.sampleNames(tagCount) : new ArrayList<>();
	}

	public UserInfo getStudentById(String userId) {
		// Returns a new empty UserInfo when the adapter is missing.
		return groupAdapter != null ? groupAdapter.findUser(userId) : new UserInfo();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}


}
