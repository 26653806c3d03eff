package com.galvetix.admintool.email;

import java.io.File;

/**
 * A file attached to a queued e-mail: the file on disk and the name shown in the mail.
 */
public class AttachedFile {
	public File file;
	/**
	 * When null, Email.save stores the file's own name instead.
	 */
	public String filename_attache;
}
