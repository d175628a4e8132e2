/*
 * Builds a reusable header bar from my_toolbar_layout and decides which of its parts appear based
 * on a style integer supplied in XML. The constructor reads that integer, and setActionBarStyle
 * then inflates the layout, looks up the child views, wires click handling and applies the
 * visibility for that style. A click on the search icon goes to a registered SearchListener when
 * one is set, and otherwise opens the search screen through IntentUtil. A click on the back area
 * finishes the hosting Activity. The public setters change the title text, the second title's
 * colour and the divider's visibility after construction.
 */
package cn.lorvetro.comic.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.utils.IntentUtil;
import cn.lorvetro.comic.utils.LogUtils;

public class MyToolBar extends LinearLayout implements View.OnClickListener
{
    private TextView mTitle1;
    private TextView mTitle2;
    private LinearLayout ll_back;
    private ImageView mSearch;
    private View liner;
    private Context mContext;
    private CheckedTextView checkedCollection;
    private ImageView collectionImage;

    public MyToolBar(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBarStyle);
        // Reads attribute index 0 of the ToolBarStyle styleable, and falls back to style 0 when
        // the attribute is absent.
        int style = a.getInt(0, 0);
        mContext = context;
        setActionBarStyle(context, style);
        // Recycling comes last because the value has already been copied into style, and the array
        // must not be read after this call.
        a.recycle();
    }

    private void setActionBarStyle(Context context, int style)
    {
        // Inflates the layout into this view itself, so every findViewById below searches the
        // inflated children. The lookups must follow this line or they return null.
        View.inflate(context, R.layout.my_toolbar_layout, this);
        mTitle1 = (TextView) findViewById(R.id.tv_hometitle1);
        mTitle2 = (TextView) findViewById(R.id.tv_hometitle2);
        mSearch = (ImageView) findViewById(R.id.iv_search);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        liner = (View) findViewById(R.id.liner);
        checkedCollection = (CheckedTextView) findViewById(cn.feisu1229.erciyuanmanhkong.R.id.checked_collection);
        collectionImage = (ImageView) findViewById(cn.feisu1229.erciyuanmanhkong.R.id.collection_image);
        // Both clickable parts share this instance as their listener, and onClick tells them apart
        // by view id.
        ll_back.setOnClickListener(this);
        mSearch.setOnClickListener(this);

        // Each style shows or hides a fixed set of parts. For example, style 4 shows the second
        // title, the back area and the collection check box, so the collection image shows too.
        // Any view a case does not mention keeps the visibility set in the layout, such as the
        // search icon in style 0 or the back area in styles 2 and 3. The same holds for every view
        // when the style is outside 0 to 5.
        switch (style)
        {
            case 0:
                mTitle1.setVisibility(VISIBLE);
                mTitle2.setVisibility(GONE);
                liner.setVisibility(GONE);
                checkedCollection.setVisibility(GONE);
                ll_back.setVisibility(GONE);
                break;
            case 1:
                mTitle1.setVisibility(GONE);
                mTitle2.setVisibility(VISIBLE);
                mSearch.setVisibility(GONE);
                checkedCollection.setVisibility(GONE);
                liner.setVisibility(GONE);
                ll_back.setVisibility(VISIBLE);
                break;
            case 2:
                mTitle1.setVisibility(VISIBLE);
                mTitle2.setVisibility(VISIBLE);
                mSearch.setVisibility(GONE);
                checkedCollection.setVisibility(GONE);
                liner.setVisibility(GONE);
                break;
            case 3:
                mTitle1.setVisibility(GONE);
                mTitle2.setVisibility(GONE);
                mSearch.setVisibility(GONE);
                checkedCollection.setVisibility(GONE);
                liner.setVisibility(GONE);
                break;
            case 4:
                mTitle1.setVisibility(GONE);
                mTitle2.setVisibility(VISIBLE);
                mSearch.setVisibility(GONE);
                checkedCollection.setVisibility(VISIBLE);
                liner.setVisibility(GONE);
                ll_back.setVisibility(VISIBLE);
                break;
            case 5:
                mTitle1.setVisibility(GONE);
                mTitle2.setVisibility(VISIBLE);
                mSearch.setVisibility(GONE);
                checkedCollection.setVisibility(GONE);
                liner.setVisibility(GONE);
                ll_back.setVisibility(GONE);
                break;
        }
        // The collection image copies the check box's visibility, so the two are shown or hidden
        // together in every style.
        collectionImage.setVisibility(checkedCollection.getVisibility());

    }

    /**
     * Optional handler for search clicks. When it is null, onClick falls back to opening the
     * search screen.
     */
    private SearchListener mListener;

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_search:
                //有mListener时交由其处理，否则跳转到搜索页
                if (mListener != null)
                {
                    LogUtils.e("mListener处理");
                    mListener.onSearchClick();
                }
                else
                {
                    LogUtils.e("tool_bar iv_search onClick");
                    IntentUtil.ToSearch(mContext);
                }
                break;
            case R.id.ll_back:
                ((Activity) getContext()).finish();
                break;

        }
    }

    public void setTitle1(String title)
    {
        if (mTitle1 != null)
        {
            mTitle1.setText(title);
        }
    }

    public void setTitle2(String title)
    {
        if (mTitle2 != null)
        {
            mTitle2.setText(title);
        }
    }

    public void setTitle2TextColor(int resId)
    {
        if (mTitle2 != null)
        {
            mTitle2.setTextColor(resId);
        }
    }

    /**
     * Callback that, when held in mListener, replaces the default navigation to the search screen.
     */
    public interface SearchListener
    {
        void onSearchClick();
    }


    public void setLinerVisible(boolean b)
    {
        // True shows the divider and false removes it from layout (GONE, not INVISIBLE),
        // overriding whatever the style chose.
        if (b)
        {
            liner.setVisibility(View.VISIBLE);
        }
        else
        {
            liner.setVisibility(View.GONE);
        }
    }

}
