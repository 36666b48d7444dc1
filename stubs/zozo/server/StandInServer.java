/*
 * A plain stand-in for the maker's servers (apps, promotions, remote configuration, versions, daily
 * puzzles), for trying the game and for tests here. It serves, by URL path, the files kept under
 * stubs/server/ (another folder with -Dzozo.server.files=...), ignoring any query; every answer carries
 * the HTTP Date header that NetworkDateReader reads. In served text files ${server} becomes this
 * server's base, so that image URLs point here. Any daily_5_4_above/puzzle_<date>.txt without a file
 * of its own is answered with daily_5_4_above/puzzle.txt.
 */
package zozo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandInServer {
	private final HttpServer server;
	private final File root = new File(System.getProperty("zozo.server.files", "stubs/server"));
	private String previous;

	private StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Starts the stand-in on an ephemeral port and points the game at it (system property zozo.server). */
	public static StandInServer start() throws IOException {
		StandInServer s = new StandInServer(0);
		s.previous = System.setProperty("zozo.server", s.base());
		return s;
	}

	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Stops it and gives zozo.server back the value it had before start(). */
	public void stop() {
		server.stop(0);
		if (base().equals(System.getProperty("zozo.server"))) {
			if (previous == null)
				System.clearProperty("zozo.server");
			else
				System.setProperty("zozo.server", previous);
		}
	}

	private void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		File file = new File(root, path);
		if (!file.isFile() && path.matches("/daily_5_4_above/puzzle_[^/]*\\.txt"))
			file = new File(root, "daily_5_4_above/puzzle.txt");
		byte[] body;
		int status = 200;
		if (path.equals("/")) {
			body = "Gizemli Kelime server stand-in\n".getBytes(StandardCharsets.UTF_8);
		} else if (path.contains("..") || !file.isFile()) {
			status = 404;
			body = ("not found: " + path + "\n").getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith(".png")) {
			body = Files.readAllBytes(file.toPath());
			ex.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			body = text.replace("${server}", base()).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		}
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** For trying by hand: java -cp ... zozo.server.StandInServer [port], from the repository root. */
	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("serving " + s.root + " at " + s.base());
	}
}
