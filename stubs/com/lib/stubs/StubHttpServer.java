/*
 * Stand-in: the small HTTP server that the statdns, host2ip and Bing search stand-ins share,
 * on the JDK's com.sun.net.httpserver. It listens on 127.0.0.1 only.
 */
package com.lib.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class StubHttpServer {

	/**
	 * Port 0 takes a free port; the server's address tells which.
	 */
	public static HttpServer start(int port, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", handler);
		server.start();
		System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
		return server;
	}

	public static void respond(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Decodes a query string or a form body into its fields; a later field of the same name wins.
	 */
	public static Map<String, String> decodeFields(String data) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		if (data == null || data.isEmpty()) {
			return fields;
		}
		for (String pair : data.split("&")) {
			int i = pair.indexOf('=');
			String key = i == -1 ? pair : pair.substring(0, i);
			String value = i == -1 ? "" : pair.substring(i + 1);
			fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return fields;
	}
}
