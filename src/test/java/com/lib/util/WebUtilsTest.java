/*
 * Starts a local host-to-IP stub on a free port and points WebUtils.findIP at it through the
 * "host2ip.url" system property. The test checks that "localhost" resolves to the loopback address
 * and that an unknown host raises UnCheckedException naming the host.
 */
package com.lib.util;

import static org.junit.jupiter.api.Assertions.*;

import com.lib.stubs.Host2IpStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;

public class WebUtilsTest {

	@Test
	public void findIPThroughHost2Ip() throws Exception {
		HttpServer server = Host2IpStub.start(0);
		// Port 0 lets the system choose, so the real port is read back from the server to build
		// the URL.
		System.setProperty("host2ip.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/host2ip.cgi");
		try {
			assertEquals("127.0.0.1", WebUtils.findIP("localhost"));
			UnCheckedException e = assertThrows(UnCheckedException.class, () -> WebUtils.findIP("no-such-host.invalid"));
			assertTrue(e.getMessage().startsWith("Error finding IP for host no-such-host.invalid"), e.getMessage());
		} finally {
			// Stopping the server and clearing the property in finally keeps later tests from
			// reaching the stub even when an assertion fails.
			server.stop(0);
			System.clearProperty("host2ip.url");
		}
	}
}
