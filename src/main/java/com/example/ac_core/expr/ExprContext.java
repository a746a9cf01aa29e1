package com.example.ac_core.expr;

import java.util.Map;

/** 变量解析上下文。<br/>Variable resolver for expressions. */
public interface ExprContext {

    /** 解析变量值；未知变量抛 {@link UnknownVariableException}。<br/>Resolve a variable's value; throws {@link UnknownVariableException} on unknown names. */
    double resolve(String name);

    /** 未知变量异常。<br/>Thrown when an expression references a variable that the context cannot resolve. */
    class UnknownVariableException extends RuntimeException {
        public UnknownVariableException(String name) {
            super("Unknown expression variable: " + name);
        }
    }

    /** Map 支持的上下文。<br/>Map-backed context. */
    class OfMap implements ExprContext {
        private final Map<String, Double> values;

        public OfMap(Map<String, Double> values) {
            // Map.copyOf rejects null keys and values, and later changes to the caller's map are
            // not seen here.
            this.values = Map.copyOf(values);
        }

        @Override
        public double resolve(String name) {
            Double v = values.get(name);
            // A null result can only mean the name is absent, because the copied map holds no null
            // values.
            if (v == null) throw new UnknownVariableException(name);
            return v;
        }
    }
}
