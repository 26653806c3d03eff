/*
 * Serves the admin page that backs up and restores the server configuration as one zip archive,
 * and that can stop the SIP server. exec() handles each request under updateLock and runs backup
 * or restore only while the server is inactive; both close the database first and re-open it in a
 * finally block. Backup copies the listed files, folders and sysadmin folders into a staging
 * directory with copyCurrentToZipTemp, zips it and streams it to the browser. Restore extracts the
 * upload, validates it with checkFiles, parks the live files with moveCurrentToTemp and installs
 * the upload with moveTempToCurrent; if installing throws, the parked copy is moved back. Every
 * method reads the static backupfiles and backupfolders lists, which initStatic prunes once and
 * addProvisioningBackupFiles can extend.
 */
package com.galvetix.sipadmin.web;

import com.galvetix.sipadmin.SipAdminBase;
import com.galvetix.sipadmin.SystemLog;
import com.galvetix.util.ArrayUtil;
import com.galvetix.util.FileUtil;
import com.galvetix.util.HttpUtil;
import com.galvetix.util.StringUtil;
import com.galvetix.util.Util;
import com.galvetix.util.Zip;
import com.galvetix.web.FileData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

/** dialplanバックアップ／リストアの管理を行う。<br> */
public class Manage extends SipAdminBase
{
	/**
	 * MIME type sent with the backup archive download.
	 */
	public static String DL_CONTENTTYPE = "application/octet-stream";
	/**
	 * Current sub-page taken from the "page" parameter; getMenu appends it to "sip_".
	 */
	public String page = "backup";
	/**
	 * Set by initStatic so the DONT_BACKUP_FILE pruning of backupfiles runs at most once for the
	 * loaded class.
	 */
	public static boolean bInit = false;

	/**
	 * Pause in milliseconds (10000, so 10 s). Restore waits this long before re-initialising the
	 * database; backup waits this long before sending the archive.
	 */
	public static int SLEEP_BEFORE_STARTDB = 10000;

	public static String RESTORE_NOTE = "Note: This feature is not available in Evaluation Versions.";
	/**
	 * Comma-separated names matched against backupfiles entries. initStatic sets each match to
	 * null, and every loop over backupfiles skips null entries.
	 */
	public static String DONT_BACKUP_FILE = "";
	/**
	 * Indices into backupfiles that checkFiles does not require in an uploaded archive. With the
	 * default nine-entry list, only index 0 (sv.properties) and index 3 (etc/dialplan.tbl) must be
	 * present, and any index appended later is required.
	 */
	public static int[] noneedtocheckindex = new int[] { 1, 2, 4, 5, 6, 7, 8 };

	/**
	 * Paths relative to the server root. The same relative paths are used under the archive's sv
	 * directory, so backup and restore map each entry one to one.
	 */
	public static String[] backupfiles = new String[] { "sv.properties", "userconfig.properties", "domain.properties", "etc/dialplan.tbl", "etc/ha/ha.properties", "block.properties", "etc/filterpolicy.tbl", "etc/pn.properties", "etc/openflow.properties" };
	/**
	 * Directories copied or moved as a whole, relative to the server root and mirrored under the
	 * archive's sv directory.
	 */
	public static String[] backupfolders = new String[] { "db", "etc/usrdb", "etc/blockdb", "key" };

	public Manage(){
		setCheckScope("sipadmin");
		topic_number = TOPIC_MANAGE_BACKUP_RESTORE;
	}

	@Override
	public void init()
	{
		super.init();
		initStatic();
	}

	/**
	 * Only the flag test is synchronized. Once the flag is set, later calls return at once, so a
	 * DONT_BACKUP_FILE change made afterwards has no effect.
	 */
	public static void initStatic()
	{
		synchronized (Manage.class)
		{
			if (bInit) return; else bInit = true;
		}
		// Example: if DONT_BACKUP_FILE lists "block.properties", index 5 becomes null, and that
		// file is then never copied, moved or checked.
		String[] not = StringUtil.separateToArrayWithTrim(DONT_BACKUP_FILE, ',');
		for (int i = 0; i < backupfiles.length; i++)
			if (Util.getArrayIndexOf(not, backupfiles[i]) >= 0)
				backupfiles[i] = null;
	}

