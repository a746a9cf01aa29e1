/*
 * Compiled expression tree in which each node computes a double from its children and takes
 * variable values from the ExprContext. Booleans are encoded as 1 for true and 0 for false.
 */
package com.example.ac_core.expr;

/** 已编译的表达式树节点。<br/>Compiled expression tree node. */
public interface Expression {

    /**
     * Evaluates the subtree; a Var inside throws UnknownVariableException when the context lacks
     * its name.
     */
    double eval(ExprContext ctx);

    record Num(double value) implements Expression {
        @Override
        public double eval(ExprContext ctx) {
            return value;
        }
    }

    record Var(String name) implements Expression {
        @Override
        public double eval(ExprContext ctx) {
            return ctx.resolve(name);
        }
    }

    /**
     * The parser builds this node only with '-'; any other op would pass the value through
     * unchanged.
     */
    record Unary(char op, Expression operand) implements Expression {
        @Override
        public double eval(ExprContext ctx) {
            double v = operand.eval(ctx);
            return switch (op) {
                case '-' -> -v;
                default -> v;
            };
        }
    }

    record Binary(char op, Expression left, Expression right) implements Expression {
        @Override
        public double eval(ExprContext ctx) {
            // Both operands are evaluated before the operator is chosen, unlike Logic.
            double l = left.eval(ctx);
            double r = right.eval(ctx);
            return switch (op) {
                case '+' -> l + r;
                case '-' -> l - r;
                case '*' -> l * r;
                // 除/取模零除返回 0 而非 ±Infinity/NaN。<br/>
                // Division/modulo by zero yields 0 instead of ±Infinity/NaN.
                case '/' -> r == 0 ? 0 : l / r;
                case '%' -> r == 0 ? 0 : l % r;
                // Math.pow follows IEEE rules, so (-8)^(1/3) yields NaN rather than -2.
                case '^' -> Math.pow(l, r);
                default -> throw new IllegalStateException("Bad operator: " + op);
            };
        }
    }

    record Compare(String op, Expression left, Expression right) implements Expression {
        @Override
        public double eval(ExprContext ctx) {
            double l = left.eval(ctx);
            double r = right.eval(ctx);
            boolean result = switch (op) {
                case ">" -> l > r;
                case "<" -> l < r;
                case ">=" -> l >= r;
                case "<=" -> l <= r;
                // Exact double equality, so 0.1+0.2 == 0.3 evaluates to 0.
                case "==" -> l == r;
                case "!=" -> l != r;
                default -> throw new IllegalStateException("Bad comparator: " + op);
            };
            return result ? 1 : 0;
        }
    }

    record Logic(String op, Expression left, Expression right) implements Expression {
        @Override
        public double eval(ExprContext ctx) {
            // Any nonzero value, including NaN, counts as true.
            boolean l = left.eval(ctx) != 0;
            boolean result = switch (op) {
                // Short-circuits: 0 && x returns 0 without resolving x, so an unknown variable in
                // that position does not throw.
                case "&&" -> l && right.eval(ctx) != 0;
                case "||" -> l || right.eval(ctx) != 0;
                default -> throw new IllegalStateException("Bad logic op: " + op);
            };
            return result ? 1 : 0;
        }
    }

    record Not(Expression operand) implements Expression {
        @Override
        public double eval(ExprContext ctx) {
            // Inverts truthiness: !0 gives 1, and any nonzero operand, such as !5, gives 0.
            return operand.eval(ctx) == 0 ? 1 : 0;
        }
    }
}
