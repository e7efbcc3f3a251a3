/*
 * Holds the order table, made of an id, '|'-separated triggers and a description for each order,
 * in a static list loaded lazily from a JSON file in the config directory. The first get() runs
 * load(), which first writes out the bundled default_orders.json when no file exists and then
 * reads the file back. addTrigger changes the list and rewrites the whole file. Read or parse
 * failures leave an empty list instead of propagating.
 */
package com.dorlelia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class OrderConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("TCM_orders_config.json");

    /**
     * Null means not loaded yet; every public method reaches it through get() first.
     */
    private static List<Entry> entries = null;
    
    public record Entry(String id, String triggers, String description) {
        public boolean matches(String command) {
            // The pipe is escaped because split takes a regex. Each piece is trimmed, then
            // compared exactly and with case sensitivity. Example: 'sit| take a seat' matches
            // 'take a seat' but not 'Sit'.
            return Arrays.stream(triggers.split("\\|"))
                    .map(String::trim)
                    .anyMatch(command::equals);
        }
    }

    public static List<Entry> get() {
        if (entries == null) load();
        return entries;
    }

    private static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            createDefault();
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            Type listType = new TypeToken<List<Entry>>(){}.getType();
            entries = GSON.fromJson(reader, listType);
            // file vuoto → lista vuota
            if (entries == null) entries = new ArrayList<>();
        } catch (IOException | JsonParseException e) {
            // If createDefault already filled the list but the file could not be read back, those
            // defaults are kept; otherwise the list becomes empty.
            if (entries == null) entries = new ArrayList<>();
        }
    }

    private static void createDefault() {
        // The bundled list is copied into a new ArrayList so that later set and add calls work on
        // it.
        entries = new ArrayList<>(loadBundledDefaults());
        save();
    }

    private static List<Entry> loadBundledDefaults() {
        try (InputStream in = OrderConfig.class.getResourceAsStream("/default_orders.json")) {
            // With no bundled resource there are no default orders, and an empty list is written
            // to the file.
            if (in == null) return new ArrayList<>();
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            Type listType = new TypeToken<List<Entry>>(){}.getType();
            List<Entry> loaded = GSON.fromJson(reader, listType);
            return loaded != null ? loaded : new ArrayList<>();
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
    
    public static String getTriggersById(String id) {
        for (Entry e : get()) {
            if (e.id().equals(id)) return e.triggers();
        }
        return null;
    }

    public static void addTrigger(String id, String newTriggers) {
        for (Entry e : get()) {
            if (e.id().equals(id)) {
                String merged = e.triggers() + "|" + newTriggers;
                // Entries are immutable records, so the slot is replaced with a new Entry that
                // carries the old description over.
                entries.set(entries.indexOf(e), new Entry(id, merged, e.description()));
                save();
                return;
            }
        }
        // id non trovato → aggiunge nuova entry
        entries.add(new Entry(id, newTriggers, ""));
        save();
    }

    private static void save() {
        try {
            // An IOException is ignored, so a failed write leaves the in-memory list changed while
            // the file may not reflect the change.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(entries, writer);
            }
        } catch (IOException ignored) {}
    }

    public static String getDescriptionById(String id) {
        for (Entry e : get()) {
            if (e.id().equals(id)) return e.description();
        }
        // Null means the id is unknown; the help command relies on this to tell an unknown id
        // apart from an empty description.
        return null;
    }
}
