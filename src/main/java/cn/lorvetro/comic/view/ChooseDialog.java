/*
 * Shows a bottom-styled dialog with a title and two choice rows, marks the row matching the given
 * position with a check icon, and on a tap reports index 0 or 1 to the callback, stores that same
 * index as the comic quality through SPUtil, then closes. Views are looked up only in onCreate, so
 * the selection methods cannot run before the dialog has been created.
 */
package cn.lorvetro.comic.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.utils.SPUtil;

/**
 * 描述：漫画品质选择对话框
 */
public class ChooseDialog extends Dialog implements View.OnClickListener {

    private TextView firstTv;
    private TextView secondTV;

    /**
     * Receives the chosen index; when null, a tap only dismisses the dialog and nothing is stored.
     */
    private OnDialogChoose onDialogChoose;
    private Activity context;
    private TextView dialog_title;

    private String title;
    private String first;
    private String second;
    /**
     * Initially selected row: 0 marks the first row, 1 marks the second, and any other value
     * changes neither icon.
     */
    private int position;
    private RelativeLayout rl_first;
    private RelativeLayout rl_second;
    private ImageView firstIv;
    private ImageView secondIv;

    public interface OnDialogChoose {
        void onChoose(int position);
    }

    /**
     * 对话框
     *
     * @param context         上下文
     * @param title           标题
     * @param first           第一个
     * @param second          第二个
     * @param position        位置
     * @param onDialogChoose  选择回调
     */
    public ChooseDialog(@NonNull Activity context, String title, String first, String second, int position,
                        OnDialogChoose onDialogChoose) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.title = title;
        this.first = first;
        this.second = second;
        this.position = position;
        this.onDialogChoose = onDialogChoose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before assignViews, because findViewById searches this
        // layout.
        setContentView(R.layout.layout_choose_dialog);

        assignViews();
    }

    /**
     * 视图
     */
    private void assignViews() {
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        firstTv = (TextView) findViewById(R.id.first_tv);
        secondTV = (TextView) findViewById(R.id.second_tv);
        rl_first = (RelativeLayout) findViewById(R.id.rl_first);
        rl_second = (RelativeLayout) findViewById(R.id.rl_second);
        firstIv = (ImageView) findViewById(R.id.first_image);
        secondIv = (ImageView) findViewById(R.id.second_image);

        // Listeners go on the whole rows, so a tap anywhere in a row selects it.
        rl_second.setOnClickListener(this);
        rl_first.setOnClickListener(this);
        dialog_title.setText(title);
        firstTv.setText(first);
        secondTV.setText(second);

        // For example, position 1 shows the second check icon and hides the first.
        switch (position) {
            case 0:
                setFirstTvChoose();
                break;
            case 1:
                setSecondTvChoose();
                break;
        }
    }

    // 以下两个方法控制选中项的勾选图标显示与隐藏

    private ChooseDialog setFirstTvChoose() {
        // Showing one icon and hiding the other keeps at most one row marked.
        firstIv.setVisibility(View.VISIBLE);
        secondIv.setVisibility(View.GONE);
        return this;
    }
    private ChooseDialog setSecondTvChoose() {
        secondIv.setVisibility(View.VISIBLE);
        firstIv.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View view) {
        // Icon, callback and stored quality change together, in that order; tapping the second row
        // shows its check, calls onChoose(1), then saves quality 1.
        if (onDialogChoose != null) {
            switch (view.getId()) {
                case R.id.rl_first:
                    setFirstTvChoose();
                    onDialogChoose.onChoose(0);
                    SPUtil.getInstance().setComicQuality(0);
                    break;
                case R.id.rl_second:
                    setSecondTvChoose();
                    onDialogChoose.onChoose(1);
                    SPUtil.getInstance().setComicQuality(1);
                    break;
            }
        }
        // Dismissal sits outside the null check, so every tap closes the dialog, even without a
        // callback.
        dismiss();
    }
}
