/*
 * Starts one OssServer on a free port for the whole class and points oss.endpoint at it. It then
 * builds an AliOssClient with three bucket names and creates those buckets. The tests share the
 * server and client and exercise image, text and private-object round trips, each test using its
 * own keys so they do not collide.
 */
package com.calrolix.common.service.oss;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.calrolix.common.service.result.DefaultResult;
import com.calrolix.common.stubs.OssServer;

/**
 * Runs AliOssClient against the OSS stand-in of stubs/.
 */
public class AliOssClientTest {

	private static final byte[] BYTES = {1, 2, 3};

	private static OssServer server;

	private static AliOssClient client;

	@BeforeAll
	public static void start() throws IOException {
		// Port 0 lets the system pick a free port, which getPort then reports.
		server = new OssServer(0);
		server.start();
		// Set before the client is constructed so that its requests go to the local server.
		System.setProperty("oss.endpoint", "http://localhost:" + server.getPort());
		client = new AliOssClient("img", "des", "private");
		for (String bucket : new String[] {"img", "des", "private"}) {
			// Each bucket must exist before any put, since the server answers puts into unknown
			// buckets with NoSuchBucket.
			assertTrue(client.createBucket(bucket));
		}
	}

	@AfterAll
	public static void stop() {
		server.stop();
	}

	@Test
	public void putsRenamesAndDeletesImages() throws IOException {
		assertTrue(client.putImage(new ByteArrayInputStream(BYTES), "a.jpg"));
		assertArrayEquals(BYTES, read("a.jpg", ContentTypeEnum.IMAGE));

		DefaultResult<String> temp = client.saveTempImg(new ByteArrayInputStream(BYTES), "photo.jpg");
		// The temp key is temp/, then a 36-character UUID, then the original extension, for
		// example temp/<uuid>.jpg.
		assertTrue(temp.getModule().matches("temp/[-0-9a-f]{36}\\.jpg"));
		assertArrayEquals(BYTES, read(temp.getModule(), ContentTypeEnum.IMAGE));
		// A null stream gives the param_is_invalid code in the result instead of an exception.
		assertEquals(Collections.singleton("param_is_invalid"), client.saveTempImg(null, "photo.jpg").getErrorCodes());

		assertTrue(client.reNameImg("a.jpg", "b.jpg"));
		// Renaming removes the old key, and reading a missing key gives null.
		assertNull(client.getInputStream("a.jpg", ContentTypeEnum.IMAGE));
		assertArrayEquals(BYTES, read("b.jpg", ContentTypeEnum.IMAGE));
		assertTrue(client.deleteImg("b.jpg"));
		assertNull(client.getInputStream("b.jpg", ContentTypeEnum.IMAGE));
	}

	@Test
	public void putsCopiesAndGetsText() {
		assertTrue(client.putString("商品介绍 intro", "intro.htm"));
		assertEquals("商品介绍 intro", client.getString("intro.htm"));
		assertTrue(client.copyString("intro.htm", "copy.htm"));
		assertEquals("商品介绍 intro", client.getString("copy.htm"));
		assertNull(client.getString("missing.htm"));
	}

	@Test
	public void servesPrivateObjectsThroughAuthUrl() throws IOException {
		assertTrue(client.putPrivateObject(new ByteArrayInputStream(BYTES), "doc.pdf"));
		assertArrayEquals(BYTES, read("doc.pdf", ContentTypeEnum.PDF));
		// The private object cannot be seen through the IMAGE content type.
		assertNull(client.getInputStream("doc.pdf", ContentTypeEnum.IMAGE));
		// A plain HTTP fetch of the signed URL, valid for 60000, returns the stored bytes.
		assertArrayEquals(BYTES, IOUtils.toByteArray(new URL(client.getAuthUrl("doc.pdf", 60000)).openStream()));
	}

	/**
	 * Reads the whole object and closes the stream even when reading fails.
	 */
	private static byte[] read(String key, ContentTypeEnum contentType) throws IOException {
		InputStream in = client.getInputStream(key, contentType);
		try {
			return IOUtils.toByteArray(in);
		} finally {
			in.close();
		}
	}
}
