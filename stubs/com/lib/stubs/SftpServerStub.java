/*
 * Stand-in: a local SFTP server for UploadFile, on Apache MINA SSHD. It listens on 127.0.0.1 with
 * one user and password, serves the given root folder as every user's file system, answers the
 * exec probe ("id -u") that Commons VFS sends, and writes its host key as "[localhost]:PORT <key>"
 * into <sshdir>/known_hosts, the folder Commons VFS reads through -Dvfs.sftp.sshdir.
 * Usage: SftpServerStub <port> <user> <password> <root folder> <sshdir>
 */
package com.lib.stubs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PublicKey;
import java.util.Collections;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;

public class SftpServerStub {

	public static SshServer start(int port, String user, String password, File root, File sshDir) throws Exception {
		SshServer server = SshServer.setUpDefaultServer();
		server.setHost("127.0.0.1");
		server.setPort(port);
		// Without a key file this provider makes a new host key on every start, unlike a real
		// server's fixed key, so the known_hosts line written below fits only this run.
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		server.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
		root.mkdirs();
		server.setFileSystemFactory(new VirtualFileSystemFactory(root.getAbsoluteFile().toPath()));
		server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		server.setCommandFactory(new ProcessShellCommandFactory());
		server.start();

		PublicKey key = server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic();
		sshDir.mkdirs();
		String line = "[localhost]:" + server.getPort() + " " + PublicKeyEntry.toString(key) + "\n";
		Files.write(new File(sshDir, "known_hosts").toPath(), line.getBytes(StandardCharsets.UTF_8));
		System.out.println("SFTP server on localhost:" + server.getPort() + ", root " + root.getAbsolutePath());
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), args[1], args[2], new File(args[3]), new File(args[4]));
		Thread.currentThread().join();
	}
}
