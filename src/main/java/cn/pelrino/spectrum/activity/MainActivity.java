/*
 * Runs the app's main screen: a bottom bar of four tabs switches among four fragments that share
 * one container and are shown or hidden rather than replaced. initView binds the views, creates
 * the fragments, registers for bus events and requests permissions. initListener uses those views,
 * so it needs initView to have run first. loadData fetches the tab-setting flag and the message
 * count, selects the order tab, and two seconds later opens any stored push message. Each onResume
 * reloads the user info, which then fetches the app config, and checks the token, which then
 * requests the daily report.
 */
package cn.pelrino.spectrum.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ApiResponse;
import cn.pelrino.spectrum.data.ApiResponseIntData;
import cn.pelrino.spectrum.data.ApiResponseList;
import cn.pelrino.spectrum.data.AppConfigData;
import cn.pelrino.spectrum.data.MessageCountResponseData;
import cn.pelrino.spectrum.data.PushMsgData;
import cn.pelrino.spectrum.data.UserInfoData;
import cn.pelrino.spectrum.util.ConfigKeeper;
import cn.pelrino.spectrum.util.Constants;
import cn.pelrino.spectrum.util.NetworkUtils;
import cn.pelrino.spectrum.util.PushMsgContext;
import cn.pelrino.spectrum.util.ToastUtil;
import cn.pelrino.spectrum.util.UserInfoKeeper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import core.app.net.api.ApiClient;
import core.app.net.api.ResponseTransformer;
import core.app.session.AppSession;
import core.app.tool.PermissionHelper;
import core.app.tool.log.Logger;
import core.app.ui.event.BusEvent;
import core.app.ui.fragment.HomeFragment;
import core.app.ui.fragment.MineFragment;
import core.app.ui.fragment.OrderFragment;
import core.app.ui.fragment.StatisticsFragment;
import core.app.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import shared.request.param.util.ParamUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ARouter path lets other modules open this screen by route string instead of by class
 * reference.
 */
@Route(path = "/spectrum/mianorderactivity")
public class MainActivity extends BaseActivity {

	public String TAG = MainActivity.class.getSimpleName();

	public Dialog progressDialog;

	//tab
	public RelativeLayout orderTabLayout;
	public LinearLayout homeTabLayout;
	public RelativeLayout mineTabLayout;
	public LinearLayout statisticsTabLayout;
	public ImageView orderTabIcon;
	public TextView orderTabText;
	public ImageView homeTabIcon;
	public TextView homeTabText;
	public ImageView mineTabIcon;
	public TextView mineTabText;
	public ImageView statisticsTabIcon;
	public TextView statisticsTabText;
	public View orderNewsPoint;
	public LinearLayout mainTabBar;
	public View tabSettingsView;
	public TextView badgeText;

	public OrderFragment orderFragment;
	public StatisticsFragment statisticsFragment;
	public HomeFragment homeFragment;
	public MineFragment mineFragment;

	public UserInfoData userInfo;
	public FragmentManager fragmentManager;

	/**
	 * Requested in initView with request code 505; onRequestPermissionsResult passes the results
	 * on to every attached fragment.
	 */
	public static final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void initData() {
		// Only opens the login screen when there is no token; this activity is not finished and
		// goes on loading.
		checkLogin();
	}

