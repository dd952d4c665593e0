package com.jalrarel.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.jalrarel.btnotification.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadandUpgradeService extends Service {
	private String mSavePath;
	private String fileName;
	private String fundo = "";
	private static DownLoadandUpgradeService sInstance = null;
	NotificationManager manager = null;
	Notification notification = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		// The "fileName" extra holds the download URL; the download thread parses it as a URL.
		fileName = intent.getStringExtra("fileName");
		fundo = intent.getStringExtra("fundo");
		// Network and file work run on a separate thread, and the handler carries progress back to
		// the main thread.
		new DownloadApkThread().start();

		super.onStart(intent, startId);
	}

	public static DownLoadandUpgradeService getInstance() {
		return sInstance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Built with the service on the main thread, so notification updates run there. Message 1
	 * marks the start, 2 one twentieth of the data, and 3 completion.
	 */
	public Handler myHandler = new Handler() {

		int count = 0;

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:

				addNotification("20%", 0);
				break;
			case 2:
				count++;
				// Each step adds 5 percent, so after 4 steps the text reads "20%" and the bar is 4
				// of 20.
				addNotification(count * 5 + "%", count);
				break;
			case 3:
				addNotification("100%", 100);
				installApk();
				break;
			}
		}

	};

	/**
	 * 安装APK文件
	 */
	public void installApk() {
		// This name must match the file written by the download thread.
		File apkfile = new File(mSavePath, "com.example.bluetoothwat");

		if (!apkfile.exists()) {
			Log.e("ssssssssdddd", "fffffffffffffffffffffffffffff");
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			// The service stops only once the installer has been started.
			stopSelf();
		}
	}

	public void addNotification(String percent, int progress) {
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		RemoteViews rv = new RemoteViews(this.getPackageName(),
				R.layout.update);
		notification.tickerText = getString(R.string.start_down);

		if (fundo == null || "".equals(fundo)) {
			notification.icon = R.drawable.ic_launcher_;
			rv.setTextViewText(R.id.text_title, "BTNotification_X1.apk");
			rv.setImageViewResource(R.id.img_app,
					R.drawable.ic_launcher_);
		} else {
			notification.icon = R.drawable.fundo_logo;
			rv.setTextViewText(R.id.text_title, fundo);
			rv.setImageViewResource(R.id.img_app, R.drawable.fundo_logo);
		}

		rv.setTextViewText(R.id.tv, percent);

		// The maximum of 20 matches the twenty progress steps sent during the download.
		rv.setProgressBar(R.id.pb, 20, progress, false);
		notification.contentView = rv;
		// The fixed id 1 makes every update replace the same notification.
		manager.notify(1, notification);
	}

	private class DownloadApkThread extends Thread { // 线程下载文件的方法

		@Override
		public void run() {
			try {
				System.out.println("downloadApkThread");

				// 判断SD卡是否存在，并且是否具有读写权限

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					System.out.println("downloadApkThread");

					Message message1 = new Message();
					message1.what = 1;
					myHandler.sendMessage(message1);
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download";
					System.out.println("cfy");
					URL url = new URL(fileName);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();

					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File file = new File(mSavePath);
					if (!file.exists()) {
						file.mkdir();
						Log.e("ssddddd", "删除文件！");
					}
					File apkFile = new File(mSavePath, "com.example.bluetoothwat");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];

					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;

						// One message goes out per twentieth of the content length; 2,000,000
						// bytes gives one per 100,000. An unknown length (-1) makes the threshold
						// 0, so every read sends one.
						if (count > length / 20) {
							count = 0;
							Message message = new Message();
							message.what = 2;

							myHandler.sendMessage(message);
						}

						Log.e("ATG", "文件正在下载" + count);

						// End of stream returns -1, and the loop exits before writing, so only
						// bytes actually read reach the file.
						if (numread <= 0) {
							// 下载完成

							Log.e("ATG", "文件正在下载wwwwwwww");
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (true);

					fos.close();
					is.close();
					Message message = new Message();
					message.what = 3;
					myHandler.sendMessage(message);

				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	};

}
