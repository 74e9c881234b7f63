/*
 * Home screen of a TV screen-testing app. On creation it uses a cached layout or a fallback one
 * and gives eight menu items one shared focus listener and one shared click listener. It then
 * starts an update check, a DNS info request and a download-progress helper, sends one-time
 * analytics events about whether a given package is installed, and scales the layout from a
 * 1920×1080 design size. Each resume re-focuses pendingFocus when it is set. Back or Escape must
 * be pressed twice within two seconds to leave.
 */
package com.tv.screentest;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvatix.scale.ScreenAdapter;
import com.calvatix.update.UpdateApi;
import com.tmall.tool.DnsManager;
import com.tv.screentest.app.BaseApplication;
import com.tv.screentest.install.AnalyticsTracker;
import com.tv.screentest.install.PreferenceUtil;
import com.tv.screentest.widget.FocusView;

/**
 * 主页
 *
 */
public class HomeAct extends BaseAct {

    /**
     * 第一个选项控件
     *
     */
    private View itemFirst;


    /**
     * 第二个选项控件
     *
     */
    private View itemSecond;

    /**
     * 第三个选项控件
     *
     */
    private View itemThird;

    /**
     * 第四个选项控件
     *
     */
    private View itemFourth;

    /**
     * 第五个选项控件
     *
     */
    private View itemFifth;

    /**
     * 第六个选项控件
     *
     */
    private View itemSixth;

    /**
     * 第七个选项控件
     *
     */
    private View itemSeventh;

    /**
     * 背景控件
     *
     */
    private View backgroundView;

    /**
     * 底部选项控件
     *
     */
    private View bottomItem;

    /**
     * 首页标题控件
     *
     */
    TextView titleText;
    ImageView logoImage;

    /**
     * Created and initialized in onCreate with this package name and the channel; no other method
     * of this class uses it.
     */
    private DownloadProgressDialog updateLoader;

    /**
     * 焦点切换控件
     *
     */
    FocusView focusView;
    
    Dialog downloadDialog = null;
    View dialogView = null;

    /**
     * 焦点记录 View
     *
     */
    View pendingFocus;
    
    /**
     * 点击监听器
     *
     */
    private View.OnClickListener clickListener = new HomeClickListener(this);
    
    /**
     * 焦点监听器
     *
     */
    private View.OnFocusChangeListener focusListener = new HomeFocusListener(this);

    /**
     * 上次返回键按下的时间，用于判定是否连续按下了返回键
     *
     */
    private long lastBackPressTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Uses the view held by the application's resource cache when there is one, otherwise
        // inflates title_back; either layout must contain every ID looked up below, or
        // findViewById returns null and the listener calls throw.
        View contentView = ((BaseApplication)getApplicationContext()).getResourceCache().getContentView();
        if(contentView != null)
            setContentView(contentView);
        else
            setContentView(R.layout.title_back);

        this.backgroundView = this.findViewById(R.id.background_linearLayout);

        // The background drawable also comes from the resource cache and is applied to the
        // background view whatever the cache returns.
        Drawable drawable = ((BaseApplication)getApplicationContext()).getResourceCache().getBackgroundDrawable();

        this.backgroundView.setBackgroundDrawable(drawable);

        this.itemFirst = this.findViewById(R.id.menu_score);
        this.itemSecond = this.findViewById(R.id.menu_bad_point);
        this.itemThird = this.findViewById(R.id.menu_gray_scale);
        this.itemFourth = this.findViewById(R.id.menu_blur);
        this.itemFifth = this.findViewById(R.id.menu_leak_light);
        this.itemSixth = this.findViewById(R.id.menu_color);
        this.itemSeventh = this.findViewById(R.id.menu_about_us);
        this.bottomItem = this.findViewById(R.id.menu_more_tools);
        // Pressing down from the first item moves straight to the bottom more-tools item rather
        // than to whatever default focus search would pick.
        this.itemFirst.setNextFocusDownId(R.id.menu_more_tools);
        this.focusView = (FocusView) findViewById(R.id.focus_view);

        // All eight items get the same listener instances, so those listeners can only tell the
        // items apart by the view passed to them.
        this.itemFirst.setOnFocusChangeListener(this.focusListener);
        this.itemSecond.setOnFocusChangeListener(this.focusListener);
        this.itemThird.setOnFocusChangeListener(this.focusListener);
        this.itemFourth.setOnFocusChangeListener(this.focusListener);
        this.itemFifth.setOnFocusChangeListener(this.focusListener);
        this.itemSixth.setOnFocusChangeListener(this.focusListener);
        this.itemSeventh.setOnFocusChangeListener(this.focusListener);
        this.bottomItem.setOnFocusChangeListener(this.focusListener);


        this.itemFirst.setOnClickListener(this.clickListener);
        this.itemSecond.setOnClickListener(this.clickListener);
        this.itemThird.setOnClickListener(this.clickListener);
        this.itemFourth.setOnClickListener(this.clickListener);
        this.itemFifth.setOnClickListener(this.clickListener);
        this.itemSixth.setOnClickListener(this.clickListener);
        this.itemSeventh.setOnClickListener(this.clickListener);
        this.bottomItem.setOnClickListener(this.clickListener);

        this.titleText = (TextView)this.findViewById(R.id.home_title);
        this.logoImage = (ImageView) this.findViewById(R.id.home_logo);


