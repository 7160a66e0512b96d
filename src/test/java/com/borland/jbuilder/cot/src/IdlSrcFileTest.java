package com.borland.jbuilder.cot.src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotOperation;
import com.borland.jbuilder.cot.CotStateMemberDef;
import com.borland.jbuilder.cot.CotType;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The IDL source model the structure pane and the CORBA wizards read: names resolve through the
 * enclosing scopes, pragmas give repository ids and hints, and hints added to the model are
 * written back as pragma lines.
 */
public class IdlSrcFileTest {
  /**
   * Passes null for the first two constructor arguments and gives the IDL as ISO-8859-1 bytes, so
   * each character used in these texts is one byte.
   */
  private static SrcFile parse(String idl) throws Exception {
    return new SrcFile(null, null, new ByteArrayInputStream(idl.getBytes("ISO-8859-1")));
  }

  @Test
  public void namesResolveThroughEnclosingScopesAndBaseInterfaces() throws Exception {
    SrcFile file = parse("#pragma prefix \"acme.com\"\nmodule Bank {\n  struct Rec { string name; long v[3]; };\n"
        + "  interface Base { void ping(); };\n"
        + "  interface Account : Base {\n    typedef sequence<Rec, 5> Recs;\n"
        + "    Recs list(in Rec first, out unsigned long count);\n  };\n};\n#pragma version ::Bank::Account 2.1\n");
    // A clean parse is the precondition for every lookup below.
    assertEquals(0, file.getErrorCount());
    CotInterface account = (CotInterface)file.getType("::Bank::Account");
    CotOperation list = (CotOperation)account.getDeclaredMember("list");
    CotArgument[] args = list.getArguments();
    // Rec is written unqualified inside Account, yet it must resolve to the very object declared
    // at module level.
    assertSame(file.getType("::Bank::Rec"), args[0].getType().getCotType());
    assertEquals(CotArgument.OUT, args[1].getMode());
    assertEquals("unsigned long", args[1].getType().getName());
    CotType recs = list.getReturnType().getCotType();
    assertSame(account.getDeclaredType("Recs"), recs);
    // The component type's name keeps the bound as written, comma and space included.
    assertEquals("sequence<Rec, 5>", recs.getComponentType().getName());
    CotMember[] members = account.getMembers();
    // Own members come first: list is declared in Account, and ping is inherited from Base.
    assertEquals("list", members[0].getName());
    assertEquals("ping", members[1].getName());
    CotStateMemberDef v = (CotStateMemberDef)file.getType("::Bank::Rec").getDeclaredMember("v");
    // The array declarator on the member name, v[3], folds into the type name.
    assertEquals("long[3]", v.getType().getName());
    assertEquals("IDL:acme.com/Bank/Account:2.1", account.getRepositoryId());
  }

  @Test
  public void hintPragmasAttachToTheirTargetAndAddedHintsAreWrittenBack() throws Exception {
    SrcFile file = parse("module M {\n  struct S { string name; };\n  interface I { void op(in long x); };\n};\n"
        + "#pragma hint ::M::S.name columnName=\"NAME\" text=\"Name\"\n");
    CotType s = file.getType("::M::S");
    CotHint[] hints = s.getDeclaredMember("name").getHints();
    // The ".name" suffix targets the struct member, and each key=value pair becomes one hint, so
    // two here.
    assertEquals(2, hints.length);
    assertEquals("NAME", hints[0].getValue());
    assertEquals(0, s.getHints().length);

    CotOperation op = (CotOperation)file.getType("::M::I").getDeclaredMember("op");
    CotHint added = op.addHint(null, false, "label", "say \"hi\"");
    assertEquals("say \"hi\"", op.getHint("label").getValue());
    // The quotes in the value are escaped with backslashes, and an operation is targeted with
    // "::", not with the "." used for a struct member.
    assertTrue(file.getSource().endsWith("#pragma hint ::M::I::op label=\"say \\\"hi\\\"\""));
    op.removeHint(added);
    assertNull(op.getHint("label"));
    assertTrue(file.getSource().indexOf("label") < 0);
  }

  @Test
  public void definitionsWithSyntaxErrorsAreReportedAndTheRestKept() throws Exception {
    String idl = "module M {\n  junk here;\n  interface I { void op(long x); };\n  struct S { long y; };\n};\n";
    SrcFile file = parse(idl);
    // "junk here" is no definition, and "long x" has no in or out mode, so there are two errors.
    assertEquals(2, file.getErrorCount());
    assertEquals(idl.indexOf("junk"), file.getErrorPosition(0));
    assertEquals(idl.indexOf("long x"), file.getErrorPosition(1));
    // Both definitions after the errors are kept, and op survives its own bad parameter.
    assertEquals("op", file.getType("::M::I").getDeclaredMembers()[0].getName());
    assertEquals("y", file.getType("::M::S").getDeclaredMembers()[0].getName());
  }

  @Test
  public void interfacesNamingEachOtherAsBasesListMembersWithoutEndlessRecursion() throws Exception {
    // A and B each name the other as a base, which is a cycle.
    SrcFile file = parse("module M {\n  interface A : B { void a(); };\n  interface B : A { void b(); };\n};\n");
    CotInterface a = (CotInterface)file.getType("::M::A");
    CotMember[] members = a.getMembers();
    // Two members means a from A and b from B, with A's a not listed again through B.
    assertEquals(2, members.length);
    assertEquals("b", members[1].getName());
    assertNull(a.getType("Missing"));
  }

  @Test
  public void hintValueHoldingBackslashUTextIsWrittenAndReadBackAsTyped() throws Exception {
    SrcFile file = parse("interface I { void op(in long x); };\n");
    CotOperation op = (CotOperation)file.getType("::I").getDeclaredMember("op");
    // The Java literal holds a real backslash followed by u0041, and it must read back as typed
    // rather than as a Unicode escape.
    op.addHint(null, false, "path", "C:\\u0041");
    assertEquals("C:\\u0041", op.getHint("path").getValue());
  }
}
