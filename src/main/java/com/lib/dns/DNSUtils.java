/*
 * Looks up DNS MX, TXT and A records for a domain by fetching JSON over HTTP from the root URL in
 * the statdns.root system property. Each lookup appends the domain and "/mx", "/txt" or "/a" to
 * that root, parses the body, and reads the "rdata" string of each element of the "answer" array.
 * A missing array gives an empty list, or null for the A lookup. MX results are ordered through
 * MXWrapper, by priority and then by host name, and only the host names are returned.
 */
package com.lib.dns;

import com.lib.util.StringUtils;
import com.lib.util.html.HttpCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class DNSUtils {

	/**
	 * Request paths are appended directly, so the root must end with "/".
	 */
	private final static String STAT_DNS_ROOT = System.getProperty("statdns.root", "http://api.statdns.com/");

	/**
	 * Pairs an MX priority with its host so that sorting puts the lowest priority number first.
	 */
	public static class MXWrapper implements Comparable<MXWrapper> {
		private int priority;
		private String mx;

		public MXWrapper(int priority, String mx) {
			super();
			this.priority = priority;
			this.mx = mx;
		}

		@Override
		public int compareTo(MXWrapper other) {
			if (this.priority < other.priority) {
				return -1;
			} else if (this.priority > other.priority) {
				return 1;
			} else {
				// Equal priorities fall back to alphabetical host order, so (10, "b") and (10,
				// "a") sort with "a" first.
				return this.mx.compareTo(other.mx);
			}
		}

		public int getPriority() {
			return priority;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public String getMx() {
			return mx;
		}

		public void setMx(String mx) {
			this.mx = mx;
		}
	}

	static Logger log = Logger.getRootLogger();

	public static List<String> findMXRecords(String domain) {
		List<String> mxList = new ArrayList<String>();
		HttpCall http = new HttpCall(true);
		String url = STAT_DNS_ROOT + domain + "/mx";
		String json = http.call(url, null, false);
		JSONObject obj = (JSONObject) JSONValue.parse(json);
		JSONArray arr = (JSONArray) obj.get("answer");
		// A response with no "answer" key returns the empty list without logging.
		if (arr == null) {
			return mxList;
		}
		List<MXWrapper> mxWrapperList = new ArrayList<MXWrapper>();
		for (int i = 0; i < arr.size(); i++) {
			JSONObject innerObj = (JSONObject) arr.get(i);
			String line = (String) innerObj.get("rdata");
			// An rdata of "10 mx1.example.com." splits into priority 10 and host
			// "mx1.example.com.", and the trailing dot is then stripped.
			String[] elements = line.split(" ");
			// A first field that is not a number throws NumberFormatException out of this method.
			int priority = Integer.valueOf(elements[0]);
			String mx = elements[1];
			if (mx.endsWith(".")) {
				mx = mx.substring(0, mx.length() - 1);
			}
			mxWrapperList.add(new MXWrapper(priority, mx));
		}
		Collections.sort(mxWrapperList);
		for (MXWrapper wrapper : mxWrapperList) {
			mxList.add(wrapper.getMx());
		}
		log.info("domain: " + domain + ", mxEntries: " + mxList);
		return mxList;
	}

	public static List<String> findTXTRecords(String domain) {
		List<String> txtList = new ArrayList<String>();
		HttpCall http = new HttpCall(true);
		String url = STAT_DNS_ROOT + domain + "/txt";
		String json = http.call(url, null, false);
		JSONObject obj = (JSONObject) JSONValue.parse(json);
		JSONArray arr = (JSONArray) obj.get("answer");
		if (arr == null) {
			return txtList;
		}
		for (int i = 0; i < arr.size(); i++) {
			JSONObject innerObj = (JSONObject) arr.get(i);
			String line = (String) innerObj.get("rdata");
			// TXT rdata strings are kept exactly as returned, with no splitting or unquoting.
			txtList.add(line);
		}
		log.info("domain: " + domain + ", txtEntries: " + StringUtils.getCommaSeparatedString(txtList));
		return txtList;
	}

	public static String findIP(String domain) {
		HttpCall http = new HttpCall(true);
		String url = STAT_DNS_ROOT + domain + "/a";
		String json = http.call(url, null, false);
		JSONObject obj = (JSONObject) JSONValue.parse(json);
		JSONArray arr = (JSONArray) obj.get("answer");
		String ip = null;
		// Only the first A answer is used, and ip stays null when the array is missing or empty.
		if (arr != null && arr.size() > 0) {
			JSONObject innerObj = (JSONObject) arr.get(0);
			ip = (String) innerObj.get("rdata");
		}
		log.info("domain: " + domain + ", ip: " + ip);
		return ip;
	}

	public static boolean validateMXEntries(String domain, Map<String, String> emailHeaderMap) {
		List<String> entries = findMXRecords(domain);
		for (String s : entries) {
		}
		return true;
	}

	public static boolean validateTXTEntries(String domain, Map<String, String> emailHeaderMap) {
		List<String> entries = findTXTRecords(domain);
		for (String s : entries) {
		}
		return true;
	}

	public static void main(String[] args) {
		findTXTRecords("mail-domain.example");
		findMXRecords("mail-domain.example");
	}
}
