package com.lib.util;

import com.lib.util.html.HttpCall;
import com.lib.util.html.Params;

import java.util.List;

public class WebUtils {

	/**
	 * find the IP where the provided host is hosted on.
	 * 
	 * @param host the host name that is pointed to a particular server 
	 * @return IP of the server to which the host is pointing
	 */
	public static String findIP(String host) {
		try {
			HttpCall h = new HttpCall();
			
			Params p = new Params();
			p.put("domainname", host);
			p.put("ipaddress", "");
			p.put("findIP", " Find IP Address ");
			
			String body = h.call(System.getProperty("host2ip.url", "http://www.hcidata.info/host2ip.cgi"), p, true);			
			// The page is read by position: first the echoed host, then the first <pre> block
			// after it. IPs are taken from that block only.
			int i = body.indexOf(host);
			i = body.indexOf("<pre>", i);
			int j = body.indexOf("</pre>", i);
			
			body = body.substring(i, j);
			List<String> ips = RegexUtils.match("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}", body);
			// Both zero and several dotted-quad matches count as not found.
			if(ips.size() != 1)
				throw new UnCheckedException("IP not found for host " + host + "Check the code found in SenderIPMetricsCollectorThread class");
			else
				return ips.get(0);
		} catch(Exception e) {
			// Every exception, including the not-found one above, is rewrapped here, so its text
			// ends up inside this message.
			throw new UnCheckedException("Error finding IP for host " + host + ", \n" + e.getMessage());
		}
	}
}
