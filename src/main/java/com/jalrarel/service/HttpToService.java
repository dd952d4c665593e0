package com.jalrarel.service;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * http服务 进行请求网络操作
 * 
 */
public class HttpToService {
	private static final String TAG_HTTPGET = "HttpToService";
	// Httpclient获取实例
	public static HttpClient httpClient = new DefaultHttpClient();

	public static String getRequest(final String url)
			throws InterruptedException, ExecutionException {
		// FutureTask 实现Runnable,异步获取线程执行后的结果
		FutureTask<String> task = new FutureTask<String>(
				new Callable<String>() {
					@Override
					public String call() throws Exception {
						HttpGet get = new HttpGet(url);
						HttpResponse httpResponse = httpClient.execute(get);
						// Any status other than 200 returns null, so callers must handle null.
						if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							return EntityUtils.toString(
									httpResponse.getEntity(), "UTF-8");
						}
						EntityUtils.consume(httpResponse.getEntity()); // frees the shared client's one connection
						return null;
					}
				});
		Thread thread = new Thread(task);
		thread.start();
		// This blocks the caller until the request ends; exceptions thrown inside call() arrive
		// wrapped in ExecutionException.
		return task.get();
	}

}
