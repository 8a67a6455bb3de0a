/*
 * Base fragment that keeps its host activity and one inflated root view, and runs subclass setup
 * through fixed lifecycle hooks. onAttach stores the context as the activity, onCreate calls
 * initData, and onCreateView inflates getLayoutId() and calls initViews on the first call only, so
 * initData always runs before initViews. The cached rootView is returned again if the view is
 * requested again, and it is released in onDestroy.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public Activity activity;
    public View rootView;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    public abstract void initData();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // The root view is inflated only once and reused afterwards
        if (rootView == null) {
            rootView = layoutInflater.inflate(getLayoutId(), parent, false);
            initViews();
        }
        return rootView;
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            rootView = null;
        }
    }
}
