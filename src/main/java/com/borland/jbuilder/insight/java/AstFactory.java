/*
 * Builds the compiler's syntax nodes through MakeAST and stamps each kind the insight code
 * inspects with a numeric tag. Every factory method delegates to the superclass and then passes
 * the node through tag, so a subclass that overrides one and calls super gets a node that is
 * already tagged. newFunDef also accepts a body that is not a block and wraps it in one before
 * building the method node.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.Block;
import com.borland.compiler.frontend.FunDef;
import com.borland.compiler.frontend.IdRef;
import com.borland.compiler.frontend.Ident;
import com.borland.compiler.frontend.MakeAST;
import com.borland.compiler.frontend.VarDef;
import com.borland.compiler.symtab.Name;

/**
 * The tree factory of JavaInsightParser: the compiler's nodes, tagged as the insight code reads
 * them (1 name, 5 call, 9 do, 11 while, 12 for, 15 labelled statement, 17 block, 19 case,
 * 21 switch, 27 expression statement). Subclasses watch the nodes made for the helper.
 */
class AstFactory extends MakeAST {
  /**
   * Shared with subclasses, which report what they find during the parse to this helper.
   */
  protected JavaInsightHelper helper;

  AstFactory(JavaInsightHelper helper) {
    this.helper = helper;
  }

  private AST tag(AST tree, int tag) {
    // Overwrites the tag the superclass gave, and records it in the inherited lastTag so that it
    // follows the most recent node made.
    tree.tag = tag;
    lastTag = tag;
    return tree;
  }

  public Block newBlock(int pos, int endpos, int mods, ASTS stats) {
    return (Block)tag(super.newBlock(pos, endpos, mods, stats), 17);
  }

  public Block newBlock(int pos, ASTS stats) {
    return (Block)tag(super.newBlock(pos, stats), 17);
  }

  public AST newLabelled(int pos, Name label, AST stat) {
    return tag(super.newLabelled(pos, label, stat), 15);
  }

  public AST newExec(int pos, AST expr) {
    return tag(super.newExec(pos, expr), 27);
  }

  public AST newSwitch(int pos, AST selector, ASTS cases) {
    return tag(super.newSwitch(pos, selector, cases), 21);
  }

  public AST newCase(int pos, AST pat, ASTS stats) {
    return tag(super.newCase(pos, pat, stats), 19);
  }

  public AST newWhileLoop(int pos, AST cond, AST body) {
    return tag(super.newWhileLoop(pos, cond, body), 11);
  }

  public AST newDoLoop(int pos, AST body, AST cond) {
    return tag(super.newDoLoop(pos, body, cond), 9);
  }

  public AST newForLoop(int pos, ASTS init, AST cond, ASTS steps, AST body) {
    return tag(super.newForLoop(pos, init, cond, steps, body), 12);
  }

  public AST newBreak(int pos, Name label) {
    // Breaks are tagged 8, variable definitions 3 and selections 2.
    return tag(super.newBreak(pos, label), 8);
  }

  public VarDef newVarDef(int pos, Name name, int namePos, int mods, AST vartype, AST init) {
    return (VarDef)tag(super.newVarDef(pos, name, namePos, mods, vartype, init), 3);
  }

  /**
   * A method, or a catch clause whose body is any statement.
   */
  public FunDef newFunDef(int pos, int tag, Name name, int mods, AST restype, ASTS params, ASTS thrown, AST body) {
    // A block or a missing body goes straight to the Block overload, and the cast succeeds for
    // null. Dispatch is virtual, so a subclass's Block overload sees every method, wrapped or not.
    if (body instanceof Block || body == null)
      return newFunDef(pos, tag, name, mods, restype, params, thrown, (Block)body);
    // Any other statement is wrapped in a one-statement block that spans the statement's own
    // positions; the wrapper goes through newBlock and so is tagged 17 as well.
    ASTS stats = newASTS();
    append(stats, body);
    Block b = newBlock(body.pos, body.endpos, 0, stats);
    return newFunDef(pos, tag, name, mods, restype, params, thrown, b);
  }

  public AST newApply(int pos, AST fn, ASTS args) {
    return tag(super.newApply(pos, fn, args), 5);
  }

  public Ident newIdent(int pos, Name name) {
    return (Ident)tag(super.newIdent(pos, name), 1);
  }

  public IdRef newSelect(int pos, AST struc, Name name, int dotpos) {
    return (IdRef)tag(super.newSelect(pos, struc, name, dotpos), 2);
  }
}
