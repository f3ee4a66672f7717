// Stand-in for the app's backend server: reading multipart/form-data request bodies (file uploads).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A multipart/form-data body split into its text fields and its files. */
final class Multipart {
    private static final byte[] HEADERS_END = {'\r', '\n', '\r', '\n'};
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** One file part: its field name, the file's name and its bytes. */
    static final class FilePart {
        final String name;
        final String fileName;
        final byte[] bytes;

        FilePart(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private Multipart() {
    }

    /** Puts the text fields of the body into fields and its file parts into files. */
    static void parse(String contentType, byte[] body, Map<String, String> fields, List<FilePart> files) {
        String boundary = null;
        for (String attribute : contentType.split(";")) {
            attribute = attribute.trim();
            if (attribute.startsWith("boundary=")) {
                boundary = attribute.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new IllegalArgumentException("multipart body without a boundary");
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return; // the closing delimiter
            }
            int headersEnd = indexOf(body, HEADERS_END, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + HEADERS_END.length);
            if (next < 0) {
                throw new IllegalArgumentException("multipart body cut short");
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            // The content ends with the CRLF that comes before the next delimiter.
            byte[] content = Arrays.copyOfRange(body, headersEnd + HEADERS_END.length, next - 2);
            String name = group(NAME, headers);
            String fileName = group(FILE_NAME, headers);
            if (fileName != null) {
                files.add(new FilePart(name, fileName, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String group(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
