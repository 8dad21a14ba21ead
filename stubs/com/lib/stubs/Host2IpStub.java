/*
 * Stand-in for the host2ip form that WebUtils.findIP posts to. A POST of domainname answers a page
 * that echoes the host name, then a <pre> block of the addresses this machine's resolver gives
 * for it (empty where it gives none).
 * Usage: Host2IpStub <port>; point WebUtils at it with -Dhost2ip.url=http://127.0.0.1:<port>/host2ip.cgi
 */
package com.lib.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public class Host2IpStub {

	public static HttpServer start(int port) throws IOException {
		return StubHttpServer.start(port, exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String host = StubHttpServer.decodeFields(body).get("domainname");
			StringBuilder page = new StringBuilder("<html><body><p>Host name: ").append(host).append("</p>\n<pre>");
			try {
				for (InetAddress address : InetAddress.getAllByName(host)) {
					page.append(address.getHostAddress()).append("\n");
				}
			} catch (UnknownHostException e) {
				// no address: the block stays empty
			}
			page.append("</pre></body></html>");
			StubHttpServer.respond(exchange, 200, "text/html", page.toString());
		});
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
