// Stand-in for the UI kit's com.torviria.widget.search.VSearchView2: a search bar (a magnifier icon, the
// text field and a clear button) over an optional result list (setSearchList: shown while there is
// text, hidden when the field is empty).
package com.torviria.widget.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;

public class VSearchView2 extends LinearLayout {
    private final EditText searchEdit;
    private final ImageButton clearButton;
    private final ImageButton searchButton;
    private View searchList;
    private Drawable resultBackground;
    private Object searchListener;

    public VSearchView2(Context context) {
        this(context, null);
    }

    public VSearchView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = VPixelUtils.dp2Px(context, 12f);
        setPaddingRelative(pad, 0, pad, 0);
        setMinimumHeight(VPixelUtils.dp2Px(context, 48f));
        searchButton = new ImageButton(context, null, 0, android.R.style.Widget_Material_Button_Borderless);
        searchButton.setImageDrawable(VToolbarSymbolIconUtils.get().getDrawableForId(context, VToolBarDefaultIcon.ICON_SEARCH, true));
        addView(searchButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setBackground(null);
        addView(searchEdit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageButton(context, null, 0, android.R.style.Widget_Material_Button_Borderless);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(v -> searchEdit.setText(""));
        addView(clearButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.length() > 0;
                clearButton.setVisibility(hasText ? VISIBLE : GONE);
                if (searchList != null) {
                    searchList.setVisibility(hasText ? VISIBLE : GONE);
                    if (hasText && resultBackground != null) {
                        searchList.setBackground(resultBackground);
                    }
                }
            }
        });
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    public void setSearchHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public void setSearchButtonVisibility(boolean visible) {
        searchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The list of results, shown while the field holds text. */
    public void setSearchList(View list) {
        searchList = list;
    }

    public void setSearchResultBackground(Drawable background) {
        resultBackground = background;
    }

    /** The host's search listener (kept for it; text changes reach the host through the field's own watchers). */
    public void setSearchListener(Object listener) {
        searchListener = listener;
    }

    public Object getSearchListener() {
        return searchListener;
    }

    /** Lays the bar out again for its current settings (hint, button, clear button, result list). */
    public void l() {
        boolean hasText = searchEdit.getText().length() > 0;
        clearButton.setVisibility(hasText ? VISIBLE : GONE);
        if (searchList != null) {
            searchList.setVisibility(hasText ? VISIBLE : GONE);
        }
        requestLayout();
    }

    /** In the search state: the text field holds a query (its results show). */
    public boolean isSearchActive() {
        return searchEdit.getText().length() > 0;
    }

    /** Puts the focus in the text field and opens the keyboard for it. */
    public void q() {
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
