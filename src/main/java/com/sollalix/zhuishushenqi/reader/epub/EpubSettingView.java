/*
 * Drives the reader's settings panel. One shared instance inflates the panel once into the host
 * layout and, on every show, restores line spacing, brightness, page mode and background from
 * SharedPreferences. Each tap becomes a change on the engine Setting plus a saved preference.
 * Every styling method checks the night_mode preference first and then backgroundMode in the order
 * 6, 10, 2, 3, so night mode overrides the chosen background. show must run before any click
 * reaches onClick, because onClick uses the Setting and Context that show stores.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sdk.EpubReaderManager;
import com.sdk.Setting;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.reader.ReaderBackgroundRes;
import com.sollalix.zhuishushenqi.reader.ReaderThemeRes;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

public final class EpubSettingView implements View.OnClickListener{
		/**
		 * Created on first use by getInstance and kept in a static field; later callers share its
		 * views, Setting and Context.
		 */
		private static EpubSettingView instance;
		/**
		 * Context from the latest show; click handlers use it for preferences, resources and the e
		 * conversions.
		 */
		private Context context;
        /**
         * The inflated panel. It is null before the first show and again after clearView, which
         * makes the next show inflate and add a new panel.
         */
        private View rootView;
        /**
         * Engine settings from the latest show. Package-visible so BrightnessListener can change
         * the screen light on it.
         */
        Setting setting;
        
        private LinearLayout container;
        /**
         * The three line-space icons; updateLineSpaceIcon gives one of them its selected image and
         * the other two their normal image.
         */
        private ImageView smallIcon;
        private ImageView middleIcon;
        private ImageView bigIcon;
        
        /**
         * The four page-mode labels; updatePageModeStyle styles all of them alike, and
         * selectPageMode then highlights one.
         */
        private TextView noneModeText;
        private TextView nzModeText;
        private TextView coverModeText;
        private TextView slideModeText;
        /**
         * The background buttons; updateBackground clears all four and then marks the one for
         * backgroundMode as selected.
         */
        private ImageView bg2Button;
        private ImageView bg3Button;
        private ImageView bg6Button;
        private ImageView bg10Button;
        
        /**
         * The brightness bar reports to BrightnessListener. The decrease and increase buttons
         * change the text size in onClick, not the brightness.
         */
        private SeekBar brightnessBar;
        private ImageView decreaseButton;
        private ImageView increaseButton;
        private ImageView minBrightnessIcon;
        private ImageView maxBrightnessIcon;
        
        /**
         * Current background id. The four buttons set 2, 3, 6 or 10. It is loaded from
         * pref_key_bg_mode (default 6) and saved again on every updateBackground call.
         */
        private int backgroundMode;
        
        /**
         * Created during construction, so it already holds this instance when show attaches it to
         * the bar.
         */
        private SeekBar.OnSeekBarChangeListener seekBarListener = new BrightnessListener(this);
        
        /**
         * Returns the same instance after the first call, with whatever views and Setting the last
         * show left on it.
         */
        public static EpubSettingView getInstance() {
                 if(instance == null) {
                       instance = new EpubSettingView();
                 }

                 return instance;
        }
        
        /**
         * Reads the saved background before any view exists, so the first show styles the panel
         * with it.
         */
        private EpubSettingView() {
                
        	this.backgroundMode = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "pref_key_bg_mode", 6);
        }
        
        /**
         * Stores the Setting and Context, and builds the panel only when none exists. On every
         * call it reapplies all saved state, then returns the panel hidden. relativeLayout is used
         * only when inflating; on later calls it is ignored, so the panel stays in the layout it
         * was first added to.
         */
        public final View show(Context context, RelativeLayout relativeLayout, Setting setting) {
       	 this.setting = setting;
       	 
       	 this.context = context;
       	 // Lookups and listeners run once per inflated panel. The root_ll view shares this click
       	 // listener, and its branch in onClick hides the panel.
       	 if(this.rootView == null) {
       		 this.rootView = LayoutInflater.from(context).inflate(R.layout.epub_reader_setting_layout, null);
       		 this.rootView.findViewById(R.id.root_ll).setOnClickListener(this);
       		 
            this.container = (LinearLayout)rootView.findViewById(R.id.container);
            this.minBrightnessIcon = (ImageView)rootView.findViewById(R.id.ic_bright_min);
            this.maxBrightnessIcon = (ImageView)rootView.findViewById(R.id.ic_bright_max);
            this.brightnessBar = (SeekBar)rootView.findViewById(R.id.sb_brightness);
            this.decreaseButton = (ImageView)rootView.findViewById(R.id.btn_decrease);
            this.increaseButton = (ImageView)rootView.findViewById(R.id.btn_increase);
            this.smallIcon = (ImageView)rootView.findViewById(R.id.small);
            this.middleIcon = (ImageView)rootView.findViewById(R.id.middle2);
            this.bigIcon = (ImageView)rootView.findViewById(R.id.big);
            this.noneModeText = (TextView)rootView.findViewById(R.id.epub_reader_model_wu);
            this.nzModeText = (TextView)rootView.findViewById(R.id.epub_reader_model_nz);
            this.coverModeText = (TextView)rootView.findViewById(R.id.epub_reader_model_jj);
            this.slideModeText = (TextView)rootView.findViewById(R.id.epub_reader_model_hd);
            this.bg2Button = (ImageView)rootView.findViewById(R.id.reader_set_bg_2);
            this.bg3Button = (ImageView)rootView.findViewById(R.id.reader_set_bg_3);
            this.bg6Button = (ImageView)rootView.findViewById(R.id.reader_set_bg_6);
            this.bg10Button = (ImageView)rootView.findViewById(R.id.reader_set_bg_10);
            this.bg2Button.setOnClickListener(this);
            this.bg3Button.setOnClickListener(this);
            this.bg6Button.setOnClickListener(this);
            this.bg10Button.setOnClickListener(this);
            this.brightnessBar.setOnSeekBarChangeListener(this.seekBarListener);
            this.decreaseButton.setOnClickListener(this);
            this.increaseButton.setOnClickListener(this);
            this.smallIcon.setOnClickListener(this);
            this.middleIcon.setOnClickListener(this);
            this.bigIcon.setOnClickListener(this);
            this.noneModeText.setOnClickListener(this);
            this.nzModeText.setOnClickListener(this);
            this.coverModeText.setOnClickListener(this);
            this.slideModeText.setOnClickListener(this);
            // MATCH_PARENT in both directions, pinned to the bottom of the parent (rule 12 is
            // RelativeLayout.ALIGN_PARENT_BOTTOM).
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(12);
            relativeLayout.addView(this.rootView, params);
        }

        // The false flag only reaches refreshNightMode; clicks on a background button pass true.
        // updateBackground also refreshes the line-space icons, so the next call repeats that
        // work.
        this.updateBackground(false);
        this.updateLineSpaceSelection();
        // stored brightness is 0..255, the bar shows 0..100
        double progress = (double)SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "brightness", 130) / 2.55D;
        // Truncated for the bar; the default 130 gives 50.98, shown as 50.
        this.brightnessBar.setProgress((int)progress);
        // Saved PageMode type, default 1. It is compared with the Slide, Cover and None types in
        // turn, and a value matching none of them highlights Slide.
        int pageMode = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "epub_bg_page", 1);
        int selectedId;
        if(EpubReaderManager.PageMode.Slide.type == pageMode) {
            selectedId = R.id.epub_reader_model_hd;
        } else if(EpubReaderManager.PageMode.Cover.type == pageMode) {
            selectedId = R.id.epub_reader_model_jj;
        } else if(EpubReaderManager.PageMode.None.type == pageMode) {
            selectedId = R.id.epub_reader_model_wu;
        } else {
            selectedId = R.id.epub_reader_model_hd;
        }

        this.selectPageMode(selectedId);
        // 8 is View.GONE. The panel is restored but left hidden, and making it visible is up to
        // the caller.
        this.rootView.setVisibility(8);
        return this.rootView;
   }

   public final View getView() {
        return this.rootView;
   }

   /**
    * Only drops the reference. The old panel stays in its parent, and the other view fields keep
    * pointing at it until the next show inflates a new one.
    */
   public final void clearView() {
        this.rootView = null;
   }

	/**
	 * Dispatches on the tapped view's id through nested if/else. Line-space taps store the raw 5,
	 * 6 or 8 in epub_line_space and give the Setting that number passed through e.a. Page-mode
	 * taps set the engine PageMode and store its type in epub_bg_page. Background taps change
	 * backgroundMode and call updateBackground(true).
	 */
	@Override
	public final void onClick(View v) {
        int resId = v.getId();
        if(resId != R.id.small) {
            if(resId == R.id.middle2) {
                // Each line-space branch sets the Setting, restyles all three icons and saves the
                // chosen number, in that order; the small-icon branch at the end does the same
                // with 5.
                this.setting.setLinespace(e.a(this.context, 6.0f));
                this.updateLineSpaceIcon(R.id.middle2);
                SharedPreferencesUtil.put(this.context, "epub_line_space", 6);
            } else if(resId == R.id.big) {
                this.setting.setLinespace(e.a(this.context, 8.0f));
                this.updateLineSpaceIcon(R.id.big);
                SharedPreferencesUtil.put(this.context, "epub_line_space", 8);
            } else if(resId != R.id.epub_reader_model_jj) {
                if(resId == R.id.epub_reader_model_wu) {
                    // Each page-mode branch sets the engine mode, moves the highlight with
                    // selectPageMode and saves the mode's type, which show later reads back.
                    this.setting.setPageMode(EpubReaderManager.PageMode.None);
                    this.selectPageMode(R.id.epub_reader_model_wu);
                    SharedPreferencesUtil.put(this.context, "epub_bg_page", EpubReaderManager.PageMode.None.type);
                } else if(resId != R.id.epub_reader_model_nz) {
                    if(resId == R.id.epub_reader_model_hd) {
                        this.setting.setPageMode(EpubReaderManager.PageMode.Slide);
                        this.selectPageMode(R.id.epub_reader_model_hd);
                        SharedPreferencesUtil.put(this.context, "epub_bg_page", EpubReaderManager.PageMode.Slide.type);
                    } else {
                        int textSize;
                        if(resId == R.id.btn_increase) {
                            // Reads the current size through e.c and adds one, and applies it only
                            // while the result stays below 30. The value saved to epub_text_size
                            // is the number before e.b. For example, 20 becomes 22 and 28 becomes
                            // 30; from 29 or 30 the size does not change.
                            textSize = e.c(this.context, this.setting.getTextsize()) + 1;
                            if(textSize < 30) {
                                // sizes above 20 change in steps of two
                                if(textSize > 20) {
                                    ++textSize;
                                }

                                this.setting.setTextsize(e.b(this.context, textSize));
                                SharedPreferencesUtil.put(this.context, "epub_text_size", textSize);
                            }
                        } else if(resId == R.id.btn_decrease) {
                            // Mirrors the increase with a floor of 12: 22 and 21 both become 20,
                            // 13 becomes 12, and 12 stays because 11 fails the check.
                            textSize = e.c(this.context, this.setting.getTextsize()) - 1;
                            if(textSize >= 12) {
                                if(textSize > 20) {
                                    --textSize;
                                }

                                this.setting.setTextsize(e.b(this.context, textSize));
                                SharedPreferencesUtil.put(this.context, "epub_text_size", textSize);
                            }
                        } else if(resId == R.id.reader_set_bg_2) {
                            // The background buttons only set the mode; updateBackground saves it
                            // and restyles the panel and the bottom menu.
                            this.backgroundMode = 2;
                            this.updateBackground(true);
                        } else if(resId == R.id.reader_set_bg_3) {
                            this.backgroundMode = 3;
                            this.updateBackground(true);
                        } else if(resId == R.id.reader_set_bg_6) {
                            this.backgroundMode = 6;
                            this.updateBackground(true);
                        } else if(resId == R.id.reader_set_bg_10) {
                            this.backgroundMode = 10;
                            this.updateBackground(true);
                        } else if(resId == R.id.root_ll) {
                            // Calls applyFullScreen with false and then hides the panel (8 is
                            // GONE) without removing it, so the next show can reuse it.
                            EpubReaderSettings.getInstance().applyFullScreen(this.context, false, this.rootView);
                            this.rootView.setVisibility(8);
                        }
                    }
                }
            } else {
                this.setting.setPageMode(EpubReaderManager.PageMode.Cover);
                this.selectPageMode(R.id.epub_reader_model_jj);
                SharedPreferencesUtil.put(this.context, "epub_bg_page", EpubReaderManager.PageMode.Cover.type);
            }
        } else {
            // Small line space: the Setting gets e.a of 5, and the preference gets the plain 5
            // that updateLineSpaceSelection matches on.
            this.setting.setLinespace(e.a(this.context, 5.0f));
            this.updateLineSpaceIcon(R.id.small);
            SharedPreferencesUtil.put(this.context, "epub_line_space", 5);
        }

   }

   /**
    * Restores the highlighted line-space icon from epub_line_space; the default 6 matches the
    * middle icon. onClick writes only 5, 6 and 8, and any other stored value, 7 included, leaves
    * the icons as they are.
    */
   private void updateLineSpaceSelection() {
        switch(SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "epub_line_space", 6)) {
        case 5:
            this.updateLineSpaceIcon(R.id.small);
            break;
        case 6:
            this.updateLineSpaceIcon(R.id.middle2);
            break;
        case 7:
        default:
            break;
        case 8:
            this.updateLineSpaceIcon(R.id.big);
        }

   }

