// Stand-in for the app's backend server: the file upload of its common component service.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * batchUploadImages takes the multipart parts named "files" (one or more, none empty) and an
 * optional "dir" (letters, digits, '_', '-', '/'), stores each file under "files/<dir>/<id><ext>",
 * where the server then serves it, and answers [{originUrl}] in the order of the parts.
 */
final class UploadEndpoints {
    private static final String DEFAULT_DIR = "upload";

    private UploadEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("batchUploadImages", true, request -> {
            List<Multipart.FilePart> parts = new ArrayList<>();
            for (Multipart.FilePart part : request.files) {
                if ("files".equals(part.name)) {
                    parts.add(part);
                }
            }
            if (parts.isEmpty()) {
                throw new BackendServer.Failure("comp_upload_no_file", "请选择要上传的文件");
            }
            String dir = request.params.get("dir");
            if (dir == null || dir.isEmpty()) {
                dir = DEFAULT_DIR;
            } else if (!dir.matches("[A-Za-z0-9_-]+(/[A-Za-z0-9_-]+)*")) {
                throw new BackendServer.Failure("comp_upload_bad_dir", "上传目录不合法");
            }
            for (Multipart.FilePart part : parts) {
                if (part.bytes.length == 0) {
                    throw new BackendServer.Failure("comp_upload_empty_file", "文件为空: " + part.fileName);
                }
            }
            List<Map<String, String>> uploaded = new ArrayList<>();
            for (Multipart.FilePart part : parts) {
                String key = dir + "/" + UUID.randomUUID().toString().replace("-", "") + extension(part.fileName);
                s.storedFiles.put(key, part.bytes);
                uploaded.add(Collections.singletonMap("originUrl", s.baseUrl() + "files/" + key));
            }
            return uploaded;
        });
    }

    /** ".jpg" of "a.b.jpg"; "" when the name has none or an odd one. */
    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        String ext = fileName.substring(dot);
        return ext.matches("\\.[A-Za-z0-9]{1,8}") ? ext : "";
    }
}
