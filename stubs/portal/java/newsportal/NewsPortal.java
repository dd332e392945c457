// Stand-in for the news portal and its search server, written for this project.
package newsportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

/**
 * Serves the files under a data folder by URL path for any host (proxy-form requests too) and answers
 * /was5/web/search?searchword=W&page=N with page N of the list_datas rows, of every documents.json and
 * next_*.json, whose title contains W.
 */
public class NewsPortal {
    public static final int PAGE_SIZE = 5;

    /** Arguments: [port] [dataDir], defaults 8080 and stubs/portal/data. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args.length > 1 ? args[1] : "stubs/portal/data"),
                args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("NewsPortal listening on port " + server.getAddress().getPort());
    }

    /** Binds 127.0.0.1:port (0 = any free port), starts serving and returns the running server. */
    public static HttpServer start(File dataDir, int port) throws IOException {
        final File root = dataDir.getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange, root);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, File root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path).getCanonicalFile();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if ("/was5/web/search".equals(path)) {
            Map<String, String> query = new HashMap<String, String>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
            body = search(root, query.containsKey("searchword") ? query.get("searchword") : "", query.get("page"));
        } else if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
            String name = file.getName();
            type = name.endsWith(".json") ? type : name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream";
            body = Files.readAllBytes(file.toPath());
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    /** Page (1-based, default 1) of the rows whose title contains word, ignoring case, each url once. */
    @SuppressWarnings("unchecked")
    static byte[] search(File root, String word, String page) throws IOException {
        List<File> files = new ArrayList<File>();
        collect(root, files);
        Collections.sort(files);
        Set<Object> urls = new HashSet<Object>();
        List<Object> matches = new ArrayList<Object>();
        for (File file : files) {
            Parser parser = new Parser(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Object rows = ((Map<String, Object>) parser.value()).get("list_datas");
            for (Map<String, Object> row : rows == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) rows) {
                String title = String.valueOf(row.get("title")).toLowerCase(Locale.ROOT);
                if (urls.add(row.get("url")) && title.contains(word.toLowerCase(Locale.ROOT))) {
                    matches.add(row);
                }
            }
        }
        int from = (page == null || !page.matches("\\d{1,6}") ? 0 : Integer.parseInt(page) - 1) * PAGE_SIZE;
        StringBuilder out = new StringBuilder("{\"re_sort\":false,\"top_datas\":[],\"list_datas\":");
        write(from < 0 || from >= matches.size() ? Collections.emptyList()
                : matches.subList(from, Math.min(from + PAGE_SIZE, matches.size())), out);
        return out.append('}').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void collect(File dir, List<File> out) {
        for (File child : dir.listFiles()) {
            String name = child.getName();
            if (child.isDirectory()) {
                collect(child, out);
            } else if (name.equals("documents.json") || name.startsWith("next_") && name.endsWith(".json")) {
                out.add(child);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void write(Object value, StringBuilder out) {
        if (value instanceof Map || value instanceof List) {
            boolean isMap = value instanceof Map;
            out.append(isMap ? '{' : '[');
            for (Object item : isMap ? ((Map<String, Object>) value).entrySet() : (List<Object>) value) {
                if (isMap) {
                    write(((Map.Entry<String, Object>) item).getKey(), out);
                    out.append(':');
                    item = ((Map.Entry<String, Object>) item).getValue();
                }
                write(item, out);
                out.append(',');
            }
            out.setLength(out.length() - (out.charAt(out.length() - 1) == ',' ? 1 : 0));
            out.append(isMap ? '}' : ']');
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
            }
            out.append('"');
        } else {
            out.append(value);
        }
    }

    /** Minimal JSON reader: objects to LinkedHashMap, arrays to ArrayList, numbers to BigDecimal. */
    private static class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        Object value() {
            char c = skipSpace();
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                List<Object> list = new ArrayList<Object>();
                pos++;
                while (skipSpace() != (c == '{' ? '}' : ']')) {
                    if (c == '{') {
                        String key = string();
                        skipSpace();
                        pos++; // the ':'
                        map.put(key, value());
                    } else {
                        list.add(value());
                    }
                    if (skipSpace() == ',') {
                        pos++;
                    }
                }
                pos++;
                return c == '{' ? map : list;
            } else if (c == '"') {
                return string();
            }
            for (Object literal : new Object[] {Boolean.TRUE, Boolean.FALSE, null}) {
                if (text.startsWith(String.valueOf(literal), pos)) {
                    pos += String.valueOf(literal).length();
                    return literal;
                }
            }
            int start = pos;
            while ("+-.eE0123456789".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            return new BigDecimal(text.substring(start, pos));
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            char c;
            pos++; // the opening quote
            while ((c = text.charAt(pos++)) != '"') {
                if (c == '\\') {
                    c = text.charAt(pos++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(pos, pos += 4), 16);
                    } else if ("bfnrt".indexOf(c) >= 0) {
                        c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                    }
                }
                out.append(c);
            }
            return out.toString();
        }

        /** Skips white space and returns the next character. */
        private char skipSpace() {
            while (Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
            return text.charAt(pos);
        }
    }
}
