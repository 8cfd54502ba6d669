/*
 * Handles the response of today's to-do request on the main screen. When the response passes the
 * shared check, each element of its data array is parsed into a to-do model. If at least one model
 * exists, a centred dialog lists them in a vertical RecyclerView, and the date tag given at
 * construction is saved to the app preferences. An empty or rejected response shows nothing and
 * saves nothing.
 */
package app.bd.listener;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.init.AppInitHelper;
import app.rx.handler.SuccessConsumer;
import app.ui.helper.DelayedDismissCallback;
import app.ui.helper.DialogDismissClickListener;
import app.ui.helper.TodayCheckAdapter;

import app.support.LogUtils;

import cn.sydatra.bd.activity.MainActivity;
import cn.sydatra.bd.data.TodayCheckListData;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainTodoListSuccess extends SuccessConsumer {

    public final MainActivity activity;
    public final String dateTag;

    public MainTodoListSuccess(MainActivity activity, String dateTag) {
        super();
        this.activity = activity;
        this.dateTag = dateTag;
    }

    @Override
    public void accept(Object serviceData) throws Exception {
        BaseServiceData data = (BaseServiceData) serviceData;
        StringBuilder b = LogUtils.newStringBuilder("getTodoListToday data=");
        String tag = MainActivity.getTag(activity);
        // checkResponse receives the log prefix, the tag and the expected code; the payload is
        // read only when it returns true.
        if (LogUtils.checkResponse(data, b, tag, "40001")) {
            // Gson's getAsJsonArray throws if the payload is not a JSON array, and such an
            // exception leaves this method before any dialog is built.
            JsonArray datas = data.getData().getAsJsonArray();
            List<TodayCheckListData.TodoModel> todoList = new ArrayList<>();
            if (datas != null && datas.size() > 0) {
                Iterator iterator = datas.iterator();
                while (iterator.hasNext()) {
                    JsonElement json = (JsonElement) iterator.next();
                    TodayCheckListData.TodoModel m = new Gson().fromJson(json, TodayCheckListData.TodoModel.class);
                    todoList.add(m);
                }
            }
            if (todoList.size() > 0) {
                MainActivity activity = this.activity;
                // The layout is inflated with a null parent because the dialog's content view is
                // set later with explicit layout params.
                final View dialogView = LayoutInflater.from(activity).inflate(R.layout.main_today_check_dialog_layout, null);

                TextView tvSure = dialogView.findViewById(R.id.alert_sure_button);

                RecyclerView recyclerView = dialogView.findViewById(R.id.rv_list);
                LinearLayoutManager layout = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layout);

                final TodayCheckAdapter adapter = new TodayCheckAdapter(activity, todoList);
                recyclerView.setAdapter(adapter);

                final Dialog alertDialog = new Dialog(activity, R.style.MyDialogStyle);
                Window dialogWindow = alertDialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);    //此处可以设置dialog显示的位置
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                if (lp.height > 500) {
                    lp.height = 500;
                }
                dialogWindow.setAttributes(lp);
                // The content is 80 percent of the screen width: on a 1080-pixel-wide screen, 1080
                // / 1.25 gives 864 pixels, while the height wraps the list.
                int screenWidth = AppUtils.getScreenWidth(activity);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams((int) (screenWidth / 1.25), LinearLayout.LayoutParams.WRAP_CONTENT);
                alertDialog.setContentView(dialogView, lp1);
                // The sure button dismisses the dialog; item clicks in the adapter go to a
                // DelayedDismissCallback built from the same button and dialog.
                tvSure.setOnClickListener(new DialogDismissClickListener(alertDialog));
                adapter.itemClickListener = new DelayedDismissCallback(tvSure, alertDialog);
                alertDialog.show();
                // The date tag is written only after the dialog is shown, so a day with no to-dos
                // leaves the stored value unchanged; apply saves to disk asynchronously.
                String dateTag = this.dateTag;
                SharedPreferences protectedSharedPreferences = AppInitHelper.prefs;
                android.content.SharedPreferences.Editor edit = protectedSharedPreferences.edit();
                edit.putString("", dateTag).apply();
            }
        }
    }
}