	/**
	 * Returns true to render the page, with message set on a refusal or error. Returns false when
	 * the response has already been produced, either by a redirect or by the archive download.
	 */
	@Override
	protected boolean exec() throws IOException
	{
		// Logins tied to a domain are redirected to the domain editor instead.
		if (null != getLoginDomain())
		{
			go("sipadmin.web.DomainEdit");
			return false;
		}
		if (0 < message.length()) return true;

		try
		{
			page = getParam("page", "backup");
			String operation = getParam("operation", "");

			// updateLock serialises stop, backup and restore, so two requests through this method
			// never move configuration files at the same time.
			synchronized (updateLock)
			{
				if ("sd_sipserver".equals(operation))
				{
					stopServer(false);
					return true;
				}

				// Backup and restore proceed only when the server is inactive and an operation is
				// given; otherwise the page simply renders.
				if (isServerActive() || operation.equals(""))
					return true;

				if ("restore".equals(operation))
				{
					// リストア処理
					if (isEvalVersion())
					{
						message = "Restore failed. This feature is not available in Evaluation Versions.";
						return true;
					}

					try
					{
						// The database is closed before its "db" folder is moved; the finally
						// block below re-opens it.
						closeDB();
						File restoreTempDir = new File(getBackupRestoreTempDir());

						File zipTempDir = new File(getZipTempDir());
						// The staging directory is emptied so that leftovers from an earlier run
						// are not mixed into the extracted archive.
						FileUtil.makeEmptyDir(zipTempDir);

						FileData fd = getFileDataParam("uploadfile", null);
						if (null == fd)
						{
							message = "Restore failed. The file was invalid.";
							Dump.out.debug("Restore failed. The file was invalid. fd == null");
							return true;
						}

						File f = fd.getFile();
						Zip.extractAll(f, zipTempDir);
						// The archive must hold everything under a top-level sv directory, which
						// is the layout that backup writes.
						File fSvDir = new File(getZipTempDir() + "/sv" );

						// Rejecting the upload here leaves the live configuration untouched,
						// because nothing has been moved yet.
						if (!checkFiles(fSvDir))
						{
							FileUtil.deleteDirOrFile(fSvDir);
							message = "Restore failed. The file was invalid.";
							Dump.out.debug("Restore failed. The file was invalid. checkFiles() == false");
							return true;
						}

						try
						{
							// The live files are parked first so that the catch block can move
							// them back if installing the upload throws.
							moveCurrentToTemp(getBackupRestoreTempDir() + "/sv");
							moveTempToCurrent(fSvDir);
							SystemLog.out.info(SystemLog.SETTINGS_CHANGED+" (Restore) - " + getLogString());
						}
						catch (Exception e)
						{
							Dump.out.error("", e);
							message = "Restore failed. The file was invalid.";
							// This rollback reinstalls whatever was parked under the restore temp
							// sv directory; moveTempToCurrent returns at once if that directory
							// does not exist.
							moveTempToCurrent(new File(restoreTempDir, "sv"));
						}
						finally
						{
							// Both temp trees are removed whether the restore succeeded or failed.
							FileUtil.deleteDirOrFile(restoreTempDir);
							FileUtil.deleteDirOrFile(fSvDir);
						}
					}
					catch (Exception ex)
					{
						Dump.out.error("", ex);
						message = "Restore failed. The file was invalid.";
					}
					finally
					{
						// Runs on every path through this try, including the invalid-file returns,
						// so the database closed above is re-opened after the pause.
						bInitDb = false;
						try { Thread.sleep(SLEEP_BEFORE_STARTDB); } catch (Exception e) { }
						initProperties();
						initDatabase();
					}
				}
				else
				if ("backup".equals(operation))
				{
					// バックアップ処理
					try
					{
						closeDB();
						// Uses the same sv layout that restore checks for.
						copyCurrentToZipTemp(this.getZipTempDir() + "/sv");
						Properties ps = this.getSystemInfoProperties();
						// The system information is saved beside sv in the staging directory, so
						// it is packed into the same archive.
						Util.saveProperties(this.getZipTempDir() + "/buckup.properties", ps, "");
						// createTempFile gives a unique name with prefix "sipsv" and suffix
						// ".sst", and that name is also used as the download file name.
						File zipfile = File.createTempFile("sipsv", ".sst", new File(getTempDir()));
						try
						{
							if (null != zipfile)
							{
								Zip.execute(this.getZipTempDir(), zipfile.getAbsolutePath());
								try { Thread.sleep( SLEEP_BEFORE_STARTDB ); } catch( Exception e ) { }
								// Returning false here still runs both finally blocks, which
								// delete the archive and re-open the database.
								HttpUtil.downloaded(getResponse(), zipfile, zipfile.getName(), DL_CONTENTTYPE);
								return false;
							}
						}
						finally
						{
							if (null != zipfile) zipfile.delete();
						}
					}
					finally
					{
						bInitDb = false;
						initProperties();
						initDatabase();
						// The staging directory is emptied so that the next run starts from an
						// empty tree.
						FileUtil.makeEmptyDir(new File(this.getZipTempDir()));
					}
				}
			}
		}
		finally
		{
			// The uploaded temp file is deleted on every path, including requests that never reach
			// a restore.
			FileData fd = getFileDataParam("uploadfile", null);
			if (fd != null)
			{
				File f = fd.getFile();
				if (f != null)
				{
					f.delete();
				}
			}

			// The critical error is shown only when no other message has been set.
			if (message.length() == 0 && strCriticalError.length() > 0)
				message = strCriticalError;
		}
		return true;
	}