/**
 * Gives the icon for resId its selected image and the other two their normal image through
 * updateSmallIcon, updateMiddleIcon and updateBigIcon. Images follow night mode, then
 * backgroundMode 6, 10, 2, 3; for any other mode the chosen icon keeps its current image. An id
 * that is none of the three icons changes nothing.
 */
private void updateLineSpaceIcon(int resId) {
       if(resId != R.id.small) {
            if(resId != R.id.middle2) {
                if(resId == R.id.big) {
                        this.updateSmallIcon();
                        this.updateMiddleIcon();
                        if(SharedPreferencesUtil.get(this.context, "night_mode", false)) {
                            this.bigIcon.setImageResource(ReaderThemeRes.bigSpaceSelectedNight);
                        } else if(this.backgroundMode == 6) {
                            this.bigIcon.setImageResource(ReaderThemeRes.bigSpaceSelectedBg6);
                        } else if(this.backgroundMode == 10) {
                            this.bigIcon.setImageResource(ReaderThemeRes.bigSpaceSelectedBg10);
                        } else if(this.backgroundMode == 2) {
                            this.bigIcon.setImageResource(ReaderThemeRes.bigSpaceSelectedBg2);
                        } else if(this.backgroundMode == 3) {
                            this.bigIcon.setImageResource(ReaderThemeRes.bigSpaceSelectedBg3);
                        }
                }
            } else {
                    this.updateSmallIcon();
                    if(SharedPreferencesUtil.get(this.context, "night_mode", false)) {
                        this.middleIcon.setImageResource(ReaderThemeRes.middleSpaceSelectedNight);
                    } else if(this.backgroundMode == 6) {
                        this.middleIcon.setImageResource(ReaderThemeRes.middleSpaceSelectedBg6);
                    } else if(this.backgroundMode == 10) {
                        this.middleIcon.setImageResource(ReaderThemeRes.middleSpaceSelectedBg10);
                    } else if(this.backgroundMode == 2) {
                        this.middleIcon.setImageResource(ReaderThemeRes.middleSpaceSelectedBg2);
                    } else if(this.backgroundMode == 3) {
                        this.middleIcon.setImageResource(ReaderThemeRes.middleSpaceSelectedBg3);
                    }

                    this.updateBigIcon();
            }
       } else {
            if(SharedPreferencesUtil.get(this.context, "night_mode")) {
                this.smallIcon.setImageResource(ReaderThemeRes.smallSpaceSelectedNight);
            } else if(this.backgroundMode == 6) {
                this.smallIcon.setImageResource(ReaderThemeRes.smallSpaceSelectedBg6);
            } else if(this.backgroundMode == 10) {
                this.smallIcon.setImageResource(ReaderThemeRes.smallSpaceSelectedBg10);
            } else if(this.backgroundMode == 2) {
                this.smallIcon.setImageResource(ReaderThemeRes.smallSpaceSelectedBg2);
            } else if(this.backgroundMode == 3) {
                this.smallIcon.setImageResource(ReaderThemeRes.smallSpaceSelectedBg3);
            }

            this.updateMiddleIcon();
            this.updateBigIcon();
       }

   }
            
   /**
    * Resets all four labels to the theme's normal look first, then marks the label for resId with
    * the circle background and red rgb(185, 50, 33) text. The reset is what clears the previous
    * choice.
    */
   private void selectPageMode(int resId) {
       this.updatePageModeStyle();
       if(resId == R.id.epub_reader_model_hd) {
           this.slideModeText.setBackgroundResource(R.drawable.tv_bg_click_circle);
           this.slideModeText.setTextColor(Color.rgb(185, 50, 33));
       } else if(resId == R.id.epub_reader_model_jj) {
           this.coverModeText.setBackgroundResource(R.drawable.tv_bg_click_circle);
           this.coverModeText.setTextColor(Color.rgb(185, 50, 33));
       } else if(resId == R.id.epub_reader_model_wu) {
           this.noneModeText.setBackgroundResource(R.drawable.tv_bg_click_circle);
           this.noneModeText.setTextColor(Color.rgb(185, 50, 33));
       } else if(resId == R.id.epub_reader_model_nz) {
           this.nzModeText.setBackgroundResource(R.drawable.tv_bg_click_circle);
           this.nzModeText.setTextColor(Color.rgb(185, 50, 33));
       }

   }

   @SuppressWarnings("deprecation")
