/*
 * Sends GET, form POST and JSON POST or PUT requests through one Apache DefaultHttpClient per
 * instance, whose cookie store carries cookies between successive requests and can be read or
 * seeded with getCookies and addCookie. call picks get or post and retries up to
 * TOTAL_RETRY_ATTEMPTS times. get, post, postJSON and putJSON each clean the URL with fixURL,
 * apply the cookie policy, the default headers and the subclass hook setAdditionalHeaderParams,
 * then hand off to makeCallout. makeCallout executes the request, turns a 500 into
 * HttpInternalServerException unless ignoreInternalServerError is set, and otherwise returns the
 * whole body as a string.
 */
package com.lib.util.html;

import com.lib.util.GenericUtils;
import com.lib.util.HttpInternalServerException;
import com.lib.util.UnCheckedException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.log4j.Logger;

/**
 * Issues http call to any passed http url
 * keeps the cookies in memory and if a later request is issued, it will add those cookies
 *
 */
public class HttpCall {
	
	/**
	 * Shared by every request made through this instance, which is what keeps cookies across
	 * calls.
	 */
	public DefaultHttpClient httpclient;
	private boolean debug = false;
	/**
	 * Static and shared by every instance; counts only successful calls made through call, not
	 * postJSON or putJSON.
	 */
	public static int totalCallsMade = 0;
	protected static final int TOTAL_RETRY_ATTEMPTS = 3;
	private static Logger logger = Logger.getLogger(HttpCall.class.getName());
	/**
	 * Unboxed in makeCallout, so passing null to the constructor makes every callout fail.
	 */
	private Boolean ignoreInternalServerError = false; 
	private String context = "";
	
	public HttpCall() {
		synchronized (this) {
			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
		}
	}
	
	public HttpCall(String context) {
		synchronized (this) {
			this.context = context;
			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
		}
	}
	
	public HttpCall(Boolean ignoreInternalServerError) {
		synchronized (this) {
			this.ignoreInternalServerError = ignoreInternalServerError;
			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
		}
	}
	
	/**
	 * Defaults encode to true.
	 */
	public String call(String url, Params params, boolean isPost) {
		return call(url, params, isPost, true);
	}
	
	/**
	 * 
	 * @param url
	 * @param params
	 * @param isPost
	 * @param encode should the url param values be urlencoded
	 * @return
	 */
	public String call(String url, Params params, boolean isPost, boolean encode) {
		Exception lastException = null;
		// Any exception triggers another attempt, including a 500, and only after all three fail
		// is the last one rethrown. The pause runs after every failure, the last one included. The
		// logged attempt number is i+2, so the three failures print 2/3, 3/3 and 4/3.
		for (int i = 0; i < TOTAL_RETRY_ATTEMPTS; i++) {
			try {
				String body = null;
				if (isPost) {
					body = post(url, params, encode);
				} else {
					body = get(url, params, encode);
				}
				totalCallsMade++;
				return body;
			} catch (Exception e) {
				lastException = e;
				logger.info("error occurred while calling URL: " + url + "\n\n" + e.toString());
				logger.info("will make another attempt in few seconds..." + "ATTEMPT #" + (i+2) + "/" + TOTAL_RETRY_ATTEMPTS);
				GenericUtils.waitRandom(5, 10, "HttpCall");
			}
		}
		// HttpInternalServerException is thrown without a throws clause, so it is unchecked and
		// reaches the caller unwrapped; any other failure is wrapped in UnCheckedException
		// carrying the last exception's text.
		if (lastException instanceof HttpInternalServerException) {
			throw (HttpInternalServerException) lastException;
		} else {
			throw new UnCheckedException("Error Occurred while calling URL: " + url + "\n\n" + lastException);
		}
	}
	
	public List<Cookie> getCookies() {
		return httpclient.getCookieStore().getCookies();
	}
	
	
	/**
	 * Cookies added here go into the same store that later requests on this instance draw from.
	 */
	public void addCookie(Cookie cookie) {
		httpclient.getCookieStore().addCookie(cookie);
	}
	
	public void addCookie(String name, String value) {
		BasicClientCookie cookie = new BasicClientCookie(name, value);
		httpclient.getCookieStore().addCookie(cookie);
	}
	
	public static void main(String[] args) {
		HttpCall scall = new HttpCall();
		scall.call("http://www.google.com", null, false);
	}
	
	/**
	 * Empty hook; it is called after setHeaders, so a subclass can add headers on top of the
	 * defaults.
	 */
	protected void setAdditionalHeaderParams(HttpRequestBase request) {
		
	}
	
	public void uploadFile() throws Exception { 
		
	}
	
	/**
	 * The HttpGet, HttpPost and HttpPut string constructors parse through java.net.URI, which
	 * rejects raw square brackets; for example, "a?x[0]=1" becomes "a?x%5B0%5D=1". Only the URL as
	 * passed in is cleaned, since get applies this before its params are appended.
	 */
	protected String fixURL(String url) {
		url = url.replace("[", "%5B");
		url = url.replace("]", "%5D");
		return url;
	}
	
	
	
