/*
 * Holds every object in memory, so all buckets and objects vanish when the process ends. handle
 * chooses its case from the method, the bucket taken from Host and the key taken from the path.
 * Each stored object carries an MD5 ETag and its creation time.
 */
package com.calrolix.common.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for Aliyun OSS, which this machine cannot reach: a small in-memory OSS server that
 * answers only the requests AliOssClient sends through the OSS SDK (buckets, their ACL, put, copy,
 * get and delete of objects). The bucket is taken from the Host header, "bucket.localhost:port";
 * signatures are not checked. Its main also starts GreenMail's SMTP server, which stands in for
 * the mail server, and prints each mail it receives.
 */
public class OssServer {

	/** bucket -> key -> object */
	private final Map<String, Map<String, StoredObject>> buckets = new ConcurrentHashMap<String, Map<String, StoredObject>>();

	private final HttpServer server;

	public OssServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String host = exchange.getRequestHeaders().getFirst("Host");
		String bucket = host.contains(".") ? host.substring(0, host.indexOf('.')) : "";
		String key = exchange.getRequestURI().getPath().substring(1);
		System.out.println("OSS " + method + " " + bucket + " /" + key);
		byte[] body = readAll(exchange.getRequestBody());
		Map<String, StoredObject> objects = buckets.get(bucket);
		if (key.isEmpty() && "PUT".equals(method)) {
			// PUT / creates the bucket, PUT /?acl sets its ACL; the ACL is not kept.
			if (objects == null) {
				buckets.put(bucket, new ConcurrentHashMap<String, StoredObject>());
			}
			respond(exchange, 200, null);
		} else if (objects == null) {
			error(exchange, "NoSuchBucket", "The specified bucket does not exist.");
		} else if ("PUT".equals(method)) {
			String copySource = exchange.getRequestHeaders().getFirst("x-oss-copy-source");
			byte[] data = body;
			if (copySource != null) {
				String[] source = copySource.substring(1).split("/", 2);
				Map<String, StoredObject> sourceObjects = buckets.get(source[0]);
				StoredObject from = sourceObjects == null ? null : sourceObjects.get(source[1]);
				if (from == null) {
					error(exchange, "NoSuchKey", "The specified key does not exist.");
					return;
				}
				data = from.data;
			}
			StoredObject stored = new StoredObject(data);
			objects.put(key, stored);
			exchange.getResponseHeaders().set("ETag", stored.etag);
			respond(exchange, 200, copySource == null ? null : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CopyObjectResult><ETag>"
					+ stored.etag + "</ETag><LastModified>" + format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", stored.lastModified) + "</LastModified></CopyObjectResult>").getBytes("UTF-8"));
		} else if (!objects.containsKey(key)) {
			error(exchange, "NoSuchKey", "The specified key does not exist.");
		} else if ("GET".equals(method)) {
			StoredObject stored = objects.get(key);
			exchange.getResponseHeaders().set("ETag", stored.etag);
			exchange.getResponseHeaders().set("Last-Modified", format("EEE, dd MMM yyyy HH:mm:ss 'GMT'", stored.lastModified));
			respond(exchange, 200, stored.data);
		} else {
			// Any other method on an existing key deletes it, HEAD included, whereas real OSS
			// answers HEAD with metadata only. Real OSS also answers 204 when deleting a missing
			// key, but here a missing key gives 404 NoSuchKey.
			objects.remove(key);
			respond(exchange, 204, null);
		}
	}

	private static void error(HttpExchange exchange, String code, String message) throws IOException {
		respond(exchange, 404, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
				+ "</Message></Error>").getBytes("UTF-8"));
	}

	private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
		if (body == null || body.length == 0) {
			exchange.sendResponseHeaders(status, -1);
		} else {
			exchange.sendResponseHeaders(status, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static String format(String pattern, Date date) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(date);
	}

	private static class StoredObject {
		final byte[] data;
		final Date lastModified = new Date();
		final String etag;

		StoredObject(byte[] data) {
			this.data = data;
			StringBuilder md5 = new StringBuilder("\"");
			try {
				for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
					md5.append(String.format("%02X", b));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			this.etag = md5.append('"').toString();
		}
	}

	public static void main(String[] args) throws Exception {
		OssServer oss = new OssServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		oss.start();
		System.out.println("OSS stand-in listening on port " + oss.getPort());
		GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
		greenMail.start();
		System.out.println("SMTP stand-in listening on port " + ServerSetupTest.SMTP.getPort());
		for (int seen = 0;;) {
			greenMail.waitForIncomingEmail(60000, seen + 1);
			MimeMessage[] messages = greenMail.getReceivedMessages();
			for (; seen < messages.length; seen++) {
				System.out.println("MAIL to " + GreenMailUtil.getAddressList(messages[seen].getAllRecipients()) + ", subject "
						+ messages[seen].getSubject() + ":\n" + GreenMailUtil.getBody(messages[seen]));
			}
		}
	}
}
