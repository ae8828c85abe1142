// Stand-in for Brigadier's CommandDispatcher: a tree of literal words and the commands they run.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        this.root.addChild(node);
        return this.root.getChild(node.getName());
    }

    public CommandNode<S> getRoot() {
        return this.root;
    }

    /**
     * Follows the input word by word through the literal nodes. Words past the deepest matching
     * node are left to its command, which reads them from the context's input.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Only literal words are matched; trailing words no node takes reach the command here,
        // whereas Brigadier rejects them.
        CommandNode<S> node = this.root;
        for (String word : input.trim().split("\\s+")) {
            CommandNode<S> child = node.getChild(word);
            if (child == null) {
                break;
            }
            node = child;
        }
        if (node == this.root || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, input));
    }
}
