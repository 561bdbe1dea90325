// Stand-in for Brigadier's CommandDispatcher: registers literal trees, runs a typed line, suggests completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        // Registering a literal whose name is already at the root replaces the old tree here,
        // while Brigadier merges the new node's children and command into the existing node.
        root.getChildren().removeIf(c -> c instanceof LiteralArgumentBuilder && c.getName().equals(command.getName()));
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        // The line is split at every single space, without Brigadier's string reader or quoting,
        // so a doubled space yields an empty token that must itself match a node.
        ArgumentBuilder<S, ?> node = walk(Arrays.asList(input.split(" ", -1)), source, args);
        if (node.getCommand() == null) throw new CommandSyntaxException(UNKNOWN);
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /**
     * Returns the suggestions directly, where Brigadier returns a CompletableFuture of them.
     */
    public Suggestions getCompletionSuggestions(String input, S source) {
        int cut = input.lastIndexOf(' ');
        String partial = input.substring(cut + 1);
        List<String> complete = cut < 0 ? List.of() : Arrays.asList(input.substring(0, cut).split(" ", -1));
        Map<String, Object> args = new HashMap<>();
        List<String> out = new ArrayList<>();
        ArgumentBuilder<S, ?> node;
        try {
            node = walk(complete, source, args);
        } catch (CommandSyntaxException e) {
            return new Suggestions(out);
        }
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (!child.getRequirement().test(source)) continue;
            RequiredArgumentBuilder<S, ?> arg = asArgument(child);
            if (arg == null) {
                if (child.getName().startsWith(partial)) out.add(child.getName());
            } else if (arg.getSuggestionsProvider() != null) {
                try {
                    out.addAll(arg.getSuggestionsProvider().getSuggestions(new CommandContext<>(source, new HashMap<>(args)),
                            new SuggestionsBuilder()).join().getList());
                } catch (Exception ignored) {
                }
            }
        }
        return new Suggestions(out);
    }

    private ArgumentBuilder<S, ?> walk(List<String> tokens, S source, Map<String, Object> args) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String token : tokens) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException failure = null;
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (child instanceof LiteralArgumentBuilder && child.getName().equals(token) && child.getRequirement().test(source)) {
                    next = child;
                    break;
                }
            }
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (next != null) break;
                RequiredArgumentBuilder<S, ?> arg = asArgument(child);
                if (arg == null || !child.getRequirement().test(source)) continue;
                try {
                    args.put(arg.getName(), arg.getType().parse(token));
                    next = child;
                } catch (CommandSyntaxException e) {
                    if (failure == null) failure = e;
                }
            }
            if (next == null) throw failure != null ? failure : new CommandSyntaxException(UNKNOWN);
            node = next;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static <S> RequiredArgumentBuilder<S, ?> asArgument(ArgumentBuilder<S, ?> node) {
        return node instanceof RequiredArgumentBuilder ? (RequiredArgumentBuilder<S, ?>) node : null;
    }
}
