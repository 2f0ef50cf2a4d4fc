/*
 * Coordinates ad loading, rotation and display for every ad type, with the per-type subclasses
 * sharing one set of static maps keyed by an ad key joined to a type suffix such as "_banner".
 * init stores the configuration, creates the shared maps and asks AdViewController to load
 * configs, which ConfigLoadListener writes into adConfigList. InitRunnable then picks a ration by
 * weight, marks it active and posts HandleRunnable, so handle builds the matching adapter on the
 * main thread. Adapter outcomes come back through AdEventListener, which reflectively calls the
 * listener stored by setAdListener and reports the event. After a failure it moves on by priority,
 * and after a banner success it schedules the next rotation.
 */
package com.welretia.cn.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welretia.cn.AdViewController;
import com.welretia.cn.AdapterRegistry;
import com.welretia.cn.AdViewLayout;
import com.welretia.cn.InitConfiguration;
import com.welretia.cn.adapters.AdViewAdapter;
import com.welretia.cn.interfaces.AdEventCallback;
import com.welretia.cn.interfaces.AdViewBannerListener;
import com.welretia.cn.interfaces.AdViewInstlListener;
import com.welretia.cn.interfaces.AdViewNativeListener;
import com.welretia.cn.interfaces.AdViewSpreadListener;
import com.welretia.cn.interfaces.AdViewVideoListener;
import com.welretia.cn.interfaces.ConfigLoadCallback;
import com.welretia.cn.sub.util.ReportHelper;
import com.welretia.cn.util.AdViewUtil;
import com.welretia.cn.util.obj.AdRation;
import com.welretia.cn.util.obj.AdStyle;
import com.welretia.cn.util.obj.Ration;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 广告管理类
 *
 * @see AdViewBannerManager banner广告管理类
 * @see AdViewInstlManager Instl插屏广告管理类
 * @see AdViewNativeManager Native广告管理类
 * @see AdViewSpreadManager Spread闪屏广告管理类
 * @see AdViewVideoManager Video广告管理类
 */
public abstract class AdViewManager {

    /**
     * Type suffixes are appended to an ad key to form the key of configs, cached layouts, adapters
     * and listeners, and getClassType uses them to choose the listener interface.
     */
    public static final String BANNER_SUFFIX = "_banner";
    public static final String INSTL_SUFFIX = "_instl";
    public static final String SPREAD_SUFFIX = "_spread";
    public static final String NATIVE_SUFFIX = "_native";
    public static final String VIDEO_SUFFIX = "_video";

    /**
     * Event names passed to AdViewController.report: a request when an adapter starts, a
     * successful or failed request, an impression on display or play start, and a click.
     */
    public static final String REQUEST_TYPE = "req";
    public static final String CLICK_TYPE = "click";
    public static final String IMPRESSION_TYPE = "show";
    public static final String REQUEST_SUCCESSED_TYPE = "sreq";
    public static final String REQUEST_FALIED_TYPE = "freq";

    //init configuration and loaded ad configs
    private static InitConfiguration configuration;
    /**
     * Configs by key, filled only by ConfigLoadListener; it is static, so every manager instance
     * reads and writes the same entries, and destroy empties them for all.
     */
    private static HashMap adConfigList;

    //adview layout cache.
    private static HashMap adLayoutList = new HashMap();

    //adpater cache
    private static LruCache adListCache;

    //listener list
    private static HashMap bannerListenerList;
    /**
     * Per-type listener maps, filled by setAdListener under adKey plus suffix and read by
     * getAdInteface with the same key form.
     */
    private static HashMap instlListenerList;
    private static HashMap spreadListenerList;
    private static HashMap nativeListenerList;
    private static HashMap videoListenerList;

    //configured ad keys, without duplicates
    private String[] keySet;

    /**
     * Holds the application context rather than the caller's; per-ad contexts used for display are
     * kept on each AdRation through setAdRationContext.
     */
    protected Context context;
    /**
     * Bound to the main looper, so every Runnable posted here, such as HandleRunnable and listener
     * notices, runs on the UI thread where views may be changed.
     */
    protected Handler handler = null;

