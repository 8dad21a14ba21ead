package com.lib.ftp;

import com.lib.util.UnCheckedException;

import java.io.File;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.Selectors;
import org.apache.commons.vfs2.impl.StandardFileSystemManager;
import org.apache.commons.vfs2.provider.UriParser;
import org.apache.commons.vfs2.provider.sftp.SftpFileSystemConfigBuilder;
import org.apache.log4j.Logger;

/**
 * Uploads a single local file to an SFTP server through Commons VFS.
 */
public class UploadFile {
	String serverAddress;
	String userId;
	String password;
	String remoteDirectory;
	String localDirectory;

	Logger log = Logger.getRootLogger();

	public UploadFile(String server, String userId, String password) {
		this.serverAddress = server;
		this.userId = userId;
		this.password = password;
	}

	public static void main(String[] args) {
		UploadFile sendMyFiles = new UploadFile("sftp.example", "upload-user", "PASSWORD_PLACEHOLDER");
		sendMyFiles.startFTP(new File("C:\\Users\\user\\Downloads\\extract.csv"), "Home/Upload/");
	}

	/**
	 * The file name is appended directly to remoteDirectory, so it needs a trailing slash:
	 * "Home/Upload/" + "extract.csv". Any failure, including a missing local file, is logged and
	 * rethrown as UnCheckedException. The manager is closed on every path.
	 */
	public boolean startFTP(File localFile, String remoteDirectory) {
		boolean result = true;
		StandardFileSystemManager manager = new StandardFileSystemManager();

		try {
			File file = localFile;
			if (!file.exists()) {
				throw new RuntimeException("Error. Local file not found");
			}

			// Initializes the file manager
			manager.init();

			// Setup our SFTP configuration
			FileSystemOptions opts = new FileSystemOptions();
			// With strict checking, the connection fails unless the server's host key is already
			// known.
			SftpFileSystemConfigBuilder.getInstance().setStrictHostKeyChecking(opts, "yes");
			// Remote paths resolve relative to the user's home directory, not the server root.
			SftpFileSystemConfigBuilder.getInstance().setUserDirIsRoot(opts, true);
			// Timeout in milliseconds.
			SftpFileSystemConfigBuilder.getInstance().setTimeout(opts, 10000);

			// create the SFTP URI using the host name, userid, password, remote path and file name
			// (user and password are %-encoded, so that ":", "@" or "/" in them keep the address whole)
			char[] reserved = {':', '@', '/', '?', '#'};
			String sftpUri = "sftp://" + UriParser.encode(userId, reserved) + ":" + UriParser.encode(password, reserved) + "@" + serverAddress + "/" + remoteDirectory + localFile.getName();

			// Create local file object
			FileObject localFileObj = manager.resolveFile(file.getAbsolutePath());

			// Create remote file object
			FileObject remoteFile = manager.resolveFile(sftpUri, opts);

			// Copy local file to sftp server
			remoteFile.copyFrom(localFileObj, Selectors.SELECT_SELF);

			System.out.println("File upload successful");

		} catch (Exception ex) {
			log.error(ex);
			throw new UnCheckedException(ex);
		} finally {
			manager.close();
		}
		return result;
	}
}
