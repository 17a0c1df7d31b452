/*
 * Starts an HTTP server on localhost port 8765 that maps each request path onto a file under
 * stubs/ in the working directory; callers must stop it.
 */
package com.obralix.butterflyphotoframes;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves stubs/, the stand-in for the promoted-apps server, at the address that promo_url names.
 */
class StubServer {

	static HttpServer start() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		server.createContext("/", exchange -> {
			File file = new File("stubs", exchange.getRequestURI().getPath());
			if (!file.isFile()) {
				// A length of -1 sends the 404 with no body.
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				// The body is written only for a file that exists, with its exact byte count sent
				// first.
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
