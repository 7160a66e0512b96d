/*
 * Writes a package p with two sources into a fresh temporary directory: public A holds a field of
 * the package-private B. It runs the make tool and the compiler entry points on that tree and
 * checks that both class files appear in the chosen output directory.
 */
package com.borland.compiler.frontend;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The command-line maker and compiler on a folder of sources.
 */
public class CommandLineTest {
	/**
	 * Set by project(), which every test calls first, so each test gets its own temporary tree.
	 */
	File root;

	File project() throws Exception {
		root = Files.createTempDirectory("cmdline").toFile();
		File pkg = new File(root, "src/p");
		pkg.mkdirs();
		FileWriter w = new FileWriter(new File(pkg, "A.java"));
		w.write("package p;\npublic class A {\n\tB b = new B();\n}\n");
		w.close();
		w = new FileWriter(new File(pkg, "B.java"));
		w.write("package p;\nclass B {\n}\n");
		w.close();
		return root;
	}

	@Test
	public void makeCompilesAPackageFromTheSourcePath() throws Throwable {
		project();
		File out = new File(root, "out");
		// Only the package is named, so both A and B have to be found under -sourcepath and
		// written under -d.
		Make.main(new String[] {"-quiet", "-d", out.getPath(), "-sourcepath", new File(root, "src").getPath(), "-p", "p"});
		assertTrue(new File(out, "p/A.class").exists());
		assertTrue(new File(out, "p/B.class").exists());
	}

	@Test
	public void compilerCompilesTheNamedFile() throws Throwable {
		project();
		File out = new File(root, "classes");
		// Only A.java is passed as a file; the source path is still given so that the class it
		// refers to can be located.
		Main.main(new String[] {"-quiet", "-d", out.getPath(), "-sourcepath", new File(root, "src").getPath(),
			new File(root, "src/p/A.java").getPath()});
		assertTrue(new File(out, "p/A.class").exists());
		assertTrue("a class the file uses is compiled from the source path", new File(out, "p/B.class").exists());
	}
}
