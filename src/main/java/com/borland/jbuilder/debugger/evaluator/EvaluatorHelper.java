/*
 * Wraps a JavaMaker so it can compile debugger expressions, acting as the maker's log and IDE
 * environment. Every report method discards its input, every authorization returns true, and the
 * counts stay at 0, so compilation runs silently. init must run before compileExpression: it
 * stores the maker, sets the project encoding, registers this object as the log, and installs the
 * source path and class path. compileExpression then passes its arguments straight to the maker
 * and returns its result.
 */
package com.borland.jbuilder.debugger.evaluator;

import com.borland.compiler.frontend.JavaMaker;
import com.borland.compiler.interfaces.ClassGraph;
import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.IdeEnv;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.ClassFile;
import com.borland.jbuilder.build.CompilerEncodings;
import com.borland.jbuilder.build.JavaBuildTask;
import com.borland.jbuilder.node.JBProject;

import java.io.File;

public class EvaluatorHelper implements Log, IdeEnv {

  private JavaMaker maker;
  
  public void   notifyClassUpToDate(ClassGraph classgr, String filename) {}
  public boolean    authorizeCompile(ClassGraph classgr, Storage output, String fname)  { return true; }
  public boolean    authorizeParsing(ClassGraph classgr, Storage output)                { return true; }
  /**
   * Because errors are never counted, callers learn about failures only from the result of
   * compileExpression.
   */
  public int          nwarnings()                     { return 0; }
  public int          nerrors()                       { return 0; }
  public void         printWarning(Storage output, int lineno, ErrorInfo wi){}
  public void         printError(Storage output, int lineno, ErrorInfo ei) { }
  public void         println(String msg){}
  public void         print(String msg){}
  
  
  public String compileExpression(String exp, 
                                  String variables, 
                                  String types, 
                                  Storage bytecode, 
                                  int vartabsize, 
                                  Storage constants) {
    // maker is null until init runs, so calling this first throws.
    return maker.compileExpression(exp, variables, types, bytecode, vartabsize, constants);
  }
  
  
  public void init(JavaMaker maker, JBProject project) {
    this.maker = maker; 
    maker.proj.encoding = CompilerEncodings.propertyToCompilerEncoding(project.getEncoding()); 
    // Routes the maker's messages into the no-op print methods above.
    maker.curLog(this);
  
    String sourcePath = JavaBuildTask.pathFromUrls(project.getPaths().getSourcePath()); 
    String paths = JavaBuildTask.pathFromUrls(project.getPaths().getFullClassPath());
    // Appends the running JVM's own class path after the project's full class path, so "a.jar"
    // becomes "a.jar:" plus java.class.path on a platform whose path separator is a colon.
    paths += File.pathSeparatorChar + System.getProperty("java.class.path");
    maker.sourcePath(ClassFile.makePath(sourcePath));
    maker.classPath(ClassFile.makeClassPath(paths));
  }
 
  public JavaMaker getMaker() {
    return maker;
  }

}
