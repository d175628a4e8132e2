/*
 * Builds a list footer from three panels (loading, network error, end of data). setBottomViewState
 * hides all three and then shows the one that matches the state code, so at most one panel is
 * visible after each call.
 */
package cn.lorvetro.comic.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lorvetro.comic.R;

public class FooterView extends BaseRecyclerHolder {
    private RelativeLayout loadingView;
    private RelativeLayout errorView;
    private RelativeLayout endView;

    public FooterView(Context context, View itemView) {
        super(context, itemView);
        loadingView = (RelativeLayout) itemView.findViewById(R.id.loading_view);
        errorView = (RelativeLayout) itemView.findViewById(R.id.net_error_view);
        endView = (RelativeLayout) itemView.findViewById(R.id.end_view);
    }

    public void setAllGone() {
        setVisibility(R.id.loading_view, View.GONE);
        setVisibility(R.id.net_error_view, View.GONE);
        setVisibility(R.id.end_view, View.GONE);
    }


    /**
     * Only the codes 0, 1 and 2 show a panel. Any other value, such as 3 or -1, matches no case,
     * so the footer ends up fully hidden.
     */
    public void setBottomViewState(int state) {
        // Hiding every panel first means that moving from loading to error never leaves two panels
        // visible at once.
        setAllGone();
        switch (state) {
            case 0: // loading
                setVisibility(R.id.loading_view, View.VISIBLE);
                break;
            case 1: // network error
                setVisibility(R.id.net_error_view, View.VISIBLE);
                break;
            case 2: // no more data
                setVisibility(R.id.end_view, View.VISIBLE);
                break;
        }
    }
}
