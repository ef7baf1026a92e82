/*
 * Drives a navigation settings panel with four groups of choices: a three-way voice broadcast
 * radio group, a 3D/2D view-angle radio pair, an auto/day/night view-mode selector, and a checkbox
 * for automatic zoom. Each choice is stored as a string under the "playsound", "caption",
 * "viewMode" or "autochange" key of TtsPlayerFacade's navi settings. The view-mode, angle and zoom
 * choices are also written into the shared NaviViewConfig, which is then handed to
 * MapModeManager.setController. Callers must supply the root view, controller and map manager
 * through the setters before initViews, which binds the widgets, restores the stored view mode and
 * then calls applyDayTheme or applyNightTheme. Each theme method recolors every section, rebinds
 * the listeners and re-selects the stored options, and a main-thread handler closes the panel 8
 * seconds after the last timer restart.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.map.adapter.NightModeAdapterCheckBox;
import com.valdevia.map.adapter.NightModeAdapterLinearLayout;
import com.valdevia.map.adapter.NightModeAdapterRadioButton;
import com.valdevia.map.adapter.NightModeAdapterTextView;
import com.valdevia.map.adapter.NightModeAdapterView;

/**
 * 夜间模式设置面板。
 */
public class NightModeSettingPanel {

	/**
	 * Bound to the main looper, so the delayed dismiss runnable runs on the UI thread and may
	 * touch views. Runnables posted through postDelayed carry message code 0, so removeMessages(0)
	 * drops a pending dismiss before a new one is queued.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
    
    private final Context mContext;
    /**
     * Must be set through setRootView before initViews, because every widget lookup goes through
     * it. Each of the three close paths sets it back to null, so showing the panel again needs a
     * fresh setRootView before initViews.
     */
    private View rootView;
    
    /**
     * Widgets looked up once in initViews; applyDayTheme and applyNightTheme both recolor these
     * same references, so they must stay non-null after initViews for a theme switch to work.
     */
    private LinearLayout layoutParent;
    private NightModeAdapterLinearLayout topLayout;
    private NightModeAdapterLinearLayout broadcastLayout;
    private NightModeAdapterTextView broadcastTitle;
    private NightModeAdapterRadioButton broadcastLeftRadio;
    private NightModeAdapterRadioButton broadcastCenterRadio;
    private NightModeAdapterRadioButton broadcastRightRadio;
    private NightModeAdapterLinearLayout modeLayout;
    private NightModeAdapterTextView modeCaption;
    private NightModeAdapterRadioButton navi3dRadio;
    private NightModeAdapterRadioButton navi2dRadio;
    private NightModeAdapterLinearLayout dayNightLayout;
    private NightModeAdapterTextView preferenceCaption;
    private NightModeAdapterView separator;
    private NightModeAdapterTextView preferenceCaptionTitle;
    private NightModeAdapterTextView selectAutoButton;
    private NightModeAdapterTextView selectDayButton;
    private NightModeAdapterTextView selectNightButton;
    private NightModeAdapterView separatorBottom;
    private NightModeAdapterView viewModeLineLeft;
    private NightModeAdapterView viewModeLineRight;
    private NightModeAdapterTextView scaleAutoChangeCaption;
    private NightModeAdapterCheckBox autoChangeCheckBox;
    /**
     * A plain Button, unlike the adapter widgets above, and neither theme method recolors it.
     */
    private Button selectCompleteButton;
    /**
     * One NaviViewConfig instance is mutated in place by each listener and then passed to
     * setController again, so the map manager receives the updated object after every change.
     */
    private MapModeManager mapManager;
    private NaviViewConfig controller;
    
    /**
     * Set to true when the right broadcast radio is clicked while checked, and back to false when
     * the left or center radio becomes checked; callers can read it through isSoundChanged.
     */
    public boolean soundChanged = false;

    /**
     * The context is used only to resolve colors and drawables from resources.
     */
    public NightModeSettingPanel(Context context) {
        this.mContext = context;
    }
    
