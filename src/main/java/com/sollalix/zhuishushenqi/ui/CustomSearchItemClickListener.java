package com.sollalix.zhuishushenqi.ui;

/**
 * Toolbar action for the custom search screen; delegates straight to the activity.
 */
final class CustomSearchItemClickListener implements BaseActivity.ActionClickListener {
    private CustomSearchActivity activity;

    CustomSearchItemClickListener(CustomSearchActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onItemClick() {
		// Synthetic accessor into CustomSearchActivity; its behaviour lives in that class.
		CustomSearchActivity.access$3800(activity);
	}
}
