/*
 * Fetches a URL with a plain GET, decodes the whole body as UTF-8 whatever charset the server
 * declares, and rethrows IOException as UncheckedIOException.
 */
package com.dorvavio;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpJSONTest {

	// 向 url 发送 GET 请求，以 UTF-8 读取并返回应答内容
	public String loadJSON(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
