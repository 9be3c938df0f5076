// Backend replacement: the state in memory, one JSON tree per seed file stubs/data/<name>.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Store {
    private final Map<String, JsonElement> trees = new HashMap<>();

    Store(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) throw new IllegalStateException("no seed data in " + dir.getAbsolutePath());
        for (File file : files) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                trees.put(file.getName().replace(".json", ""), JsonParser.parseString(text));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The tree of stubs/data/<name>.json, which endpoints read and change in place. */
    public JsonObject get(String name) {
        JsonElement tree = trees.get(name);
        if (tree == null) {
            tree = new JsonObject();
            trees.put(name, tree);
        }
        return tree.getAsJsonObject();
    }
}