private void updatePageModeStyle() {
       if(SharedPreferencesUtil.get(this.context, "night_mode", false)) {
           this.noneModeText.setBackgroundResource(ReaderBackgroundRes.pageModeNight);
           this.nzModeText.setBackgroundResource(ReaderBackgroundRes.pageModeNight);
           this.coverModeText.setBackgroundResource(ReaderBackgroundRes.pageModeNight);
           this.slideModeText.setBackgroundResource(ReaderBackgroundRes.pageModeNight);
           this.noneModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorNight));
           this.coverModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorNight));
           this.slideModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorNight));
           this.nzModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorNight));
       } else if(this.backgroundMode == 6) {
           this.noneModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg6);
           this.nzModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg6);
           this.coverModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg6);
           this.slideModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg6);
           this.noneModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg6));
           this.coverModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg6));
           this.slideModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg6));
           this.nzModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg6));
       } else if(this.backgroundMode == 10) {
           this.noneModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg10);
           this.nzModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg10);
           this.coverModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg10);
           this.slideModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg10);
           this.noneModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg10));
           this.coverModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg10));
           this.slideModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg10));
           this.nzModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg10));
       } else if(this.backgroundMode == 2) {
           this.noneModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg2);
           this.nzModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg2);
           this.coverModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg2);
           this.slideModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg2);
           this.noneModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg2));
           this.coverModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg2));
           this.slideModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg2));
           this.nzModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg2));
       } else if(this.backgroundMode == 3) {
           this.noneModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg3);
           this.nzModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg3);
           this.coverModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg3);
           this.slideModeText.setBackgroundResource(ReaderBackgroundRes.pageModeBg3);
           this.noneModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg3));
           this.coverModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg3));
           this.slideModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg3));
           this.nzModeText.setTextColor(this.context.getResources().getColor(ReaderThemeRes.pageModeTextColorBg3));
       }

   }
            
   @SuppressWarnings("deprecation")