	/**
	 * A request-level parameter, layered over the BROWSER_COMPATIBILITY default set on the client
	 * in the constructors.
	 */
	protected void setCookiePolicy(HttpRequestBase request) {
		request.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.NETSCAPE);
	}
	
	/**
	 * addHeader appends rather than replaces, so adding one of these names again later sends that
	 * header twice.
	 */
	protected void setHeaders(HttpRequestBase request) {
		request.addHeader("Accept", "application/json, text/javascript, image/gif, image/x-xbitmap, image/jpeg, " +
				"image/pjpeg, application/x-shockwave-flash, application/vnd.ms-excel, application/vnd.ms-powerpoint, " +
				"application/msword, application/x-silverlight, application/x-silverlight-2-b2, application/x-ms-application, " +
				"application/x-ms-xbap, application/vnd.ms-xpsdocument, application/xaml+xml, */*");
		request.addHeader("Accept-Language", "en-US,en;q=0.8");
		request.addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1; InfoPath.1; " +
				".NET CLR 2.0.50727; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
		request.addHeader("Connection", "Keep-Alive");
	}
	
	private String get(String url, Params params, boolean encode) throws Exception {
		url = fixURL(url);
		// the request goes to the url with the params appended
		url = HttpUtils.compileURL(url, params, encode);
		HttpGet httpget = new HttpGet(url);
		setCookiePolicy(httpget);
		setHeaders(httpget);
        setAdditionalHeaderParams(httpget);
    	return makeCallout(httpget, url);
	}
	
	protected String post(String url, Params params, boolean encode) throws Exception {
		
		url = fixURL(url);
		logger.info(context + "POST: " + url);
		HttpPost httpost = new HttpPost(url);
		// A null Params yields an empty form body; names and values are form-encoded as UTF-8.
		httpost.setEntity(new UrlEncodedFormEntity(getNameValuePairs(params), HTTP.UTF_8));
		setCookiePolicy(httpost);
		setHeaders(httpost);
	    setAdditionalHeaderParams(httpost);
		return makeCallout(httpost, url);
	}
	
	/**
	 * 
	 * @param url -- http endpoint to invoke
	 * @param body -- json body
	 * @return -- output from the endpoint
	 */
	public String postJSON(String url, String body) throws Exception {
		
		url = fixURL(url);
		logger.info(context + "POST: " + url + " using " + body);
		HttpPost httpost = new HttpPost(url);
		// The JSON text is sent exactly as given, and the content-type header is added after
		// setHeaders.
		StringEntity entity = new StringEntity(body);
		httpost.setEntity(entity);
		setCookiePolicy(httpost);
		setHeaders(httpost);
		httpost.addHeader("content-type", "application/json");
	    setAdditionalHeaderParams(httpost);
		return makeCallout(httpost, url);
	}
	
	/**
	 * 
	 * @param url -- http endpoint to invoke
	 * @param body -- json body
	 * @return -- output from the endpoint
	 */
	public String putJSON(String url, String body) throws Exception {
		
		url = fixURL(url);
		logger.info(context + "PUT: " + url + " using " + body);
		HttpPut httput = new HttpPut(url);
		StringEntity entity = new StringEntity(body);
		httput.setEntity(entity);
		setCookiePolicy(httput);
		setHeaders(httput);
		httput.addHeader("content-type", "application/json");
	    setAdditionalHeaderParams(httput);
		return makeCallout(httput, url);
	}
	
	/**
	 * Synchronized on the instance, so concurrent callers sharing one HttpCall execute their
	 * requests one at a time.
	 */
	protected synchronized String makeCallout(HttpRequestBase httpReq, String url) {
		String responseBody = null;
		try {
            HttpResponse response = httpclient.execute(httpReq);
            StatusLine statusLine = response.getStatusLine();
            logger.info(context + "HTTP Result: " + response.getStatusLine() + " (" + url + ")");
            int status = statusLine.getStatusCode();
			// The 500 body is consumed before throwing so the connection is released for the next
			// request.
			if (!ignoreInternalServerError && status == 500) {
            	HttpEntity entity = response.getEntity();
            	entity.consumeContent();
            	throw new HttpInternalServerException(statusLine.toString());
            } else {
				HttpEntity entity = response.getEntity();
				// The whole body is buffered in memory and decoded by
				// ByteArrayOutputStream.toString, which uses the platform default charset.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				entity.writeTo(out);
				responseBody = out.toString();
				out.close();
				if (debug) {
					HeaderIterator it = response.headerIterator("Set-Cookie");
					while (it.hasNext()) {
						logger.info(it.next());
					}
		            logger.info("result: " + responseBody);
				}
				return responseBody;
            }
		} catch (Exception ex) {
			// Aborting releases the connection after a failure partway through, and any error from
			// abort itself is ignored so that the original exception is the one reported.
			if (httpReq != null) {
				try { httpReq.abort(); } catch (Exception exx) {}
			}
			// a 500 goes up as it is, so that call() can rethrow it after the last attempt
			if (ex instanceof HttpInternalServerException) {
				throw (HttpInternalServerException) ex;
			}
			// Every other failure, checked or not, leaves wrapped in RuntimeException, which call
			// catches and retries.
			throw new RuntimeException(ex);
		}
	}
	
	private List<NameValuePair> getNameValuePairs(Params params) {
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (params == null) {
			return nvps;
		}
		List<ParamVO> vos = params.getParams();
		// Order and duplicate keys are kept exactly as Params holds them.
		for (ParamVO vo : vos) {
			nvps.add(new BasicNameValuePair(vo.getKey(), vo.getValue()));
		}
		return nvps;
	}
	
}
