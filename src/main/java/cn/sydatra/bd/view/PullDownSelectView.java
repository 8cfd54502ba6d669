/*
 * Dropdown filter header: a title with an arrow icon that opens a borderless Dialog below an
 * anchor view, holding an optional search bar, a grid of options from a BaseListAdapter, clear and
 * confirm buttons, and a clickable backdrop over the rest of the screen. Header clicks go to
 * PullDownClickListener. updateView keeps the title colour and icon in step with isSelected and
 * isClicked, and closes the dialog whenever isClicked is false. setDialogSource must supply an
 * adapter and callback before showDialog builds anything; grid, button and dialog events reach the
 * ObjectCallback through AppUtils.
 */
package cn.sydatra.bd.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bd.listener.AppUtils;
import app.bd.listener.DialogCancelClickListener;
import app.ui.PullDownClickListener;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ObjectCallback;
import app.ui.helper.SearchCallback;

import cn.pelrino.spectrum.R;

//下拉选择
public class PullDownSelectView extends LinearLayout {
    /**
     * Defaults to this view; the dialog is placed below whichever view setDialogSource sets.
     */
    public View anchorView = this;             //锚点位置控件
    /**
     * Any value of 0 or more counts as selected in updateView and switches the title to
     * selectedColor.
     */
    public int isSelected = -1;                //是否选中(-1为未选中，0，1为其他值)
    public Context context;                    //内容
    public String selectedName = "";           //选中的名字
    public TextView chooseTitleView;           //选框标题
    public Dialog dropDialog;                  //下拉菜单对话框
    public int selectedColor;                  //选中时标题颜色
    public int titleColor;                     //标题颜色
    public String titleText;                   //标题
    public int titleSize;                      //标题字号
    public int titleMaxEms;                    //标题最大显示字符数
    public LinearLayout chooseLayout;          //选框布局
    public int iconDownRes;                    //下拉状态的图片
    public int iconUpRes;                      //向上状态的图片
    public int iconDownSelectedRes;            //下拉选中状态的图片
    public int iconUpSelectedRes;              //向上选择状态的图片
    public ImageView chooseIconView;           //选框图标
    public boolean isClicked = false;          //是否被点击
    /**
     * Holds a View visibility constant that showDialog applies to the search bar when it builds
     * the dialog.
     */
    public int searchViewVisible = GONE;       //搜索view是否显示
    /**
     * Must be at least 1, since showDialog divides the adapter count by it.
     */
    public int numColumns = 1;                 //显示列数
    public BaseListAdapter selectAdapter;      //下拉列表的适配器
    public ObjectCallback selectListener;      //下拉列表的回调

    public PullDownSelectView(Context context) {
        // With null attrs the styled attributes fall back to their defaults.
        this(context, null);
        this.context = context;
    }

    public PullDownSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflated without a parent and then added with WRAP_CONTENT, so the inflated root's XML
        // layout params are not used.
        View view = LayoutInflater.from(context).inflate(R.layout.pull_down_choose_view, null);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        //绑定控件ID
        chooseLayout = view.findViewById(R.id.choose_layout);
        chooseTitleView = view.findViewById(R.id.choose_title);
        chooseIconView = view.findViewById(R.id.choose_icon);

