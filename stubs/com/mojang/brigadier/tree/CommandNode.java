// Stand-in for Brigadier's command tree node: a literal word, its command and its child words.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class CommandNode<S> {
    private final String name;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    public CommandNode(String name, Command<S> command) {
        this.name = name;
        this.command = command;
    }

    public String getName() {
        return this.name;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public CommandNode<S> getChild(String name) {
        return this.children.get(name);
    }

    /**
     * Merges a node into this one's children, as registering the same literal twice does.
     */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = this.children.get(node.name);
        if (existing == null) {
            this.children.put(node.name, node);
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        node.children.values().forEach(existing::addChild);
    }
}
