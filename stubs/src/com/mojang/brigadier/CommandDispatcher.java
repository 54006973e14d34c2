// Stand-in for brigadier (not the real library): holds the literal command tree and executes typed lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /**
     * A root with the same name replaces the earlier one, whereas brigadier merges them.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.put(command.getLiteral(), command); }

    /**
     * Runs a line such as "/ally zombie": each word must name a literal whose requirement the source
     * meets, and the last one must have a command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Brigadier itself does not strip a leading slash.
        String line = input.startsWith("/") ? input.substring(1) : input;
        String[] words = line.trim().split("\\s+");
        LiteralArgumentBuilder<S> node = roots.get(words[0]);
        if (node == null || !node.getRequirement().test(source))
            throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        for (int i = 1; i < words.length; i++) {
            LiteralArgumentBuilder<S> next = null;
            for (LiteralArgumentBuilder<S> child : node.getArguments())
                if (child.getLiteral().equals(words[i]) && child.getRequirement().test(source)) next = child;
            if (next == null) throw new CommandSyntaxException("Incorrect argument for command: " + line);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.getCommand().run(new CommandContext<>(source, input));
    }
}
