/*
 * Base class for fragments: it inflates the layout returned by getLayoutId, caches the context and
 * hosting activity, then calls four overridable hooks in fixed order (views, listeners, data,
 * others) before returning the view. It also owns one lazily created loading dialog that the show
 * and dismiss helpers share. A deferred load runs lazyLoad at most once per view lifetime, gated
 * by userVisible, dataReady and pendingLazyLoad. onDestroyView resets those flags so that a
 * recreated view can load again.
 */
package app.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.pelrino.spectrum.R;

import com.google.gson.Gson;

import app.widget.loading.LoadingDialog;

public abstract class BaseFragment extends Fragment {

    public Context context;

    public FragmentActivity activity;

    public Gson gson = new Gson();

    public View rootView;

    public LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    public void initViews(){}

    /**
     * An empty or null msg falls back to the app_loading string. The dialog is built on first use
     * from the cached context, so this must run after onCreateView has set context.
     */
    public void showLoading(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.app_loading);
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }


    public void initListeners(){}

    public void initData(){}

    public void initOthers(){}

    public void lazyLoad(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        gson = new Gson();
        // context and activity are assigned before the hooks run, so every init method can already
        // use them.
        context = getContext();
        activity = getActivity();
        initViews();
        initListeners();
        initData();
        initOthers();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing dataReady and re-arming pendingLazyLoad lets lazyLoad run again once a new view
        // has its data and becomes visible.
        this.dataReady = false;
        this.pendingLazyLoad = true;
    }

    public boolean userVisible = false;
    public boolean dataReady = false;

    //是否执行延迟加载
    public boolean pendingLazyLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            userVisible = true;
            // userVisible is already true here, so the outcome turns on pendingLazyLoad and
            // dataReady. Data that becomes ready while the fragment is already visible does not
            // trigger lazyLoad from this method.
            if (pendingLazyLoad && userVisible && dataReady) {
                lazyLoad();
                pendingLazyLoad = false;
            }
        } else {
            userVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Works like showLoading, but cancelable also controls cancel-on-touch-outside. Both flags
     * stay set on the shared dialog for later showLoading calls.
     */
    public void showCancelableLoading(boolean cancelable, String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.app_loading);
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }


    public void setViewVisible(View view, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space; a null view is ignored.
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
