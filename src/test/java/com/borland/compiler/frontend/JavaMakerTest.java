package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.ClassGraph;
import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.IdeEnv;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.storage.PlainFile;
import com.borland.compiler.storage.Position;
import com.borland.compiler.symtab.ClassFile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Makes through JavaMaker: problems with their lines, up-to-date checks, rebuilds and unsaved
 * sources.
 */
public class JavaMakerTest {
	File root;
	File src;
	File out;
	Recorder recorder;
	JavaMaker maker;

	/** the maker's log and IDE: records problems, compile requests and up-to-date classes */
	static class Recorder implements Log, IdeEnv {
		List errors = new ArrayList();
		List warnings = new ArrayList();
		List compiled = new ArrayList();
		List upToDate = new ArrayList();

		public int nwarnings() { return warnings.size(); }
		public int nerrors() { return errors.size(); }
		public void printWarning(Storage source, int pos, ErrorInfo info) {
			warnings.add((source == null ? "" : source.getName()) + ":" + Position.line(pos) + ":" + info.getMessage());
		}
		public void printError(Storage source, int pos, ErrorInfo info) {
			errors.add(source.getName() + ":" + Position.line(pos) + ":" + Position.column(pos) + ":" + info.getMessage());
		}
		public void println(String str) {}
		public void print(String str) {}
		public void notifyClassUpToDate(ClassGraph classGraph, String reason) {
			upToDate.add(classGraph.toString());
		}
		public boolean authorizeCompile(ClassGraph classGraph, Storage storage, String reason) {
			compiled.add(storage.getName());
			return true;
		}
		public boolean authorizeParsing(ClassGraph classGraph, Storage storage) {
			return true;
		}
	}

	@Before
	public void setUp() throws IOException {
		root = Files.createTempDirectory("maker").toFile();
		src = new File(root, "src");
		out = new File(root, "classes");
		new File(src, "p").mkdirs();
		out.mkdirs();
		write("p/A.java", "package p;\n\npublic class A {\n\tint year() {\n\t\treturn new java.util.Date().getYear();\n\t}\n}\n");
		write("p/B.java", "package p;\n\npublic class B {\n\tA a = new A();\n}\n");
		newMaker();
	}

	void newMaker() {
		recorder = new Recorder();
		maker = new JavaMaker(recorder, new JavaCompiler());
		maker.sourcePath(ClassFile.makePath(src.getPath()));
		maker.classPath(ClassFile.makePath(""));
		maker.outDir(out.getPath());
		maker.curLog(recorder);
	}

	void write(String path, String text) throws IOException {
		FileWriter w = new FileWriter(new File(src, path));
		w.write(text);
		w.close();
	}

	void make(boolean rebuild) {
		maker.makeThem(null, null, new String[] {"p"}, null, null, null, rebuild);
	}

	@Test
	public void makeReportsErrorAndWarningAtTheirLines() throws IOException {
		write("p/B.java", "package p;\n\npublic class B {\n\tA a = new A();\n\tint x = \"no\";\n}\n");
		maker.proj.switches.deprecation = true;
		make(false);
		assertEquals(recorder.errors.toString(), 1, recorder.errors.size());
		assertTrue(recorder.errors.get(0).toString(), recorder.errors.get(0).toString().startsWith("B.java:5:10:"));
		assertEquals(recorder.warnings.toString(), 1, recorder.warnings.size());
		assertTrue(recorder.warnings.get(0).toString(), recorder.warnings.get(0).toString().startsWith("A.java:5:"));
		assertFalse("nothing is written after an error", new File(out, "p/A.class").exists());
	}

	@Test
	public void deprecationOffGivesOneSummaryWarning() {
		make(false);
		assertEquals(0, recorder.errors.size());
		assertEquals(recorder.warnings.toString(), 1, recorder.warnings.size());
		assertTrue(new File(out, "p/A.class").exists());
		assertTrue(new File(out, "p/B.class").exists());
	}

	@Test
	public void upToDateMakeCompilesNothing() throws IOException {
		make(false);
		assertEquals(2, recorder.compiled.size());
		newMaker();
		make(false);
		assertEquals(recorder.compiled.toString(), 0, recorder.compiled.size());
		assertEquals(2, recorder.upToDate.size());

		File b = new File(src, "p/B.java");
		b.setLastModified(new File(out, "p/B.class").lastModified() + 2000);
		newMaker();
		make(false);
		assertEquals("[B.java]", recorder.compiled.toString());

		newMaker();
		make(true);
		assertEquals("a rebuild compiles all", 2, recorder.compiled.size());
	}

	@Test
	public void errorInASourceTakenFromTheSourcePathIsReportedInThatFile() throws IOException {
		new File(src, "q").mkdirs();
		write("q/C.java", "package q;\npublic class C {\n\tint x = \"no\";\n}\n");
		write("p/B.java", "package p;\n\npublic class B {\n\tq.C c;\n}\n");
		maker.makeThem(new Storage[] {new PlainFile(new File(src, "p/B.java"))}, null, null, null, null, null, false);
		assertEquals("[B.java]", recorder.compiled.toString());
		assertEquals(recorder.errors.toString(), 1, recorder.errors.size());
		assertTrue(recorder.errors.get(0).toString(), recorder.errors.get(0).toString().startsWith("C.java:3:10:"));
	}

	@Test
	public void unsavedSourceIsCompiledFromItsBuffer() {
		make(false);
		newMaker();
		Storage dirty = new PlainFile(new File(src, "p/B.java")) {
			public byte[] read() {
				return "package p;\n\npublic class B {\n\tA a = new A(;\n}\n".getBytes();
			}
		};
		maker.makeThem(null, null, null, null, new Storage[] {dirty}, null, false);
		assertEquals("[B.java]", recorder.compiled.toString());
		assertEquals(recorder.errors.toString(), 1, recorder.errors.size());
		assertTrue(recorder.errors.get(0).toString().startsWith("B.java:4:"));
	}

	@Test
	public void unsavedSourceInAListedPackageIsCompiledFromItsBuffer() {
		Storage dirty = new PlainFile(new File(src, "p/B.java")) {
			public byte[] read() {
				return "package p;\n\npublic class B {\n\tA a = new A(;\n}\n".getBytes();
			}
		};
		maker.makeThem(null, null, new String[] {"p"}, null, new Storage[] {dirty}, null, false);
		assertEquals(recorder.errors.toString(), 1, recorder.errors.size());
		assertTrue(recorder.errors.get(0).toString().startsWith("B.java:4:"));
	}
}
