// Stand-in for android.net.http.AndroidHttpClient, a platform class newer Android releases dropped.
// It hands every call on to an Apache HttpClient 4.5 built with the same settings. Plain http only:
// the Android framework jar carries its own copies of some org.apache.http.conn.ssl classes, which
// break httpclient 4.5's SSL socket factory; the app only calls http:// addresses.
package android.net.http;

import android.os.Looper;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public final class AndroidHttpClient implements HttpClient {

	private static final int TIMEOUT_MS = 60 * 1000;

	private final CloseableHttpClient delegate;

	private AndroidHttpClient(CloseableHttpClient delegate) {
		this.delegate = delegate;
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(TIMEOUT_MS)
				.setSocketTimeout(TIMEOUT_MS)
				.setConnectionRequestTimeout(TIMEOUT_MS)
				.setRedirectsEnabled(false)
				.build();
		Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.build();
		HttpClientBuilder builder = HttpClientBuilder.create()
				.setConnectionManager(new PoolingHttpClientConnectionManager(schemes))
				.setUserAgent(userAgent)
				.setDefaultRequestConfig(config)
				.disableRedirectHandling()
				.disableContentCompression();
		// http.proxyHost / http.proxyPort route every request through that proxy
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null && proxyHost.length() > 0) {
			int proxyPort = 80;
			String port = System.getProperty("http.proxyPort");
			if (port != null && port.length() > 0) {
				proxyPort = Integer.parseInt(port.trim());
			}
			builder.setProxy(new HttpHost(proxyHost, proxyPort));
		}
		return new AndroidHttpClient(builder.build());
	}

	private static void checkThread() {
		Looper looper = Looper.myLooper();
		if (looper != null && looper == Looper.getMainLooper()) {
			throw new IllegalStateException("This thread forbids HTTP requests");
		}
	}

	// The body is read in full and the connection goes back to the pool at once, so a caller
	// that leaves a body unread (e.g. on a non-200 status) does not use up the pool.
	private static HttpResponse buffered(CloseableHttpResponse response) throws IOException {
		// The platform AndroidHttpClient returns the response with its body still streaming from
		// the connection; here the returned body is an in-memory copy that can be read more than
		// once, and the connection is already closed.
		try {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				response.setEntity(new BufferedHttpEntity(entity));
			}
		} finally {
			response.close();
		}
		return response;
	}

	public void close() {
		try {
			delegate.close();
		} catch (IOException e) {
			// nothing more to release
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public HttpParams getParams() {
		return delegate.getParams();
	}

	@Override
	@SuppressWarnings("deprecation")
	public ClientConnectionManager getConnectionManager() {
		return delegate.getConnectionManager();
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
		checkThread();
		return buffered(delegate.execute(request));
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context)
			throws IOException, ClientProtocolException {
		checkThread();
		return buffered(delegate.execute(request, context));
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request)
			throws IOException, ClientProtocolException {
		checkThread();
		return buffered(delegate.execute(target, request));
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context)
			throws IOException, ClientProtocolException {
		checkThread();
		return buffered(delegate.execute(target, request, context));
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler)
			throws IOException, ClientProtocolException {
		checkThread();
		return delegate.execute(request, responseHandler);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler,
			HttpContext context) throws IOException, ClientProtocolException {
		checkThread();
		return delegate.execute(request, responseHandler, context);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		checkThread();
		return delegate.execute(target, request, responseHandler);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler, HttpContext context)
			throws IOException, ClientProtocolException {
		checkThread();
		return delegate.execute(target, request, responseHandler, context);
	}
}
