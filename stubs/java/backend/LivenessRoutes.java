// Backend replacement: the face-liveness module's licence server (its check always refuses: no
// licence is held here) and result reports, and the app server's file upload and portrait check.
// Uploaded files are kept in the state "files" (path -> owner, directory, Base64 content).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

class LivenessRoutes {
    static void register(Backend backend) {
        backend.route("POST", "/liveness/auth/check", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 403);
            reply.addProperty("msg", "未获得活体检测授权");
            return new Backend.Reply(reply);
        });
        backend.route("POST", "/liveness/report", request -> {
            JsonObject report = new JsonObject();
            for (String pair : new String(request.raw(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) report.addProperty(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
            JsonObject liveness = backend.store().get("liveness");
            if (!liveness.has("reports")) liveness.add("reports", new JsonArray());
            liveness.getAsJsonArray("reports").add(report);
            JsonObject reply = new JsonObject();
            reply.addProperty("errcode", "L0000");
            reply.addProperty("errmsg", "ok");
            return new Backend.Reply(reply);
        });
        backend.route("POST", "/api/file/upload", request -> {
            JsonObject user = Accounts.user(backend, request);
            String type = request.header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) throw new Backend.Fail(400, "缺少文件");
            byte[] boundary = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
            String directory = null, name = null;
            byte[] content = null;
            byte[] raw = request.raw();
            for (int start = indexOf(raw, boundary, 0); start >= 0; ) {
                int next = indexOf(raw, boundary, start + boundary.length);
                if (next < 0) break;
                int head = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(raw, start, head - start, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(raw, head + 4, next - 2);
                if (headers.contains("name=\"directory\"")) directory = new String(value, StandardCharsets.UTF_8);
                if (headers.contains("name=\"file\"")) {
                    int f = headers.indexOf("filename=\"");
                    name = f < 0 ? "file" : headers.substring(f + 10, headers.indexOf('"', f + 10));
                    content = value;
                }
                start = next;
            }
            if (content == null || content.length == 0) throw new Backend.Fail(400, "缺少文件");
            JsonObject files = backend.store().get("files");
            String path = "/img/" + (directory == null ? "file" : directory) + "/" + (files.size() + 1) + "_" + name;
            JsonObject file = new JsonObject();
            file.addProperty("owner", user.get("_id").getAsString());
            file.addProperty("directory", directory);
            file.addProperty("content", Base64.getEncoder().encodeToString(content));
            files.add(path, file);
            JsonObject data = new JsonObject();
            data.addProperty("path", path);
            return data;
        });
        backend.route("POST", "/api/user/liveness", request -> {
            JsonObject user = Accounts.user(backend, request);
            String url = request.body("url");
            JsonObject files = backend.store().get("files");
            JsonObject file = url == null || !files.has(url) ? null : files.getAsJsonObject(url);
            // Passed: a photo this user uploaded for authentication (no face comparison here).
            boolean passed = file != null && user.get("_id").getAsString().equals(file.get("owner").getAsString())
                    && "authentication".equals(file.get("directory").getAsString());
            if (passed) user.addProperty("is_life_check", 1);
            JsonObject data = new JsonObject();
            data.addProperty("passed", passed);
            return data;
        });
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