        // The update settings are static, so the listener, URL and dialog flag are set before
        // checkUpdate starts the check.
        UpdateApi.setUpdateListener(null);
        UpdateApi.setUpdateUrl("http://updates.example/api/version/YOUR_APP_ID");
        UpdateApi.setShowDialog(true);
        UpdateApi.checkUpdate(this);

        // DNS info is requested with this package name and the channel read by ChannelUtil.
        DnsManager dnsManager = new DnsManager(getApplicationContext());
        dnsManager.requestDnsInfo(getPackageName(), ChannelUtil.getChannel(getApplicationContext()));

        updateLoader = new DownloadProgressDialog(this);
        updateLoader.initialize(this, getPackageName(), ChannelUtil.getChannel(getApplicationContext()));

        //进行安装统计
        Context context = getApplicationContext();
        // Statistics are sent only while the stored flag is false; the flag is written before any
        // event goes out, so a failure further down still prevents a second round on the next
        // start.
        if (context != null) {
            boolean hasRecord =
                PreferenceUtil.getBoolean2(context, "tv_screen_recorded", false);
            if (!hasRecord) {
                PreferenceUtil.putBoolean2(context, "tv_screen_recorded", true);

                boolean hasInstalled = false;
                PackageInfo info = null;
                try {
                    // getPackageInfo throws when the package is absent, leaving info null; any
                    // other exception is treated the same way, as not installed.
                    info = context.getPackageManager().getPackageInfo("com.calvatix.market", 0);
                } catch (Exception e) {
                    // 发生异常了，则可能没有安装
                    e.printStackTrace();
                }
                hasInstalled = info != null;

                if (hasInstalled) {
                    // The three event groups below record the same installed or not-installed
                    // result: first alone, then labelled by device, then by channel.
                    AnalyticsTracker.getInstance().sendEvent("示例市场安装情况", "安装", "");
                } else {
                    AnalyticsTracker.getInstance().sendEvent("示例市场安装情况", "未安装", "");
                }

                // The device label is manufacturer and model joined by one space, e.g.
                // manufacturer "X" and model "Y1" give "X Y1".
                StringBuilder sb = new StringBuilder();
                sb.append(android.os.Build.MANUFACTURER);
                sb.append(" ");
                sb.append(android.os.Build.MODEL);
                String EI = sb.toString();

                if (hasInstalled) {
                    AnalyticsTracker.getInstance()
                                    .sendEvent("示例市场安装情况_By_设备", EI, "安装");
                } else {
                    AnalyticsTracker.getInstance()
                                    .sendEvent("示例市场安装情况_By_设备", EI, "未安装");
                }

                // The channel is read again from the same context for the per-channel event.
                String csource = ChannelUtil.getChannel(context);

                if (hasInstalled) {
                    AnalyticsTracker.getInstance().sendEvent("示例市场安装情况_By_渠道", csource,
                        "安装");
                } else {
                    AnalyticsTracker.getInstance()
                                    .sendEvent("示例市场安装情况_By_渠道", csource, "未安装");
                }
            }
        }


        //屏幕坐标缩放
        ScreenAdapter.getInstance(this.getApplicationContext()).setDesignSize(1920,1080);
        // The design size is set before scaleView runs, so the whole background tree is scaled
        // against 1920×1080.
        ScreenAdapter adapter = ScreenAdapter.getInstance(this.getApplicationContext());
        adapter.scaleView(this.backgroundView);

    }


    @Override
    protected void onResume() {
        super.onResume();
        
        // When pendingFocus was set, focus returns to that item after the screen comes back;
        // otherwise the default focus stays.
        if (this.pendingFocus != null) {
            this.pendingFocus.requestFocus();
        }
    }

    /**
     * 选项获得焦点时的放大动画
     *
     */
    static Animation createScaleAnimation() {
        // Scales from 100% to 110% on both axes around the view's centre (pivot 0.5 relative to
        // itself): a 400 px wide item ends 440 px wide, growing 20 px on each side.
        ScaleAnimation animation = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F,
            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(300L);
        // Fill-after keeps the enlarged size once the 300 ms run ends, instead of snapping back.
        animation.setFillAfter(true);
        return animation;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Only ACTION_DOWN of Back or Escape is handled here; every other key goes to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    // lastBackPressTime starts at 0, so the first press always shows the hint.
                    // Presses at 10,000 ms and 11,500 ms differ by 1,500 < 2,000 and finish the
                    // activity, while a gap of 2,000 ms or more shows the hint again.
                    long currentPressTime = System.currentTimeMillis();
                    if (currentPressTime - this.lastBackPressTime < 2000L) {
                        this.finish();
                    } else {
                        Toast.makeText(this.context, this.getString(R.string.click_again_to_exit),
                            Toast.LENGTH_SHORT).show();
                    }
                    // The time is stored on every press, so each hint restarts the two-second
                    // window.
                    this.lastBackPressTime = currentPressTime;
                    // Returning true consumes the key, so default Back handling does not close the
                    // screen on the first press.
                    return true;
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 字节数换算为 MB
     *
     */
    static float toMegabytes(int bytes) {
        // Float division by 1024 twice: 5,242,880 bytes gives 5.0, 1,572,864 gives 1.5, and a
        // negative input gives a negative result.
        return bytes / 1024.0F / 1024.0F;
    }

}