	/** backupの時に使用され、バックアップ対象のファイル、フォルダ、sysadminを
	 * dir 下にコピーする。
	 */
	public static void copyCurrentToZipTemp(String dir)
		throws IllegalStateException, IOException
	{
		// The target is emptied first, so the staging tree holds only what this call copies.
		File targzToDir = new File(dir);
		FileUtil.makeEmptyDir(targzToDir);

		// A trailing slash is added so paths can be built by plain concatenation; for example,
		// "/opt/sv" becomes "/opt/sv/", and "etc/ha/ha.properties" then yields
		// "/opt/sv/etc/ha/ha.properties".
		String sserverroot = getServerRootDir();
		if (sserverroot.charAt(sserverroot.length() - 1) != '/')
			sserverroot += '/';

		String stargzToDir = targzToDir.getAbsolutePath();
		if (stargzToDir.charAt(stargzToDir.length() - 1) != '/')
			stargzToDir += '/';

		// files
		for (int iLoop = 0; iLoop < backupfiles.length; iLoop++)
		{
			String file = backupfiles[iLoop];
			if (null != file)
			{
				String sotherToFile = stargzToDir + file;
				// Creates the parent directory, taken as the text before the last "/"; for
				// "etc/ha/ha.properties" that is ".../etc/ha".
				new File(StringUtil.getLeftLastOf(sotherToFile, "/")).mkdirs();
				FileUtil.copyIfFileExists(sserverroot + file,
										  sotherToFile);
			}
		}

		for (int iLoop = 0; iLoop < backupfolders.length; iLoop++)
		{
			String folder = backupfolders[iLoop];
			File fsrcFolder = new File(sserverroot + folder);
			File ftgzFolder = new File(stargzToDir + folder);
			// Each folder target is emptied before copying, so stale files from an earlier copy
			// are not kept.
			FileUtil.makeEmptyDir( ftgzFolder );
			FileUtil.copyFolderOrFile(fsrcFolder, ftgzFolder);
		}

		// SysadminList
		{
			String userfolder = getSysadminRootFolder();
			File fsrcUserFolder = new File(userfolder);

			FileUtil.makeEmptyDir(new File(stargzToDir + "/" + "sysadmins"));
			String[] elems = fsrcUserFolder.list();

			if (elems != null)
			{
				for (int iLoop = 0, length = elems.length; iLoop < length; iLoop++)
				{
					String elem = elems[iLoop];
					// The folder named Login.USERID is never copied; only names accepted by
					// isValidSysadminUserName go to sysadmins/<name>.
					if (!elem.equals(Login.USERID) && false != SysAdminList.isValidSysadminUserName(elem))
					{
						// elem must be a Sysadmin user
						File ftgztarget = new File(stargzToDir + "/" + "sysadmins" + "/" + elem);
						FileUtil.makeEmptyDir(ftgztarget);
						FileUtil.copyFolderOrFile(new File(getSysadminFolder(elem)), ftgztarget);
					}
				}
			}
		}
	}

