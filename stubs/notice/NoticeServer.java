package notice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the notice server, run with the JDK alone:
 * java stubs/notice/NoticeServer.java PORT NOTICES_FILE
 * On 127.0.0.1 it answers GET /mobile2/xml_notice.php with the notices read from the file at each
 * request, one a line, each as a "list" element holding a "result" element.
 */
public class NoticeServer {

	public static HttpServer start(int port, Path notices) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/mobile2/xml_notice.php", exchange -> {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><notices>");
			for (String line : Files.readAllLines(notices, StandardCharsets.UTF_8)) {
				String text = line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
				xml.append("<list><result>").append(text).append("</result></list>");
			}
			byte[] body = xml.append("</notices>").toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("notice server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
