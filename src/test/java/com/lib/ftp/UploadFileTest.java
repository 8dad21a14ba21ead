/*
 * Runs UploadFile against an SftpServerStub started once per class on a free port, for one user
 * whose password holds address separator characters. The vfs.sftp.sshdir property points the
 * client at the server's ssh directory, whose known_hosts file decides whether the host key is
 * trusted; it is cleared after all tests. The tests check a byte-exact upload, and that a missing
 * local file or an unknown host key throws UnCheckedException and leaves nothing on the server.
 */
package com.lib.ftp;

import static org.junit.jupiter.api.Assertions.*;

import com.lib.stubs.SftpServerStub;
import com.lib.util.UnCheckedException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.sshd.server.SshServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class UploadFileTest {

	/**
	 * Static, so one directory is shared by every test and by the server set up in start.
	 */
	@TempDir
	static Path dir;
	static SshServer server;
	static File root;
	static File sshDir;
	// a password holding the characters that separate the parts of an address
	static final String PASSWORD = "se:cr@t/1%";

	@BeforeAll
	static void start() throws Exception {
		root = dir.resolve("root").toFile();
		sshDir = dir.resolve("ssh").toFile();
		server = SftpServerStub.start(0, "upload-user", PASSWORD, root, sshDir);
		System.setProperty("vfs.sftp.sshdir", sshDir.getAbsolutePath());
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop(true);
		System.clearProperty("vfs.sftp.sshdir");
	}

	UploadFile upload() {
		// Host and port are passed as one "host:port" string.
		return new UploadFile("localhost:" + server.getPort(), "upload-user", PASSWORD);
	}

	@Test
	public void startFTPCopiesTheFile() throws Exception {
		File local = dir.resolve("extract.csv").toFile();
		// Non-ASCII text encoded as UTF-8 lets the byte comparison show that the file arrives
		// unchanged.
		byte[] data = "id,name\n1,\u00e9t\u00e9\n".getBytes("UTF-8");
		Files.write(local.toPath(), data);
		assertTrue(upload().startFTP(local, "Home/Upload/"));
		// The remote path is resolved under the server root directory.
		assertArrayEquals(data, Files.readAllBytes(new File(root, "Home/Upload/extract.csv").toPath()));
	}

	@Test
	public void missingLocalFileSendsNothing() {
		assertThrows(UnCheckedException.class, () -> upload().startFTP(dir.resolve("none.csv").toFile(), "Home/Upload/"));
		assertFalse(new File(root, "Home/Upload/none.csv").exists());
	}

	@Test
	public void unknownHostKeyIsRefused() throws Exception {
		File knownHosts = new File(sshDir, "known_hosts");
		byte[] known = Files.readAllBytes(knownHosts.toPath());
		// Emptying known_hosts leaves the server key unknown to the client.
		Files.write(knownHosts.toPath(), new byte[0]);
		try {
			File local = dir.resolve("other.csv").toFile();
			Files.write(local.toPath(), "x".getBytes());
			assertThrows(UnCheckedException.class, () -> upload().startFTP(local, "Home/Upload/"));
			assertFalse(new File(root, "Home/Upload/other.csv").exists());
		} finally {
			// The finally block restores the old bytes so the other tests, which share the static
			// directory, still trust the server.
			Files.write(knownHosts.toPath(), known);
		}
	}
}
