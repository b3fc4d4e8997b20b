// Stand-in for the vendor's servers (update XML, store list, device info, feedback, download count,
// files to download): our own code on the JDK's HTTP server, for the tests and the start command.
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * GET answers the file under the root folder at the request's path (the query left aside), 404 when
 * there is none. Every request is logged to requests.log in that folder, "METHOD URI" (after "TLS "
 * when it came over TLS) and, for a POST, its body; a POST is answered 200. The same is answered over TLS on port 443, with the
 * self-signed certificate of the keystore that the test JVM trusts (javax.net.ssl.trustStore).
 */
public final class VendorServer {
	public static final String LOG = "requests.log";
	private static final int TLS_PORT = 443;

	private VendorServer() {
	}

	public static HttpServer start(Path root, int port) throws IOException {
		HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", TLS_PORT), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		serve(tls, root);
		return serve(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), root);
	}

	private static HttpServer serve(HttpServer server, Path root) {
		server.createContext("/", exchange -> {
			try (HttpExchange ex = exchange) {
				handle(root, ex);
			}
		});
		server.start();
		return server;
	}

	private static SSLContext sslContext() throws IOException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		try (InputStream in = Files.newInputStream(Path.of(System.getProperty("javax.net.ssl.trustStore")))) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(in, password);
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keyStore, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static void handle(Path root, HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String line = (exchange instanceof HttpsExchange ? "TLS " : "") + method + " " + exchange.getRequestURI() + ("POST".equals(method) ? " " + body : "") + "\n";
		synchronized (VendorServer.class) {
			Files.write(root.resolve(LOG), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
		}
		if ("POST".equals(method)) {
			exchange.sendResponseHeaders(200, -1);
			return;
		}
		Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
		if (!Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		byte[] content = Files.readAllBytes(file);
		exchange.sendResponseHeaders(200, content.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(content);
		}
	}
}
