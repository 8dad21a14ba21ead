/*
 * Queries a web search service over HTTP and turns its JSON reply into a list of title and URL
 * results. getInstance keeps one shared instance tied to an account key, and search builds the
 * request, sends the key as Basic auth, maps the body onto the inner record classes with Gson and
 * copies each record into a BingResult.
 */
package com.lib.util.search;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class BingSearch {
	
	private static BingSearch instance;
	private String accountKey;
	
	private BingSearch(){ }
	
	private BingSearch(String accountKey){
		this.accountKey = accountKey;
	}
	
	public static BingSearch getInstance(String accountKey) {
		// a different account key gets a new instance, holding that key
		if ( instance == null || !java.util.Objects.equals(instance.accountKey, accountKey) ) {
			instance = new BingSearch(accountKey);
		}
		return instance;
	}

	public List<BingResult> search(String searchText) {

		HttpClient httpclient = new DefaultHttpClient();

		List<BingResult> result = new ArrayList<BingResult>();
		try {

			// The query is wrapped in single quotes before URL encoding, so a b is sent as
			// %27a+b%27.
			String searchTextEncoded = URLEncoder.encode("'"+searchText+"'","UTF-8");
			
			// The base URL can be replaced through the bing.search.url system property, and $top=5
			// asks for at most five results.
			HttpGet httpget = new HttpGet(System.getProperty("bing.search.url", "https://api.datamarket.azure.com/Bing/Search/Web") + "?$format=json&$top=5&Query="+searchTextEncoded);

			// Basic auth with an empty user name: the key is the password, so the encoded text is
			// ":" plus the key.
			byte[] accountKeyBytes = Base64.encodeBase64((":" + accountKey).getBytes());
			String accountKeyEnc = new String(accountKeyBytes);
			httpget.setHeader("Authorization", "Basic " + accountKeyEnc);

			System.out.println("executing request " + httpget.getURI());

			// Create a response handler
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			String responseBody = httpclient.execute(httpget, responseHandler);

			Gson gson = new Gson();
			BingResultWrapper results = gson.fromJson(responseBody, BingResultWrapper.class);
			
			// Gson maps JSON keys onto field names, so d, results, Url and Title must match the
			// reply exactly.
			for ( BingRecord record : results.d.results) {
				result.add( new BingResult(record.Url, record.Title));
			}
			
			return result;

		} catch (Throwable e) {
			// Any failure, including a non-2xx status raised by BasicResponseHandler, ends here
			// and the method returns whatever was collected, possibly an empty list.
			e.printStackTrace();
		} finally {
			// When HttpClient instance is no longer needed,
			// shut down the connection manager to ensure
			// immediate deallocation of all system resources
			httpclient.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
	public class BingResultWrapper{
		public BingRecords d;
	}
	
	public class BingRecords{
		public List<BingRecord>  results;
	}
	
	public class BingRecord{
		public String Url;
		public String Title;
		
	}
	

	public static void main(String[] args) {
		
		BingSearch bing = BingSearch.getInstance("YOUR_ACCOUNT_KEY");
		for (BingResult result : bing.search("Abercrombie")) {
			System.out.println(result.getTitle() + " - " + result.getUrl());
		}
		
	}
}
