/*
 * Passes VastPlayer events to the manager's listener. Orientation and auto-close are read from the
 * manager each time they are asked for, so later changes still apply. onVastReady sets videoReady,
 * which lets playVideo run; a reload goes back to the manager's player.
 */
package com.welretia.cn.sub.video;

import com.welretia.cn.sub.util.ReportHelper;
import com.welretia.cn.sub.video.vast.VastPlayer;

final class VastEventRelay implements VastPlayer.VastListener {
    private AdViewVideoManager manager;
    
    VastEventRelay(AdViewVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public final int getOrientation() {
        return manager.orientation;
    }

    @Override
    public final boolean isAutoClose() {
        return manager.autoClose;
    }

    @Override
    public final void onVastComplete() {
    	ReportHelper.logInfo("vastComplete");
        if (manager.listener != null)
            manager.listener.onVideoFinished();
    }

    @Override
    public final void onVastDismiss() {
    	ReportHelper.logInfo("vastDismiss");
	if (manager.listener != null)
	    manager.listener.onVideoClosed();
    }

    @Override
    public final void onVastError(int resId) {
    	ReportHelper.logInfo("vastError");
		if (manager.listener != null)
			manager.listener.onPlayedError(resId+"");
    }

    @Override
    public final void onVastReady() {
        this.manager.videoReady = true;
	if (manager.listener != null)
	    manager.listener.onVideoReady();
    }

    @Override
    public final void onVastReload() {
        manager.vastPlayer.reload();
    }

	@Override
	public final void onVastClick() {
		ReportHelper.logInfo("vastClick");
	}
}
