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
		// The toolbar action sends the request; its behaviour lives in the activity.
		activity.submit();
	}
}
