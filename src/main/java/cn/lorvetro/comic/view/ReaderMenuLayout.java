/*
 * Holds a reader's top and bottom menu bars and animates them in and out when its visibility
 * changes. After inflation it takes the bars as the third and fourth children, so the XML must
 * order them that way. For VISIBLE and GONE, setVisibility only changes the two bars and plays
 * slide-and-fade animations, and the container keeps its own visibility. INVISIBLE is the only
 * value passed to the parent implementation. isShow records the last state shown or hidden here
 * and can also be set from outside.
 */
package cn.lorvetro.comic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.lorvetro.comic.utils.DisplayUtil;

public class ReaderMenuLayout extends RelativeLayout
{

    private static final int ANIMATION_TIME = 200;   // 菜单 出现/退出 时的动画时间
    private RelativeLayout mTop;
    private RelativeLayout mBottom;
    private boolean isShow;//顶部，底部栏显示或关闭标志位


    public boolean isShow()
    {
        return isShow;
    }

    /**
     * Only changes the flag: no animation runs and the bars' visibility stays as it was.
     */
    public void setShow(boolean show)
    {
        isShow = show;
    }

    public ReaderMenuLayout(Context context)
    {
        this(context,null);
    }

    public ReaderMenuLayout(Context context,AttributeSet attrs)
    {
        this(context,attrs,0);
    }

    public ReaderMenuLayout(Context context,AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Children are taken by position, with index 2 as the top bar and index 3 as the bottom
        // bar. Both must be RelativeLayouts or the cast fails. With fewer than four children the
        // fields stay null and setVisibility throws.
        mTop = (RelativeLayout) getChildAt(2);
        mBottom = (RelativeLayout) getChildAt(3);
    }

    @Override
    public void setVisibility(int visibility) {
        // Slide distances: the top bar travels 110 dp and the bottom bar 60 dp, both converted to
        // pixels for the animations.
        int top = DisplayUtil.dip2px(getContext(), 110);
        int bottom = DisplayUtil.dip2px(getContext(), 60);
        switch (visibility) {
            case VISIBLE:

                mTop.setVisibility(VISIBLE);
                mBottom.setVisibility(VISIBLE);

                // menu显示时，ActionBar下滑和menu一起上滑出现动画
                AnimationSet anim1 = new AnimationSet(true);
                // Starts top pixels above the bar's resting place and ends at it, while the alpha
                // rises from 0 to 1 over the 200 ms duration.
                TranslateAnimation flyIn = new TranslateAnimation(0, 0, -top, 0);
                AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
                anim1.addAnimation(flyIn);
                anim1.addAnimation(alpha1);
                anim1.setDuration(ANIMATION_TIME);
                mTop.startAnimation(anim1);

                AnimationSet anim2 = new AnimationSet(true);
                TranslateAnimation flyIn2 = new TranslateAnimation(0, 0, bottom, 0);
                anim2.addAnimation(flyIn2);
                // The same alpha animation is added to both sets, so both bars fade in over the
                // same duration.
                anim2.addAnimation(alpha1);
                anim2.setDuration(ANIMATION_TIME);
                mBottom.startAnimation(anim2);

                // The flag is set as soon as the animations start, so it reports the requested
                // state, not whether the animation has finished.
                isShow = true;
                break;
            case INVISIBLE:
                // Hides the whole container at once without animation and leaves isShow unchanged.
                super.setVisibility(INVISIBLE);
                break;
            case GONE:
                // The bars are hidden immediately and then run the reverse of the entry animation:
                // the top bar moves up by top pixels and the bottom bar down by bottom pixels
                // while both fade to 0.
                mTop.setVisibility(GONE);
                mBottom.setVisibility(GONE);

                // menu隐藏时，ActionBar上移和menu一起下移消失的动画

                AnimationSet anim3 = new AnimationSet(true);
                TranslateAnimation flyOut = new TranslateAnimation(0, 0, 0, -top);
                AlphaAnimation alpha0 = new AlphaAnimation(1, 0);
                anim3.addAnimation(flyOut);
                anim3.addAnimation(alpha0);
                anim3.setDuration(ANIMATION_TIME);
                mTop.startAnimation(anim3);

                AnimationSet anim4 = new AnimationSet(true);
                TranslateAnimation flyOut2 = new TranslateAnimation(0, 0, 0, bottom);
                anim4.addAnimation(flyOut2);
                anim4.addAnimation(alpha0);
                anim4.setDuration(ANIMATION_TIME);
                mBottom.startAnimation(anim4);

                isShow = false;
                break;
        }
    }
}
