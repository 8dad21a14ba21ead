/*
 * Collects link targets from HTML text by scanning for " href=" and normalising each target
 * against an input URL. collectLinksFromUrl stores the URL, fetches its body with HttpCall and
 * hands the body to collectLinksFromBody. That method relies on the stored URL: init derives the
 * protocol and lower-cased host from it, and relative targets are resolved against its folder.
 * Each resulting link is kept or dropped by whether it contains that host, according to the two
 * flags set at construction. collectLinksFromBody on an instance with no stored URL returns an
 * empty list.
 */
package com.lib.util.html;

import com.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class HtmlLinkCollector {
	private static Logger logger = Logger.getLogger(HtmlLinkCollector.class.getName());
	private List<String> links;
	private String inputUrl;
	private String inputUrlDomain;
	private String inputUrlProtocol;
	private boolean includeInputDomainUrls;
	private boolean includeExternalDomainUrls;

	public HtmlLinkCollector(boolean includeInputDomainUrls, boolean includeExternalDomainUrls) {
		this.links = new ArrayList<String>();
		this.includeInputDomainUrls = includeInputDomainUrls;
		this.includeExternalDomainUrls = includeExternalDomainUrls;
	}

	public List<String> collectLinksFromUrl(String url) {
		this.inputUrl = url;
		if (this.inputUrl == null) {
			return new ArrayList<String>();
		}
		HttpCall httpCall = new HttpCall();
		String body = httpCall.call(this.inputUrl, null, false);

		return collectLinksFromBody(body);
	}

	public List<String> collectLinksFromBody(String body) {
		// each call returns the links of its own body only
		this.links = new ArrayList<String>();
		init();
		// with no input url there is no domain to sort the links by
		if (this.inputUrl == null) {
			return this.links;
		}

		int i = 0;
		int j = 0;
		String urlFound = null;

		String inputUrlWithoutActionPart = removeLastActionPart(this.inputUrl);

		// Each raw target runs from after " href=" up to the next ">", so href="/a" id=x> yields
		// "/a" id=x with its quotes; scanning resumes at that ">".
		while ((i = body.indexOf(" href=", i)) != -1) {
			j = body.indexOf(">", i);
			if (j == -1) {
				break;
			}
			// skip past " href=" (6 characters)
			urlFound = body.substring(i + 6, j);
			urlFound = extractUrlAsIs(urlFound);
			urlFound = addInputDomainToURLFoundIfNeeded(urlFound,
					inputUrlWithoutActionPart);
			addLinkFoundToResult(urlFound);

			i = j;
		}
		logger.info("links collected: " + this.links.size() + " from " + this.inputUrl);
		return this.links;
	}

	/**
	 * Removes every double quote and cuts at the first space to drop trailing attributes. Targets
	 * starting with javascript or mailto:, or ending in .css, .doc, pdf or .js, give null, which
	 * later steps skip.
	 */
	private String extractUrlAsIs(String data) {
		String urlFound = data.replace("\"", "").trim();
		if ((urlFound.startsWith("javascript"))
				|| (urlFound.startsWith("mailto:"))
				|| (urlFound.endsWith(".css")) || (urlFound.endsWith(".doc"))
				|| (urlFound.endsWith("pdf")) || (urlFound.endsWith(".js"))) {
			return null;
		}
		int i = urlFound.indexOf(" ");
		if (i != -1) {
			urlFound = urlFound.substring(0, i);
		}
		// only the scheme is lower-cased, since paths and queries may depend on case
		int k = urlFound.indexOf("://");
		// With no "://" in the target, k is -1 and substring(0, 0) is empty, so the target stays
		// unchanged.
		urlFound = (urlFound.substring(0, k + 1).toLowerCase() + urlFound.substring(k + 1)).trim();
		return urlFound;
	}

	private void addLinkFoundToResult(String urlFound) {
		if (StringUtils.isEmpty(urlFound)) {
			return;
		}
		urlFound = urlFound.trim();
		if (!urlFound.startsWith("http")) {
			urlFound = "http://" + urlFound;
		}
		if ((this.includeInputDomainUrls)
				&& (urlFound.toLowerCase().contains(this.inputUrlDomain))) {
			logger.info("urlFound (input domain): " + urlFound);
			this.links.add(urlFound);
		}
		if ((this.includeExternalDomainUrls)
				&& (!urlFound.toLowerCase().contains(this.inputUrlDomain))) {
			logger.info("urlFound (external domain): " + urlFound);
			this.links.add(urlFound);
		}
	}

	private String addInputDomainToURLFoundIfNeeded(String urlFound,
			String inputUrlWithoutActionPart) {
		if (StringUtils.isEmpty(urlFound)) {
			return null;
		}
		if ((!urlFound.startsWith("http://"))
				&& (!urlFound.startsWith("https://"))
				&& (!urlFound.startsWith("www."))) {
			if (urlFound.startsWith("/"))
				return this.inputUrlProtocol + this.inputUrlDomain + urlFound;
			if (urlFound.startsWith("../")) {
				urlFound = urlFound.substring(3);
				inputUrlWithoutActionPart = navigateOneFolderDown(inputUrlWithoutActionPart);
				return addInputDomainToURLFoundIfNeeded(urlFound,
						inputUrlWithoutActionPart);
			}
			return inputUrlWithoutActionPart + urlFound;
		}

		return urlFound;
	}

	/**
	 * Drops any query, then cuts at the last two slashes past the protocol and appends "/". For a
	 * base ending in "/", this removes its last folder.
	 */
	private String navigateOneFolderDown(String url) {
		String result = url;
		int i = result.indexOf("?");
		if (i != -1) {
			result = result.substring(0, i);
		}
		// positions up to 8 belong to the protocol part ("https://")
		i = result.lastIndexOf("/");
		if (i > 8) {
			result = result.substring(0, i);
			i = result.lastIndexOf("/");

			if (i > 8) {
				result = result.substring(0, i);
			}
		}
		if (!(result.endsWith("/"))) {
			result = result + "/";
		}
		return result;
	}

	private String removeLastActionPart(String url) {
		String result = url;

		int i = result.lastIndexOf("/");

		if (i > 8) {
			result = result.substring(0, i);
		}

		if (!(result.endsWith("/"))) {
			result = result + "/";
		}
		return result;
	}

	private void init() {
		if (this.inputUrl == null) {
			return;
		}
		if (!this.inputUrl.startsWith("http")) {
			this.inputUrl = "http://" + this.inputUrl;
		}
		this.inputUrlDomain = this.inputUrl.toLowerCase();
		if (this.inputUrlDomain.startsWith("http://")) {
			this.inputUrlDomain = this.inputUrlDomain.replace("http://", "");
			this.inputUrlProtocol = "http://";
		}
		if (this.inputUrlDomain.startsWith("https://")) {
			this.inputUrlDomain = this.inputUrlDomain.replace("https://", "");
			this.inputUrlProtocol = "https://";
		}
		// the protocol is already cut off, so the first "/" ends the host
		int i = this.inputUrlDomain.indexOf("/");
		if (i != -1) {
			this.inputUrlDomain = this.inputUrlDomain.substring(0, i);
		}
		logger.info("input url: " + this.inputUrl + ", protocol: " + this.inputUrlProtocol + ", domain: " + this.inputUrlDomain);
	}

	/**
	 * Collects external links only from the sample page; the list is not printed, only logged.
	 */
	public static void main(String[] args) {
		String body = "abc abc abc <a class=xxx href=https://www.sample-site.example/l1.pdf><img src=alalal/></a>\n<a  href=\"javascript:callMe()\" id=a1>home page</a>\n<a  href=\"http://www.sample-site.example/contact\">click here</a>\n<a  href=\"/contact/email.jsp\">click here</a>\n<a  href=about.do?x=y&y=d>click here</a>\n<a  href=../winter/festival?a=b&c=d style=f1>click here</a>\n<a  href=\"../../home.jsp\" >click here</a>\n<a  href=http://www.sample-site.example >click here</a>\n<a  href=http://www.sample-site.example/ >click here</a>\n<a  href=https://www.google.com/links/index id=a1>click here</a>\n<a  href=links/index id=a1>click here</a>\n<a  href=www.sample-site.example id=a1>home page</a>\n<a  href=links/index/ id=a1>click here</a>\n";

		String url = "http://www.sample-site.example/kat_kinder/inh_mi.html";

		HtmlLinkCollector collector = new HtmlLinkCollector(false, true);
		collector.collectLinksFromUrl(url);
	}
}
