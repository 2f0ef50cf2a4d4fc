/*
 * Downloads one file per start or bind on a new thread, writing it under the app's files directory
 * and calling report urls around the transfer. Both onStartCommand and onBind start a download
 * from the intent they get. A failed transfer deletes the partial file and skips the finished
 * reports.
 */
package com.welretia.cn;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.welretia.cn.sub.util.ReportHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the file at "adview_url" into the app's download folder, calling the
 * "downloadstart_report" urls before and the "downloaded_report" urls once it is there.
 */
public class DownloadService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		download(intent);
		// If the process is killed, the system does not recreate the service to redeliver this
		// intent.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		download(intent);
		return new Binder();
	}

	private void download(final Intent intent) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = intent.getStringExtra("adview_url");
				// The file is named by the url's last path segment, so .../files/app.apk gives
				// app.apk; with no segment it is saved as download.apk.
				String name = Uri.parse(url).getLastPathSegment();
				File folder = new File(getFilesDir(), "download");
				folder.mkdirs();
				File target = new File(folder, name == null ? "download.apk" : name);
				// Start reports are called before the transfer, so they go out whether or not it
				// later succeeds.
				callReports(intent.getStringArrayExtra("downloadstart_report"));
				try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(target)) {
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				} catch (IOException e) {
					ReportHelper.logInfo("download " + url + " failed: " + e);
					// Removing the partial file means no broken download is left behind, and the
					// early return means the downloaded reports are not called.
					target.delete();
					return;
				}
				callReports(intent.getStringArrayExtra("downloaded_report"));
			}
		}).start();
	}

	private static void callReports(String[] urls) {
		// A null array means the intent gave no reports.
		if (urls != null) {
			for (String url : urls) {
				ReportHelper.request(url, null);
			}
		}
	}
}