    /**
     * Called on both manual close paths so that the 8-second dismiss runnable does not fire later
     * on a panel that is already gone.
     */
    private void cancelPendingDismiss() {
        mHandler.removeMessages(0);
    }

    /**
     * Requires setRootView, setController and setMapManager to have been called first: lookups use
     * rootView, and the view-mode restore at the end dereferences controller and mapManager.
     */
    public void initViews() {
        layoutParent = (LinearLayout) rootView.findViewById(R.id.layout_parent);
        // Clicking the outer parent layout closes the panel the same way the complete button does:
        // it clears container 2 of the main map activity, drops rootView and cancels the timer.
        layoutParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Activity activity = AMapAppGlobal.getNewMapActivity();
        		if (activity instanceof MainMapActivity) {
        			((MainMapActivity)activity).clearContainer(2);
        		}
        		// Cleared so that rootView no longer points at a closed panel; a later initViews
        		// needs setRootView again.
        		rootView = null;
        		cancelPendingDismiss();
            }
        });

        topLayout = (NightModeAdapterLinearLayout) rootView.findViewById(R.id.top_layout);
        // A click inside the top layout only restarts the 8-second countdown, leaving the panel
        // open.
        topLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	restartAutoDismiss();
            }
        });
        
        broadcastLayout = (NightModeAdapterLinearLayout) rootView.findViewById(R.id.rly_broadcast);
        broadcastTitle = (NightModeAdapterTextView) rootView.findViewById(R.id.rly_broadcast_title);
        
        RadioGroup broadcastGroup = (RadioGroup) rootView.findViewById(R.id.rg_broadcast_model);
        broadcastLeftRadio = (NightModeAdapterRadioButton) rootView.findViewById(R.id.rly_btn_left);
        broadcastCenterRadio = (NightModeAdapterRadioButton) rootView.findViewById(R.id.rly_btn_center);
        broadcastRightRadio = (NightModeAdapterRadioButton) rootView.findViewById(R.id.rly_btn_right);
        
        modeLayout = (NightModeAdapterLinearLayout) rootView.findViewById(R.id.mode_view);
        modeCaption = (NightModeAdapterTextView) rootView.findViewById(R.id.mode_caption);

        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.mode_radio_group);
        navi3dRadio = (NightModeAdapterRadioButton) rootView.findViewById(R.id.navi_3d_up_radio_btn);
        navi2dRadio = (NightModeAdapterRadioButton) rootView.findViewById(R.id.navi_2d_north_radio_btn);
        
        dayNightLayout = (NightModeAdapterLinearLayout) rootView.findViewById(R.id.dayNight_mode);
        preferenceCaption = (NightModeAdapterTextView) rootView.findViewById(R.id.preference_caption);
        separator = (NightModeAdapterView) rootView.findViewById(R.id.separator);
        preferenceCaptionTitle = (NightModeAdapterTextView) rootView.findViewById(R.id.preference_caption_title);
        
        // 自动模式
        selectAutoButton = (NightModeAdapterTextView) rootView.findViewById(R.id.nightmode_select_auto);
        // The auto button, like the day and night buttons below, writes the stored view mode first
        // and only then calls a theme method. This order matters because the theme methods read
        // "viewMode" back from storage to choose which button to highlight and whether to override
        // the map mode.
        selectAutoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TtsPlayerFacade.getInstance().getNaviSettings().put("viewMode", "1");
				
				// Map mode 11 goes with stored "1". The theme is then chosen from the current map
				// type: type 3 gets the night palette, and any other type gets the day palette.
				controller.setNaviViewMapMode(11);
				mapManager.setController(controller);
				
				// applyNightTheme and applyDayTheme set the map mode to 13 or 12 only when the saved
				// view mode is night or day, so the 11 set just above stays in effect.
				if (mapManager.getMap().getMapType() == 3) {
					applyNightTheme();
				} else {
					applyDayTheme();
				}
				
				// Any view-mode click keeps the panel open for another 8 seconds.
				restartAutoDismiss();
			}
		});
        // 日间模式
        selectDayButton = (NightModeAdapterTextView) rootView.findViewById(R.id.nightmode_select_day);
        selectDayButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Day is stored as "2"; applyDayTheme sees that value and sets map mode 12 again
				// before recoloring.
				TtsPlayerFacade.getInstance().getNaviSettings().put("viewMode", "2");

				// Setting 12 here and again inside applyDayTheme gives the same result; the second
				// call just pushes the same config to the map manager a second time.
				controller.setNaviViewMapMode(12);
				mapManager.setController(controller);
				applyDayTheme();
				
				restartAutoDismiss();
			}
		});
        // 夜间模式
        selectNightButton = (NightModeAdapterTextView) rootView.findViewById(R.id.nightmode_select_night);
        selectNightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Night is stored as "3", and applyNightTheme sets map mode 13 again because it
				// reads that stored value.
				TtsPlayerFacade.getInstance().getNaviSettings().put("viewMode", "3");
				
				controller.setNaviViewMapMode(13);
				mapManager.setController(controller);
				applyNightTheme();
				
				restartAutoDismiss();
			}
		});
        
        viewModeLineLeft = (NightModeAdapterView) rootView.findViewById(R.id.view_mode_line_left);
        viewModeLineRight = (NightModeAdapterView) rootView.findViewById(R.id.view_mode_line_right);
        
        separatorBottom = (NightModeAdapterView) rootView.findViewById(R.id.separator_bottom);
        
        //带导航前缩放比例是否自动缩放
        RelativeLayout scaleAutoChangeLayout = (RelativeLayout) rootView.findViewById(R.id.scale_auto_change_layout);
        scaleAutoChangeCaption = (NightModeAdapterTextView) rootView.findViewById(R.id.scale_auto_change_cap);
        autoChangeCheckBox = (NightModeAdapterCheckBox) rootView.findViewById(R.id.auto_change);

        selectCompleteButton = (Button) rootView.findViewById(R.id.select_complete);
        
        // The complete button runs the same close sequence as the outer layout: clear container 2,
        // drop rootView and cancel the pending dismiss.
        selectCompleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	Activity activity = AMapAppGlobal.getNewMapActivity();
        		if (activity instanceof MainMapActivity) {
        			((MainMapActivity)activity).clearContainer(2);
        		}
        		rootView = null;
        		cancelPendingDismiss();
            }
        });
        // Restores the panel from the stored view mode. For "1" the map mode is forced to 11 and
        // the palette follows the map type, so a map of type 3 opens the panel with night colors
        // even in auto mode.
        if ("1".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
        	controller.setNaviViewMapMode(11);
			mapManager.setController(controller);
			
			if (mapManager.getMap().getMapType() == 3) {
				applyNightTheme();
			} else {
				applyDayTheme();
        	}
        } else if ("2".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
        	// For stored "2" no mode is set here, because applyDayTheme itself sets mode 12 when
        	// it reads "2".
        	applyDayTheme();
        } else if ("3".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
        	// For stored "3", applyNightTheme sets mode 13 itself.
        	applyNightTheme();
        } else {
        	// Runs when no view mode is stored or the value is not "1", "2" or "3". It behaves
        	// like "1" but writes nothing to storage, and the theme methods' final else branches
        	// still highlight the auto button.
        	controller.setNaviViewMapMode(11);
			mapManager.setController(controller);
			
			if (mapManager.getMap().getMapType() == 3) {
				applyNightTheme();
			} else {
				applyDayTheme();
			}
        }
    }

    /**
     * Reports whether the right broadcast option was clicked since the flag was last cleared; see
     * the click handler on broadcastRightRadio.
     */
    public boolean isSoundChanged() {
		return soundChanged;
	}

	/**
	 * Restarts the inactivity countdown on each control click. Removing first keeps at most one
	 * dismiss pending, so five quick clicks still close the panel 8 seconds after the last one,
	 * not after the first.
	 */
	private void restartAutoDismiss() {
		mHandler.removeMessages(0);
		// 8000 ms means the panel closes 8 seconds after the most recent restart. The body matches
		// startAutoDismiss.
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	Activity activity = AMapAppGlobal.getNewMapActivity();
        		if (activity instanceof MainMapActivity) {
        			((MainMapActivity)activity).clearContainer(2);
        		}
        		// The timer path does not call cancelPendingDismiss, because the runnable running
        		// here is the pending message and has already left the queue.
        		rootView = null;
            }
        }, 8000L);
	}
	
	/**
	 * 设置为日间模式
	 */
	private void applyDayTheme() {
		// When the saved view mode is day or night, each theme method first sets the controller to
		// its own map mode, 12 for day and 13 for night. It then recolors every section.
		if ("2".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
			// Only stored "2" forces mode 12 here. When called from the auto path with "1" stored,
			// the 11 set by the caller is kept.
			controller.setNaviViewMapMode(12);
			mapManager.setController(controller);
		}
		
        // Day palette: section backgrounds use c_1 and bg_f5, captions use f_c_2, dividers use
        // bg_ea, and the checked radio text uses f_c_6.
        topLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f5));
        
        broadcastLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c_1));
        
        //广播
        broadcastTitle.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
        
        viewModeLineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_ea));
        viewModeLineRight.setBackgroundColor(mContext.getResources().getColor(R.color.bg_ea));
        
        // setOnCheckedChangeListener replaces any earlier listener, so re-running a theme method
        // rebinds these listeners with this theme's colors instead of stacking them.
        broadcastLeftRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					broadcastLeftRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
					//存入语音播报参数
					TtsPlayerFacade.getInstance().getNaviSettings().put("playsound", "1");
					// Checking the left or center option clears the flag that the right radio's
					// click sets.
					soundChanged = false;
				} else {
					broadcastLeftRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
				}
			}
		});

        broadcastCenterRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					broadcastCenterRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
					//存入语音播报参数
					TtsPlayerFacade.getInstance().getNaviSettings().put("playsound", "2");
					soundChanged = false;
				} else {
					broadcastCenterRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
				}
			}
		});

        broadcastRightRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					// The right option stores "3" but leaves soundChanged alone; the flag is
					// raised only in its click handler below.
					broadcastRightRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
					//存入语音播报参数
					TtsPlayerFacade.getInstance().getNaviSettings().put("playsound", "3");
				} else {
					broadcastRightRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
				}
			}
		});

        //start 点击计时器，判断面板消失
          
        broadcastLeftRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks on any broadcast radio only restart the countdown, apart from the extra
				// work done for the right radio.
				restartAutoDismiss();
			}
		});
        
        broadcastCenterRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				restartAutoDismiss();
			}
		});

        broadcastRightRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// CompoundButton toggles its state before the click listener runs, and a
				// RadioButton does not uncheck itself on click. So isChecked() is true here after
				// any click on this radio, including one that was already checked, and the voice
				// manager is reset each time.
				if (broadcastRightRadio.isChecked()) {
				    soundChanged = true;
				    VoiceManager.getInstance().reset();
				}
				restartAutoDismiss();
			}
		});
        //end 点击计时器，判断面板消失
        
        // 读取本地存储的日间模式语音播报参数
        String soundCaption = TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("playsound", "");
		// Only exact "1", "2" or "3" match. Any other stored value takes the last branch, which
		// checks the left option just as "1" does. The backgrounds and unselected text colors are
		// set directly here, while the checked radio's color comes from its listener above.
		if (soundCaption.equals("1")) {
			broadcastLeftRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
			broadcastCenterRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
			broadcastRightRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));

			broadcastCenterRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
			broadcastRightRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));

			// The listeners are bound before these setChecked calls, so a state change here runs
			// them. The newly checked radio gets the f_c_6 color and writes its value back to
			// "playsound"; with nothing stored, checking the left radio writes "1". A radio
			// already in the requested state fires nothing.
			broadcastLeftRadio.setChecked(true);
	        broadcastCenterRadio.setChecked(false);
	        broadcastRightRadio.setChecked(false);
		} else if (soundCaption.equals("2")) {
			broadcastLeftRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
			broadcastCenterRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
			broadcastRightRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));

			broadcastLeftRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
			broadcastRightRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
			
			broadcastLeftRadio.setChecked(false);
	        broadcastCenterRadio.setChecked(true);
	        broadcastRightRadio.setChecked(false);
		} else if (soundCaption.equals("3")) {
			broadcastLeftRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
			broadcastCenterRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
			broadcastRightRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));

			broadcastLeftRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
			broadcastCenterRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
			
			broadcastLeftRadio.setChecked(false);
	        broadcastCenterRadio.setChecked(false);
	        broadcastRightRadio.setChecked(true);
		} else {
			broadcastLeftRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
			broadcastCenterRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
			broadcastRightRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));

			broadcastCenterRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
			broadcastRightRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
			
			broadcastLeftRadio.setChecked(true);
	        broadcastCenterRadio.setChecked(false);
	        broadcastRightRadio.setChecked(false);
		}
		
		// View-angle section: the 3D radio maps to caption "1" and angle mode 0, and the 2D radio
		// maps to caption "2" and angle mode 1.
		modeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c_1));
        
		modeCaption.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
        navi3dRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					navi3dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
					// A checked 3D radio stores "1" and pushes angle mode 0 to the map manager
					// through the shared config.
					TtsPlayerFacade.getInstance().getNaviSettings().put("caption", "1");
					
					controller.setNaviAngleMode(0);
					mapManager.setController(controller);
				} else {
					navi3dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
				}
			}
		});

        navi2dRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					navi2dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
					TtsPlayerFacade.getInstance().getNaviSettings().put("caption", "2");
					
					// A checked 2D radio stores "2" and pushes angle mode 1.
					controller.setNaviAngleMode(1);
					mapManager.setController(controller);
				} else {
					navi2dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
				}
			}
		});

        navi3dRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				restartAutoDismiss();
			}
		});
        navi2dRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				restartAutoDismiss();
			}
		});
        
        //读取本地存储的日间模式地图模式参数
        if ("1".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("caption", ""))) {
	        	// Restores the angle choice; any value other than "2" selects 3D. Because the
	        	// listeners are already bound, a change in checked state here also writes
	        	// "caption" and calls setNaviAngleMode and setController.
	        	navi3dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
	        	navi2dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));

	        	navi2dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));

	        	navi3dRadio.setChecked(true);
	        	navi2dRadio.setChecked(false);
        } else if ("2".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("caption", ""))) {
	        	navi3dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
	        	navi2dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));

	        	navi3dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
	        	
	        	navi3dRadio.setChecked(false);
	        	navi2dRadio.setChecked(true);
        } else {
        		navi3dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));
	        	navi2dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_day));

	        	navi2dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_2));

	        	navi3dRadio.setChecked(true);
	        	navi2dRadio.setChecked(false);
        }
        
		// Day/night selector section; the divider and caption colors match the broadcast section's
		// day palette.
		dayNightLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c_1));
        
        preferenceCaption.setTextColor(mContext.getResources().getColor(R.color.f_c_3));
        separator.setBackgroundColor(mContext.getResources().getColor(R.color.bg_ea));
        preferenceCaptionTitle.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
        
        //读取本地存储的日间夜间模式参数
        if ("1".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
	        // The highlighted view-mode button gets the day item background and f_c_1 text, while
	        // the other two get the none background and f_c_6. A missing or unknown value
	        // highlights auto, matching initViews' fallback to map mode 11.
	        selectAutoButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_more_radio_item_bg_day));
	        selectDayButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        selectNightButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
        
	        selectAutoButton.setTextColor(mContext.getResources().getColor(R.color.f_c_1));
	        selectDayButton.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
	        selectNightButton.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
        } else if ("2".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
        	selectAutoButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        selectDayButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_more_radio_item_bg_day));
	        selectNightButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        
	        selectAutoButton.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
	        selectDayButton.setTextColor(mContext.getResources().getColor(R.color.f_c_1));
	        selectNightButton.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
        } else if ("3".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
        	selectAutoButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        selectDayButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        selectNightButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_more_radio_item_bg_day));
	        
	        selectAutoButton.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
	        selectDayButton.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
	        selectNightButton.setTextColor(mContext.getResources().getColor(R.color.f_c_1));
        } else {
        	selectAutoButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_more_radio_item_bg_day));
	        selectDayButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        selectNightButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        
	        selectAutoButton.setTextColor(mContext.getResources().getColor(R.color.f_c_1));
	        selectDayButton.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
	        selectNightButton.setTextColor(mContext.getResources().getColor(R.color.f_c_6));
        }
        
        // Bottom divider uses the same bg_ea as the other day-theme dividers.
        separatorBottom.setBackgroundColor(mContext.getResources().getColor(R.color.bg_ea));
        
        scaleAutoChangeCaption.setTextColor(mContext.getResources().getColor(R.color.f_c_2));
        
        //读取本地存储的带导航前缩放比例是否自动缩放参数
        if ("1".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("autochange", ""))) {
        	// Only "1" checks the box; "0" and every other value leave it unchecked. On the first
        	// theme pass, setChecked runs before the listener below is bound, so restoring the
        	// state writes nothing back. On later passes, the listener from the previous pass is
        	// still attached and fires if the state changes.
        	autoChangeCheckBox.setChecked(true);
        } else if ("0".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("autochange", ""))) {
        	autoChangeCheckBox.setChecked(false);
        } else {
        	autoChangeCheckBox.setChecked(false);
        }
        
        // Each toggle stores "1" or "0" and pushes the matching auto-zoom flag to the map manager
        // through the shared config.
        autoChangeCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					TtsPlayerFacade.getInstance().getNaviSettings().put("autochange", "1");
					controller.setAutoChangeNaviZoom(true);
					mapManager.setController(controller);
				} else {
					TtsPlayerFacade.getInstance().getNaviSettings().put("autochange", "0");
					controller.setAutoChangeNaviZoom(false);
					mapManager.setController(controller);
				}
			}
		});
        
        // Clicking the checkbox restarts the countdown; the checked-change listener handles the
        // stored value.
        autoChangeCheckBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				restartAutoDismiss();
			}
		});
	}

	/**
	 * 设置为夜间模式
	 */
	private void applyNightTheme() {
		// Only stored "3" forces mode 13. In the auto path, the 11 set by the caller stays in
		// effect.
		if ("3".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
			controller.setNaviViewMapMode(13);
			mapManager.setController(controller);
		}
		
        // Night palette mirrors the day one: section backgrounds use c_32 and c_33, captions and
        // unselected radio text use f_c_17, and checked radio text uses f_c_13.
        topLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c_33));
        
        broadcastLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c_32));
        
        //广播
        broadcastTitle.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
        
        viewModeLineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.c_33));
        viewModeLineRight.setBackgroundColor(mContext.getResources().getColor(R.color.c_33));
        
        // These listeners write the same storage values as the day versions and differ only in
        // colors, so whichever theme method ran last decides how a later selection is colored.
        broadcastLeftRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					broadcastLeftRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
					//存入语音播报参数
					TtsPlayerFacade.getInstance().getNaviSettings().put("playsound", "1");
					soundChanged = false;
				} else {
					broadcastLeftRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
				}
			}
		});

        broadcastCenterRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					broadcastCenterRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
					//存入语音播报参数
					TtsPlayerFacade.getInstance().getNaviSettings().put("playsound", "2");
					soundChanged = false;
				} else {
					broadcastCenterRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
				}
			}
		});

        broadcastRightRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					broadcastRightRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
					//存入语音播报参数
					TtsPlayerFacade.getInstance().getNaviSettings().put("playsound", "3");
				} else {
					broadcastRightRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
				}
			}
		});
        
        //start 点击计时器，判断面板消失
        
        broadcastLeftRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				restartAutoDismiss();
			}
		});
        
        broadcastCenterRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				restartAutoDismiss();
			}
		});

        broadcastRightRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same rule as the day handler: the right radio is already checked when this runs,
				// so every click on it raises soundChanged and resets the voice manager.
				if (broadcastRightRadio.isChecked()) {
				    soundChanged = true;
				    VoiceManager.getInstance().reset();
				}
				restartAutoDismiss();
			}
		});
        //end 点击计时器，判断面板消失
        
        //读取本地存储的夜间模式语音播报参数
      String soundCaption = TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("playsound", "");
		// Same selection rules as the day restore, with the night radio selector drawable. An
		// unknown or missing value checks the left option, and the left listener can then write
		// "1" to storage.
		if (soundCaption.equals("1")) {
			broadcastLeftRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
			broadcastCenterRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
			broadcastRightRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));

			broadcastCenterRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
			broadcastRightRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));

			broadcastLeftRadio.setChecked(true);
	        broadcastCenterRadio.setChecked(false);
	        broadcastRightRadio.setChecked(false);
		} else if (soundCaption.equals("2")) {
			broadcastLeftRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
			broadcastCenterRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
			broadcastRightRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));

			broadcastLeftRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
			broadcastRightRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
			
			broadcastLeftRadio.setChecked(false);
	        broadcastCenterRadio.setChecked(true);
	        broadcastRightRadio.setChecked(false);
		} else if (soundCaption.equals("3")) {
			broadcastLeftRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
			broadcastCenterRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
			broadcastRightRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));

			broadcastLeftRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
			broadcastCenterRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
			
			broadcastLeftRadio.setChecked(false);
	        broadcastCenterRadio.setChecked(false);
	        broadcastRightRadio.setChecked(true);
		} else {
			broadcastLeftRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
			broadcastCenterRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
			broadcastRightRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));

			broadcastCenterRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
			broadcastRightRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
			
			broadcastLeftRadio.setChecked(true);
		    broadcastCenterRadio.setChecked(false);
		    broadcastRightRadio.setChecked(false);
		}
		
		// Night colors for the view-angle section.
		modeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c_32));
        
		modeCaption.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
        // Same storage key and angle modes as in the day theme: 3D maps to 0 and 2D maps to 1.
        navi3dRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					navi3dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
					TtsPlayerFacade.getInstance().getNaviSettings().put("caption", "1");
					
					controller.setNaviAngleMode(0);
					mapManager.setController(controller);
				} else {
					navi3dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
				}
			}
		});

        navi2dRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					navi2dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
					TtsPlayerFacade.getInstance().getNaviSettings().put("caption", "2");
					
					controller.setNaviAngleMode(1);
					mapManager.setController(controller);
				} else {
					navi2dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
				}
			}
		});
        
        navi3dRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				restartAutoDismiss();
			}
		});
        navi2dRadio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				restartAutoDismiss();
			}
		});
		
        //读取本地存储的夜间模式地图模式参数
        if ("1".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("caption", ""))) {
	        	// Same restore rules as the day theme: anything but "2" selects 3D, and a change
	        	// in checked state runs the angle listeners above.
	        	navi3dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
	        	navi2dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));

	        	navi2dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));

	        	navi3dRadio.setChecked(true);
	        	navi2dRadio.setChecked(false);
        } else if ("2".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("caption", ""))) {
	        	navi3dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
	        	navi2dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));

	        	navi3dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
	        	
	        	navi3dRadio.setChecked(false);
	        	navi2dRadio.setChecked(true);
        } else {
        		navi3dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));
	        	navi2dRadio.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_radio_item_selector_night));

	        	navi2dRadio.setTextColor(mContext.getResources().getColor(R.color.f_c_17));

	        	navi3dRadio.setChecked(true);
	        	navi2dRadio.setChecked(false);
        }
        
		// Night colors for the day/night selector section; the separator uses c_33 like the other
		// night dividers.
		dayNightLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c_32));
        
        preferenceCaption.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
        separator.setBackgroundColor(mContext.getResources().getColor(R.color.c_33));
        preferenceCaptionTitle.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
        
        //读取本地存储的日间夜间模式参数
        if ("1".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
	        // The highlighted button gets the night item background and f_c_1 text, and the other
	        // two use f_c_13; a missing or unknown value highlights auto.
	        selectAutoButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_more_radio_item_bg_night));
	        selectDayButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        selectNightButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
        
	        selectAutoButton.setTextColor(mContext.getResources().getColor(R.color.f_c_1));
	        selectDayButton.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
	        selectNightButton.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
        } else if ("2".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
        	selectAutoButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        selectDayButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_more_radio_item_bg_night));
	        selectNightButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        
	        selectAutoButton.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
	        selectDayButton.setTextColor(mContext.getResources().getColor(R.color.f_c_1));
	        selectNightButton.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
        } else if ("3".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("viewMode", ""))) {
        	selectAutoButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        selectDayButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        selectNightButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_more_radio_item_bg_night));
	        
	        selectAutoButton.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
	        selectDayButton.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
	        selectNightButton.setTextColor(mContext.getResources().getColor(R.color.f_c_1));
        } else {
        	selectAutoButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_more_radio_item_bg_night));
	        selectDayButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
	        selectNightButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.setting_view_mode_none));
        
	        selectAutoButton.setTextColor(mContext.getResources().getColor(R.color.f_c_1));
	        selectDayButton.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
	        selectNightButton.setTextColor(mContext.getResources().getColor(R.color.f_c_13));
        }
        
        // Bottom divider takes the night divider color c_33.
        separatorBottom.setBackgroundColor(mContext.getResources().getColor(R.color.c_33));
        
        scaleAutoChangeCaption.setTextColor(mContext.getResources().getColor(R.color.f_c_17));
        
        //读取本地存储的带导航前缩放比例是否自动缩放参数
        if ("1".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("autochange", ""))) {
        	// Same restore rules as the day theme: only "1" checks the box, and on a repeat pass a
        	// state change here runs the previously bound listener.
        	autoChangeCheckBox.setChecked(true);
        } else if ("0".equals(TtsPlayerFacade.getInstance().getNaviSettings().getStorageValue("autochange", ""))) {
        	autoChangeCheckBox.setChecked(false);
        } else {
        	autoChangeCheckBox.setChecked(false);
        }
        
        // Same storage writes and config push as the day listener; no colors depend on the theme
        // here.
        autoChangeCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {
					TtsPlayerFacade.getInstance().getNaviSettings().put("autochange", "1");
					controller.setAutoChangeNaviZoom(true);
					mapManager.setController(controller);
				} else {
					TtsPlayerFacade.getInstance().getNaviSettings().put("autochange", "0");
					controller.setAutoChangeNaviZoom(false);
					mapManager.setController(controller);
				}
			}
		});
        
        // The checkbox click only restarts the dismiss countdown.
        autoChangeCheckBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				restartAutoDismiss();
			}
		});
	}

	/**
	 * Must be set before initViews, which reads the map type and pushes the config through this
	 * manager.
	 */
	public void setMapManager(MapModeManager mapManager) {
		this.mapManager = mapManager;
	}

	/**
	 * The config object that every listener mutates; it must be set before initViews.
	 */
	public void setController(NaviViewConfig controller) {
		this.controller = controller;
	}

	/**
	 * Supplies the inflated panel layout that initViews searches for widgets.
	 */
	public void setRootView(View inflate) {
		this.rootView = inflate;
	}

	/**
	 * Lets the caller reset or set the broadcast change flag from outside.
	 */
	public void setSoundChanged(boolean soundChanged) {
		this.soundChanged = soundChanged;
	}
	
	/**
	 * Public entry that arms the same 8-second close as restartAutoDismiss, presumably called once
	 * the panel is shown; calling it again replaces the pending close instead of adding a second
	 * one.
	 */
	public void startAutoDismiss() {
		mHandler.removeMessages(0);
		// Closes the panel after 8000 ms by clearing container 2 and dropping rootView.
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	Activity activity = AMapAppGlobal.getNewMapActivity();
        		if (activity instanceof MainMapActivity) {
        			((MainMapActivity)activity).clearContainer(2);
        		}
        		rootView = null;
            }
        }, 8000L);
	}
}
