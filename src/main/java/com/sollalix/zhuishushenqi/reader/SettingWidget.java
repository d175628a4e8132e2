/*
 * Drives the reader's settings panel. After layout inflation, setReaderStyle looks up every child
 * view, fills each control from ReaderStyle and SharedPreferences, and attaches this package's
 * listener objects, each of which is handed this widget. Most icon methods choose a drawable by
 * the same rule: night mode first, then theme 2, 3, 6 or 10 from ReaderStyle, keeping the current
 * image when no case matches. applyTheme re-runs these methods so that a theme change repaints the
 * whole panel. setReaderStyle must run before any other method, because the view fields and
 * settings stay null until it does.
 */
package com.sollalix.zhuishushenqi.reader;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.DebugLog;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

public class SettingWidget extends LinearLayout
{
	/**
	 * Reports the flag kept by hide and toggleVisibility rather than getVisibility(), so it
	 * follows only visibility changes made through those two methods.
	 */
	public final boolean isShowing()
	  {
	    return visible;
	  }	ReaderActionBar actionBar;
	  /**
	   * No constructor looks up child views; that waits for setReaderStyle, because during XML
	   * inflation the children are added only after this layout is constructed.
	   */
	  public SettingWidget(Context context)
	  {
	    super(context);
	  }

	  public SettingWidget(Context context, AttributeSet attrs)
	  {
	    super(context, attrs);
	  }

	  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SettingWidget(Context context, AttributeSet attrs, int defStyle)
	  {
	    super(context, attrs, defStyle);
	  }

