/*
 * Stand-in for the statdns HTTP JSON API that DNSUtils calls. GET <root><domain>/<type> answers
 * the records of that name and type from a zone file, one record a line:
 *   mail-domain.example MX 10 mx1.mail-domain.example.
 * Usage: StatDnsStub <port> <zone file>; point DNSUtils at it with -Dstatdns.root=http://127.0.0.1:<port>/
 */
package com.lib.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class StatDnsStub {

	public static HttpServer start(int port, File zoneFile) throws IOException {
		List<String> zone = Files.readAllLines(zoneFile.toPath(), StandardCharsets.UTF_8);
		return StubHttpServer.start(port, exchange -> {
			String[] path = exchange.getRequestURI().getPath().split("/");
			if (path.length != 3) {
				StubHttpServer.respond(exchange, 404, "text/plain", "expected /<domain>/<type>");
				return;
			}
			StubHttpServer.respond(exchange, 200, "application/json", lookup(zone, path[1], path[2]));
		});
	}

	@SuppressWarnings("unchecked")
	static String lookup(List<String> zone, String domain, String type) {
		JSONArray answer = new JSONArray();
		for (String line : zone) {
			String[] fields = line.trim().split("\\s+", 3);
			if (fields.length < 3 || !fields[0].equalsIgnoreCase(domain) || !fields[1].equalsIgnoreCase(type)) {
				continue;
			}
			String rdata = fields[2];
			if (type.equalsIgnoreCase("mx") && !rdata.endsWith(".")) {
				rdata = rdata + ".";
			}
			JSONObject record = new JSONObject();
			record.put("name", fields[0] + ".");
			record.put("type", fields[1].toUpperCase());
			record.put("rdata", rdata);
			answer.add(record);
		}
		JSONObject question = new JSONObject();
		question.put("name", domain + ".");
		question.put("type", type.toUpperCase());
		JSONObject response = new JSONObject();
		response.put("question", question);
		if (!answer.isEmpty()) {
			response.put("answer", answer);
		}
		return response.toJSONString();
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}
}