	/** copyCurrentToZipTempと同様だが、ファイルは faccess 経由でコピーし、
	 * 失敗しても次のファイルへ続行する */
	public static void copyCurrentToZipTempSafe(String dir)
		throws IllegalStateException, IOException
	{
		File targzToDir = new File(dir);
		FileUtil.makeEmptyDir(targzToDir);

		String sserverroot = getServerRootDir();
		if (sserverroot.charAt(sserverroot.length() - 1) != '/')
			sserverroot += '/';

		String stargzToDir = targzToDir.getAbsolutePath();
		if (stargzToDir.charAt(stargzToDir.length() - 1) != '/')
			stargzToDir += '/';

		// files
		for (int iLoop = 0; iLoop < backupfiles.length; iLoop++)
		{
			// Only the per-file copies are wrapped; failures in the folder and sysadmin copies
			// below still propagate to the caller.
			try
			{
				String file = backupfiles[iLoop];
				if (null != file)
				{
					File fFrom = new File(sserverroot + file);
					// Built from the staging File rather than the slash-terminated string, which
					// gives the same path.
					File fTo = new File(targzToDir, file);
					// pathが含まれていればそのpathが存在する事を保証する
					if (0 <= file.indexOf('/')) new File(fTo.getParent()).mkdirs();
					faccess.copyFrom(fFrom, fTo);
				}
			}
			catch (Exception ex)
			{
				Dump.out.error("", ex);
			}
		}

		for (int iLoop = 0; iLoop < backupfolders.length; iLoop++)
		{
			String folder = backupfolders[iLoop];
			File fsrcFolder = new File(sserverroot + folder);
			File ftgzFolder = new File(stargzToDir + folder);
			FileUtil.makeEmptyDir( ftgzFolder );
			FileUtil.copyFolderOrFile(fsrcFolder, ftgzFolder);
		}

		// SysadminList
		{
			String userfolder = getSysadminRootFolder();
			File fsrcUserFolder = new File(userfolder);

			FileUtil.makeEmptyDir(new File(stargzToDir + "/" + "sysadmins"));
			String[] elems = fsrcUserFolder.list();

			if (elems != null)
			{
				for (int iLoop = 0, length = elems.length; iLoop < length; iLoop++)
				{
					String elem = elems[iLoop];
					if (!elem.equals(Login.USERID) && false != SysAdminList.isValidSysadminUserName(elem))
					{
						// elem must be a Sysadmin user
						File ftgztarget = new File(stargzToDir + "/" + "sysadmins" + "/" + elem);
						FileUtil.makeEmptyDir(ftgztarget);
						FileUtil.copyFolderOrFile(new File(getSysadminFolder(elem)), ftgztarget);
					}
				}
			}
		}
	}

