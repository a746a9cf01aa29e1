/*
 * Turns expression strings into Expression trees in two passes. tokenize splits the text into
 * numbers, identifiers, operators and parentheses. The nested Parser then walks that token list by
 * recursive descent, with one method per precedence level that calls the next tighter one. compile
 * caches each tree by trimmed source text, so reusing a string skips parsing. Syntax errors
 * surface from compile as IllegalArgumentException.
 */
package com.example.ac_core.expr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 递归下降解析器。支持 +、-、*、/、%、^（右结合）、比较、&&、||、!、括号、一元正负号、变量引用。
 * 缓存编译结果，避免每次执行重复解析。
 */
public final class ExprParser {

    /**
     * Shared by all callers and never evicted; keys are trimmed sources, so " a+b" and "a+b" share
     * one entry.
     */
    private static final Map<String, Expression> CACHE = new HashMap<>();

    public static Expression compile(String source) {
        String key = source.trim();
        // If parse throws, computeIfAbsent records nothing, so an invalid source is reparsed and
        // throws again on every call.
        return CACHE.computeIfAbsent(key, ExprParser::parse);
    }

    private static Expression parse(String src) {
        Parser p = new Parser(tokenize(src));
        Expression e = p.logicOr();
        // Leftover tokens mean the input was not fully consumed. For example, 1<2<3 stops after
        // 1<2 because compare does not loop, and the remaining < is reported here.
        if (!p.atEnd()) {
            throw new IllegalArgumentException("Unexpected token after expression: '"
                    + p.peek().text + "' in: " + src);
        }
        return e;
    }

    // ---- tokenizer ----

    private record Token(String text, Token.TokenType type) {
        enum TokenType { NUMBER, IDENT, OP, LPAREN, RPAREN }
    }