	  /**
	   * Holds the "protect_eye" preference as read in setReaderStyle, which defaults to false;
	   * applyTheme uses it to choose the on or off icon.
	   */
	  boolean protectEye;
	  CheckBox systemBrightnessBox;
	  private SeekBar brightnessBar;
	  private ImageView brightMinIcon;
	  private ImageView brightMaxIcon;
	  private ImageView increaseButton;
	  private ImageView decreaseButton;
	  private TextView textSizeLabel;
	  /**
	   * The four background buttons are package-visible; setReaderStyle marks the one matching the
	   * current theme number as selected.
	   */
	  ImageView bgStyle2Button;
	  ImageView bgStyle3Button;
	  private ImageView hantButton;
	  ImageView bgStyle6Button;
	  ImageView bgStyle10Button;
	  private ImageView moreButton;
	  private ImageView smallButton;
	  private ImageView middleButton;
	  private ImageView bigButton;
	  private ImageView fontSetButton;
	  private ImageView protectEyeButton;
	  /**
	   * Set only by setReaderStyle; every icon method reads night mode and the theme number from
	   * it, so none of them may run before that call.
	   */
	  ReaderStyle settings;
	  /**
	   * Copy of the "convert_t" preference taken in setReaderStyle, where it decides the first
	   * icon on the hant button.
	   */
	  boolean traditionalMode = false;
	  /**
	   * Read from "fanti_selected", defaulting to true, when the instance is built.
	   * toggleTraditional flips and stores it, and applyTheme uses it to choose between the hant
	   * button's two icons.
	   */
	  private boolean traditionalSelected = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "fanti_selected", true);
	  private boolean visible;

	  // Lets the listener classes of this package reach the private helpers.
	  static void updateTextSizeLabel(SettingWidget widget, int size)
	  {
	    widget.setTextSizeLabel(size);
	  }

	  /**
	   * Same pattern for the background images; type is a theme number, and 4 selects the
	   * alternate background set.
	   */
	  static void updateBgStyleImages(SettingWidget widget, int type)
	  {
	    widget.setBgStyleImages(type);
	  }

	  /**
	   * Each call creates fresh listeners that replace those from an earlier call. Order matters:
	   * protectEyeButton and hantButton are found before the icon helpers that draw on them, and
	   * applyTheme runs only after every view it touches has been looked up.
	   */
	  public void setReaderStyle(ReaderStyle style)
	  {
	    settings = style;
	    style.setTextSizeListener(new SettingTextSizeListener(this));

	    protectEyeButton = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.iv_protect_eye));
	    // Defaults to off when the preference has never been written.
	    protectEye = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "protect_eye", false);
	    if (protectEye)
	      updateProtectEyeOn();
	    else {
	      updateProtectEyeOff();
	    }

	    ProtectEyeClickListener localProtectEyeClickListener = new ProtectEyeClickListener(this);
	    protectEyeButton.setOnClickListener(localProtectEyeClickListener);

	    increaseButton = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.btn_increase));
	    textSizeLabel = ((TextView)findViewById(com.sollalix.zhuishushenqi.R.id.tv_text_size));
	    decreaseButton = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.btn_decrease));
	    hantButton = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.iv_font_hant));
	    brightMinIcon = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.ic_bright_min));
	    brightMaxIcon = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.ic_bright_max));
	    middleButton = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.middle2));
	    bigButton = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.big));
	    smallButton = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.small));
	    fontSetButton = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.rl_font_set));
	    moreButton = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.reader_set_more));

	    // Defaults to false when "convert_t" has never been written, so the simplified icon is
	    // shown.
	    traditionalMode = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "convert_t", false);
	    if (traditionalMode)
	    {
	      updateHantIcon();
	      traditionalMode = true;
	    } else {
	      updateSimpIcon();
	      traditionalMode = false;
	    }
	    hantButton.setOnClickListener(new TraditionalChineseClickListener(this));
	    increaseButton.setOnClickListener(new FontSizeIncreaseClickListener(this));
	    decreaseButton.setOnClickListener(new FontSizeDecreaseClickListener(this));
	    // Shows the stored level; levels 0 to 5 map to the six labels in setTextSizeLabel.
	    setTextSizeLabel(settings.getTextSizeLevel());

	    systemBrightnessBox = ((CheckBox)findViewById(com.sollalix.zhuishushenqi.R.id.cb_system_brightness));
	    brightnessBar = ((SeekBar)findViewById(com.sollalix.zhuishushenqi.R.id.sb_brightness));
	    // Progress and checked state are set before their listeners are attached, so these initial
	    // values do not fire the listeners.
	    brightnessBar.setProgress(settings.getBrightness());
	    systemBrightnessBox.setChecked(settings.isSystemBrightness());
	    brightnessBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));
	    systemBrightnessBox.setOnCheckedChangeListener(new OptionCheckedListener(this));

	    bgStyle2Button = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.reader_set_bg_2));
	    bgStyle3Button = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.reader_set_bg_3));
	    bgStyle6Button = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.reader_set_bg_6));
	    bgStyle10Button = ((ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.reader_set_bg_10));
	    // Only themes 2, 3, 6 and 10 have a button; any other theme leaves all four unselected.
	    int i = settings.getTheme();
	    if (i == 2)
	      bgStyle2Button.setSelected(true);
	    else if (i == 3)
	      bgStyle3Button.setSelected(true);
	    else if (i == 6)
	      bgStyle6Button.setSelected(true);
	    else if (i == 10) {
	      bgStyle10Button.setSelected(true);
	    }
	    // applyTheme also runs applyLineHeight and setReadButtonEnable(true), so spacing and the
	    // auto-read icon are applied here as well.
	    applyTheme();
	    // Picks the type-4 background set or the default set from the theme number.
	    setBgStyleImages(settings.getTheme());
	    bgStyle2Button.setOnClickListener(new BackgroundOptionListener(this));
	    bgStyle3Button.setOnClickListener(new BackgroundOption3Listener(this));
	    bgStyle6Button.setOnClickListener(new BackgroundOption6Listener(this));
	    bgStyle10Button.setOnClickListener(new BackgroundOption10Listener(this));
	    // Runs before the three spacing listeners are attached; it applies the stored spacing and
	    // writes the value back to preferences.
	    applyLineHeight();
	    bigButton.setOnClickListener(new ResetLayoutClickListener(this));
	    smallButton.setOnClickListener(new LineSpacingTightListener(this));
	    middleButton.setOnClickListener(new LineSpacingLooseListener(this));
	    // The refresh listener is registered last, after every view field has been set.
	    settings.setRefreshListener(new SettingWidgetRefreshListener(this));
	  }

	  /**
	   * Stores the action bar for the package's other code, then does the full setup.
	   */
	  public void setReaderStyle(ReaderStyle style, ReaderActionBar actionBar)
	  {
	    this.actionBar = actionBar;
	    setReaderStyle(style);
	  }

	  /**
	   * When enable is true, both font-size buttons and the auto-read entry are disabled. When
	   * false, updateFontButtons sets the buttons from the current level and the auto-read entry
	   * is enabled.
	   */
	  public void setReadOptionEnable(boolean enable)
	  {
	    DebugLog.logWarning("SettingWidget", "enable:" + enable);
	    View autoReadView = findViewById(com.sollalix.zhuishushenqi.R.id.reader_auto_start);
	    if (enable)
	    {
	      increaseButton.setEnabled(!enable);
	      decreaseButton.setEnabled(!enable);
	    }
	    else updateFontButtons();

	    autoReadView.setEnabled(!enable);
	  }

	  /**
	   * Both the enabled and disabled icon ids are resolved by night mode, then theme, and enable
	   * picks between them. Themes other than 2, 3, 6 and 10 keep the default resource. Example:
	   * theme 6 in day mode with enable false shows autoReadDisabledIcon6.
	   */
	  public void setReadButtonEnable(boolean enable)
	  {
	    ImageView imageView = (ImageView)findViewById(com.sollalix.zhuishushenqi.R.id.image_reader_auto);
	    int resId = SettingWidgetRes.autoReadIconDefault;
	    if (settings.isNightMode())
	      resId = SettingWidgetRes.autoReadIconNight;
	    else {
	      switch (settings.getTheme()) {
	      case 2:
	        resId = SettingWidgetRes.autoReadIcon2;
	        break;
	      case 3:
	        resId = SettingWidgetRes.autoReadIcon3;
	        break;
	      case 6:
	        resId = SettingWidgetRes.autoReadIcon6;
	        break;
	      case 10:
	        resId = SettingWidgetRes.autoReadIcon10;
	      }

	    }

	    int resId2 = SettingWidgetRes.autoReadDisabledIconDefault;
	    if (settings.isNightMode())
	      resId2 = SettingWidgetRes.autoReadDisabledIconNight;
	    else {
	      switch (settings.getTheme()) {
	      case 2:
	        resId2 = SettingWidgetRes.autoReadDisabledIcon2;
	        break;
	      case 3:
	        resId2 = SettingWidgetRes.autoReadDisabledIcon3;
	        break;
	      case 6:
	        resId2 = SettingWidgetRes.autoReadDisabledIcon6;
	        break;
	      case 10:
	        resId2 = SettingWidgetRes.autoReadDisabledIcon10;
	      }

	    }

	    imageView.setImageResource(enable ? resId : resId2);
	  }

	  /**
	   * Draws the icon for the current flag value, then flips the flag and stores it under
	   * "fanti_selected". Example: with the flag true the hant icon is shown and the stored value
	   * becomes false, so a shown simplified icon always goes with a true flag.
	   */
	  public final void toggleTraditional()
	  {
	    if (traditionalSelected)
	    {
	      updateHantIcon();
	      traditionalSelected = (!traditionalSelected);
	    }
	    else
	    {
	      updateSimpIcon();

	      traditionalSelected = (!traditionalSelected);
	    }
	    SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "fanti_selected", traditionalSelected);
	  }

	  /**
	   * Reads "new_line_height" (default 3) and maps 1 to spacing 0.85, 2 to 0.15 and 3 to 0.5. It
	   * marks the big, small or middle button with its selected icon and gives the other two their
	   * normal icons. Any other stored value changes nothing. The value is written back as read,
	   * so a missing preference becomes an explicit 3.
	   */
	  final void applyLineHeight()
	  {
	    int i = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "new_line_height", 3);
	    if (i == 1)
	    {
	      updateMiddleIcon();
	      updateSmallIcon();
	      updateBigIconAlt();

	      settings.setLineSpacing(0.85F);
	      settings.apply();
	      SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "new_line_height", 1);
	    }
	    else if (i == 2)
	    {
	      updateMiddleIcon();
	      updateBigIcon();
	      updateSmallIconAlt();
	      settings.setLineSpacing(0.15F);
	      settings.apply();
	      SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "new_line_height", 2);
	    }
	    else if (i == 3)
	    {
	      updateMiddleIconAlt();
	      updateSmallIcon();
	      updateBigIcon();
	      settings.setLineSpacing(0.5F);
	      settings.apply();
	      SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "new_line_height", 3);
	    }
	  }

	  /**
	   * Type 4 gets its own background set for the four theme buttons; every other value,
	   * including themes without a button, uses the default set.
	   */
	  private void setBgStyleImages(int type)
	  {
	    if (type == 4)
	    {
	      bgStyle2Button.setBackgroundResource(SettingWidgetRes.bgStyle2BackgroundType4);
	      bgStyle3Button.setBackgroundResource(SettingWidgetRes.bgStyle3BackgroundType4);
	      bgStyle6Button.setBackgroundResource(SettingWidgetRes.bgStyle6BackgroundType4);
	      bgStyle10Button.setBackgroundResource(SettingWidgetRes.bgStyle10BackgroundType4);
	    }
	    else
	    {
	      bgStyle2Button.setBackgroundResource(SettingWidgetRes.bgStyle2Background);
	      bgStyle3Button.setBackgroundResource(SettingWidgetRes.bgStyle3Background);
	      bgStyle6Button.setBackgroundResource(SettingWidgetRes.bgStyle6Background);
	      bgStyle10Button.setBackgroundResource(SettingWidgetRes.bgStyle10Background);
	    }
	  }

	  /**
	   * Night mode overrides the theme number. Each branch sets the panel colour and the
	   * brightness, font-size, font-set and more controls. Outside night mode, a theme other than
	   * 2, 3, 6 or 10 leaves these controls as they were.
	   */
	  public final void applyTheme()
	  {
	    if (settings.isNightMode())
	    {
	      // getColor resolves the colour resource to an ARGB int, which is what setBackgroundColor
	      // expects.
	      setBackgroundColor(getResources().getColor(SettingWidgetRes.panelBgColorNight));
	      brightMinIcon.setImageResource(SettingWidgetRes.brightMinIconNight);
	      brightMaxIcon.setImageResource(SettingWidgetRes.brightMaxIconNight);

	      systemBrightnessBox.setTextColor(getResources().getColor(SettingWidgetRes.systemBrightnessTextColorNight));
	      systemBrightnessBox.setBackgroundResource(SettingWidgetRes.systemBrightnessBgNight);

	      decreaseButton.setImageResource(SettingWidgetRes.decreaseIconNight);

	      increaseButton.setImageResource(SettingWidgetRes.increaseIconNight);
	      textSizeLabel.setTextColor(getResources().getColor(SettingWidgetRes.textSizeColorNight));
	      fontSetButton.setImageResource(SettingWidgetRes.fontSetIconNight);
	      moreButton.setImageResource(SettingWidgetRes.moreIconNight);

	      brightnessBar.setProgressDrawable(getResources().getDrawable(SettingWidgetRes.brightnessProgressNight));

	      brightnessBar.setThumb(getResources().getDrawable(SettingWidgetRes.brightnessThumbNight));

	      systemBrightnessBox.setBackgroundResource(SettingWidgetRes.systemBrightnessBgNight);
	    } else {
	      switch (settings.getTheme()) {
	      case 2:
	        setBackgroundColor(getResources().getColor(SettingWidgetRes.panelBgColor2));
	        brightMinIcon.setImageResource(SettingWidgetRes.brightMinIcon2);
	        brightMaxIcon.setImageResource(SettingWidgetRes.brightMaxIcon2);

	        systemBrightnessBox.setTextColor(getResources().getColor(SettingWidgetRes.systemBrightnessTextColor2));
	        systemBrightnessBox.setBackgroundResource(SettingWidgetRes.systemBrightnessBg2);

	        decreaseButton.setImageResource(SettingWidgetRes.decreaseIcon2);

	        increaseButton.setImageResource(SettingWidgetRes.increaseIcon2);
	        textSizeLabel.setTextColor(getResources().getColor(SettingWidgetRes.textSizeColor2));
	        fontSetButton.setImageResource(SettingWidgetRes.fontSetIcon2);
	        moreButton.setImageResource(SettingWidgetRes.moreIcon2);

	        brightnessBar.setProgressDrawable(getResources().getDrawable(SettingWidgetRes.brightnessProgress2));

	        brightnessBar.setThumb(getResources().getDrawable(SettingWidgetRes.brightnessThumb2));

	        systemBrightnessBox.setBackgroundResource(SettingWidgetRes.systemBrightnessBg2);

	        break;
	      case 3:
	        setBackgroundColor(getResources().getColor(SettingWidgetRes.panelBgColor3));
	        brightMinIcon.setImageResource(SettingWidgetRes.brightMinIcon3);
	        brightMaxIcon.setImageResource(SettingWidgetRes.brightMaxIcon3);

	        systemBrightnessBox.setTextColor(getResources().getColor(SettingWidgetRes.systemBrightnessTextColor3));
	        systemBrightnessBox.setBackgroundResource(SettingWidgetRes.systemBrightnessBg3);

	        decreaseButton.setImageResource(SettingWidgetRes.decreaseIcon3);

	        increaseButton.setImageResource(SettingWidgetRes.increaseIcon3);
	        textSizeLabel.setTextColor(getResources().getColor(SettingWidgetRes.textSizeColor3));
	        fontSetButton.setImageResource(SettingWidgetRes.fontSetIcon3);
	        moreButton.setImageResource(SettingWidgetRes.moreIcon3);

	        brightnessBar.setProgressDrawable(getResources().getDrawable(SettingWidgetRes.brightnessProgress3));

	        brightnessBar.setThumb(getResources().getDrawable(SettingWidgetRes.brightnessThumb3));

	        systemBrightnessBox.setBackgroundResource(SettingWidgetRes.systemBrightnessBg3);

	        break;
	      case 6:
	        setBackgroundColor(getResources().getColor(SettingWidgetRes.panelBgColor6));
	        brightMinIcon.setImageResource(SettingWidgetRes.brightMinIcon6);
	        brightMaxIcon.setImageResource(SettingWidgetRes.brightMaxIcon6);

	        systemBrightnessBox.setTextColor(getResources().getColor(SettingWidgetRes.systemBrightnessTextColor6));
	        systemBrightnessBox.setBackgroundResource(SettingWidgetRes.systemBrightnessBg6);

	        decreaseButton.setImageResource(SettingWidgetRes.decreaseIcon6);

	        increaseButton.setImageResource(SettingWidgetRes.increaseIcon6);
	        textSizeLabel.setTextColor(getResources().getColor(SettingWidgetRes.textSizeColor6));
	        fontSetButton.setImageResource(SettingWidgetRes.fontSetIcon6);
	        moreButton.setImageResource(SettingWidgetRes.moreIcon6);

	        brightnessBar.setProgressDrawable(getResources().getDrawable(SettingWidgetRes.brightnessProgress6));

	        brightnessBar.setThumb(getResources().getDrawable(SettingWidgetRes.brightnessThumb6));

	        systemBrightnessBox.setBackgroundResource(SettingWidgetRes.systemBrightnessBg6);

	        break;
	      case 10:
	        setBackgroundColor(getResources().getColor(SettingWidgetRes.panelBgColor10));
	        brightMinIcon.setImageResource(SettingWidgetRes.brightMinIcon10);
	        brightMaxIcon.setImageResource(SettingWidgetRes.brightMaxIcon10);

	        systemBrightnessBox.setTextColor(getResources().getColor(SettingWidgetRes.systemBrightnessTextColor10));
	        systemBrightnessBox.setBackgroundResource(SettingWidgetRes.systemBrightnessBg10);

	        decreaseButton.setImageResource(SettingWidgetRes.decreaseIcon10);

	        increaseButton.setImageResource(SettingWidgetRes.increaseIcon10);
	        textSizeLabel.setTextColor(getResources().getColor(SettingWidgetRes.textSizeColor10));
	        fontSetButton.setImageResource(SettingWidgetRes.fontSetIcon10);
	        moreButton.setImageResource(SettingWidgetRes.moreIcon10);

	        brightnessBar.setProgressDrawable(getResources().getDrawable(SettingWidgetRes.brightnessProgress10));

	        brightnessBar.setThumb(getResources().getDrawable(SettingWidgetRes.brightnessThumb10));

	        systemBrightnessBox.setBackgroundResource(SettingWidgetRes.systemBrightnessBg10);
	      }

	    }

	    // A true flag shows the simplified icon, matching the state toggleTraditional leaves after
	    // setting the flag to true.
	    if (traditionalSelected)
	      updateSimpIcon();
	    else {
	      updateHantIcon();
	    }

	    if (protectEye)
	      updateProtectEyeOn();
	    else {
	      updateProtectEyeOff();
	    }

	    // Spacing is re-applied so the spacing icons pick up the new theme's drawables; this also
	    // calls settings.apply() again.
	    applyLineHeight();

	    // The auto-read icon is always reset to its enabled form here, whatever it showed before.
	    setReadButtonEnable(true);
	  }

	  /**
	   * Replaces any click listener on the font-set button, which setReaderStyle must already have
	   * looked up.
	   */
	  public final void setFontSetListener(SettingActionListener listener)
	  {
	    fontSetButton.setOnClickListener(new SettingActionClickListener(this, listener));
	  }

	  /**
	   * Same as setFontSetListener, but for the more button.
	   */
	  public final void setMoreListener(SettingActionListener listener)
	  {
	    moreButton.setOnClickListener(new SettingActionClickListenerAlt(this, listener));
	  }

	  /**
	   * Level 0 disables decrease and level 5 disables increase. Any other level, including values
	   * outside 0 to 5, enables both. Example: level 3 enables both buttons.
	   */
	  final void updateFontButtons()
	  {
	    DebugLog.logWarning("SettingWidget", "当前文字" + settings.getTextSizeLevel());
	    switch (settings.getTextSizeLevel())
	    {
	    case 0:
	      decreaseButton.setEnabled(false);
	      increaseButton.setEnabled(true);
	      break;
	    case 5:
	      decreaseButton.setEnabled(true);
	      increaseButton.setEnabled(false);
	      break;
	    default:
	      decreaseButton.setEnabled(true);
	      increaseButton.setEnabled(true);
	    }
	  }

	  /**
	   * GONE also removes the panel from layout, not just from view.
	   */
	  public final void hide()
	  {
	    visible = false;
	    setVisibility(GONE);
	  }

	  /**
	   * Checks the real View visibility, so an INVISIBLE panel counts as hidden and is shown.
	   * Hiding goes through hide so the flag stays in step.
	   */
	  public final void toggleVisibility()
	  {
	    if (getVisibility() != VISIBLE)
	    {
	      setVisibility(VISIBLE);
	      visible = true;
	    }
	    else
	    {
	      hide();
	    }
	  }

	  /**
	   * Normal icon for the big-spacing button; updateBigIconAlt sets the selected one. Every
	   * update method below uses the same night-then-theme rule and leaves the image unchanged for
	   * unlisted themes.
	   */
	  final void updateBigIcon()
	  {
	    if (settings.isNightMode())
	    {
	      bigButton.setImageResource(SettingWidgetRes.bigIconNight);
	    }
	    else
	      switch (settings.getTheme()) {
	      case 2:
	        bigButton.setImageResource(SettingWidgetRes.bigIcon2);
	        break;
	      case 3:
	        bigButton.setImageResource(SettingWidgetRes.bigIcon3);
	        break;
	      case 6:
	        bigButton.setImageResource(SettingWidgetRes.bigIcon6);
	        break;
	      case 10:
	        bigButton.setImageResource(SettingWidgetRes.bigIcon10);
	      }
	  }

	  final void updateSmallIcon()
	  {
	    if (settings.isNightMode())
	    {
	      smallButton.setImageResource(SettingWidgetRes.smallIconNight);
	    }
	    else
	      switch (settings.getTheme()) {
	      case 2:
	        smallButton.setImageResource(SettingWidgetRes.smallIcon2);
	        break;
	      case 3:
	        smallButton.setImageResource(SettingWidgetRes.smallIcon3);
	        break;
	      case 6:
	        smallButton.setImageResource(SettingWidgetRes.smallIcon6);
	        break;
	      case 10:
	        smallButton.setImageResource(SettingWidgetRes.smallIcon10);
	      }
	  }

	  final void updateMiddleIcon()
	  {
	    if (settings.isNightMode())
	    {
	      middleButton.setImageResource(SettingWidgetRes.middleIconNight);
	    }
	    else
	      switch (settings.getTheme()) {
	      case 2:
	        middleButton.setImageResource(SettingWidgetRes.middleIcon2);
	        break;
	      case 3:
	        middleButton.setImageResource(SettingWidgetRes.middleIcon3);
	        break;
	      case 6:
	        middleButton.setImageResource(SettingWidgetRes.middleIcon6);
	        break;
	      case 10:
	        middleButton.setImageResource(SettingWidgetRes.middleIcon10);
	      }
	  }

	  /**
	   * updateHantIcon and updateSimpIcon both draw on hantButton; only the drawable set differs.
	   */
	  final void updateHantIcon()
	  {
	    if (settings.isNightMode())
	    {
	      hantButton.setImageResource(SettingWidgetRes.hantIconNight);
	    }
	    else
	      switch (settings.getTheme()) {
	      case 2:
	        hantButton.setImageResource(SettingWidgetRes.hantIcon2);
	        break;
	      case 3:
	        hantButton.setImageResource(SettingWidgetRes.hantIcon3);
	        break;
	      case 6:
	        hantButton.setImageResource(SettingWidgetRes.hantIcon6);
	        break;
	      case 10:
	        hantButton.setImageResource(SettingWidgetRes.hantIcon10);
	      }
	  }

	  final void updateSimpIcon()
	  {
	    if (settings.isNightMode())
	      hantButton.setImageResource(SettingWidgetRes.simpIconNight);
	    else
	      switch (settings.getTheme()) {
	      case 2:
	        hantButton.setImageResource(SettingWidgetRes.simpIcon2);
	        break;
	      case 3:
	        hantButton.setImageResource(SettingWidgetRes.simpIcon3);
	        break;
	      case 6:
	        hantButton.setImageResource(SettingWidgetRes.simpIcon6);
	        break;
	      case 10:
	        hantButton.setImageResource(SettingWidgetRes.simpIcon10);
	      }
	  }

	  /**
	   * The off and on icons for the protect-eye button; setReaderStyle and applyTheme choose
	   * between them from protectEye.
	   */
	  final void updateProtectEyeOff()
	  {
	    if (settings.isNightMode())
	    {
	      protectEyeButton.setImageResource(SettingWidgetRes.protectEyeOffIconNight);
	    }
	    else
	      switch (settings.getTheme()) {
	      case 2:
	        protectEyeButton.setImageResource(SettingWidgetRes.protectEyeOffIcon2);
	        break;
	      case 3:
	        protectEyeButton.setImageResource(SettingWidgetRes.protectEyeOffIcon3);
	        break;
	      case 6:
	        protectEyeButton.setImageResource(SettingWidgetRes.protectEyeOffIcon6);
	        break;
	      case 10:
	        protectEyeButton.setImageResource(SettingWidgetRes.protectEyeOffIcon10);
	      }
	  }

	  final void updateProtectEyeOn()
	  {
	    if (settings.isNightMode())
	    {
	      protectEyeButton.setImageResource(SettingWidgetRes.protectEyeOnIconNight);
	    }
	    else
	      switch (settings.getTheme()) {
	      case 2:
	        protectEyeButton.setImageResource(SettingWidgetRes.protectEyeOnIcon2);
	        break;
	      case 3:
	        protectEyeButton.setImageResource(SettingWidgetRes.protectEyeOnIcon3);
	        break;
	      case 6:
	        protectEyeButton.setImageResource(SettingWidgetRes.protectEyeOnIcon6);
	        break;
	      case 10:
	        protectEyeButton.setImageResource(SettingWidgetRes.protectEyeOnIcon10);
	      }
	  }

	  /**
	   * Selected variants that applyLineHeight uses to mark the active spacing button.
	   */
	  final void updateSmallIconAlt()
	  {
	    if (settings.isNightMode())
	    {
	      smallButton.setImageResource(SettingWidgetRes.smallSelectedIconNight);
	    }
	    else
	      switch (settings.getTheme()) {
	      case 2:
	        smallButton.setImageResource(SettingWidgetRes.smallSelectedIcon2);
	        break;
	      case 3:
	        smallButton.setImageResource(SettingWidgetRes.smallSelectedIcon3);
	        break;
	      case 6:
	        smallButton.setImageResource(SettingWidgetRes.smallSelectedIcon6);
	        break;
	      case 10:
	        smallButton.setImageResource(SettingWidgetRes.smallSelectedIcon10);
	      }
	  }

	  final void updateMiddleIconAlt()
	  {
	    if (settings.isNightMode())
	    {
	      middleButton.setImageResource(SettingWidgetRes.middleSelectedIconNight);
	    }
	    else
	      switch (settings.getTheme()) {
	      case 2:
	        middleButton.setImageResource(SettingWidgetRes.middleSelectedIcon2);
	        break;
	      case 3:
	        middleButton.setImageResource(SettingWidgetRes.middleSelectedIcon3);
	        break;
	      case 6:
	        middleButton.setImageResource(SettingWidgetRes.middleSelectedIcon6);
	        break;
	      case 10:
	        middleButton.setImageResource(SettingWidgetRes.middleSelectedIcon10);
	      }
	  }

	  final void updateBigIconAlt()
	  {
	    if (settings.isNightMode())
	    {
	      bigButton.setImageResource(SettingWidgetRes.bigSelectedIconNight);
	    }
	    else
	      switch (settings.getTheme()) {
	      case 2:
	        bigButton.setImageResource(SettingWidgetRes.bigSelectedIcon2);
	        break;
	      case 3:
	        bigButton.setImageResource(SettingWidgetRes.bigSelectedIcon3);
	        break;
	      case 6:
	        bigButton.setImageResource(SettingWidgetRes.bigSelectedIcon6);
	        break;
	      case 10:
	        bigButton.setImageResource(SettingWidgetRes.bigSelectedIcon10);
	      }
	  }

	  /**
	   * Levels 0 to 5 show 一号 to 六号, the first to sixth size names; any other value keeps the
	   * previous text.
	   */
	  private void setTextSizeLabel(int i)
	  {
	    switch (i) {
	    case 0:
	      textSizeLabel.setText("一号");
	      break;
	    case 1:
	      textSizeLabel.setText("二号");
	      break;
	    case 2:
	      textSizeLabel.setText("三号");
	      break;
	    case 3:
	      textSizeLabel.setText("四号");
	      break;
	    case 4:
	      textSizeLabel.setText("五号");
	      break;
	    case 5:
	      textSizeLabel.setText("六号");
	    }
	  }

	  /**
	   * Consumes every touch that reaches the panel, including touches on empty areas, so none is
	   * passed on to the parent.
	   */
	  @Override
	  public boolean onTouchEvent(MotionEvent event)
	  {
	    return true;
	  }

	  public static abstract interface ThemeChangeListener
	  {
	    public abstract void onThemeChange();
	  }

	  public static abstract interface FontChangeListener
	  {
	    public abstract void onFontChange();
	  }

	  /**
	   * setFontSetListener and setMoreListener wrap this callback in click listeners.
	   */
	  public static abstract interface SettingActionListener
	  {
	    public abstract void onSettingAction();
	  }
}