public final void updateBackground(boolean var1) {
       // Clearing all four first leaves at most one selected; a mode other than 2, 3, 6 or 10
       // leaves none selected.
       this.bg2Button.setSelected(false);
       this.bg3Button.setSelected(false);
       this.bg6Button.setSelected(false);
       this.bg10Button.setSelected(false);
       if(this.backgroundMode == 2) {
           this.bg2Button.setSelected(true);
       } else if(this.backgroundMode == 3) {
           this.bg3Button.setSelected(true);
       } else if(this.backgroundMode == 6) {
           this.bg6Button.setSelected(true);
       } else if(this.backgroundMode == 10) {
           this.bg10Button.setSelected(true);
       }

       // Written on every call, including the one from show, so the preference matches the field
       // after each call.
       SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "pref_key_bg_mode", this.backgroundMode);
       if(EpubReaderSettings.getInstance().isDayLight()) {
           EpubReaderBottomMenu.getInstance().setDayModeIcon(this.backgroundMode);
       } else {
           EpubReaderBottomMenu.getInstance().setNightModeIcon(this.backgroundMode);
       }

       EpubReaderSettings.getInstance().refreshNightMode(var1);
       EpubReaderSettings.getInstance().applyWallpaper(this.backgroundMode);
       EpubReaderBottomMenu.getInstance().applyThemeColors(this.backgroundMode);
       // Panel background colour, brightness icons, size buttons and the seek bar's progress and
       // thumb drawables all follow the same night-then-background order as the other styling
       // methods.
       if(SharedPreferencesUtil.get(this.context, "night_mode", false)) {
           this.container.setBackgroundColor(this.context.getResources().getColor(ReaderThemeRes.panelColorNight));
           this.minBrightnessIcon.setImageResource(ReaderThemeRes.brightMinNight);
           this.maxBrightnessIcon.setImageResource(ReaderThemeRes.brightMaxNight);
           this.decreaseButton.setImageResource(ReaderThemeRes.decreaseNight);
           this.increaseButton.setImageResource(ReaderThemeRes.increaseNight);
           this.brightnessBar.setProgressDrawable(this.context.getResources().getDrawable(ReaderThemeRes.brightnessProgressNight));
           this.brightnessBar.setThumb(this.context.getResources().getDrawable(ReaderThemeRes.brightnessThumbNight));
       } else if(this.backgroundMode == 6) {
           this.container.setBackgroundColor(this.context.getResources().getColor(ReaderThemeRes.panelColorBg6));
           this.minBrightnessIcon.setImageResource(ReaderThemeRes.brightMinBg6);
           this.maxBrightnessIcon.setImageResource(ReaderThemeRes.brightMaxBg6);
           this.decreaseButton.setImageResource(ReaderThemeRes.decreaseBg6);
           this.increaseButton.setImageResource(ReaderThemeRes.increaseBg6);
           this.brightnessBar.setProgressDrawable(this.context.getResources().getDrawable(ReaderThemeRes.brightnessProgressBg6));
           this.brightnessBar.setThumb(this.context.getResources().getDrawable(ReaderThemeRes.brightnessThumbBg6));
       } else if(this.backgroundMode == 10) {
           this.container.setBackgroundColor(this.context.getResources().getColor(ReaderThemeRes.panelColorBg10));
           this.minBrightnessIcon.setImageResource(ReaderThemeRes.brightMinBg10);
           this.maxBrightnessIcon.setImageResource(ReaderThemeRes.brightMaxBg10);
           this.decreaseButton.setImageResource(ReaderThemeRes.decreaseBg10);
           this.increaseButton.setImageResource(ReaderThemeRes.increaseBg10);
           this.brightnessBar.setProgressDrawable(this.context.getResources().getDrawable(ReaderThemeRes.brightnessProgressBg10));
           this.brightnessBar.setThumb(this.context.getResources().getDrawable(ReaderThemeRes.brightnessThumbBg10));
       } else if(this.backgroundMode == 2) {
           this.container.setBackgroundColor(this.context.getResources().getColor(ReaderThemeRes.panelColorBg2));
           this.minBrightnessIcon.setImageResource(ReaderThemeRes.brightMinBg2);
           this.maxBrightnessIcon.setImageResource(ReaderThemeRes.brightMaxBg2);
           this.decreaseButton.setImageResource(ReaderThemeRes.decreaseBg2);
           this.increaseButton.setImageResource(ReaderThemeRes.increaseBg2);
           this.brightnessBar.setProgressDrawable(this.context.getResources().getDrawable(ReaderThemeRes.brightnessProgressBg2));
           this.brightnessBar.setThumb(this.context.getResources().getDrawable(ReaderThemeRes.brightnessThumbBg2));
       } else if(this.backgroundMode == 3) {
           this.container.setBackgroundColor(this.context.getResources().getColor(ReaderThemeRes.panelColorBg3));
           this.minBrightnessIcon.setImageResource(ReaderThemeRes.brightMinBg3);
           this.maxBrightnessIcon.setImageResource(ReaderThemeRes.brightMaxBg3);
           this.increaseButton.setImageResource(ReaderThemeRes.increaseBg3);
           this.brightnessBar.setProgressDrawable(this.context.getResources().getDrawable(ReaderThemeRes.brightnessProgressBg3));
           this.brightnessBar.setThumb(this.context.getResources().getDrawable(ReaderThemeRes.brightnessThumbBg3));
       }

       this.updatePageModeStyle();
       // These four resources are the same for every theme, so they are set after the theme
       // branches.
       this.bg2Button.setBackgroundResource(ReaderThemeRes.bgButton2);
       this.bg3Button.setBackgroundResource(ReaderThemeRes.bgButton3);
       this.bg6Button.setBackgroundResource(ReaderThemeRes.bgButton6);
       this.bg10Button.setBackgroundResource(ReaderThemeRes.bgButton10);
       this.updateLineSpaceSelection();
   }
            
