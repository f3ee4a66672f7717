// Stand-in for the app's backend server: the content it serves (courses, questions, ...), read
// from content.json beside this file; each endpoint group keeps its part under its own key.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** content.json, read once from stubs/server/backend under the working directory (the project). */
final class Content {
    private static JsonObject all;

    private Content() {
    }

    /** The top-level object under a key, e.g. "journey". */
    static synchronized JsonObject section(String key) {
        if (all == null) {
            Path file = Paths.get(System.getProperty("user.dir"), "stubs", "server", "backend", "content.json");
            try {
                all = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return all.getAsJsonObject(key);
    }
}