    private static List<Token> tokenize(String src) {
        List<Token> tokens = new ArrayList<>();
        int i = 0;
        int n = src.length();
        while (i < n) {
            char c = src.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            if (c == '(') {
                tokens.add(new Token("(", Token.TokenType.LPAREN));
                i++;
                continue;
            }
            if (c == ')') {
                tokens.add(new Token(")", Token.TokenType.RPAREN));
                i++;
                continue;
            }
            // A leading dot counts only before a digit, so .5 is a number. Digits and dots are
            // then taken greedily, and the text is handed to Double.parseDouble later in primary.
            if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(src.charAt(i + 1)))) {
                int start = i;
                while (i < n && (Character.isDigit(src.charAt(i)) || src.charAt(i) == '.')) {
                    i++;
                }
                tokens.add(new Token(src.substring(start, i), Token.TokenType.NUMBER));
                continue;
            }
            // Digits are handled above, so an identifier cannot start with one but may contain
            // them afterwards, as in x2. The text a:b becomes a single IDENT token.
            if (Character.isJavaIdentifierPart(c) || c == ':') {
                // identifiers may include colons
                int start = i;
                while (i < n && (Character.isJavaIdentifierPart(src.charAt(i)) || src.charAt(i) == ':')) {
                    i++;
                }
                tokens.add(new Token(src.substring(start, i), Token.TokenType.IDENT));
                continue;
            }
            // multi-char operators first: >=, <=, ==, !=, &&, ||
            if (i + 1 < n) {
                String two = src.substring(i, i + 2);
                if (two.equals(">=") || two.equals("<=") || two.equals("==") || two.equals("!=") || two.equals("&&") || two.equals("||")) {
                    tokens.add(new Token(two, Token.TokenType.OP));
                    i += 2;
                    continue;
                }
            }
            if ("+-*/%^<>!".indexOf(c) >= 0) {
                tokens.add(new Token(String.valueOf(c), Token.TokenType.OP));
                i++;
                continue;
            }
            throw new IllegalArgumentException("Illegal character '" + c + "' in expression: " + src);
        }
        return tokens;
    }

    // ---- recursive-descent ----

    private static final class Parser {
        private final List<Token> tokens;
        private int pos;

        Parser(List<Token> tokens) {
            this.tokens = tokens;
        }

        /**
         * peek and next assume !atEnd(); callers check this first.
         */
        boolean atEnd() { return pos >= tokens.size(); }
        Token peek() { return tokens.get(pos); }
        Token next() { return tokens.get(pos++); }

        /** 优先级从低到高：|| → && → 比较 → + - → * / % → 一元 (- + !) → ^ → 原子<br/>Lowest: logical-or; then and; comparison; additive; multiplicative; unary (- + !); power; primary. */
        Expression logicOr() {
            Expression e = logicAnd();
            while (true) {
                String op = matchOp("||");
                if (op == null) return e;
                e = new Expression.Logic(op, e, logicAnd());
            }
        }

        Expression logicAnd() {
            Expression e = compare();
            while (true) {
                String op = matchOp("&&");
                if (op == null) return e;
                e = new Expression.Logic(op, e, compare());
            }
        }

        /** 比较运算：> < >= <= == != 返回 1.0 或 0.0，不可连用。<br/>Comparison operators return 1 or 0; not chainable. */
        Expression compare() {
            Expression e = add();
            String op = matchOp(">=", "<=", "==", "!=", ">", "<");
            if (op != null) e = new Expression.Compare(op, e, add());
            return e;
        }

        /**
         * Consumes the token only on a match. A non-operator or an unlisted operator leaves pos
         * unchanged and returns null, which tells each level to hand control back to its caller.
         */
        @Nullable
        String matchOp(String... ops) {
            if (atEnd()) return null;
            Token t = peek();
            if (t.type() != Token.TokenType.OP) return null;
            for (String op : ops) {
                if (t.text().equals(op)) {
                    pos++;
                    return op;
                }
            }
            return null;
        }

        /**
         * Loops so that a-b-c groups as (a-b)-c; term uses the same pattern for *, / and %.
         */
        Expression add() {
            Expression e = term();
            while (true) {
                if (matchOp("+") != null) { e = new Expression.Binary('+', e, term()); }
                else if (matchOp("-") != null) { e = new Expression.Binary('-', e, term()); }
                else return e;
            }
        }

        Expression term() {
            Expression e = unary();
            while (true) {
                if (matchOp("*") != null) { e = new Expression.Binary('*', e, unary()); }
                else if (matchOp("/") != null) { e = new Expression.Binary('/', e, unary()); }
                else if (matchOp("%") != null) { e = new Expression.Binary('%', e, unary()); }
                else return e;
            }
        }

        /**
         * Unary binds looser than ^, so -2^2 parses as -(2^2) and evaluates to -4. Unary plus
         * builds no node.
         */
        Expression unary() {
            if (matchOp("-") != null) return new Expression.Unary('-', unary());
            if (matchOp("+") != null) return unary();
            if (matchOp("!") != null) return new Expression.Not(unary());
            return power();
        }

        /**
         * Because the exponent recurses through unary and back into power, 2^3^2 parses as 2^(3^2)
         * = 512.
         */
        Expression power() {
            Expression base = primary();
            if (matchOp("^") != null) {
                // right-assoc: exponent is parsed at the unary level so `2^-1` works
                Expression exp = unary();
                return new Expression.Binary('^', base, exp);
            }
            return base;
        }

        /**
         * A closing parenthesis or an operator is never valid here, so input such as )1 or *2 ends
         * in the default branch.
         */
        Expression primary() {
            if (atEnd()) throw new IllegalArgumentException("Unexpected end of expression");
            Token t = next();
            return switch (t.type()) {
                case NUMBER -> new Expression.Num(Double.parseDouble(t.text()));
                case IDENT -> new Expression.Var(t.text());
                case LPAREN -> {
                    Expression inner = logicOr();
                    // Parenthesized content restarts at logicOr, so any operator is allowed
                    // inside; reaching the end of input before ) is reported as a missing
                    // parenthesis.
                    if (atEnd() || next().type() != Token.TokenType.RPAREN) {
                        throw new IllegalArgumentException("Missing closing parenthesis");
                    }
                    yield inner;
                }
                default -> throw new IllegalArgumentException("Unexpected token: '" + t.text() + "'");
            };
        }
    }

    private ExprParser() {}
}