/**
 * Normal, unselected image for the small line-space icon in the current theme. A mode other than
 * 2, 3, 6 or 10 with night mode off leaves the image unchanged.
 */
private void updateSmallIcon() {
       if(SharedPreferencesUtil.get(this.context, "night_mode", false)) {
           this.smallIcon.setImageResource(ReaderThemeRes.smallSpaceNight);
       } else if(this.backgroundMode == 6) {
           this.smallIcon.setImageResource(ReaderThemeRes.smallSpaceBg6);
       } else if(this.backgroundMode == 10) {
           this.smallIcon.setImageResource(ReaderThemeRes.smallSpaceBg10);
       } else if(this.backgroundMode == 2) {
           this.smallIcon.setImageResource(ReaderThemeRes.smallSpaceBg2);
       } else if(this.backgroundMode == 3) {
           this.smallIcon.setImageResource(ReaderThemeRes.smallSpaceBg3);
       }

   }
            
	/**
	 * Normal image for the middle line-space icon, picked by the same night-then-background order.
	 */
	private void updateMiddleIcon() {
       if(SharedPreferencesUtil.get(this.context, "night_mode", false)) {
           this.middleIcon.setImageResource(ReaderThemeRes.middleSpaceNight);
       } else if(this.backgroundMode == 6) {
           this.middleIcon.setImageResource(ReaderThemeRes.middleSpaceBg6);
       } else if(this.backgroundMode == 10) {
           this.middleIcon.setImageResource(ReaderThemeRes.middleSpaceBg10);
       } else if(this.backgroundMode == 2) {
           this.middleIcon.setImageResource(ReaderThemeRes.middleSpaceBg2);
       } else if(this.backgroundMode == 3) {
           this.middleIcon.setImageResource(ReaderThemeRes.middleSpaceBg3);
       }

   }
            
	/**
	 * Normal image for the big line-space icon, picked by the same night-then-background order.
	 */
	private void updateBigIcon() {
       if(SharedPreferencesUtil.get(this.context, "night_mode", false)) {
           this.bigIcon.setImageResource(ReaderThemeRes.bigSpaceNight);
       } else if(this.backgroundMode == 6) {
           this.bigIcon.setImageResource(ReaderThemeRes.bigSpaceBg6);
       } else if(this.backgroundMode == 10) {
           this.bigIcon.setImageResource(ReaderThemeRes.bigSpaceBg10);
       } else if(this.backgroundMode == 2) {
           this.bigIcon.setImageResource(ReaderThemeRes.bigSpaceBg2);
       } else if(this.backgroundMode == 3) {
           this.bigIcon.setImageResource(ReaderThemeRes.bigSpaceBg3);
       }

   }
   
}
