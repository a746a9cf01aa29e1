// Stand-in for Brigadier's CommandSyntaxException and its built-in exception types (not the real library).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    /**
     * Takes a plain string, while Brigadier's constructor takes a CommandExceptionType and a
     * Message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }

    public static final class BuiltInExceptions {
        public SimpleCommandExceptionType dispatcherUnknownCommand() {
            return new SimpleCommandExceptionType("Unknown or incomplete command");
        }

        public SimpleCommandExceptionType dispatcherUnknownArgument() {
            return new SimpleCommandExceptionType("Incorrect argument for command");
        }
    }

    public record SimpleCommandExceptionType(String message) {
        public CommandSyntaxException create() {
            return new CommandSyntaxException(message);
        }
    }
}
