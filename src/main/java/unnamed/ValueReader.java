package unnamed;

import java.io.IOException;
import com.google.gson.stream.JsonReader;

/**
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
public interface ValueReader {
    /**
     * Reads a number from the given reader.
     *
     * @param reader the reader to read from.
     * @return number value as a subclass of {@link Number}
     * @throws IOException if any IO error happens.
     */
    Number read(final JsonReader reader) throws IOException;
}
