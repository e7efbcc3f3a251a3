package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

/** Stand-in for Brigadier's CommandDispatcher: parses a typed command line against the registered trees. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Returns nothing here; Brigadier's register returns the built literal node.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Runs the command of the node the line ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        StringReader reader = new StringReader(input);
        List<ArgumentBuilder<S, ?>> children = roots;
        Command<S> command = null;
        while (reader.canRead()) {
            ArgumentBuilder<S, ?> node = parseNode(children, reader, arguments, input, source);
            command = node.getCommand();
            children = node.getArguments();
        }
        if (command == null) throw unknown(input);
        return command.run(new CommandContext<>(source, arguments));
    }

    /** The suggestions for the last, partly typed word of the line. */
    public List<String> getSuggestions(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        StringReader reader = new StringReader(input);
        List<ArgumentBuilder<S, ?>> children = roots;
        while (input.indexOf(' ', reader.getCursor()) >= 0) {
            children = parseNode(children, reader, arguments, input, source).getArguments();
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(input, reader.getCursor());
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.canUse(source)) child.listSuggestions(new CommandContext<>(source, arguments), builder);
        }
        return builder.build().getList();
    }

    /** Reads the child that the source may use and that fits the next word, and the space after it. */
    private ArgumentBuilder<S, ?> parseNode(List<ArgumentBuilder<S, ?>> children, StringReader reader,
                                            Map<String, Object> arguments, String input, S source) throws CommandSyntaxException {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> child : children) {
            reader.setCursor(start);
            // Takes the first child that parses, whereas Brigadier weighs every matching child and
            // keeps the best parse.
            if (child.canUse(source) && child.parse(reader, arguments) && (!reader.canRead() || reader.peek() == ' ')) {
                if (reader.canRead()) reader.skip();
                return child;
            }
        }
        throw unknown(input);
    }

    private static CommandSyntaxException unknown(String input) {
        // This wording is Minecraft's command message; Brigadier's own dispatcher error reads
        // "Unknown command".
        return new CommandSyntaxException("Unknown or incomplete command, see below for error\n" + input + "<--[HERE]");
    }
}
