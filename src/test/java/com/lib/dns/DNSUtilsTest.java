/*
 * Starts a StatDnsStub HTTP server over a temporary zone file once for the class, points the
 * statdns.root system property at it, and checks the MX, TXT and A lookups of DNSUtils against it.
 */
package com.lib.dns;

import static org.junit.jupiter.api.Assertions.*;

import com.lib.stubs.StatDnsStub;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class DNSUtilsTest {

	static HttpServer server;

	@BeforeAll
	static void start() throws Exception {
		File zone = File.createTempFile("zone", ".txt");
		zone.deleteOnExit();
		// The zone mixes hosts with and without trailing dots and gives two MX records priority
		// 10, so both sorting and dot stripping are exercised.
		Files.write(zone.toPath(), ("shop.example MX 20 mx2.shop.example.\n" + "shop.example MX 10 mx1.shop.example\n"
				+ "shop.example MX 10 alt.shop.example.\n" + "shop.example TXT \"v=spf1 -all\"\n" + "shop.example TXT \"site=1\"\n"
				+ "shop.example A 192.0.2.1\n" + "shop.example A 192.0.2.2\n").getBytes());
		// Port 0 lets the system choose a free port, which is then read back from the server
		// address.
		server = StatDnsStub.start(0, zone);
		// This is set after start so that the URL carries the real port.
		System.setProperty("statdns.root", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@Test
	public void mxSortedByPriorityThenHost() {
		// Priority comes first, so the two 10s come before mx2 at 20; within 10, host name order
		// puts alt before mx1, and trailing dots are dropped.
		assertEquals(Arrays.asList("alt.shop.example", "mx1.shop.example", "mx2.shop.example"), DNSUtils.findMXRecords("shop.example"));
	}

	@Test
	public void txtInOrderAndFirstA() {
		// TXT values keep their quotes and file order; findIP gives the first of the two A
		// records.
		assertEquals(Arrays.asList("\"v=spf1 -all\"", "\"site=1\""), DNSUtils.findTXTRecords("shop.example"));
		assertEquals("192.0.2.1", DNSUtils.findIP("shop.example"));
	}

	@Test
	public void noRecordsGiveEmptyAndNull() {
		// An unknown name yields empty lists and a null address, not an exception.
		assertTrue(DNSUtils.findMXRecords("none.example").isEmpty());
		assertTrue(DNSUtils.findTXTRecords("none.example").isEmpty());
		assertNull(DNSUtils.findIP("none.example"));
	}
}
