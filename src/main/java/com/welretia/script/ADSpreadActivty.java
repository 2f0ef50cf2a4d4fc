/*
 * Splash-screen activity. On creation it fills the window with an empty layout, starts the push
 * and analytics services and builds the ad configuration. It then asks the splash manager to show
 * the ad for ADTools.getKey inside that layout. When the ad closes or fails, or the activity
 * restarts, it starts the activity named by the MainActivity string resource and finishes itself.
 * Analytics is told of each resume and pause.
 */
package com.welretia.script;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.welretia.cn.InitConfiguration;
import com.welretia.cn.interfaces.AdViewSpreadListener;
import com.welretia.cn.manager.AdViewSpreadManager;
import com.dataeye.DCAgent;

/**
 * 开屏
 */
public class ADSpreadActivty extends Activity implements AdViewSpreadListener {
    /**
     * Public and static: null until onCreate builds it, then replaced on every creation.
     */
    public static InitConfiguration initConfiguration;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout mainSpreadLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        mainSpreadLayout.setLayoutParams(layoutParams);
        setContentView(mainSpreadLayout);
        context = this;
        //加入极光DataEye
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        DCAgent.setDebugMode(true);
        DCAgent.setReportMode(1);
        String appId = ADTools.getDCAppID(this);
        String channelId = ADTools.getDCChannelID(this);
        Log.d("TAG", "AppId:" + appId);
        Log.d("TAG", "ChannelId:" + channelId);
        DCAgent.initConfig(this, appId, channelId);
//初始化APPC配置对象
        initConfiguration = new InitConfiguration.Builder(this)
                //设置更新模式
                .setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
                //设置banner是否可关闭
                .setBannerCloseble(InitConfiguration.BannerSwitcher.CANCLOSED)
                .build();
// 获取开屏接入的key
        String key = ADTools.getKey(this);
// Appri开屏接入
        String[] keySet = {key};
        // init must run before request; the same key goes to both, wrapped here in a one-element
        // array.
        AdViewSpreadManager.getInstance(this).init(initConfiguration, keySet);
// 设置显示Appri开屏Logo
        AdViewSpreadManager.getInstance(this).setSpreadLogo(getResources().getIdentifier("spread_logo", "drawable", getPackageName()));
// 设置背景色 白色
        AdViewSpreadManager.getInstance(this).setSpreadBackgroudColor(Color.WHITE);
// 开屏类继承AdViewSpreadListener,在AdViewSpreadListener的回调函数里面实现自己的逻辑
        AdViewSpreadManager.getInstance(this).request(this, key, this, mainSpreadLayout);
    }


    @Override
    public void onAdClose(String s) {
        jump();

    }

    @Override
    public void onAdFailed(String s) {
        jump();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Setting the flag first makes the following call always take the jump branch.
        waitingOnRestart = true;
        jumpWhenCanClick();

    }

    private void jump() {
        Intent intent = new Intent();
        // The string resource must hold a fully qualified activity class name, or startActivity
        // cannot resolve it.
        intent.setClassName(this, getString(getResources().getIdentifier("MainActivity", "string", getPackageName())));
        startActivity(intent);
        finish();
    }

    private void jumpWhenCanClick() {
        // Jumps only with window focus or a recorded restart; otherwise it sets the flag so a
        // later call jumps.
        if (this.hasWindowFocus() || waitingOnRestart) {
            Intent intent = new Intent();
            intent.setClassName(this, getString(getResources().getIdentifier("MainActivity", "string", getPackageName())));
            startActivity(intent);
            finish();
        } else {
            waitingOnRestart = true;
        }
    }

    //当开屏展示时调用该回调函数
    @Override
    public void onAdDisplay(String s) {

    }

    //请求广告成功时所调用的方法
    @Override
    public void onAdRecieved(String s) {
    }

    //点击开屏界面时所调用方法
    @Override
    public void onAdClick(String s) {
    }

    @Override
    public void onAdSpreadNotifyCallback(String s, ViewGroup viewGroup, int i, int i1) {
    }

    /**
     * Set by onRestart, or by a jumpWhenCanClick call that could not jump yet.
     */
    public boolean waitingOnRestart = false;

    @Override
    public void onResume() {
        super.onResume();
        DCAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DCAgent.onPause(this);
    }


}
