/*
 * Runs HttpCall, HtmlLinkCollector and HtmlForm.post against an in-process HttpServer on a free
 * loopback port, started once for the class. /echo returns the method, raw query, content type and
 * body, so a test sees exactly what was sent. Other contexts set a cookie, report the Cookie
 * header, always fail with 500, or serve a page of links. Each HttpCall keeps its own cookies,
 * while totalCallsMade is a static counter shared by all of them.
 */
package com.lib.util.html;

import static org.junit.jupiter.api.Assertions.*;

import com.lib.stubs.StubHttpServer;
import com.lib.util.HttpInternalServerException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class HttpCallTest {

	static HttpServer server;
	static String base;

	/**
	 * %1$s is filled with the stub's host and port, so the first link is absolute yet on the same
	 * host. The rest mix root-relative, parent, bare, script, mail, stylesheet, pdf and external
	 * links.
	 */
	static final String PAGE = "<a href=\"http://%1$s/abs\">a</a> <a href=\"/Root/X.html?Q=A\">r</a> <a href=\"../up.html\">u</a>"
			+ " <a href=rel.html>p</a> <a href=\"javascript:go()\">j</a> <a href=\"mailto:a@b.example\">m</a>"
			+ " <a href=\"style.css\">c</a> <a href=\"doc.pdf\">d</a> <a class=x href=\"http://external.example/page\" id=e>e</a>";

	static void reply(HttpExchange exchange, int status, String body) throws IOException {
		StubHttpServer.respond(exchange, status, "text/plain", body);
	}

	@BeforeAll
	static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// echoes what arrived: method, raw query, content type and body
		server.createContext("/echo", exchange -> reply(exchange, 200, exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
				+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		server.createContext("/login", exchange -> {
			exchange.getResponseHeaders().add("Set-Cookie", "session=abc123; Path=/");
			reply(exchange, 200, "ok");
		});
		server.createContext("/whoami", exchange -> reply(exchange, 200, String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"))));
		server.createContext("/fail", exchange -> reply(exchange, 500, "server broke"));
		// The page is served under /dir/sub/ so relative links resolve against that directory.
		server.createContext("/dir/sub/page.html", exchange -> reply(exchange, 200, String.format(PAGE, "127.0.0.1:" + server.getAddress().getPort())));
		server.start();
		// base is built after start, from the port actually bound.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@Test
	public void getSendsEncodedParams() {
		Params p = new Params();
		p.put("q", "a b&c");
		p.put("q", "é");
		// Values are form-encoded as UTF-8: "a b&c" becomes a+b%26c and é becomes %C3%A9, and both
		// values of a repeated key are sent. A GET has no Content-Type and an empty body, hence
		// the trailing "null ".
		assertEquals("GET q=a+b%26c&q=%C3%A9 null ", new HttpCall().call(base + "/echo", p, false));
		// Params are appended to an existing query with "&". Null params send no query at all.
		assertEquals("GET x=1&y=2 null ", new HttpCall().call(base + "/echo?x=1", paramsOf("y", "2"), false));
		assertEquals("GET null null ", new HttpCall().call(base + "/echo", null, false));
	}

	@Test
	public void postFormAndJson() throws Exception {
		HttpCall http = new HttpCall();
		// A POST sends the params as a form-encoded body with a UTF-8 content type. postJSON and
		// putJSON send the raw JSON as application/json.
		assertEquals("POST null application/x-www-form-urlencoded; charset=UTF-8 name=Ann+Lee&city=K%C3%B6ln",
				http.call(base + "/echo", paramsOf("name", "Ann Lee", "city", "Köln"), true));
		assertEquals("POST null application/json {\"a\":1}", http.postJSON(base + "/echo", "{\"a\":1}"));
		assertEquals("PUT null application/json {\"b\":2}", http.putJSON(base + "/echo", "{\"b\":2}"));
	}

	@Test
	public void cookiesGoBackOnTheNextCall() {
		HttpCall http = new HttpCall();
		// The cookie set by /login is kept on this HttpCall and sent on its next call as the name
		// and value only, without Path. A fresh HttpCall sends none.
		assertEquals("null", http.call(base + "/whoami", null, false));
		http.call(base + "/login", null, false);
		assertEquals("session=abc123", http.call(base + "/whoami", null, false));
		assertEquals("session", http.getCookies().get(0).getName());
		assertEquals("null", new HttpCall().call(base + "/whoami", null, false));
	}

	@Test
	public void serverErrorAfterThreeTriesUnlessIgnored() {
		// With true, a 500 reply returns its body. Without it, HttpInternalServerException carries
		// the status line, and the failed call leaves totalCallsMade unchanged.
		assertEquals("server broke", new HttpCall(true).call(base + "/fail", null, false));
		int before = HttpCall.totalCallsMade;
		HttpInternalServerException e = assertThrows(HttpInternalServerException.class, () -> new HttpCall().call(base + "/fail", null, false));
		assertEquals("HTTP/1.1 500 Internal Server Error", e.getMessage());
		assertEquals(before, HttpCall.totalCallsMade);
	}

	@Test
	public void linkCollectorOwnDomainOrExternal() {
		String page = base + "/dir/sub/page.html";
		// In own-domain mode, relative links resolve against the page URL ("../" goes up one
		// directory) and keep their case and query. Script, mail, stylesheet, pdf and other-host
		// links are dropped.
		assertEquals(Arrays.asList(base + "/abs", base + "/Root/X.html?Q=A", base + "/dir/up.html", base + "/dir/sub/rel.html"),
				new HtmlLinkCollector(true, false).collectLinksFromUrl(page));
		assertEquals(Arrays.asList("http://external.example/page"), new HtmlLinkCollector(false, true).collectLinksFromUrl(page));
		// External mode returns only other hosts. A null URL gives an empty list, and a body with
		// no page URL yields no root-relative link.
		assertTrue(new HtmlLinkCollector(true, true).collectLinksFromUrl(null).isEmpty());
		assertTrue(new HtmlLinkCollector(true, true).collectLinksFromBody("<a href=\"/x\">x</a>").isEmpty());
	}

	@Test
	public void formPostsItsFieldsToItsAction() {
		String page = "<form name=\"login\" action=\"" + base + "/echo\"><input type=\"text\" name=\"user\" value=\"ann\">"
				+ "<input type=\"checkbox\" name=\"keep\" value=\"yes\">"
				+ "<select name=\"lang\"><option value=\"de\">de</option><option value=\"en\" selected>en</option></select></form>";
		HtmlForm form = new HtmlForm(page, "login");
		// post(null) submits the fields to the form's action. The field list is read from the last
		// space-separated token of the echo, which is the body.
		String echoed = form.post(null);
		assertTrue(echoed.startsWith("POST null application/x-www-form-urlencoded; charset=UTF-8 "), echoed);
		List<String> fields = Arrays.asList(echoed.substring(echoed.lastIndexOf(' ') + 1).split("&"));
		// the unchecked box is left out and the select sends its selected option
		assertEquals(2, fields.size());
		assertTrue(fields.containsAll(Arrays.asList("user=ann", "lang=en")), echoed);
	}

	static Params paramsOf(String... pairs) {
		Params p = new Params();
		for (int i = 0; i < pairs.length; i += 2) {
			p.put(pairs[i], pairs[i + 1]);
		}
		return p;
	}
}
