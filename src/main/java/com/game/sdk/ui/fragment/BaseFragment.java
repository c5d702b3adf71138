/*
 * Gives SDK pages one lifecycle and lookups by resource name. A subclass names its layout and
 * overrides the hooks, which onCreateView runs in order only after mView is set, so every hook can
 * already look up views.
 */
package com.game.sdk.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.utils.MResource;

/**
 * A page of the SDK: inflates the layout named by getLayoutId() into mView, then runs initVars,
 * initViews and initData. Views, ids and strings are looked up by name.
 */
public abstract class BaseFragment extends Fragment {

	protected View mView;

	public abstract String getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getIdByName gives 0 for an unknown name and inflating id 0 fails, so the layout name
		// must exist in the app's package.
		mView = inflater.inflate(MResource.getIdByName(getActivity(), "layout", getLayoutId()),
				container, false);
		initVars();
		initViews();
		initData();
		return mView;
	}

	public void initVars() {
	}

	public void initViews() {
	}

	public void initData() {
	}

	/**
	 * Resolved in the app's package; an unknown name gives 0.
	 */
	public int findIdByString(String name) {
		return MResource.getIdByName(getActivity(), "id", name);
	}

	public View findViewByString(String name) {
		// Works only after onCreateView has set mView. An id that is not in this layout gives
		// null.
		return mView.findViewById(findIdByString(name));
	}

	public ImageView findImageViewByString(String name) {
		// These casts throw ClassCastException when the named view is of another type.
		return (ImageView) findViewByString(name);
	}

	public TextView findTextViewByString(String name) {
		return (TextView) findViewByString(name);
	}

	public EditText findEditTextByString(String name) {
		return (EditText) findViewByString(name);
	}

	public Button findButtonByString(String name) {
		return (Button) findViewByString(name);
	}

	public String findStringByResId(String name) {
		// getString fails when the name is unknown, since the id is then 0.
		return getString(MResource.getIdByName(getActivity(), "string", name));
	}
}
