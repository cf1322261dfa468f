package host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the SDK's data server: serves the files of one folder on 127.0.0.1 at a free port,
 * and points the analytics stand-in's online parameters config_url, first_url and exit_url at its
 * config.json, first.json and exit.json. In a served .json file, "{server}/" stands for the server's
 * address (http://127.0.0.1:port/), so the lists can name the folder's images.
 */
public final class DataServer implements AutoCloseable {
	private final HttpServer server;

	public DataServer(File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
				byte[] body = Files.readAllBytes(file.toPath());
				if (file.getName().endsWith(".json")) {
					body = new String(body, "UTF-8").replace("{server}/", url("")).getBytes("UTF-8");
				}
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("umeng.config_url", url("config.json"));
		System.setProperty("umeng.first_url", url("first.json"));
		System.setProperty("umeng.exit_url", url("exit.json"));
	}

	public String url(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
	}

	@Override
	public void close() {
		server.stop(0);
		System.clearProperty("umeng.config_url");
		System.clearProperty("umeng.first_url");
		System.clearProperty("umeng.exit_url");
	}
}
