/*
 * Writes three tab-separated url/title/text documents to a temp file, serves them through
 * BingSearchStub on a free port, and points BingSearch at it through the bing.search.url system
 * property. It then checks that a two-word query returns only the matching documents, with the one
 * holding both words first.
 */
package com.lib.util.search;

import static org.junit.jupiter.api.Assertions.*;

import com.lib.stubs.BingSearchStub;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

public class BingSearchTest {

	@Test
	public void searchReturnsMatchingDocumentsInRankOrder() throws Exception {
		File docs = File.createTempFile("docs", ".txt");
		docs.deleteOnExit();
		Files.write(docs.toPath(), ("http://a.example/\tRiver maps\tmaps of the river only\n"
				+ "http://b.example/\tBoat trips\ttrips on the river by boat\n"
				+ "http://c.example/\tCooking\tnothing to see\n").getBytes());
		HttpServer server = BingSearchStub.start(0, docs);
		System.setProperty("bing.search.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/Bing/Search/Web");
		try {
			List<BingResult> results = BingSearch.getInstance("key").search("boat river");
			// b holds both query words (score 2) and a holds only "river" (score 1); c holds
			// neither, so the stub leaves it out and only two results come back.
			assertEquals(2, results.size());
			assertEquals("http://b.example/", results.get(0).getUrl());
			assertEquals("Boat trips", results.get(0).getTitle());
			assertEquals("River maps", results.get(1).getTitle());
		} finally {
			server.stop(0);
			// Cleared so that later tests in the same JVM do not reach for this stopped server.
			System.clearProperty("bing.search.url");
		}
	}
}
