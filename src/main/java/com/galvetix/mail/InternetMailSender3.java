package com.galvetix.mail;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * SMTP client over JavaMail: sends plain-text mails with attachments through one SMTP connection, opened by
 * the first send (after a POP3 log-in when a POP3 host is set, for POP-before-SMTP servers) and ended by
 * close(). ssl means SMTPS and POP3S (SSL from the start of the connection).
 */
public class InternetMailSender3 {
	/** Connect and read time-outs, in ms. */
	public static int TIMEOUT = 30 * 1000;

	private final String smtpHost, pop3Host, user, password;
	private final int smtpPort, pop3Port;
	private final boolean smtpAuth, ssl;
	private final Session session;
	private Transport transport;

	public InternetMailSender3(String smtpHost, int smtpPort, String pop3Host, int pop3Port, String user,
			String password, boolean smtpAuth, boolean ssl) {
		this.smtpHost = smtpHost;
		this.smtpPort = smtpPort;
		this.pop3Host = pop3Host == null ? "" : pop3Host;
		this.pop3Port = pop3Port;
		this.user = user;
		this.password = password;
		this.smtpAuth = smtpAuth;
		this.ssl = ssl;
		Properties p = new Properties();
		String[] protocols = { "smtp", "smtps", "pop3", "pop3s" };
		for (int i = 0; i < protocols.length; i++) {
			// Set for all four protocols because the session uses the plain or SSL variants.
			// TIMEOUT is read here, so changing it affects only senders made later.
			p.setProperty("mail." + protocols[i] + ".connectiontimeout", String.valueOf(TIMEOUT));
			p.setProperty("mail." + protocols[i] + ".timeout", String.valueOf(TIMEOUT));
		}
		p.setProperty("mail.smtp.auth", String.valueOf(smtpAuth));
		// smtps reads its own "mail.smtps.*" keys, so auth is set for both.
		p.setProperty("mail.smtps.auth", String.valueOf(smtpAuth));
		// getInstance, not getDefaultInstance, so each sender keeps its own properties.
		session = Session.getInstance(p);
	}

	/**
	 * Sends one mail. to is a list of addresses separated by "," or ";"; an empty from lets JavaMail choose
	 * the local address. files and names are parallel (names may be null).
	 */
	public void send(String from, String to, String subject, String body, Date date, File[] files, String[] names)
			throws MessagingException, IOException {
		MimeMessage msg = new MimeMessage(session);
		if (from == null || from.trim().length() == 0) {
			msg.setFrom();
		} else {
			msg.setFrom(new InternetAddress(from.trim()));
		}
		// ';' is turned into ',' because InternetAddress.parse splits only at commas.
		msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to.replace(';', ','), false));
		msg.setSubject(subject, "UTF-8");
		msg.setSentDate(date);
		if (files == null || files.length == 0) {
			msg.setText(body, "UTF-8");
		} else {
			Multipart mp = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body, "UTF-8");
			mp.addBodyPart(text);
			for (int i = 0; i < files.length; i++) {
				MimeBodyPart part = new MimeBodyPart();
				part.attachFile(files[i]);
				// names[i] is read for every file, so a non-null names must be at least as long as
				// files; an empty name keeps the file's own name.
				if (names != null && names[i] != null && names[i].length() > 0) part.setFileName(names[i]);
				mp.addBodyPart(part);
			}
			msg.setContent(mp);
		}
		// Fixes the headers (Message-ID, content types) before the message is sent.
		msg.saveChanges();
		// The connection is opened on the first send and reused by later sends until close().
		if (transport == null) {
			connect();
		}
		transport.sendMessage(msg, msg.getAllRecipients());
	}

	private void connect() throws MessagingException {
		if (pop3Host.length() > 0) {
			Store store = session.getStore(ssl ? "pop3s" : "pop3");
			// Only the log-in matters here; the store is closed again at once.
			store.connect(pop3Host, pop3Port, user, password);
			store.close();
		}
		Transport t = session.getTransport(ssl ? "smtps" : "smtp");
		if (smtpAuth) {
			t.connect(smtpHost, smtpPort, user, password);
		} else {
			// Without auth no credentials are passed, so no log-in is attempted.
			t.connect(smtpHost, smtpPort, null, null);
		}
		// Assigned only after a successful connect, so a failed connect is tried again on the next
		// send.
		transport = t;
	}

	/** Ends the SMTP connection, if one is open. */
	public void close() {
		if (transport != null) {
			try {
				transport.close();
			} catch (MessagingException ex) {
				// already gone
			}
			// Cleared even when close failed, so the next send reconnects.
			transport = null;
		}
	}
}
