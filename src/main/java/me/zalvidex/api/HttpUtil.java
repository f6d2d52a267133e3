/*
 * Static helpers that POST to a URL through a caller-supplied HttpClient and return the response
 * body as a UTF-8 string. postForm sends URL-encoded fields; the other methods build a
 * browser-compatible multipart body with UTF-8 text parts followed by file parts. postFileUpload
 * passes a fixed "_file" field name to postFileWithField, and postFileWithProgress swaps in
 * ProgressMultipartEntity so bytes can be reported as they are sent. Each returns null on any
 * status other than 200 or on any exception, aborting the request first.
 */
package me.zalvidex.api;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	/**
	 * Each map entry becomes one form pair, encoded as UTF-8; a null params map throws before the
	 * try block, so it reaches the caller instead of returning null.
	 */
	public static String postForm(HttpClient httpClient, String url,
			Map<String, String> params) {
		HttpPost httpPost = new HttpPost(url);
		String value;
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			value = entry.getValue();
			args.add(new BasicNameValuePair(entry.getKey(),value));
		}
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(args, "utf-8"));
			HttpResponse response = httpClient.execute(httpPost);
			// A 200 with no entity skips the early return and falls through to null.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					return EntityUtils.toString(entity, HTTP.UTF_8);
				}
			}
			// Any other answer is not read, so abort hands the connection back.
			httpPost.abort();
		} catch (Exception e) {
			// Failures are logged and turned into a null return, so callers cannot tell a network
			// error from a non-200 answer.
			e.printStackTrace();
			httpPost.abort();
		}
		return null;
	}

	public static String postFileUpload(HttpClient httpClient, String url,
			Map<String, String> params, File file) {
		// The file always goes in the part named "_file".
		return postFileWithField(httpClient,url,params,file,"_file");
	}

	/**
	 * Text parts come first, then the file under the given field name; a null params map is caught
	 * and yields null.
	 */
	public static String postFileWithField(HttpClient httpClient, String url,
			Map<String, String> params, File file,String field) {
		HttpPost uploadRequest = new HttpPost(url);
		try {
			Set<Map.Entry<String, String>> feeds = params.entrySet();
			// BROWSER_COMPATIBLE mode writes only the name and filename headers on each part.
			MultipartEntity formEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			for (Map.Entry<String, String> entry : feeds) {
				// Values are sent as UTF-8 so non-ASCII text survives.
				formEntity.addPart(entry.getKey(), new StringBody(entry.getValue(),
						Charset.forName(HTTP.UTF_8)));
			}
			// FileBody streams the file while the request is written rather than loading it into
			// memory first.
			formEntity.addPart(field, new FileBody(file));
			uploadRequest.setEntity(formEntity);
			HttpResponse result = httpClient.execute(uploadRequest);
			if (result.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(result.getEntity(), HTTP.UTF_8);
			}
			uploadRequest.abort();
		} catch (Exception e) {
			e.printStackTrace();
			uploadRequest.abort();
		}
		return null;
	}

	/**
	 * Like postFileUpload, but listener is told of bytes written while the body is sent.
	 */
	public static String postFileWithProgress(HttpClient httpClient,
			String url, Map<String, String> params, File file,ProgressListener listener) {
		HttpPost uploadRequest = new HttpPost(url);
		try {
			Set<Map.Entry<String, String>> feeds = params.entrySet();
			// Progress is reported from inside execute on the calling thread as the entity writes
			// its parts.
			MultipartEntity formEntity = new ProgressMultipartEntity(listener);
			for (Map.Entry<String, String> entry : feeds) {
				formEntity.addPart(entry.getKey(), new StringBody(entry.getValue(),
						Charset.forName(HTTP.UTF_8)));
			}
			// The part name is fixed at "_file", as in postFileUpload.
			formEntity.addPart("_file",new FileBody(file));
			uploadRequest.setEntity(formEntity);
			HttpResponse result = httpClient.execute(uploadRequest);
			if (result.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(result.getEntity(), HTTP.UTF_8);
			}
			uploadRequest.abort();
		} catch (Exception e) {
			e.printStackTrace();
			uploadRequest.abort();
		}
		return null;
	}

	/**
	 * Like postFileWithField, but each files entry adds one file part named by its key, after all
	 * text parts.
	 */
	public static String postFiles(HttpClient httpClient, String url,
                                   Map<String, String> params, Map<String,File> files) {
		HttpPost uploadRequest = new HttpPost(url);
		try {
			Set<Map.Entry<String, String>> feeds = params.entrySet();
			MultipartEntity formEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			for (Map.Entry<String, String> entry : feeds) {
				formEntity.addPart(entry.getKey(), new StringBody(entry.getValue(),
						Charset.forName(HTTP.UTF_8)));
			}
			for(Map.Entry<String,File> entry:files.entrySet()){
				formEntity.addPart(entry.getKey(),new FileBody(entry.getValue()));
			}

			uploadRequest.setEntity(formEntity);
			HttpResponse result = httpClient.execute(uploadRequest);
			if (result.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(result.getEntity(), HTTP.UTF_8);
			}
			uploadRequest.abort();
		} catch (Exception e) {
			e.printStackTrace();
			uploadRequest.abort();
		}
		return null;
	}
}
