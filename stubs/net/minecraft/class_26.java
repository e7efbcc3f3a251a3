package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** Stand-in for Minecraft's PersistentStateManager (intermediary class_26): each state as a file {id}.dat in a folder. */
public class class_26 {
    private final Path dir;
    private final Map<String, class_18> states = new HashMap<>();

    public class_26(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> load, Supplier<T> create, String id) {
        return (T) states.computeIfAbsent(id, key -> {
            Path file = dir.resolve(key + ".dat");
            if (!Files.exists(file)) return create.get();
            // Files here are Java object streams, not the compressed NBT Minecraft writes.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return load.apply((class_2487) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // Minecraft logs an unreadable file and creates a fresh state; this stub throws.
                throw new IllegalStateException("cannot read " + file, e);
            }
        });
    }

    /** Writes each dirty state, as the server does when it saves the world. */
    public void save() {
        try {
            Files.createDirectories(dir);
            for (Map.Entry<String, class_18> entry : states.entrySet()) {
                if (!entry.getValue().isDirty()) continue;
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve(entry.getKey() + ".dat")))) {
                    out.writeObject(entry.getValue().method_75(new class_2487()));
                }
                entry.getValue().setDirty(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
