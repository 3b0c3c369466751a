/*
 * Tests Utility's jar loaders, parent-loader choice, loader dialog, and file content and timestamp
 * checks, with JUnit's TemporaryFolder holding every file. Each test builds its own inputs. The
 * last test runs Utility's main in a child JVM whose working folder holds files written just
 * before.
 */
package com.evtavan.jnlp;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the content as UTF-8 into the temporary folder, replacing any file of that name.
	 */
	private File write(String name, String content) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void loadFileJarReadsFromThePath() throws Exception {
		File jar = tmp.newFile("app.jar");
		// The jar holds one empty entry, which is enough for findResource to resolve app.txt.
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new JarEntry("app.txt"));
		out.close();
		URLClassLoader n = Utility.loadFileJar(new String[] { jar.getPath() });
		assertNotNull(n.findResource("app.txt"));
		// Null and empty name arrays both give null, not an empty URL array.
		assertNull(Utility.getURLFromFileJarName(null));
		assertNull(Utility.getURLFromFileJarName(new String[0]));
	}

	@Test
	public void loadWebJarUsesServerAddressAndJarNames() throws Exception {
		String[] names = { "a.jar", "b.jar" };
		URL[] expected = { new URL("http://127.0.0.1:8000/a.jar"), new URL("http://127.0.0.1:8000/b.jar") };
		assertArrayEquals(expected, Utility.loadWebJar("127.0.0.1", "8000", names).getURLs());
		assertArrayEquals(expected, Utility.loadWebJar("http://127.0.0.1:8000", names).getURLs());
		// Empty or null names and a null or empty base all give null.
		assertNull(Utility.loadWebJar("127.0.0.1", "8000", new String[0]));
		assertNull(Utility.loadWebJar(null, names));
		assertNull(Utility.loadWebJar("", names));
		assertNull(Utility.loadWebJar("http://127.0.0.1:8000/", null));
	}

	@Test
	public void loadJarChoosesParent() throws Exception {
		URL[] urls = { tmp.getRoot().toURI().toURL() };
		// This loader differs from any default loader, so assertSame proves that the given parent
		// is the one used.
		ClassLoader parent = new URLClassLoader(new URL[0], null);
		assertSame(parent, Utility.loadJar(urls, parent).getParent());
		assertSame(Utility.class.getClassLoader(), Utility.loadJar(urls).getParent());
		assertNull(Utility.loadJar(null));
	}

	@Test
	public void getSystemLoaderShowsDialogAndPrintsLoader() throws Exception {
		final int[] closed = { 0 };
		// Every 100 ms, disposes and counts each showing JDialog, so the dialog from
		// getSystemLoader gets closed.
		Timer closer = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					w.dispose();
					closed[0]++;
				}
			}
		});
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		closer.start();
		// Autoflush captures the printed loader line for an exact match, line separator included.
		System.setOut(new PrintStream(out, true));
		try {
			Utility.getSystemLoader();
		} finally {
			// Restored in finally, so a throwing call leaves System.out and the timer as they
			// were.
			System.setOut(console);
			closer.stop();
		}
		assertEquals(1, closed[0]);
		assertEquals("Current Loader = " + Utility.class.getClassLoader() + System.lineSeparator(), out.toString());
	}

	@Test
	public void isFileContentSameComparesWholeFile() throws Exception {
		String path = write("test.txt", "中国人").getPath();
		assertTrue(Utility.isFileContentSame(path, "中国人"));
		// A prefix is no match; the whole file must equal the string.
		assertFalse(Utility.isFileContentSame(path, "中国"));
		assertFalse(Utility.isFileContentSame(new File(tmp.getRoot(), "none.txt").getPath(), "中国人"));
		assertFalse(Utility.isFileContentSame(tmp.getRoot().getPath(), "中国人"));
		assertFalse(Utility.isFileContentSame(null, "中国人"));
		assertFalse(Utility.isFileContentSame("", "中国人"));
	}

	@Test
	public void isFileModifyAfterComparesTimes() throws Exception {
		File older = write("older.txt", "");
		File newer = write("newer.txt", "");
		// Sixty seconds apart, so the order is clear.
		older.setLastModified(1000000000000L);
		newer.setLastModified(1000000060000L);
		assertTrue(Utility.isFileModifyAfter(newer.getPath(), older.getPath()));
		assertFalse(Utility.isFileModifyAfter(older.getPath(), newer.getPath()));
		String missing = new File(tmp.getRoot(), "none.txt").getPath();
		assertFalse(Utility.isFileModifyAfter(missing, older.getPath()));
		assertFalse(Utility.isFileModifyAfter(newer.getPath(), missing));
	}

	@Test
	public void mainChecksTestFilesInWorkingFolder() throws Exception {
		// test.txt gets a fixed past time, so test2.txt, written afterwards, is newer.
		write("test.txt", "中国人").setLastModified(1000000000000L);
		write("test2.txt", "");
		File printed = new File(tmp.getRoot(), "out.txt");
		// The child's working folder is the temporary folder, so relative file names in main
		// resolve there.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), Utility.class.getName()).directory(tmp.getRoot())
				.redirectErrorStream(true).redirectOutput(printed).start();
		assertEquals(0, p.waitFor());
		assertEquals(Arrays.asList("true", "true"), Files.readAllLines(printed.toPath()));
	}
}