	/** 現在のバックアップ対象のファイル、フォルダ、sysadminを bakFolder以下にmoveする
	 */
	public static void moveCurrentToTemp(String bakFolder)
		throws IllegalStateException
	{
		// Emptying bakFolder first discards any previously parked set before the live files are
		// moved in.
		File fbaksv = new File(bakFolder);
		FileUtil.makeEmptyDir(fbaksv);

		// 以下はfile移動方式
		String sserverroot = getServerRootDir();
		if (sserverroot.charAt(sserverroot.length() - 1) != '/')
			sserverroot += '/';

		String sotherBackupTo = fbaksv.getAbsolutePath();
		if (sotherBackupTo.charAt(sotherBackupTo.length() - 1) != '/')
			sotherBackupTo += '/';

		for (int iLoop = 0; iLoop < backupfiles.length; iLoop++)
		{
			String file = backupfiles[iLoop];
			if (null != file)
			{
				// Files are moved rather than copied, so their live locations stay empty until
				// moveTempToCurrent refills them.
				moveFile(sserverroot + file, sotherBackupTo + file);
			}
		}

		for (int iLoop = 0; iLoop < backupfolders.length; iLoop++)
		{
			String folder = backupfolders[iLoop];
			File fsrcFolder = new File(sserverroot + folder);
			File fotherFolder = new File(sotherBackupTo + folder);
			FileUtil.makeEmptyDir( fotherFolder );
			FileUtil.moveDir(fsrcFolder, fotherFolder);
		}

		// SysadminList
		{
			String userfolder = getSysadminRootFolder();
			File fsrcUserFolder = new File(userfolder);

			FileUtil.makeEmptyDir(new File(sotherBackupTo + "/" + "sysadmins"));
			String[] elems = fsrcUserFolder.list();

			if (elems != null)
			{
				for (int iLoop = 0, length = elems.length; iLoop < length; iLoop++)
				{
					String elem = elems[iLoop];

					// Same filter as in backup: the Login.USERID folder stays in place.
					if (!elem.equals(Login.USERID) && false != SysAdminList.isValidSysadminUserName(elem))
					{
						// elem must be a Sysadmin user
						File ftgztarget = new File(sotherBackupTo + "/" + "sysadmins" + "/" + elem);
						FileUtil.makeEmptyDir(ftgztarget);
						FileUtil.moveDir(new File(getSysadminFolder(elem)), ftgztarget);
					}
				}
			}
		}
	}

	/**
	 * fbaksv 以下のバックアップ対象のファイル、フォルダ、sysadminを現在の場所へ移動する
	 * @throws IllegalStateException*/

	public static void moveTempToCurrent(File fbaksv)
		throws IllegalStateException
	{
		// Nothing is installed when fbaksv is missing, as on a rollback before anything was
		// parked.
		if (!fbaksv.isDirectory()) return;

		// 以下はfile移動方式
		String sserverroot = getServerRootDir();
		if (sserverroot.charAt(sserverroot.length() - 1) != '/')
			sserverroot += '/';

		String sotherBackupTo = fbaksv.getAbsolutePath();
		if (sotherBackupTo.charAt(sotherBackupTo.length() - 1) != '/')
			sotherBackupTo += '/';

		for (int iLoop = 0; iLoop < backupfiles.length; iLoop++)
		{
			String file = backupfiles[iLoop];
			if (null != file)
			{
				moveFile(sotherBackupTo + file, sserverroot + file);
			}
		}

		for (int iLoop = 0; iLoop < backupfolders.length; iLoop++)
		{
			String folder = backupfolders[iLoop];
			File fotherFolder = new File(sotherBackupTo + folder);
			// If a folder is missing from the source, the live folder is left unchanged. If it is
			// present, the live folder is emptied and replaced.
			if (fotherFolder.isDirectory())
			{
				File fsrcFolder = new File(sserverroot + folder);
				FileUtil.makeEmptyDir(fsrcFolder);
				FileUtil.moveDir(fotherFolder, fsrcFolder);
			}
		}

		// SysadminList
		{
			String userFolder = SipAdminBase.getSysadminRootFolder();
			File[] elems = new File(userFolder).listFiles();
			if (elems != null)
			{
				for (int i = 0, length = elems.length; i < length; i++)
				{
					String elem = elems[i].getName();

					// Every current sysadmin folder except Login.USERID is deleted before the
					// archived ones are moved in, so the resulting set matches the archive. For
					// example, live {a,b} and archived {b,c} give {b,c}.
					if (!elem.equals(Login.USERID) && false != SysAdminList.isValidSysadminUserName(elem))
					{
						// elem must be a Sysadmin user
						FileUtil.deleteDirOrFile(getSysadminFolder(elem));
					}
				}
			}

			// restore elements
			File fotherSysadminRootFolder = new File(sotherBackupTo + "/" + "sysadmins");
			String[] basedirs = fotherSysadminRootFolder.list();
			if (basedirs != null)
			{
				String sotherBaseFolder = fotherSysadminRootFolder.getAbsolutePath() + "/";

				for (int i = 0, length = basedirs.length; i < length; i++)
				{
					String elem = basedirs[i];

					// Archived entries equal to Login.USERID or failing name validation are
					// ignored.
					if (!elem.equals(Login.USERID) && false != SysAdminList.isValidSysadminUserName(elem))
					{
						// elem must be a Sysadmin user
						File fotherSysadminFolder = new File(sotherBaseFolder + elem);
						FileUtil.moveDir(fotherSysadminFolder, new File(userFolder + "/" + elem));
					}
				}
			}
		}
	}

