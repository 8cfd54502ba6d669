/*
 * Provides a text box with a character counter below it. The layout is inflated into this view,
 * input is capped at maxLength characters (50 unless the ceMaxLength attribute sets another value)
 * and the counter starts at 0 of maxLength. An EditTextWatcher given this view is attached for
 * later text changes. getText hands out the inner EditText's live Editable.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.EditTextWatcher;

import cn.pelrino.spectrum.R;

/**
 * Description: 带有展示已填写字数的编辑框
 */

public class CountEmsEditText extends LinearLayout {

    public EditText editText;
    public TextView countView;
    public Context context;
    public String hint = "";
    public int maxLength;

    public CountEmsEditText(Context context) {
        this(context, null);
        this.context = context;
    }

    public CountEmsEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public CountEmsEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With this as the root, the layout is attached to this view and v is this view itself, so
        // the lookups search its new children.
        View v = LayoutInflater.from(context).inflate(R.layout.view_count_ems_edit_text, this);
        editText = v.findViewById(R.id.et_content);
        countView = v.findViewById(R.id.tv_count_number);
        TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.CountEmsEditText);
        hint = ta.getString(R.styleable.CountEmsEditText_ceHint);
        maxLength = ta.getInteger(R.styleable.CountEmsEditText_ceMaxLength, 50);
        ta.recycle();
        editText.setHint(hint);
        // setFilters replaces any filters set in the layout; LengthFilter keeps only what fits, so
        // pasting 60 characters with a limit of 50 keeps the first 50.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The format string receives two integers, the current count 0 and maxLength.
        countView.setText(String.format(this.context.getString(R.string.count_text_view_ems),0,maxLength));
        editText.addTextChangedListener(new EditTextWatcher(this));
    }

    /**
     * The returned Editable is the inner field's live content, so changes to it show in the field.
     */
    public Editable getText(){
        return editText.getText();
    }
}
