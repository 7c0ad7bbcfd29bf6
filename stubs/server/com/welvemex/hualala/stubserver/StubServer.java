// Stub of the app's server, for tests and the start command: the HTTP front (proxy-form requests, routed on the path).
package com.welvemex.hualala.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

/** Loopback only. /api/service, /api/gps_city, /api/login, /web/*, /update/*; image paths and img./res. hosts: a PNG. */
public final class StubServer {
	// Service registry. To add a domain: a class whose static register() calls StubServer.register(name, (r, s) -> ...)
	// per service, plus one call to it in the static block below.
	private static final Map<String, Service> SERVICES = new ConcurrentHashMap<>();

	public static void register(String name, Service s) { SERVICES.put(name, s); }

	static {
		SysServices.register();
		AccountServices.register();
		ShopServices.register();
		PayServices.register();
		UserCentreServices.register();
		OrderServices.register();
	}

	private static byte[] png;
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});
	private final State state;

	private StubServer(int port, State state) throws IOException {
		this.state = state;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	/** port 0 = any free one; seed of {@link State#load()}. */
	public static StubServer start(int port) throws IOException { return new StubServer(port, State.load()); }

	public static StubServer start(int port, State state) throws IOException { return new StubServer(port, state); }

	public int port() { return server.getAddress().getPort(); }

	public State state() { return state; }

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
	}

	private void handle(HttpExchange ex) {
		try (ex) {
			Request r = Request.read(ex);
			String path = r.path;
			if (r.host.startsWith("img.") || r.host.startsWith("res.")
					|| path.toLowerCase().replaceAll("=\\d+x\\d+\\)?$", "").matches(".*\\.(jpe?g|png|gif)$")) {
				// Every image request, whatever its path or host, gets the same 64x64 solid-colour
				// PNG from png(), where a real image host returns the picture that was asked for.
				send(ex, 200, "image/png", png());
			} else if (path.startsWith("/update/")) {
				// The body is a short text naming the path, not an Android package, though the
				// content type labels it as one, so an installer given this download cannot
				// install it.
				send(ex, 200, "application/vnd.android.package-archive", ("stub update file " + path).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/web/")) {
				Web.Page p;
				synchronized (state) { p = Web.handle(r, state); }
				if (p.location() != null) ex.getResponseHeaders().set("Location", p.location());
				send(ex, p.status(), "text/html; charset=UTF-8", p.html().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/api/")) {
				Reply rep;
				if (path.equals("/api/gps_city")) r.service = "gps_city";
				if (path.equals("/api/pay_notify")) r.service = "pay_notify";
				Service s = path.equals("/api/login") ? AccountServices::login : path.equals("/api/service") || path.equals("/api/gps_city") || path.equals("/api/pay_notify") ? SERVICES.get(r.service) : null;
				try {
					synchronized (state) { rep = s == null ? Reply.error("404", "未知服务:" + path + " " + r.service) : s.handle(r, state); }
				} catch (Exception e) {
					e.printStackTrace();
					rep = Reply.error("500", "服务异常:" + e);
				}
				send(ex, 200, "application/json; charset=UTF-8", rep.toJson().toString().getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", ("no route: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	/** A 64x64 solid-colour PNG, made once. */
	static synchronized byte[] png() throws IOException {
		if (png == null) {
			System.setProperty("java.awt.headless", "true");
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, 0xE86A3C);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
		}
		return png;
	}

}
