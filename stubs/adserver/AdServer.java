// Stand-in for the AMoAd ad server, which can't be had here: a small HTTP server on this machine
// over a folder of plain files (files/ beside this one holds the interstitial rules, the
// interstitial page and the wall page). GET sends a file, HEAD only its headers; both carry the
// file's Last-Modified.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AdServer implements HttpHandler {

	private final File root;
	private final HttpServer server;

	/** Serves root at the host and port of address, e.g. http://127.0.0.1:18080/. */
	public AdServer(File root, String address) throws IOException {
		this.root = root;
		URI uri = URI.create(address);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath());
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		exchange.getResponseHeaders().set("Last-Modified", format.format(new Date(file.lastModified())));
		exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json")
				? "application/json" : "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, head ? -1 : body.length);
		if (!head) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

}