	/**
	 * Creates the destination's parent directory before moving; for ".../sv/etc/dialplan.tbl" that
	 * is ".../sv/etc".
	 */
	protected static void moveFile(String from, String to)
	{
		new File(StringUtil.getLeftLastOf(to, "/")).mkdirs();
		FileUtil.move(new File(from), new File(to));
	}

	/**
	 * Returns false at the first required entry that is not a regular file under fMustRootDir.
	 * Null entries and indices in noneedtocheckindex are skipped, and folders and sysadmin folders
	 * are not checked.
	 */
	public static boolean checkFiles(File fMustRootDir)
	{
		// 必須ファイルが全部あるかをチェックする
		String sDownloadedFrom = fMustRootDir.getAbsolutePath();
		if (sDownloadedFrom.charAt(sDownloadedFrom.length() - 1) != '/')
			sDownloadedFrom += '/';

		// ファイルごとの確認
		for (int i = 0; i < backupfiles.length; i++)
		{
			if (null != backupfiles[i] && -1 == ArrayUtil.indexOf( noneedtocheckindex, i ))
			{
				File f = new File(sDownloadedFrom + backupfiles[i]);
				if (!f.isFile()) return false;
			}
		}
		return true;
	}

	/** provisioning用のファイル、フォルダをバックアップ対象に加える */
	public static void addProvisioningBackupFiles() {
		String[] newpv_backupfiles = new String[]{
				"etc/pv/config.properties",
				"etc/pv/pending.properties",
				"etc/pv/models/global.properties",
				"etc/pv/models/tag.properties",
		};
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(backupfiles));
		// Existing "etc/pv/" entries are removed before the new ones are appended, so repeated
		// calls do not duplicate them.
		for (Iterator<String> ite = list.iterator(); ite.hasNext(); ) {
			String file = ite.next();
			if (file.startsWith("etc/pv/")) {
				ite.remove();
			}
		}
		// With the default list, these files land at indices 9 to 12, which are not in
		// noneedtocheckindex, so checkFiles then requires all four in a restored archive.
		list.addAll(Arrays.asList(newpv_backupfiles));
		backupfiles = list.toArray(new String[list.size()]);

		String[] newpv_backupfolders = new String[]{
				"etc/pv/devices",
		};
		list = new ArrayList<String>(Arrays.asList(backupfolders));
		for (Iterator<String> ite = list.iterator(); ite.hasNext(); ) {
			String folder = ite.next();
			if (folder.startsWith("etc/pv/")) {
				ite.remove();
			}
		}
		list.addAll(Arrays.asList(newpv_backupfolders));

		String sserverroot = getServerRootDir();
		if (sserverroot.charAt(sserverroot.length() - 1) != '/')
			sserverroot += '/';
		// Each subdirectory of etc/pv/models whose name does not start with "_" becomes its own
		// backup folder; for example, models/foo is added and models/_tmp is not.
		File[] files = (new File(sserverroot + "etc/pv/models")).listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory() && !files[i].getName().startsWith("_")) {
				list.add("etc/pv/models/" + files[i].getName());
			}
		}

		backupfolders = list.toArray(new String[list.size()]);
	}

	@Override
	public String getMenu(int level)
	{
		// Level 1 selects the "software" group; any other level gives "sip_" plus page, such as
		// "sip_backup".
		if (level == 1)return "software";
		return "sip_" + page;
	}
}
