/*
 * Fragment base that never inflates its own view. A subclass supplies rootView through
 * inflateLayout or setRootView, and onCreateView hands that same view back each time the
 * fragment's view is created or recreated.
 */
package com.allario.pad.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected View rootView;
	/**
	 * Becomes true as soon as onCreate has run; nothing in this class sets it back to false.
	 */
	private boolean isViewCreated;

	@Override
	public void startActivity(Intent intent) {
		// Without an attached activity the request is dropped silently instead of being started.
		if (getActivity() == null) {
			return;
		}
		getActivity().startActivity(intent);
	}

	public View findView(int id) {
		if (rootView != null) {
			return rootView.findViewById(id);
		}
		return null;
	}

	public boolean isViewCreated() {
		return isViewCreated;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        isViewCreated = true;
	}

    public void inflateLayout(int layoutId){
        // Inflates with no parent, so the layout root's layout_ attributes are not applied until a
        // container adds it.
        rootView = View.inflate(getActivity(), layoutId, null);
    }

    public void setRootView(View view){
        rootView = view;
    }

	public void onFirstVisible() {
	}

	public void lazyLoadData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 复用已有的根视图前先将其从原父容器中移除
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		// This is null when neither inflateLayout nor setRootView ran first, and then the fragment
		// gets no view.
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
