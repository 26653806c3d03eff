package com.galvetix.util;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;

import javax.servlet.http.HttpServletResponse;

/**
 * Sends a file as the HTTP response, to be saved by the browser.
 */
public class HttpUtil {

	/** Writes file as an attachment named downloadName with the given content type; 404 when there is no such file. */
	public static void downloaded(HttpServletResponse response, File file, String downloadName, String contentType)
			throws IOException {
		if (!file.isFile()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		// The quoted fallback name keeps printable ASCII only. A quote or backslash would end or
		// escape the quoted string.
		String ascii = downloadName.replaceAll("[^\\x20-\\x7e]|[\"\\\\]", "_");
		// URLEncoder writes a space as "+", which filename* would take literally.
		String utf8 = URLEncoder.encode(downloadName, "UTF-8").replace("+", "%20");
		response.setContentType(contentType);
		response.setHeader("Content-Disposition", "attachment; filename=\"" + ascii + "\"; filename*=UTF-8''" + utf8);
		response.setContentLengthLong(file.length());
		Files.copy(file.toPath(), response.getOutputStream());
		response.getOutputStream().flush();
	}
}
