/*
 * Stand-in for the game's registration server, a licence server that can't be had here.
 * It serves the registration POST (/Reg_Android.php) on this machine's loopback address, reads
 * the form RegisterUI sends (field "mydata": username, mail, serialnum, imei) and always
 * refuses it. Start it with: java stubs/RegistrationServer.java [port]
 * Port 0 takes a free port; the first line printed is the port it listens on.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RegistrationServer {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/Reg_Android.php", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// the form's one field holds RegisterUI's own name=value list, which it does not encode
			Map<String, String> data = fields(fields(body, true).getOrDefault("mydata", ""), false);
			System.out.println("refused: " + data);
			byte[] answer = ("RegisterFailed:" + data.get("username")).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println(server.getAddress().getPort());
	}

	/** name=value pairs joined by '&', the values URL-decoded where the form is encoded. */
	static Map<String, String> fields(String form, boolean encoded) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : form.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				String value = pair.substring(equals + 1);
				fields.put(pair.substring(0, equals), encoded ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
			}
		}
		return fields;
	}
}
