/*
 * Loads the chat reply table once from a JSON file in the Fabric config directory and keeps it in
 * memory. The first get() call reads the file, and if the file is missing it is first written from
 * a bundled default resource. Each entry pairs '|'-separated triggers with '|'-separated reply
 * options. Lookups go through the cached list, and addEntry and save write the whole list back to
 * the file.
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

public class ReplyConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("chatty_maids_replies_config.json");

    /**
     * Null means not yet loaded; after load it is never null, though it can be empty.
     */
    private static List<Entry> entries = null;

    public static List<Entry> get() {
        if (entries == null) load();
        return entries;
    }

    /**
     * Trims each trigger token but does not lowercase it, e.g. triggers "sit | Sit down" match key
     * "sit" but not "SIT"; the first matching entry wins.
     */
    public static String getByKey(String key) {
        for (Entry entry : get()) {
            boolean matches = Arrays.stream(entry.triggers().split("\\|"))
                    .map(String::trim)
                    .anyMatch(key::equals);
            if (matches) return entry.replies();
        }
        return null;
    }

    private static void load() {
        // createDefault fills entries and writes the file, and the read below then reloads that
        // file.
        if (!Files.exists(CONFIG_PATH)) {
            createDefault();
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            Type listType = new TypeToken<List<Entry>>(){}.getType();
            entries = GSON.fromJson(reader, listType);
            // An empty config file yields null
            if (entries == null) entries = new ArrayList<>();
        } catch (IOException | JsonParseException e) {
            
            // A read or syntax failure keeps the defaults just written, else leaves an empty list.
            if (entries == null) entries = new ArrayList<>();
        }
    }

    private static void createDefault() {
        entries = new ArrayList<>(loadBundledDefaults());
        save();
    }

    /**
     * A missing resource or a JSON null gives an empty list, so the default config file can hold
     * just [].
     */
    private static List<Entry> loadBundledDefaults() {
        try (InputStream in = ReplyConfig.class.getResourceAsStream("/default_replies.json")) {
            if (in == null) return new ArrayList<>();
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            Type listType = new TypeToken<List<Entry>>(){}.getType();
            List<Entry> loaded = GSON.fromJson(reader, listType);
            return loaded != null ? loaded : new ArrayList<>();
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Appends to the cached list and rewrites the whole file.
     */
    public static void addEntry(Entry entry) {
        get().add(entry);
        save();
    }

    /**
     * Writes the cached list as pretty-printed JSON over the existing file.
     */
    public static void save() {
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(entries, writer);
        } catch (IOException e) {
            
        }
    }

    /**
     * Both fields hold '|'-separated lists: triggers are matched by OrderParser and getByKey,
     * replies are picked from at random by ResponseUtil.pickRandom.
     */
    public record Entry(
        String triggers,  
        String replies    
    ) {}
}