        //获取自定义属性的值
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullDownChooseView);
        titleText = array.getString(R.styleable.PullDownChooseView_pdTitle);
        titleColor = array.getColor(R.styleable.PullDownChooseView_pdTitleColor, getResources()
                .getColor(R.color.color_303133));
        selectedColor = array.getColor(R.styleable.PullDownChooseView_pdSelectedColor,
                getResources().getColor(R.color.color_4672DC));
        titleSize = array.getInteger(R.styleable.PullDownChooseView_pdTitleSize, 15);
        titleMaxEms = array.getInteger(R.styleable.PullDownChooseView_pdTitleMaxEms, 3);
        iconDownRes = array.getResourceId(R.styleable.PullDownChooseView_pdIconDown, R.drawable.icon_show_down);
        iconUpRes = array.getResourceId(R.styleable.PullDownChooseView_pdIconUp, R.drawable.icon_show_up);
        iconDownSelectedRes = array.getResourceId(R.styleable.PullDownChooseView_pdIconDownSelected, R.drawable.icon_show_down_choosed);
        iconUpSelectedRes = array.getResourceId(R.styleable.PullDownChooseView_pdIconUpSelected, R.drawable.icon_show_up_choosed);
        array.recycle();

        if (titleText != null) {
            chooseTitleView.setText(titleText);
        }
        chooseTitleView.setTextColor(titleColor);
        chooseTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        chooseTitleView.setMaxEms(titleMaxEms);
        // Starts in the unselected, closed look; updateView takes over after state changes.
        chooseIconView.setImageResource(iconDownRes);
        chooseLayout.setOnClickListener(new PullDownClickListener(this));
    }
    //********************************************供外部调用********************************************//
    public static boolean getClickedState(PullDownSelectView view) {
        return view.isClicked;
    }

    public static void refreshView(PullDownSelectView view) {
        view.updateView();
    }

    public static boolean setClickedState(PullDownSelectView view, boolean clicked) {
        // Unlike setClicked, this only stores the flag without refreshing the view, and returns
        // the value passed in.
        view.isClicked = clicked;
        return clicked;
    }
    //********************************************设置及获取内容********************************************//
    //**是否选中
    public int getIsSelected() {
        return isSelected;
    }

    //**选中的名字
    public String getSelectedName() {
        return selectedName;
    }

    //**设置是否被点击
    public void setClicked(boolean clicked) {
        isClicked = clicked;
        updateView();
    }

    //**设置是否选中
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
        updateView();
    }

    //**设置搜索view是否显示
    public void setIsShowSearchView(int visible) {
        // Takes effect the next time showDialog builds the dialog.
        searchViewVisible = visible;
    }

    //**设置显示列数
    public void setNumColumns(int columns) {
        // Takes effect at the next dialog build; zero would make showDialog divide by zero.
        numColumns = columns;
    }

    //**设置选中项的名字
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        updateView();
    }

    //**设置标题最大显示字符数
    public void setTitleTextMaxEms(int titleTextMaxEms) {
        titleMaxEms = titleTextMaxEms;
        chooseTitleView.setMaxEms(this.titleMaxEms);
    }

    //********************************************回调对话框********************************************////**设置适配器以及点击事件
    public void setDialogSource(View anchorView, BaseListAdapter adapter, ObjectCallback callback) {
        // Stores what showDialog needs; until both adapter and callback are non-null, showDialog
        // builds no dialog.
        this.anchorView = anchorView;
        this.selectAdapter = adapter;
        this.selectListener = callback;
    }
    //********************************************刷新页面********************************************//
    //更新页面
    public final void updateView() {
        // Colour follows isSelected and the icon follows isClicked: up icons while clicked, down
        // icons and a closed dialog otherwise, with the selected icon variants used when selected.
        if (isSelected >= 0) {
            chooseTitleView.setTextColor(selectedColor);
            if (isSelected == 1) {              //被选中
                chooseTitleView.setText(titleText);
            } else if (isSelected == 0) {       //被选中
                chooseTitleView.setText(titleText);
            }
            //记录选择图片显示状态
            if (isClicked) {
                chooseIconView.setImageResource(iconUpSelectedRes);
            } else {
                chooseIconView.setImageResource(iconDownSelectedRes);
                dismissDialog();
            }
        } else {
            chooseTitleView.setText(titleText);
            chooseTitleView.setTextColor(titleColor);
            if (isClicked) {
                chooseIconView.setImageResource(iconUpRes);
            } else {
                chooseIconView.setImageResource(iconDownRes);
                //点击消失
                dismissDialog();
            }
        }
    }

    //监听显示对话框
    public void showDialog() {
        // Rebuilds the whole dialog on every call while adapter and callback are set, so settings
        // changed since the last call apply, and the new dialog replaces dropDialog. The context
        // must be an Activity for the display lookup below.
        if (selectAdapter != null && selectListener != null) {
            final ObjectCallback callback = selectListener;
            Dialog dialog = new Dialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_pull_down_select, null);
            LinearLayout dialogLayout = view.findViewById(R.id.dialog_layout);
            SearchView searchView = view.findViewById(R.id.search_view);
            GridView gridView = view.findViewById(R.id.gv_show_choose);
            TextView clearView = view.findViewById(R.id.clear);
            TextView confirmView = view.findViewById(R.id.confirm);
            View backgroundView = view.findViewById(R.id.black_back_ground);
            searchView.setVisibility(searchViewVisible);
            searchView.setOnSearchListener(new SearchCallback(callback, searchView, context));
            gridView.setGravity(Gravity.CENTER);
            gridView.setNumColumns(numColumns);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            //按行数计算列表高度，最高不超过350dp
            int gridHeight = selectAdapter.getCount() / numColumns * (int) context.getResources().getDimension(R.dimen.dimens_45_dp);
            if (selectAdapter.getCount() % numColumns != 0) {
                gridHeight += (int) context.getResources().getDimension(R.dimen.dimens_45_dp);
            }
            // Below 350dp the grid gets the computed height; otherwise it keeps its layout height
            // and gridHeight becomes 350dp only for the backdrop calculation.
            if (gridHeight < (int) context.getResources().getDimension(R.dimen.dimens_350_dp)) {
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                layoutParams.height = gridHeight;
                gridView.setLayoutParams(layoutParams);
            } else {
                gridHeight = (int) context.getResources().getDimension(R.dimen.dimens_350_dp);
            }
            gridView.setAdapter(selectAdapter);
            // Tapping the backdrop goes to a listener that holds this dialog.
            backgroundView.setOnClickListener(new DialogCancelClickListener(dialog));
            clearView.setOnClickListener(v -> AppUtils.onClearClick(callback, v));
            confirmView.setOnClickListener(v -> AppUtils.onConfirmClick(callback, v));
            dialog.setOnShowListener(d -> AppUtils.onDialogShow(callback, d));
            // Both callback hooks run on every close, whether from the backdrop, outside touch or
            // dismissDialog.
            dialog.setOnDismissListener(d -> {
                AppUtils.onDialogDismiss(callback, d);
                AppUtils.onDialogClosed(callback, d);
            });
            //对话框显示在锚点控件下方
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int screenHeight = point.y;
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // Android's status_bar_height resource gives the bar's pixel height, which both
            // position formulas below subtract from the anchor's screen y.
            int statusBarHeight = Resources.getSystem()
                    .getDimensionPixelSize(Resources.getSystem()
                    .getIdentifier("status_bar_height", "dimen", "android"));
            Window window = dialog.getWindow();
            window.setGravity(Gravity.TOP);
            window.getDecorView().setBackground(null);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Zero dim amount and a cleared FLAG_DIM_BEHIND keep the activity behind the dialog
            // undimmed.
            window.setDimAmount(0.0F);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // The backdrop fills the screen below the list and buttons: with pixel values screen
            // 1920, anchor top 300, anchor height 100, status bar 60, grid 135 and 88dp as 264, it
            // gets 1920 - (100 + 300 - 60 + 135 + 264) = 1181.
            int backgroundHeight = screenHeight - (anchorView.getHeight() + location[1] - statusBarHeight + gridHeight
                    + (int) context.getResources().getDimension(R.dimen.dimens_88_dp));
            backgroundView.getLayoutParams().height = backgroundHeight;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Puts the window's top 15 pixels below the anchor's bottom edge, with the status bar
            // height taken off.
            attributes.y = anchorView.getHeight() + location[1] - statusBarHeight + 15;
            window.setAttributes(attributes);
            dialog.getWindow().setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dropDialog = dialog;
        }
        // Shows only when not already visible, refreshing the adapter first so the grid reflects
        // current data; if no dialog was ever built, nothing happens.
        if (dropDialog != null && !dropDialog.isShowing()) {
            if (selectAdapter != null) {
                selectAdapter.notifyDataSetChanged();
            }
            dropDialog.show();
        }
    }

    //关闭对话框
    public void dismissDialog() {
        if (dropDialog != null) {
            // cancel is used while showing so cancel handling also runs; dismiss then follows in
            // either case.
            if (dropDialog.isShowing()) {
                dropDialog.cancel();
            }
            dropDialog.dismiss();
        }
    }

}