    /**
     * @param context context
     */
    protected AdViewManager(Context context) {
        this.context = context.getApplicationContext();
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 获取活跃rationcontext
     *
     * @param suffix suffix
     * @return context
     */
    public static Context getAdRationContext(String suffix) {
        // Returns the context last stored by setAdRationContext for this key, or null when no
        // config exists; getView(manager, suffix) builds new layouts with it.
        return adConfigList.get(suffix) == null ? null : ((AdRation) adConfigList.get(suffix)).getContextReference();
    }

    /**
     * get current inited configuration
     *
     */
    public static InitConfiguration getConfiguration() {
        // Holds whichever configuration the most recent init call set, shared by all managers.
        return configuration;
    }

    /**
     * 设置当前上下文context ,用于点击事件获取上下文
     *
     * @param suffix suffix
     * @param context context
     */
    private void setAdRationContext(String suffix, Context context) {
        // Does nothing while no config for the key has loaded, so a later getAdRationContext for
        // it still returns null.
        if (adConfigList.size() != 0) {
            if (adConfigList.get(suffix) != null) {
                ((AdRation) adConfigList.get(suffix)).setContextReference(context);
            }
        }
    }

    /**
     * 增加子view
     *
     * @param adViewLayout adViewLayout
     * @param adView       adView
     * @param suffix       suffix
     */
    public void addSubView(AdViewLayout adViewLayout, View adView, String suffix) {
        // With either argument null the layout keeps its current children untouched.
        if (adViewLayout == null || adView == null) {
            return;
        }
        // Old children are cleared first; if the active ration turns out null below, the layout is
        // left empty.
        adViewLayout.removeAllViews();
        // Forces the key into banner form: "abc" becomes "abc_banner", while "abc_banner" stays as
        // it is.
        if (!suffix.endsWith("_banner")) {
            suffix = suffix + "_banner";
        }
        Ration activeRation = getActiveRation(suffix);
        RelativeLayout.LayoutParams layoutParams;
        if (activeRation == null) {
            AdViewUtil.logInfo("activaRtion is null");
        } else {
            // For types 33 and 42 an empty LinearLayout is added first; the ad is then inserted at
            // index 0, so it comes before that layout in drawing order, and it wraps its content.
            if (activeRation.type == 33 || activeRation.type == 42) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adViewLayout.addView(new LinearLayout(adViewLayout.getContext()));
            } else if (activeRation.type == 59) {
                // Type 59 follows the configured adGdtSize: BANNER fixes the height at 50 dp times
                // density, e.g. 150 px at density 3.0, while any other size wraps the content.
                switch (configuration.adGdtSize) {
                    case BANNER:
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50.0 * ReportHelper.getDensity(adViewLayout.getContext())));
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        break;
                    default:
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        break;
                }
            } else {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            }
            // Index 0 makes the ad the first child; updateRation then hands the layout the ration
            // that chose this ad.
            adViewLayout.addView(adView, 0, layoutParams);
            adViewLayout.updateRation(activeRation);//捕获Ration的属性
        }
    }

    /**
     * This sdk will create some threads, so you must call destroy when your app exit
     */
    public void destroy() {
        // Stops the scheduler shared through AdViewController, cancelling rotations still queued
        // on it, then empties each static cache for every manager; an exception is printed and the
        // remaining steps are skipped.
        try {
            if (getScheduler() != null) {
                getScheduler().shutdownNow();
            }
            if (adLayoutList != null) {
                adLayoutList.clear();
            }
            if (adConfigList != null) {
                adConfigList.clear();
            }
            if (adListCache != null) {
                adListCache.evictAll();
            }
            if (bannerListenerList != null) {
                bannerListenerList.clear();
            }
            if (instlListenerList != null) {
                instlListenerList.clear();
            }
            if (spreadListenerList != null) {
                spreadListenerList.clear();
            }
            if (nativeListenerList != null) {
                nativeListenerList.clear();
            }
            if (videoListenerList != null) {
                videoListenerList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------- basic things ---------------------

    /**
     * 获取当前广告
     *
     * @param suffix suffix
     * @return 当前广告
     */
    protected synchronized Ration getActiveRation(String suffix) {
        // Returns the ration currently marked active on the AdRation for this key, or null when no
        // config is loaded for it.
        return adConfigList.get(suffix) == null ? null : ((AdRation) adConfigList.get(suffix)).getActiveRation();
    }

    /**
     * 获取广告适配器
     *
     * @param suffix suffix
     * @return 广告适配器
     */
    protected AdViewAdapter getAdAdapter(String suffix) {
        int cacheSize;
        // When the cache does not exist yet it is built here and null is returned, so the caller
        // finds no previous adapter to clean.
        if (adListCache == null) {
            // The int cast applies to maxMemory() before the division; LruCache's default sizeOf
            // counts each entry as 1, so this caps the entry count, e.g. 32,000,000 for a
            // 256,000,000-byte heap.
            cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
            AdViewUtil.logInfo("cache size is : " + cacheSize);
            adListCache = new LruCache(cacheSize);
            AdViewUtil.logInfo("cache has been released,init again");
        } else {
            Set adapterSet = adListCache.snapshot().keySet();
            Iterator iterator = adapterSet.iterator();
            // Only logs: runs once per cached entry, walking the snapshot's keys in step.
            for (int i = 0; i < adListCache.size(); i++) {
                String key = (String) iterator.next();
                AdViewUtil.logInfo("getAdpter Maps " + key + " : " + (adListCache.get(key)));
            }
            // Returns the adapter stored by storeAdapter under this key, or null if none was
            // stored or it was evicted.
            return adListCache.get(suffix) == null ? null : (AdViewAdapter) adListCache.get(suffix);
        }
        return null;
    }

    /**
     * 获取当前展示比例的次数
     *
     * @param suffix 后缀
     * @return
     */
    public int getAdCount(String suffix) {
        // Reads the count that InitRunnable stored through setAdCount for this key.
        return ((AdRation) adConfigList.get(suffix)).getAdCount();
    }

    /**
     *
     * @param adKey adKey
     * @param suffix suffix
     */
    public Object getAdInteface(String adKey, String suffix) {
        AdViewUtil.logInfo(adKey + "  :  " + suffix);
        // Appends the suffix unless the key already ends in one of the five type suffixes: ("abc",
        // "_instl") and ("abc_instl", "_instl") both look up "abc_instl".
        if (!TextUtils.isEmpty(suffix)) {
            if (!adKey.endsWith(BANNER_SUFFIX) && !adKey.endsWith(INSTL_SUFFIX) && !adKey.endsWith(SPREAD_SUFFIX) && !adKey.endsWith(NATIVE_SUFFIX) && !adKey.endsWith(VIDEO_SUFFIX)) {
                adKey = adKey + suffix;
            }
        }
        Object obj;
        // The suffix alone decides which map is searched; any other suffix logs an error and
        // yields null, which invokeInterface treats as no listener.
        if (suffix.equals(BANNER_SUFFIX)) {
            obj = bannerListenerList.get(adKey);
        } else if (suffix.equals(INSTL_SUFFIX)) {
            obj = instlListenerList.get(adKey);
        } else if (suffix.equals(SPREAD_SUFFIX)) {
            obj = spreadListenerList.get(adKey);
        } else if (suffix.equals(NATIVE_SUFFIX)) {
            obj = nativeListenerList.get(adKey);
        } else if (suffix.equals(VIDEO_SUFFIX)) {
            obj = videoListenerList.get(adKey);
        } else {
            obj = null;
            AdViewUtil.logInfo("error suffix");
        }
        return obj;
    }

    /**
     * Returns the whole AdRation for a key, or null when its config has not loaded.
     */
    protected synchronized AdRation getAdRation(String adKey) {
        return (AdRation) adConfigList.get(adKey);
    }

    /**
     * 获取类型
     *
     * @param suffix 后缀
     * @return class 类型
     */
    protected Class getClassType(String suffix) {
        // Maps a suffix to the listener interface whose methods notifyInterface invokes by name;
        // an unknown suffix gives null and no listener is called.
        if (suffix.equals(BANNER_SUFFIX)) {
            return AdViewBannerListener.class;
        } else if (suffix.equals(INSTL_SUFFIX)) {
            return AdViewInstlListener.class;
        } else if (suffix.equals(SPREAD_SUFFIX)) {
            return AdViewSpreadListener.class;
        } else if (suffix.equals(NATIVE_SUFFIX)) {
            return AdViewNativeListener.class;
        } else if (suffix.equals(VIDEO_SUFFIX)) {
            return AdViewVideoListener.class;
        }
        return null;
    }

    /**
     * 获取广告的样式信息
     *
     * @param suffix suffix
     * @return 广告的样式信息
     */
    public AdStyle getExtra(String suffix) {
        // Returns the style data of the loaded config for this key.
        return ((AdRation) adConfigList.get(suffix)).getExtra();
    }

    /**
     * get Rolling Ration
     *
     * @param aRation
     */
    protected synchronized Ration getRation(AdRation aRation) {
        if (aRation == null) {
            AdViewUtil.logInfo("getRation is null");
        }

        // Weighted pick in dispatch mode 0: r is uniform in [0, 100) and weights are summed in
        // list order until the sum reaches r. With weights 30, 50, 20 and r = 65 the sums run 30
        // then 80, so the second ration wins. If the weights never reach r, the last ration is
        // returned; an empty list gives null.
        double r = new Random().nextDouble() * 100;
        double s = 0;
        Iterator it;
        if (AdViewUtil.dispatchMode == 0) {
            it = aRation.getRation().iterator();
        } else {
            // In any other dispatch mode only the next ration of the shared rollover iterator is
            // taken, which also advances it for later getRollover calls.
            it = aRation.getRollovers();
        }
        Ration ration = null;
        while (it.hasNext()) {
            ration = (Ration) it.next();
            if (AdViewUtil.dispatchMode == 0) {
                s += ration.weight;
                if (s >= r) {
                    break;
                }
            } else {
                break;
            }
        }

        return ration;
    }

    /**
     * 获取下一个轮换的Ration
     *
     * @param rollovers rollovers
     * @return next ration, or null if there is none
     */
    protected synchronized Ration getRollover(Iterator rollovers) {
        // Takes the next ration in priority order, or null when the iterator is null or exhausted;
        // each call advances the shared iterator.
        return rollovers != null && rollovers.hasNext() ? (Ration) rollovers.next() : null;
    }

    //---------------------- create a view ----------------------


    /**
     * 获取当前view的执行队列
     *
     * @return 执行队列
     */
    protected ScheduledExecutorService getScheduler() {
        // The scheduler belongs to the AdViewController instance, so all managers queue work on
        // the same executor.
        return AdViewController.getInstance(context).getScheduler();
    }

    /**
     * get the adViewLayout use a context ! before calling this method,please invoke the set corresponding activity to the ration
     *
     * @param context       context
     * @param adViewManager adViewManager
     * @param suffix        suffix
     * @return adview layout
     */

    protected synchronized AdViewLayout getView(Context context, AdViewManager adViewManager, String suffix) {

        AdViewLayout adViewLayout = null;
        try {
            // Recreates the map if missing, then reuses the layout cached for this key unless the
            // garbage collector has cleared its SoftReference.
            if (adLayoutList == null) {
                adLayoutList = new HashMap();
            }
            if (adLayoutList.get(suffix) != null) {
                adViewLayout = (AdViewLayout) ((SoftReference) adLayoutList.get(suffix)).get();
            } else {
                adViewLayout = null;
            }

            // A new layout is built only when none is cached; its close button is shown only when
            // bannerSwitcher is CANCLOSED.
            if (adViewLayout == null) {
                adViewLayout = new AdViewLayout(context, adViewManager);
                //for banner close button
                if (configuration.bannerSwitcher == InitConfiguration.BannerSwitcher.CANCLOSED) {
                    adViewLayout.setCloceBtn(true);
                } else {
                    adViewLayout.setCloceBtn(false);
                }

                // Cached softly, so memory pressure may drop the layout and the next call then
                // builds a fresh one.
                adLayoutList.put(suffix, new SoftReference(adViewLayout));
            }
            // The active ration is pushed on every call, cached or new, so the layout reflects the
            // latest choice.
            Ration mActiveRation = getActiveRation(suffix);
            if (null != mActiveRation) {
                adViewLayout.updateRation(mActiveRation);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; the caller may then get null or a layout without
            // its ration.
            e.printStackTrace();
        }
        return adViewLayout;
    }

    /**
     * get the adViewLayout use a manager !
     *
     * @param adViewManager adViewManager
     * @param suffix        suffix
     * @return adview layout
     */
    @SuppressWarnings("ResourceType")
	public synchronized AdViewLayout getView(AdViewManager adViewManager, String suffix) {
        // Builds with the context that setAdRationContext stored for this key, which InitRunnable
        // does when it has a context.
        return getView(getAdRationContext(suffix), adViewManager, suffix);
    }

    /**
     * get the adViewLayout
     *
     * @param adViewManager adViewManager
     * @param suffix        suffix
     * @param reNew         boolean
     * @return adview layout
     */
    public synchronized AdViewLayout getView(AdViewManager adViewManager, String suffix, boolean reNew) {

        AdViewLayout adViewLayout = null;
        try {
            // With reNew the cached layout is never reused: a new one replaces the cache entry for
            // this key. Otherwise this falls through to the cached lookup.
            if (reNew) {
                if (adLayoutList == null) {
                    adLayoutList = new HashMap();
                }

                adViewLayout = new AdViewLayout(getAdRationContext(suffix), adViewManager);
                //for banner close button
                if (configuration.bannerSwitcher == InitConfiguration.BannerSwitcher.CANCLOSED) {
                    adViewLayout.setCloceBtn(true);
                } else {
                    adViewLayout.setCloceBtn(false);
                }

                adLayoutList.put(suffix, new SoftReference(adViewLayout));
                Ration mActiveRation = getActiveRation(suffix);
                if (null != mActiveRation) {
                    adViewLayout.updateRation(mActiveRation);
                }
            } else {
                adViewLayout = getView(adViewManager, suffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adViewLayout;
    }

    // 加入到adview
    public void pushSubView(AdViewLayout adViewLayout, View adView, Ration activeRation) {
        if (null == adViewLayout || null == adView) {
            return;
        }
        try {
            // Sizes below are derived from the layout's own context and density.
            Context context = adViewLayout.getContext();
            adViewLayout.removeAllViews();
            // With no active ration the old views are still gone, leaving the layout empty.
            if (activeRation != null) {
                RelativeLayout.LayoutParams layoutParams;
                // Size depends on type: 28 and 24 fill the width and wrap; 7 and 64 fill the width
                // at 50 dp; 3 is 320 x 50 dp rounded, e.g. 960 x 150 px at density 3.0.
                if (activeRation.type == 28 || activeRation.type == 24) {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                } else if (activeRation.type == 7 || activeRation.type == 64) {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50.0 * ReportHelper.getDensity(context)));
                } else if (activeRation.type == 3) {
                    float f = adViewLayout.getContext().getResources().getDisplayMetrics().density;
                    layoutParams = new RelativeLayout.LayoutParams(Math.round(320 * f), Math.round(50 * f));
                } else if (activeRation.type == 998 || activeRation.type == 997) {
                    int width = (int) (320.0 * ReportHelper.getDensity(context));
                    int height = (int) (50.0 * ReportHelper.getDensity(context));
                    switch (AdViewManager.getConfiguration().adSize) {
                        case BANNER_AUTO_FILL:
                            width = AdViewUtil.getDeviceWidth(context);
                            height = (int) (width / 6.4);
                            break;
                        case BANNER_SMART:
                            break;
                        case BANNER_480X75:
                            width = (int) (480.0 * ReportHelper.getDensity(context));
                            height = (int) (75.0 * ReportHelper.getDensity(context));
                            break;
                        case BANNER_728X90:
                            width = (int) (728.0 * ReportHelper.getDensity(context));
                            height = (int) (90.0 * ReportHelper.getDensity(context));
                            break;
                        default:
                            break;
                    }
                    layoutParams = new RelativeLayout.LayoutParams(width, height);
                } else {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }

                // Whatever the size, the ad is centred in the parent.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                adViewLayout.addView(adView, 0, layoutParams);
                adViewLayout.updateRation(activeRation);//捕获Ration的属性
                // Forces a redraw once the child and ration have changed.
                adViewLayout.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------- configuration ---------------------

    /**
     * 判断是否包含此config
     *
     * @param adKey 广告key
     * @return true :包含，false : 不包含
     */
    protected boolean hasConfig(String adKey) {
        // True only when the map exists, is non-empty and holds a non-null entry for this key.
        return !(adConfigList == null || adConfigList.size() == 0 || adConfigList.get(adKey) == null);
    }

    /**
     * Do some initialization Work!
     *  @param configuration config
     * @param keySet        key
     * @param suffix        suffix
     */
    protected void init(InitConfiguration configuration, String[] keySet, String suffix) {
        // A static field, so a later init on any manager replaces the configuration for all of
        // them.
        AdViewManager.configuration = configuration;
        // Duplicate keys are dropped through a HashSet, which also loses the caller's order; the
        // deduplicated array is what loadConfig receives.
        Set<String> set = new HashSet<>(Arrays.asList(keySet));
        this.keySet = new String[set.size()];
        set.toArray(this.keySet);
        // Shared maps and the cache are created only if missing, so entries from other managers
        // survive.
        if (adConfigList == null) {
            adConfigList = new HashMap();
        }
        int cacheSize;
        if (adListCache == null) {
            cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
            AdViewUtil.logInfo("cache size is : " + cacheSize);
            adListCache = new LruCache(cacheSize);
        }
        if (adLayoutList == null) {
            adLayoutList = new HashMap();
        }
        if (bannerListenerList == null) {
            bannerListenerList = new HashMap();
        }
        if (instlListenerList == null) {
            instlListenerList = new HashMap();
        }
        if (spreadListenerList == null) {
            spreadListenerList = new HashMap();
        }
        if (nativeListenerList == null) {
            nativeListenerList = new HashMap();
        }
        if (videoListenerList == null) {
            videoListenerList = new HashMap();
        }

        // Passes true for EVERYTIME and false for other update modes; the loaded configs reach
        // adConfigList only through the ConfigLoadListener callbacks.
        if (configuration.updateMode == InitConfiguration.UpdateMode.EVERYTIME) {
            AdViewController.getInstance(context).loadConfig(this.keySet, suffix, true, new ConfigLoadListener());
        } else {
            AdViewController.getInstance(context).loadConfig(this.keySet, suffix, false, new ConfigLoadListener());
        }
    }

    /**
     * 调用接口方法
     *
     * @param interfaceClass 接口类实例
     * @param action         方法名
     * @param interfaceObj   接口对象
     * @param params         参数
     */
    protected void invokeInterface(Class interfaceClass, String action, final Object interfaceObj, Object[] params) {
        try {
            // A missing listener is logged and the call skipped.
            if (interfaceObj == null) {
                AdViewUtil.logInfo("interfaces is null");
                return;
            }
            // getMethod needs exact parameter types, so each argument's runtime class is used.
            // Integer becomes int so methods declared with an int parameter, such as an error
            // code, are found, while other boxed values like Boolean keep their wrapper class.
            Class[] paramsclasses = new Class[params.length];
            Class classType;
            for (int i = 0; i < params.length; i++) {
                if (params[i].getClass() == Integer.class) {
                    classType = int.class;
                } else {
                    classType = params[i].getClass();
                }
                paramsclasses[i] = classType;
            }
            // Any lookup or invocation error, including a listener without the method, is printed
            // and swallowed, so that event is dropped.
            Method m = interfaceClass.getMethod(action, paramsclasses);
            m.invoke(interfaceObj, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * notify all listener
     *
     * @param manager manager
     * @param adKey   广告key
     * @param suffix  后缀
     * @param method  方法名
     * @param args    参数
     */
    protected void notifyInterface(AdViewManager manager, String adKey, String suffix, String method, Object[] args) {
        // Resolves the interface from the suffix and the listener object from the manager's map;
        // an unknown suffix means nothing is called.
        Class interfaceClass = getClassType(suffix);
        if (interfaceClass != null) {
            invokeInterface(interfaceClass, method, manager.getAdInteface(adKey, suffix), args);
        }
    }

    /**
     * Strips every occurrence of each type suffix wherever it appears, e.g. "abc_banner" gives
     * "abc"; callbacks use it so listeners receive the bare ad key.
     */
    protected String removeSuffix(String suffixKey) {
        return suffixKey.replace(BANNER_SUFFIX, "").replace(INSTL_SUFFIX, "").replace(SPREAD_SUFFIX, "").replace(NATIVE_SUFFIX, "").replace(VIDEO_SUFFIX, "");
    }

    /**
     * 重置List
     *
     * @param rationList        ration List
     * @param key               广告key
     * @param suffix            后缀
     * @param adF               adfill次数
     * @param activeCommonCount 普通广告次数
     * @param percent           adfill比例阈值
     * @return ration list
     */
    protected List resetList(List rationList, String key, String suffix, int adF, int activeCommonCount, double percent) {
        int totalCount = adF + activeCommonCount;
        // Removes the first type-997 ration already present, so the fill ration created below is
        // the only one; the list is changed in place and also returned.
        for (int i = 0; i < rationList.size(); i++) {
            Ration ration = (Ration) rationList.get(i);
            if (ration.type == 997) {
                rationList.remove(i);
                break;
            }
        }
        // Fill placement: when fills exceed the percent share of all counted ads it goes last,
        // otherwise first. With adF 3 and common 7 the share is 0.3, so percent 0.2 appends it and
        // percent 0.5 inserts it at index 0.
        double adPrecent;
        int position = 0;
        if (totalCount != 0) {
            adPrecent = (double) adF / totalCount;
            if (adPrecent > percent) {
                if (!rationList.isEmpty()) {
                    position = rationList.size();
                }
            }
        } else {
            // With nothing counted yet it goes last, or at index 0 in an empty list.
            if (!rationList.isEmpty()) {
                position = rationList.size();
            }
        }
        rationList.add(position, AdViewController.getInstance(context).createAdFillRation(key, suffix));
        return rationList;
    }

    protected synchronized void resetRollover(AdRation aRation) {
        try {
            // Class.forName throws when the class is absent, so the list changes only when that
            // class is present and the config has a fill ration; banner counters and threshold
            // serve every ad type.
            if (Class.forName("com.welretia.cn.sub.util.AdViewUtils") != null && aRation.isHasAdFill()) {
                resetList(aRation.getRation(), aRation.getKey(), aRation.getSuffix(), AdViewUtil.adfill_count_banner, AdViewUtil.common_count_banner, AdViewUtil.adfill_precent_banner);
            }
        } catch (ClassNotFoundException e) {
            return;
        } finally {
            // Runs in finally, so even when the class is missing the rollover iterator restarts at
            // the head of the list and priority rotation begins again from the first ration.
            aRation.setRollovers(aRation.getRation().iterator());
        }
    }

    /**
     * 在主线程外调用rotateAd
     */

    public static final class RotateAdRunnable implements Runnable {
        /**
         * A soft reference, so a queued task does not by itself keep the manager reachable; if it
         * was collected, run does nothing.
         */
        private SoftReference adViewManagerReference;
        private Context context;
        private String key;

        public RotateAdRunnable(Context context, AdViewManager adViewManager, String key) {
            this.key = key;
            this.context = context;
            this.adViewManagerReference = new SoftReference<>(adViewManager);
        }

        @Override
        public void run() {
            AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
            if (adViewManager != null) {
                adViewManager.rotateAd(context, key);
            }
        }
    }

    /**
     * rotateAd: picks a ration by weight again and shows it
     *
     * @param context context
     * @param suffix  suffix
     */
    protected void rotateAd(Context context, String suffix) {
        // Picks a new ration by weight; with none picked it falls back to priority rotation,
        // otherwise marks it active and runs handle on the main thread.
        Ration ration = getRation(getAdRation(suffix));
        if (ration == null) {
            rotatePriAd(context, suffix);
            return;
        }
        getAdRation(suffix).setActiveRation(ration);
        handler.post(new HandleRunnable(context, this, suffix));
    }

    /**
     * 延时轮换广告
     */
    protected abstract void rotateThreadedDelayed(Context context, String suffix);

    /**
     * 处理当前选中的广告: shows the active ration through the adapter registered for its type and
     * suffix; a ration with no adapter fails like one whose ad failed.
     */
    protected void handle(Context context, String suffix) {
        AdRation adRation = getAdRation(suffix);
        Ration ration = getActiveRation(suffix);
        if (ration == null) {
            return;
        }
        // The adapter cached under this key from the previous ad is cleaned before a new one
        // replaces it.
        AdViewAdapter previous = getAdAdapter(suffix);
        if (previous != null) {
            previous.clean();
        }
        // The registry key is the numeric type followed by the config's suffix; newInstance needs
        // an accessible no-argument constructor.
        Class<? extends AdViewAdapter> adapterClass = AdapterRegistry.getInstance().getAdapterClass(ration.type + adRation.getSuffix());
        try {
            AdViewAdapter adapter = adapterClass.newInstance();
            adapter.initAdapter(context, this, ration);
            // Cached before it starts, so the next handle for this key can clean it; the request
            // is reported before adapter.handle runs.
            storeAdapter(suffix, adapter);
            new AdEventListener().requestAd(this, ration);
            adapter.handle();
        } catch (Exception e) {
            // Any exception here, from a null class, creation or the adapter itself, goes through
            // onAdFailed, which rotates to the next ration.
            AdViewUtil.logInfo("no adapter for " + ration.type + adRation.getSuffix() + ": " + e);
            new AdEventListener().onAdFailed(context, this, ration, suffix);
        }
    }

    /**
     * rotate prioritized Ad Thread，按照优先级显示广告: turns to the next ration by priority, passing
     * over the one that just failed. With none left, the listener hears onAdFailed, unless it heard
     * each failure already (all but banner and splash).
     *
     * @see RotatePriRunnable
     */

    protected void rotatePriAd(Context context, String suffix) {
        final AdRation adRation = getAdRation(suffix);
        Ration failed = adRation.getActiveRation();
        Ration next = getRollover(adRation.getRollovers());
        // The weighted pick may be the head of the rollover list, so a next ration equal to the
        // one that just failed is skipped once.
        if (next != null && next == failed) {
            next = getRollover(adRation.getRollovers());
        }
        adRation.setActiveRation(next);
        if (next != null) {
            handler.post(new HandleRunnable(context, this, suffix));
            return;
        }
        // Only banner and splash managers, or a call with no active ration, reach the final notice
        // below.
        if (failed != null && !(this instanceof AdViewBannerManager) && !(this instanceof AdViewSpreadManager)) {
            return;
        }
        // The bare ad key is the suffix key minus the config suffix's length, e.g. "abc_banner"
        // with a 7-character suffix "_banner" gives "abc".
        final String adKey = suffix.substring(0, suffix.length() - adRation.getSuffix().length());
        // Posted so the listener is called on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyInterface(AdViewManager.this, adKey, adRation.getSuffix(), "onAdFailed", new String[]{adKey});
            }
        });
    }

    /**
     * Same pattern as RotateAdRunnable, but it resumes priority rotation for the key on whichever
     * thread runs it.
     */
    public static final class RotatePriRunnable implements Runnable {
        private SoftReference adViewManagerReference;
        private Context context;
        private String key;

        public RotatePriRunnable(Context context, AdViewManager adViewManager, String key) {
            this.key = key;
            this.context = context;
            this.adViewManagerReference = new SoftReference<>(adViewManager);
        }

        @Override
        public void run() {
            AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
            if (adViewManager != null) {
                adViewManager.rotatePriAd(context, key);
            }
        }
    }

    /**
     * @see #rotatePriAd
     */
    protected void rotateThreadedPri(Context context, String suffix, int priority) {
        // Runs rotatePriAd on the shared scheduler; its handle step still reaches the main thread
        // through handler.
        getScheduler().execute(new RotatePriRunnable(context, this, suffix));
    }

    /**
     * Stores the count read back by getAdCount; the config for the key must already be loaded.
     */
    protected void setAdCount(String suffix, int count) {
        ((AdRation) adConfigList.get(suffix)).setAdCount(count);
    }

    /**
     *
     *
     * @param adKey          广告key
     * @param suffix         后缀
     * @param listenerObject 监听对象
     */
    protected void setAdListener(String adKey, String suffix, Object listenerObject) {
        // Stored under adKey plus suffix, the form getAdInteface rebuilds. A non-null listener
        // must implement that suffix's interface or the cast throws ClassCastException, and an
        // earlier listener for the same key is replaced.
        String key = adKey + suffix;
        if (suffix.equals(BANNER_SUFFIX)) {
            if (bannerListenerList == null) {
                bannerListenerList = new HashMap();
            }
            bannerListenerList.put(key, (AdViewBannerListener) listenerObject);
        } else if (suffix.equals(INSTL_SUFFIX)) {
            if (instlListenerList == null) {
                instlListenerList = new HashMap();
            }
            instlListenerList.put(key, (AdViewInstlListener) listenerObject);
        } else if (suffix.equals(SPREAD_SUFFIX)) {
            if (spreadListenerList == null) {
                spreadListenerList = new HashMap();
            }
            spreadListenerList.put(key, (AdViewSpreadListener) listenerObject);
        } else if (suffix.equals(NATIVE_SUFFIX)) {
            if (nativeListenerList == null) {
                nativeListenerList = new HashMap();
            }
            nativeListenerList.put(key, (AdViewNativeListener) listenerObject);
        } else if (suffix.equals(VIDEO_SUFFIX)) {
            if (videoListenerList == null) {
                videoListenerList = new HashMap();
            }
            videoListenerList.put(key, (AdViewVideoListener) listenerObject);
        } else {
            AdViewUtil.logInfo("error suffix");
        }
    }

    /**
     * 存储广告适配器
     *
     * @param ration    key
     * @param activeApt activeApt
     */
    protected void storeAdapter(String ration, AdViewAdapter activeApt) {
        int cacheSize;
        if (adListCache == null) {
            cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
            AdViewUtil.logInfo("cache size is : " + cacheSize);
            adListCache = new LruCache(cacheSize);
            AdViewUtil.logInfo("cache has been released,init again");
        }
        // Replaces any adapter already cached under this key; the loop after it only logs the
        // cache contents.
        adListCache.put(ration, activeApt);
        AdViewUtil.logInfo("adapter size is : " + adListCache.size());
        Set adapterSet = adListCache.snapshot().keySet();
        Iterator iterator = adapterSet.iterator();
        for (int i = 0; i < adListCache.size(); i++) {
            String key = (String) iterator.next();
            AdViewUtil.logInfo("adapter has key=" + key + " adapter =" + adListCache.get(key));
        }
    }

    /**
     * Posted to the main thread by handler; does nothing once the manager has been collected.
     */
    public static final class HandleRunnable implements Runnable {
        private String key;
        private SoftReference managerRef;
        private Context context;

        public HandleRunnable(Context context, AdViewManager manager, String key) {
            this.key = key;
            this.context = context;
            this.managerRef = new SoftReference(manager);
        }

        @Override
        public final void run() {
            AdViewManager manager = (AdViewManager) managerRef.get();
            if (manager != null) {
                manager.handle(context, key);
            }
        }
    }

    /**
     * Starts one ad request for a key: checks the config, stores context and count, picks a ration
     * and posts handle, and reports onAdFailed when the config is missing or any step throws.
     */
    public final class InitRunnable implements Runnable {
        private WeakReference managerRef;
        private Context context;
        private String key;
        private int count;
        private String suffix;
        private String suffixKey;

        public InitRunnable(Context context, AdViewManager manager, String key, String suffix) {
            this.managerRef = new WeakReference(manager);
            this.context = context;
            this.key = key;
            this.suffix = suffix;
        }


        public InitRunnable(Context context, AdViewManager manager, String key, String suffix, int i) {
            this.managerRef = new WeakReference(manager);
            this.key = key;
            this.context = context;
            // Counts outside 1..5 become 1, so 3 stays 3 while 0 or 7 become 1; the other
            // constructor leaves count at 0.
            this.count = 0 >= i || 5 < i ? 1 : i;
            this.suffix = suffix;
        }

        @Override
        public final synchronized void run() {
            try {
                // The config key is the ad key plus suffix, e.g. "abc" and "_banner" give
                // "abc_banner".
                this.suffixKey = key + suffix;
                AdViewUtil.logInfo("InitRunnable: " + key);
                // With no config for the key, the listener hears onAdFailed with the bare key and
                // nothing is shown.
                if (!hasConfig(suffixKey)) {
                    AdViewUtil.logInfo("Can not find the config with key, plz check later");
                    notifyInterface((AdViewManager) managerRef.get(), key, suffix, "onAdFailed", new String[]{key});
                    return;
                }

                // A null context leaves any stored context as it was.
                if (context != null) {
                    setAdRationContext(suffixKey, context);
                }
                setAdCount(suffixKey, count);

                //选取要展示的Ration
                Ration activeRation = getRation(getAdRation(suffixKey));
                if (activeRation == null) {// no ration picked for current key.
                    ((AdViewManager) managerRef.get()).rotatePriAd(context, suffixKey);
                } else {
                    ((AdRation) adConfigList.get(suffixKey)).setActiveRation(activeRation);
                    // The adapter runs later on the main thread, while the ration's start URL is
                    // reported from here.
                    handler.post(new HandleRunnable(context, (AdViewManager) managerRef.get(), suffixKey));
                    AdViewController.getInstance(context).reportUrl(activeRation.startReportUrl, activeRation);
                }
            } catch (Exception e) {
                e.printStackTrace();
                notifyInterface((AdViewManager) managerRef.get(), key, suffix, "onAdFailed", new String[]{key});
            }
        }
    }

    /**
     * 广告事件回调，通知监听并上报
     */
    public static final class AdEventListener implements AdEventCallback {
        /**
         * Reports the request event under the ration's type suffix.
         */
        public final void requestAd(AdViewManager manager, Ration ration) {
            AdViewController.getInstance(manager.context).report(getSuffix(ration), REQUEST_TYPE, ration);
        }

        @Override
        public final void onAdSwitch(Context context, AdViewManager manager, Ration ration) {
            // Restarts the rollover list, then schedules the next rotation with the subclass's
            // delay.
            manager.resetRollover(manager.getAdRation(ration.suffixKey));
            manager.rotateThreadedDelayed(context, ration.suffixKey);
        }

        @Override
        public final void onAdReady(AdViewManager manager, Ration ration, String adType) {
            // Listeners receive the key with type suffixes stripped.
            manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdReady", new String[]{manager.removeSuffix(adType)});
        }

        @Override
        public final void onAdReceived(AdViewManager manager, Ration ration, String adType, List object) {
            // Calls the listener method named onAdRecieved with the key and the list;
            // invokeInterface finds it by that exact name and the list's runtime class.
            manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdRecieved", new Object[]{manager.removeSuffix(adType), object});
        }

        @Override
        public final void onAdStatusChanged(AdViewManager manager, Ration ration, String adType, int errCode) {
            // errCode is boxed to Integer here and mapped back to int by invokeInterface.
            manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdStatusChanged", new Object[]{manager.removeSuffix(adType), errCode});
        }

        @Override
        public final void onAdSucceeded(Context context, AdViewManager manager, Ration ration, String adType) {
            AdViewUtil.logDebug("-------------------onSuccesed------------------");

            // Banners schedule their next rotation instead of a callback, native managers get no
            // callback here, and every other type hears onAdRecieved.
            if (manager instanceof AdViewBannerManager) {
                manager.rotateThreadedDelayed(context, ration.suffixKey);
            } else if (!(manager instanceof AdViewNativeManager)) {
                manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdRecieved", new String[]{manager.removeSuffix(adType)});
            }
            // Restarting the rollover after success means a later failure starts priority fallback
            // from the head of the list.
            manager.resetRollover(manager.getAdRation(ration.suffixKey));
            AdViewController.getInstance(manager.context).report(getSuffix(ration), REQUEST_SUCCESSED_TYPE, ration);
        }


        @Override
        public final void onAdDisplay(AdViewManager manager, Ration ration, String adType) {
            manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdDisplay", new String[]{manager.removeSuffix(adType)});
            // A display is reported as an impression.
            AdViewController.getInstance(manager.context).report(getSuffix(ration), IMPRESSION_TYPE, ration);
        }

        @Override
        public final void onAdFailed(Context context, AdViewManager manager, Ration ration, String adType) {
            AdViewUtil.logDebug("-------------------onFailed------------------");

            // banner/spread failures are not passed to the listener
            if (!(manager instanceof AdViewBannerManager) && !(manager instanceof AdViewSpreadManager)) {
                // Every other type hears each failure here, which is why rotatePriAd skips its
                // final notice for them.
                manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdFailed", new String[]{manager.removeSuffix(adType)});
            }
            // Then moves to the next ration by priority and reports the failed request.
            manager.rotatePriAd(context, ration.suffixKey);
            AdViewController.getInstance(manager.context).report(getSuffix(ration), REQUEST_FALIED_TYPE, ration);
        }

        @Override
        public final void onAdClick(AdViewManager manager, Ration ration, String adType) {
            manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdClick", new String[]{manager.removeSuffix(adType)});
            AdViewController.getInstance(manager.context).report(getSuffix(ration), CLICK_TYPE, ration);
        }

        @Override
        public final void onAdClose(AdViewManager manager, Ration ration, String adType) {
            // Interstitials hear onAdDismiss, every other type onAdClose.
            if (manager instanceof AdViewInstlManager) {
                manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdDismiss", new String[]{manager.removeSuffix(adType)});
            } else {
                manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdClose", new String[]{manager.removeSuffix(adType)});
            }
        }

        @Override
        public final void onAdSpreadNotify(AdViewManager manager, Ration ration, String suffix, ViewGroup viewGroup, int width, int height) {
            // width and height are boxed to Integer and matched to int parameters by
            // invokeInterface.
            manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdSpreadNotifyCallback", new Object[]{manager.removeSuffix(suffix), viewGroup, width, height});
        }

        @Override
        public final void onAdPlayStart(AdViewManager manager, Ration ration, String adType) {
            manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdPlayStart", new Object[]{manager.removeSuffix(adType)});
            // The start of playback is reported as an impression.
            AdViewController.getInstance(manager.context).report(getSuffix(ration), IMPRESSION_TYPE, ration);
        }

        @Override
        public final void onAdPlayEnd(AdViewManager manager, Ration ration, String adType, Boolean isWifi) {
            // isWifi keeps the Boolean class, so the listener method must declare Boolean, not
            // boolean, to be found.
            manager.notifyInterface(manager, ration.parentKey, getSuffix(ration), "onAdPlayEnd", new Object[]{manager.removeSuffix(adType), isWifi});
        }

        private static String getSuffix(Ration ration) {
            // The type suffix is the suffix key with the parent key removed, e.g. "abc_banner"
            // minus "abc" gives "_banner"; a null ration gives null.
            return ration == null ? null : ration.suffixKey.replace(ration.parentKey, "");
        }
    }

    /**
     * configuration load 回调
     */
    final class ConfigLoadListener implements ConfigLoadCallback {

        /**
         * A failed load only logs, so adConfigList keeps its earlier entries and InitRunnable
         * reports onAdFailed for a key still absent.
         */
        @Override
        public final void onConfigLoadFailed(String errMsg) {
            AdViewUtil.logInfo("onConfigLoadedFialed "+errMsg);
        }

        @Override
        public final void onConfigLoadedFromCache(List list) {
            AdViewUtil.logInfo("onConfigLoadedFromCache");
            // Each config is stored under its own key, replacing any entry already there; cache
            // and network loads write the same map, so the later one wins.
            for (AdRation ration : (List<AdRation>) list) {
                adConfigList.put(ration.getKey(), ration);
            }
        }

        @Override
        public final void onConfigLoadedFromInternet(List list) {
            AdViewUtil.logInfo("onConfigLoadedFromInternet");
            // Same as the cache path: network configs overwrite cached ones with the same key.
            for (AdRation ration : (List<AdRation>) list) {
                adConfigList.put(ration.getKey(), ration);
            }
        }
    }


}
