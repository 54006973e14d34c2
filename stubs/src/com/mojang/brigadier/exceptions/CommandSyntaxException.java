// Stand-in for brigadier (not the real library): a command that cannot be parsed or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Built from a plain string, unlike brigadier, whose exception takes an exception type and a
     * message.
     */
    public CommandSyntaxException(String message) { super(message); }
}
