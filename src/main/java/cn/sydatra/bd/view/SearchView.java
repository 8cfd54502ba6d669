/*
 * A search box widget that inflates its layout into itself and reads a hint, a button text colour,
 * a background and whether the button is visible. The field uses the keyboard's search action.
 * Text changes and key events go to SearchTextWatcher and SearchKeyListener, which receive this
 * view. The static accessors expose its fields, and setSearchText stores searchText. A
 * search-button click calls onSearchClick and then onSearch with the stored searchText.
 * showKeyboard requests focus and runs ShowKeyboardTask after a 300 ms Timer delay.
 */
package cn.sydatra.bd.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.SearchKeyListener;
import app.ui.SearchTextWatcher;
import app.ui.ShowKeyboardTask;

import cn.pelrino.spectrum.R;

import java.util.Timer;

public class SearchView extends FrameLayout {

    public Context context;
    public EditText editText;
    public View clearIcon;
    public View searchBackground;
    public TextView searchButton;
    public OnSearchListener searchListener;
    /**
     * The attribute hint; setTextHint applies it again.
     */
    public String hintText;
    /**
     * Set only through the static setSearchText and passed to onSearch on a button click; null
     * until it is set.
     */
    public String searchText;

    public SearchView(@NonNull Context context) {
        this(context,null);
        this.context = context;
    }

    /**
     * Only this constructor inflates and wires the view; the one-argument constructor passes null
     * attributes to it.
     */
    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_search,this);
        editText = findViewById(R.id.et_search_text);
        clearIcon = findViewById(R.id.v_close_icon);
        searchBackground = findViewById(R.id.v_search_bg);
        searchButton = findViewById(R.id.tv_search);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.SearchView);
        hintText = ta.getString(R.styleable.SearchView_svHintText);
        int searchButtonTextColor = ta.getColor(R.styleable.SearchView_svButtonTextColor,Color.WHITE);
        Drawable searchBackground = ta.getDrawable(R.styleable.SearchView_svBackground);
        boolean searchButtonVisible = ta.getBoolean(R.styleable.SearchView_svButtonVisible,true);

        ta.recycle();

        // 空搜索框
        editText.setHint(hintText);
        // 自定义背景
        if (searchBackground != null) {
            this.searchBackground.setBackground(searchBackground);
        }
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Plain text class with no multi-line flag, so the field stays on one line.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // 搜索按钮
        if (searchButtonVisible) {
            searchButton.setTextColor(searchButtonTextColor);
            setChildVisible(searchButton,true);
        } else {
            // GONE, not INVISIBLE, so the hidden button takes no layout space.
            setChildVisible(searchButton,false);
        }
        // 输入框文字监听器
        editText.addTextChangedListener(new SearchTextWatcher(this));
        // 键盘监听
        editText.setOnKeyListener(new SearchKeyListener(this));
        // 清除文字
        clearIcon.setOnClickListener(view -> {
            // Clearing fires the text watcher as an edit would.
            editText.setText("");
        });
        // 搜索点击器
        searchButton.setOnClickListener(view -> {
            if (searchListener != null) {
                searchListener.onSearchClick();
                // The order is fixed: onSearchClick first, then onSearch with the stored text,
                // which may be null. With no listener a click does nothing.
                searchListener.onSearch(searchText);
            }
        });
    }

    public static String getSearchText(SearchView view) {
        return view.searchText;
    }

    public static View getClearIcon(SearchView view) {
        return view.clearIcon;
    }

    public static OnSearchListener getSearchListener(SearchView view) {
        return view.searchListener;
    }

    public static EditText getEditText(SearchView view) {
        return view.editText;
    }

    /**
     * Returns its argument so a caller can store and use the value in one expression.
     */
    public static String setSearchText(SearchView view, String searchText) {
        view.searchText = searchText;
        return searchText;
    }

    public static void changeChildVisible(SearchView view, View child, boolean visible) {
        view.setChildVisible(child, visible);
    }

    /**
     * 设置子view可见性
     * @param view     view对象
     * @param visible true:显示 false:隐藏
     */
    public final void setChildVisible(View view, boolean visible) {
        // A null view is ignored; hidden means GONE.
        if (view != null) {
            view.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置搜索事件监听器
     * @param searchListener 监听实例
     */
    public void setOnSearchListener(SearchView.OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * 主动设置搜索框文字
     * @param text 文字
     */
    public void setText(String text) {
        if (editText != null) {
            // Fires the text watcher like typing.
            editText.setText(text);
        }
    }

    /**
     * 恢复提示文字
     */
    public void setTextHint(String hintText){
        if (editText != null) {
            // Reapplies the hint read from the svHintText attribute at construction.
            editText.setHint(this.hintText);
        }
    }

    /**
     * 弹出键盘
     * @param activity act上下文
     */
    public void showKeyboard(Context activity) {
        // The field must be focusable in touch mode for requestFocus to succeed on a touch device.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Each call creates a new Timer, which runs ShowKeyboardTask on its own thread after 300
        // ms.
        new Timer().schedule(new ShowKeyboardTask(this,activity), 300);
    }

    /**
     * 收起键盘
     */
    public void hideKeyboard(Activity activity) {
        // The window token is null while the field is not attached to a window; then nothing
        // happens.
        if (editText != null && editText.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS the keyboard is not hidden if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public interface OnSearchListener {
        /**
         * 搜索按钮点击回调
         */
        void onSearchClick();

        /**
         * 搜索文字回调
         * @param text 文字
         */
        void onSearch(String text);
    }

}