	@Override
	public void initListener() {
		// All four tab listeners follow the same steps: set their own icon and text to the
		// selected state, reset the other three to the normal icon and color, then swap the
		// visible fragment. Adding a tab means editing every listener, because each one resets the
		// others by hand.
		orderTabLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				orderTabIcon.setImageResource(R.mipmap.icon_tab_order_select);
				orderTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color));

				homeTabIcon.setImageResource(R.mipmap.icon_tab_home);
				homeTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				mineTabIcon.setImageResource(R.mipmap.icon_tab_mine);
				mineTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				statisticsTabIcon.setImageResource(R.mipmap.icon_tab_statistics);
				statisticsTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				showOrderFragment();
			}
		});
		homeTabLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				homeTabIcon.setImageResource(R.mipmap.icon_tab_home_select);
				homeTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color));

				orderTabIcon.setImageResource(R.mipmap.icon_tab_order);
				orderTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				mineTabIcon.setImageResource(R.mipmap.icon_tab_mine);
				mineTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				statisticsTabIcon.setImageResource(R.mipmap.icon_tab_statistics);
				statisticsTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				showHomeFragment();
			}
		});
		mineTabLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mineTabIcon.setImageResource(R.mipmap.icon_tab_mine_select);
				mineTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color));

				orderTabIcon.setImageResource(R.mipmap.icon_tab_order);
				orderTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				homeTabIcon.setImageResource(R.mipmap.icon_tab_home);
				homeTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				statisticsTabIcon.setImageResource(R.mipmap.icon_tab_statistics);
				statisticsTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				showMineFragment();
			}
		});
		statisticsTabLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The statistics tab marks itself selected before the network check. When the
				// device is offline, performClick on the order tab resets the statistics icon and
				// text to normal and shows the order fragment, so the bar stays consistent.
				statisticsTabIcon.setImageResource(R.mipmap.icon_tab_statistics_select);
				statisticsTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color));

				NetworkUtils nu = NetworkUtils.getInstance();
				boolean isNetworkAvailable = nu.checkNetworkAvailable(MainActivity.this);
				if (!isNetworkAvailable) {
					orderTabLayout.performClick();
					return;
				}
				homeTabIcon.setImageResource(R.mipmap.icon_tab_home);
				homeTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				orderTabIcon.setImageResource(R.mipmap.icon_tab_order);
				orderTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));

				mineTabIcon.setImageResource(R.mipmap.icon_tab_mine);
				mineTabText.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.main_tab_text_color_nor));
				showStatisticsFragment();
			}
		});
	}

	@Override
	public void initView() {
		orderTabLayout = findViewById(R.id.order_tab_layout);
		homeTabLayout = findViewById(R.id.home_tab_layout);
		orderTabIcon = findViewById(R.id.order_tab_icon);
		orderTabText = findViewById(R.id.order_tab_text);
		homeTabIcon = findViewById(R.id.home_tab_icon);
		homeTabText = findViewById(R.id.home_tab_text);
		mineTabLayout = findViewById(R.id.mine_tab_layout);
		mineTabIcon = findViewById(R.id.mine_tab_icon);
		mineTabText = findViewById(R.id.mine_tab_text);
		orderNewsPoint = findViewById(R.id.order_news_point);
		tabSettingsView = findViewById(R.id.tab_setting_view);
		badgeText = findViewById(R.id.tab_badge_text);
		statisticsTabIcon = findViewById(R.id.statistics_tab_icon);
		statisticsTabLayout = findViewById(R.id.statistics_tab_layout);
		statisticsTabText = findViewById(R.id.statistics_tab_text);
		mainTabBar = findViewById(R.id.main_tab_bar);


		// The fragments are created once per activity instance and are then only shown or hidden.
		// onSaveInstanceState drops saved fragment state so these fresh instances are not joined
		// by restored copies.
		orderFragment = new OrderFragment();
		statisticsFragment = new StatisticsFragment();
		homeFragment = new HomeFragment();
		mineFragment = new MineFragment();
		fragmentManager = getSupportFragmentManager();

		// Paired with unregisterEventBus in onDestroy; without the registration, onBusEvent never
		// receives anything.
		CommonUtils.registerEventBus(this);
		PermissionHelper.request(this, permissions,
				505, null);
	}

	@Override
	public void loadData() {
		checkLogin();
		loadMessageCount();

		Map<String, Object> params = new HashMap<>();
		params.put("token", AppSession.getToken());
		// On code 1, a data value of 1 shows tabSettingsView and any other value hides it; on
		// errors the view is left unchanged. loadMessageCount also sets this view, so whichever
		// response arrives last decides its visibility.
		ParamUtils.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().getTabSetting(CommonUtils.buildParams(params)))
				.subscribe(new Consumer<ApiResponseIntData>() {
					@Override
					public void accept(ApiResponseIntData response) throws Exception {
						if(response.getCode() == 1){
							if(response.getData() == 1){
								tabSettingsView.setVisibility(View.VISIBLE);
							}else{
								tabSettingsView.setVisibility(View.GONE);
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
					}
				});




		// Selects the order tab at startup; the first click also adds the order fragment to the
		// container.
		orderTabLayout.performClick();

		// A Handler created on the main thread posts to the main looper, so the delayed push
		// handling runs on the UI thread two seconds after loadData.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 打开待处理的推送消息
				String pushJson = AppSession.preferences.getString(Constants.Keys.PUSH_DETAIL_ID, "");
				if (!TextUtils.isEmpty(pushJson)) {
					PushMsgData pushMsg = new Gson().fromJson(pushJson, PushMsgData.class);
					// Codes 10, 17, 18 and 19 never open the order detail. For any other code, a
					// nonzero detailId is passed as "detailId", and a detailId of 0 falls back to
					// passing orderId. For example, code 5 with detailId 0 opens
					// OrderDetailActivity with "orderId".
					if(pushMsg.getDetailId() != 0 && pushMsg.getCode() != 10 &&
							pushMsg.getCode() != 17 && pushMsg.getCode() != 19
							&& pushMsg.getCode() != 18){
						Intent detailIntent = new Intent(MainActivity.this, OrderDetailActivity.class);
						detailIntent.putExtra("detailId", pushMsg.getDetailId());
						startActivity(detailIntent);
					}else if(pushMsg.getDetailId() == 0 && pushMsg.getCode() != 10 &&
							pushMsg.getCode() != 17 && pushMsg.getCode() != 19
							&& pushMsg.getCode() != 18){
						Intent detailIntent = new Intent(MainActivity.this, OrderDetailActivity.class);
						detailIntent.putExtra("orderId", pushMsg.getOrderId());
						startActivity(detailIntent);
					}if(pushMsg.getCode() == 10 || pushMsg.getCode() == 17){
						if(userInfo != null){
							Intent taskDetailIntent = new Intent(MainActivity.this, TwoWorkDetailActivity.class);
							taskDetailIntent.putExtra(Constants.Keys.TASKID, pushMsg.getDetailId());
							taskDetailIntent.putExtra(Constants.Keys.MEMBERID, userInfo.getMemberId());
							startActivity(taskDetailIntent);
						}
					}else if(pushMsg.getCode() == 18){
						Intent singleWorkIntent = new Intent(MainActivity.this, MyWorkOrderDetailsActivity.class);
						singleWorkIntent.putExtra("detailId", pushMsg.getDetailId());
						startActivity(singleWorkIntent);
					}

					//编辑推送状态位
					PushMsgContext.getInstance().writeMsg(pushMsg);
				}
			}
		}, 2 * 1000);

	}

	/**
	 * 获取消息数量
	 */
	public final void loadMessageCount(){
		// Counts are summed across all entries; for example, entries of 2 and 3 show the badge as
		// "5". A total of 0 hides both the badge and tabSettingsView. A null or empty list leaves
		// both views as they were.
		Map<String, Object> params = new HashMap<>();
		params.put("token", AppSession.getToken());
		ApiClient.ApiServiceHolder.INSTANCE.getService().getMessageCount(CommonUtils.buildParams(params))
				.compose(new ResponseTransformer())
				.subscribe(new Consumer<ApiResponseList<MessageCountResponseData>>() {
					@Override
					public void accept(ApiResponseList<MessageCountResponseData> response) throws Exception {
						if(response.isSuccess()){
							if(response.getData() != null && response.getData().size() > 0){
								int count = 0;
								for(MessageCountResponseData data : response.getData()){
									count = count + data.getCount();
								}

								if(count == 0){
									tabSettingsView.setVisibility(View.GONE);
									badgeText.setVisibility(View.GONE);
								}else{
									tabSettingsView.setVisibility(View.VISIBLE);
									badgeText.setVisibility(View.VISIBLE);

									badgeText.setText("" + count);
								}
							}

						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {

					}
				});

	}

	/**
	 * 获取app配置
	 */
	public final void loadAppConfig(){
		// Called from onResume after the user info has loaded. The config is saved only when the
		// code is 1 and data is present; failures are ignored and any earlier saved config is
		// kept.
		Map<String, Object> params = new HashMap<>();
		params.put("appType", 1);
		params.put("deviceType", 1);
		params.put("token", AppSession.getToken());
		ApiClient.ApiServiceHolder.INSTANCE.getService().getAppConfig(CommonUtils.buildParams(params))
				.compose(new ResponseTransformer())
				.subscribe(new Consumer<ApiResponse<AppConfigData>>() {
					@Override
					public void accept(ApiResponse<AppConfigData> response) throws Exception {
						if(response.getCode() == 1 && response.getData() != null){
							if(response.getData() != null){
								ConfigKeeper.save(context, response.getData());
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {}
				});
	}

	@Override
	public void onResume() {
		// The user info request and the token check run in parallel with no ordering between them;
		// each one starts its own follow-up request (loadAppConfig and loadDailyStats).
		Map<String, Object> params = new HashMap<>();
		ParamUtils.putIntWithToken(2, params, "toType", "token");
		ParamUtils.schedule(ApiClient.ApiServiceHolder.INSTANCE.getService().getUserInfo(CommonUtils.buildParams(params)))
				  .subscribe(new Consumer<ApiResponse<UserInfoData>>() {
			@Override
			public void accept(ApiResponse<UserInfoData> response) throws
																Exception {
				if(response.isSuccess() && response.getData() != null){
					UserInfoData data = response.getData();
					userInfo = data;
					if(userInfo != null){
						UserInfoKeeper.save(MainActivity.this, userInfo);
						loadAppConfig();
					}else{
						ToastUtil.show(MainActivity.this, "无法读取用户信息");
					}
				}else{
					ToastUtil.show(MainActivity.this, response.getMsg());
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				ToastUtil.show(MainActivity.this, "无法读取用户信息");
			}
		});

		showLoading("");

		Map<String, Object> params2 = new HashMap<>();
		params2.put("token", AppSession.getToken());

		Observable<ApiResponse> resultCall = ApiClient.ApiServiceHolder.INSTANCE.getService().checkToken(CommonUtils.buildParams(params2));

		ParamUtils.schedule(resultCall)
				.subscribe(new Consumer<ApiResponse>() {
					@Override
					public void accept(ApiResponse response) {
						Logger.log(TAG, "onResume: response = " + response);
						// Code 1 triggers the daily report. A null response shows a generic
						// network toast, and any other code shows the server's message.
						if(response != null && response.getCode() == 1){
							loadDailyStats();
						}else if(response == null){
							ToastUtil.show(context, "网络连接失败，请稍后再试");
						}else{
							ToastUtil.show(context, response.getMsg());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

					}
				});

		// Also refreshes the badge on every resume, in addition to the call made from loadData.
		loadMessageCount();

		super.onResume();
	}

	//订单选项卡点击
	private void showOrderFragment() {
		// A fragment is added only the first time it is shown; after that it is only shown or
		// hidden, which keeps its views and state. commitAllowingStateLoss avoids the
		// IllegalStateException that a plain commit throws when a tab switch comes after state has
		// been saved.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (!orderFragment.isAdded()) {
			ft.add(R.id.container, orderFragment);
		}
		ft.show(orderFragment);
		ft.hide(homeFragment);
		ft.hide(statisticsFragment);
		ft.hide(mineFragment);
		ft.commitAllowingStateLoss();
	}

	//统计点击
	private void showStatisticsFragment(){
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (!statisticsFragment.isAdded()) {
			ft.add(R.id.container, statisticsFragment);
		}
		ft.show(statisticsFragment);
		ft.hide(homeFragment);
		ft.hide(orderFragment);
		ft.hide(mineFragment);
		ft.commitAllowingStateLoss();
	}

	//首页选项点击
	private void showHomeFragment() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (!homeFragment.isAdded()) {
			ft.add(R.id.container, homeFragment);
		}
		ft.show(homeFragment);
		ft.hide(orderFragment);
		ft.hide(statisticsFragment);
		ft.hide(mineFragment);
		ft.commitAllowingStateLoss();
	}

	//我的
	private void showMineFragment() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (!mineFragment.isAdded()) {
			ft.add(R.id.container, mineFragment);
		}
		ft.show(mineFragment);
		ft.hide(homeFragment);
		ft.hide(orderFragment);
		ft.hide(statisticsFragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// 不保存 Fragment 状态
		outState.putParcelable("android:support:fragments", null);
	}

	public final void checkLogin() {
		// Called from both initData and loadData, so a missing token can start LoginActivity from
		// each of them.
		if (CommonUtils.isEmpty(AppSession.getToken())) {
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		CommonUtils.unregisterEventBus(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The permissions were requested by the activity, so fragments only see the result through
		// this loop. A null list or a null entry is skipped.
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		if (fragmentList == null) {
			return;
		}
		for (Fragment fragment : fragmentList) {
			if (fragment != null) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * 加载日统计信息
	 */
	public final void loadDailyStats() {
		// Does nothing when there is no token. It also skips the request when a stored last-stats
		// date string matches today's date formatted as yyyy-MM-dd. The response and any error are
		// ignored.
		if (TextUtils.isEmpty(AppSession.getToken())) {
			return;
		}
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = null;
		try {
			currentDate = format.format(date);
		} catch (Exception e) {
		}
		String lastStatsDate = AppSession.preferences.getString("", "");
		if (!TextUtils.isEmpty(lastStatsDate) && currentDate.equals(lastStatsDate)) {
			return;
		}

		Map<String, Object> params = new HashMap<>();
		params.put("token", AppSession.getToken());

		Observable<ApiResponse> apiResponseCall = ApiClient.ApiServiceHolder.INSTANCE.getService().getDailyReport(CommonUtils.buildParams(params));
		apiResponseCall.compose(new ResponseTransformer()).subscribe(new Consumer<ApiResponse>() {
			@Override
			public void accept(ApiResponse response) {
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) {
			}
		});
	}

	/**
	 * Runs on the main thread because it changes views. Actions are matched as exact strings, and
	 * unknown actions are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBusEvent(BusEvent object) {
		Logger.log(TAG, "onBusEvent: object = " + object);
		if ("ON_MAINACTIVITY_TAB_SELECT_RECEIVE_ORDER_TAB".equals(object.action)) {
			orderTabLayout.performClick();

			orderTabLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 50);
		} else if ("HIDE_MAIN_TAB".equals(object.action)) {
			setViewVisible(mainTabBar, false);
		} else if ("SHOW_MAIN_TAB".equals(object.action)) {
			setViewVisible(mainTabBar, true);
		} else if ("SHOW_ORDER_NEWS_POINT".equals(object.action)) {
			// data must be a Boolean here; null or another type fails on the unboxing cast.
			boolean isShowPoint = (Boolean) object.data;
			setViewVisible(orderNewsPoint, isShowPoint);
		}
	}
}
