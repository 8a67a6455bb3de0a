package com.vivo.weather.independent.preference;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Search title bar of the city search screens: a one-line search field and a button at its end
 * (the screens label it Cancel or Search). Text changes are handed to the listener as the whole
 * current text.
 */
public class BbkSearchTitleView extends LinearLayout {

    /** Told the full search text after each change. */
    public interface SearchTextChangeListener {
        void onSearchTextChanged(String text);
    }

    private final EditText searchEditText;
    private final Button searchRightButton;
    private SearchTextChangeListener listener;

    public BbkSearchTitleView(Context context) {
        this(context, null);
    }

    public BbkSearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        searchRightButton = new Button(context);
        addView(searchRightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onSearchTextChanged(s.toString());
                }
            }
        });
    }

    public EditText getSearchEditTextView() {
        return searchEditText;
    }

    public Button getSearchRightButton() {
        return searchRightButton;
    }

    public void setSearchTextChanageListener(SearchTextChangeListener listener) {
        this.listener = listener;
    }
}
