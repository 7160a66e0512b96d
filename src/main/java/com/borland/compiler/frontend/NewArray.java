/*
 * AST node for an array creation expression with one or more dimension expressions. attr builds
 * the result type by wrapping the element type once per dimension and checks each dimension
 * against int. gen relies on that type: it pushes every dimension value and lets genArrayCreate
 * pick anewarray, multianewarray or newarray from the element type and dimension count.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ArrayTyp;
import com.borland.compiler.symtab.Predef;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.symtab.Typ;

public class NewArray extends AST {
        public AST                  elemtyp;
        public AST[]                dims;

        /**
         * Prints the element type followed by a single "[]".
         */
        void print(int level) {
            TreePrinter.indent(level, 10);
            System.out.print("new ");
            elemtyp.print(11);
            System.out.print("[]");
        }

        CodeItem gen() {
            // Dimension values are pushed left to right, where the creation instruction expects
            // them on the stack.
            for (int i = 0; i < dims.length; i++) {
                dims[i].genLoad();
            }
            return(genArrayCreate(typ, dims.length));
        }

        /**
         * Chooses the instruction from the element type code. Code 0 always uses anewarray with
         * the element type, and code 1 with ndims 1 does the same. Code 1 with ndims 2 emits
         * multianewarray with the pool index of the whole type and a dimension byte of 2. Any
         * other code emits newarray with that code as its operand.
         */
        static CodeItem genArrayCreate(Typ type, int ndims) {
            Typ elemType = ((ArrayTyp)type).elemtyp;
            int typeCode = arrayTypeCode(elemType.tag);
            if (typeCode == 0 || (typeCode == 1 && ndims == 1)) {
                CodeEmitter.emitIndexed(189, CodeEmitter.poolIndex(elemType));    // anewarray
            } else if (typeCode == 1) {
                CodeEmitter.emitOp(197, (1 - ndims));    // multianewarray
                CodeEmitter.emitOp(CodeEmitter.poolIndex(type));
                CodeEmitter.emitByte(ndims);
            } else {
                CodeEmitter.emitOperand(188, typeCode);    // newarray
            }
            return(CodeItem.STACK);
        }

        // newarray type code; 0 and 1 select anewarray / multianewarray instead
        static int arrayTypeCode(int kind) {
            // Unlisted tags throw InternalError, so a new element type must be added here before
            // arrays of it can be generated.
            switch (kind) {
            case 2:
                return(8);
            case 4:
                return(5);
            case 5:
                return(9);
            case 6:
                return(10);
            case 7:
                return(11);
            case 8:
                return(6);
            case 9:
                return(7);
            case 10:
                return(4);
            case 11:
                return(0);
            case 13:
                return(1);
            default:
                throw new InternalError(Messages.text(6) + kind);
            }
        }

        Typ attr(Env env, int mode, Typ pt) {
            // Wraps the attributed element type once per dimension; for two dimensions
            // ArrayTyp.make runs twice. The result is then checked against the expected type pt.
            // If the kind check fails, the error type is returned and the dimensions are not
            // attributed.
            if (Attr.checkKind(pos, 20, mode)) {
                typ = Attr.attribType(elemtyp.pos, env, elemtyp.attr(env, 2, Predef.anyTyp));
                for (int i = 0; i < dims.length; i++) {
                    dims[i].attr(env, 20, Proj.cur.intTyp);
                    typ = ArrayTyp.make(typ);
                }
                typ = Attr.checkType(pos, typ, pt);
            } else {
                typ = Predef.errTyp;
            }
            return(typ);
        }

        NewArray(int pos, AST elemtyp, ASTS dims) {
            super(pos, 8);
            this.elemtyp = elemtyp;
            // The dimension list is turned into an array; gen and attr use its length as the
            // dimension count.
            this.dims = dims.shrink();
        }
}
