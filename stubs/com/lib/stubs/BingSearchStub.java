/*
 * Stand-in for the Bing search web API that BingSearch calls. GET ?$format=json&$top=N&Query='words'
 * with Basic authorisation whose password is the account key answers up to N documents of a file
 * of tab-separated url, title and text lines: those holding the most query words first, none that
 * hold no query word. Without a key it answers 401.
 * Usage: BingSearchStub <port> <documents file>; point BingSearch at it with
 * -Dbing.search.url=http://127.0.0.1:<port>/Bing/Search/Web
 */
package com.lib.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class BingSearchStub {

	public static HttpServer start(int port, File documentsFile) throws IOException {
		List<String[]> documents = new ArrayList<String[]>();
		for (String line : Files.readAllLines(documentsFile.toPath(), StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t", 3);
			if (fields.length == 3) {
				documents.add(fields);
			}
		}
		return StubHttpServer.start(port, exchange -> {
			if (!hasAccountKey(exchange.getRequestHeaders().getFirst("Authorization"))) {
				StubHttpServer.respond(exchange, 401, "text/plain", "account key required");
				return;
			}
			Map<String, String> query = StubHttpServer.decodeFields(exchange.getRequestURI().getRawQuery());
			int top = Integer.parseInt(query.getOrDefault("$top", "50"));
			String words = query.getOrDefault("Query", "").replace("'", "");
			StubHttpServer.respond(exchange, 200, "application/json", search(documents, words, top));
		});
	}

	/**
	 * Any user name with any non-empty password passes, so a wrong account key is never refused
	 * here, unlike the Bing service, which accepts only a valid key.
	 */
	static boolean hasAccountKey(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic ")) {
			return false;
		}
		String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
		int i = credentials.indexOf(':');
		return i != -1 && i + 1 < credentials.length();
	}

	@SuppressWarnings("unchecked")
	static String search(List<String[]> documents, String words, int top) {
		List<String[]> ranked = new ArrayList<String[]>();
		List<Integer> scores = new ArrayList<Integer>();
		for (String[] document : documents) {
			String text = (document[1] + " " + document[2]).toLowerCase();
			int score = 0;
			for (String word : words.toLowerCase().split("\\s+")) {
				if (!word.isEmpty() && text.contains(word)) {
					score++;
				}
			}
			if (score == 0) {
				continue;
			}
			// insertion keeps file order among documents of the same score
			int at = 0;
			while (at < scores.size() && scores.get(at) >= score) {
				at++;
			}
			ranked.add(at, document);
			scores.add(at, score);
		}
		JSONArray results = new JSONArray();
		for (String[] document : ranked.subList(0, Math.min(top, ranked.size()))) {
			JSONObject result = new JSONObject();
			result.put("Url", document[0]);
			result.put("Title", document[1]);
			results.add(result);
		}
		JSONObject d = new JSONObject();
		d.put("results", results);
		JSONObject response = new JSONObject();
		response.put("d", d);
		return response.toJSONString();
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}
}
