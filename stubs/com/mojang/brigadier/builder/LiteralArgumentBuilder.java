// Stand-in for Brigadier's LiteralArgumentBuilder: a literal node with its requirement, children and command.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
    /**
     * Children with the same name stay separate here, and the first one the source may use wins;
     * Brigadier merges them into one node.
     */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.add(child); return this; }
    public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

    public String getLiteral() { return literal; }
    public Command<S> getCommand() { return command; }
    /** The child for this word that the source may use, or null. */
    public LiteralArgumentBuilder<S> child(String word, S source) {
        for (LiteralArgumentBuilder<S> c : children) if (c.literal.equals(word) && c.requirement.test(source)) return c;
        return null;
    }
}
