/*
 * Keeps the server's state in plain maps and lists, guarded by the instance lock, since every
 * non-private method is synchronized. checkIn creates one user per device id and files it under
 * both the device id and its token, so that account can find the caller from the request's token,
 * or by user id for submit. Sessions stored by submit are what leaderboard ranks. upload stores
 * audio under "aid/userid", the key that audio rebuilds from a path by dropping ".m4a". recordings
 * keeps its entries apart from that audio, so removing an entry and deleting its audio are two
 * separate actions.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * What the server keeps from what the app sends, in memory while it runs: the devices signed in
 * (user id, token, name), backed-up profiles, game sessions, the word of the day, suggestions,
 * and the shared recordings with their audio, likes and reports.
 */
final class Community {

    private static final class User {
        final String userId = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString().replace("-", "");
        String name = "";
        int sessions;
        int score;
    }

    private static final class Recording {
        long id;
        String aid, userId, userName, date, duration;
        long size, likes, reported;
        final Set<String> likedBy = new HashSet<>(), reportedBy = new HashSet<>();
    }

    private final Map<String, User> byDevice = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final Map<String, String> wordOfTheDay = new HashMap<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    private final List<JsonObject> sessions = new ArrayList<>();
    private final List<Recording> recordings = new ArrayList<>();
    private final Map<String, byte[]> audio = new HashMap<>();
    private long nextRecordingId = 1;

    /** login.php a=chk (and api.php a=register): the device's user, signed up on first sight */
    synchronized JsonObject checkIn(String deviceId, String name) {
        JsonObject reply = new JsonObject();
        if (deviceId.trim().isEmpty()) {
            reply.addProperty("error", 400);
            return reply;
        }
        User user = byDevice.get(deviceId);
        if (user == null) {
            user = new User();
            byDevice.put(deviceId, user);
            byToken.put(user.token, user);
        }
        if (!name.trim().isEmpty()) {
            user.name = name.trim();
        }
        reply.addProperty("token", user.token);
        reply.addProperty("userid", user.userId);
        reply.addProperty("name", user.name);
        return reply;
    }

    /** api.php: register, backup, restore, delete, rename (profiles) and submit (game sessions) */
    synchronized LocalServer.Reply account(String action, LocalServer.Request r) {
        String id = r.get("i");
        User caller = byToken.get(r.token);
        if (caller == null && "submit".equals(action)) {
            // the app sends a game session with its user id, without the token
            for (User user : byDevice.values()) {
                if (user.userId.equals(id)) caller = user;
            }
        }
        JsonObject reply = new JsonObject();
        switch (action) {
            case "register":
                return LocalServer.Reply.json(checkIn(id, r.get("n")));
            case "restore":
                JsonObject profile = profiles.get(id);
                if (profile == null) {
                    return LocalServer.Reply.json(error(404));
                }
                reply.add("d", profile);
                return LocalServer.Reply.json(reply);
            case "backup":
            case "delete":
            case "rename":
            case "submit":
                if (caller == null) {
                    return LocalServer.Reply.json(error(401));
                }
                break;
            default:
                return LocalServer.Reply.error(400, "unknown action");
        }
        if ("backup".equals(action)) {
            profiles.put(id, JsonParser.parseString(r.get("d", "{}")).getAsJsonObject());
        } else if ("delete".equals(action)) {
            if (profiles.remove(id) == null) {
                return LocalServer.Reply.json(error(404));
            }
        } else if ("rename".equals(action)) {
            caller.name = r.get("n").trim();
        } else {
            JsonObject session = new JsonObject();
            for (String key : new String[]{"i", "n", "g", "sid", "pd", "d", "r", "s", "w", "p", "tz"}) {
                session.addProperty(key, r.get(key));
            }
            sessions.add(session);
            caller.sessions++;
            caller.score += r.getInt("s", 0);
            reply.addProperty("sid", r.get("sid"));
            reply.addProperty("sessions", caller.sessions);
            reply.addProperty("score", caller.score);
        }
        reply.addProperty("result", "success");
        return LocalServer.Reply.json(reply);
    }

    /** lb/: the page of game g's top 100 submitted sessions by score, the rows of user i in color */
    synchronized String leaderboard(String game, String userId, String color) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject session : sessions) {
            if (session.get("g").getAsString().equals(game)) top.add(session);
        }
        top.sort(Comparator.comparingInt((JsonObject session) -> session.get("s").getAsInt()).reversed());
        StringBuilder page = new StringBuilder("<html><body><table>");
        for (int i = 0; i < Math.min(100, top.size()); i++) {
            JsonObject session = top.get(i);
            String style = session.get("i").getAsString().equals(userId) ? " style=\"color:" + (color.matches("[0-9A-Fa-f]{6}") ? "#" : "") + color + "\"" : "";
            page.append("<tr").append(style).append("><td>").append(i + 1).append("</td><td>")
                    .append(session.get("n").getAsString().replace("&", "&amp;").replace("<", "&lt;"))
                    .append("</td><td>").append(session.get("s").getAsString()).append("</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    private static JsonObject error(int code) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        return error;
    }

    /** wotd.php a=fetch: today's word, "-n/a-" until one is set */
    synchronized String wordOfTheDay() {
        return wordOfTheDay.getOrDefault(Content.today(), "-n/a-");
    }

    /** wotd.php a=set: the first known word set on a day stays that day's word */
    synchronized String setWordOfTheDay(String word) {
        if (!word.isEmpty()) {
            wordOfTheDay.putIfAbsent(Content.today(), word);
        }
        return wordOfTheDay();
    }

    /** suggestion.php: a word suggested for the dictionary, with a note and the ids it concerns */
    synchronized String suggest(String word, String note, String ids) {
        if (word.trim().isEmpty()) {
            return "error: no word";
        }
        JsonObject suggestion = new JsonObject();
        suggestion.addProperty("word", word.trim());
        suggestion.addProperty("note", note);
        suggestion.addProperty("ids", ids);
        suggestion.addProperty("date", Content.gmt().format(new java.util.Date()));
        suggestions.add(suggestion);
        return "success";
    }

    /** upload.php a=upload: the audio file1 of userid for aid */
    synchronized LocalServer.Reply upload(LocalServer.Request r) {
        byte[] file = r.files.get("file1");
        if (file == null || r.get("aid").isEmpty() || r.get("userid").isEmpty()) {
            return LocalServer.Reply.json(errorText("no file"));
        }
        audio.put(r.get("aid") + "/" + r.get("userid"), file);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.addProperty("size", file.length);
        return LocalServer.Reply.json(reply);
    }

    /** cdn/discover/<aid>/<userid>.m4a: an uploaded recording */
    synchronized LocalServer.Reply audio(String path) {
        byte[] file = audio.get(path.replaceAll("\\.m4a$", ""));
        return file == null ? LocalServer.Reply.error(404, "not found") : new LocalServer.Reply(200, "audio/mp4", file);
    }

    /**
     * recordings.php: a=add (register an upload), a=detail (one word's recordings, by latest or
     * popular, page pn of no rows), a=like, a=report, a=remove (the entry), a=delete-one (the audio).
     */
    synchronized LocalServer.Reply recordings(String action, LocalServer.Request r) {
        String aid = r.get("aid"), userId = r.get("userid");
        JsonObject reply = new JsonObject();
        switch (action) {
            case "add": {
                Recording rec = find(aid, userId);
                if (rec == null) {
                    rec = new Recording();
                    rec.id = nextRecordingId++;
                    rec.aid = aid;
                    rec.userId = userId;
                    recordings.add(rec);
                }
                rec.userName = r.get("username");
                rec.duration = r.get("duration", "00:00");
                rec.size = r.getInt("size", 0);
                rec.date = Content.gmt().format(new java.util.Date());
                reply.addProperty("id", rec.id);
                break;
            }
            case "detail":
                return LocalServer.Reply.json(page(aid, r.get("sortBy", "latest"), r.getInt("pn", 1), r.getInt("no", 10)));
            case "like":
            case "report": {
                Recording rec = byId(r.getInt("rid", -1));
                if (rec == null) {
                    return LocalServer.Reply.json(errorText("not found"));
                }
                if ("like".equals(action)) {
                    if (rec.likedBy.add(userId)) rec.likes++;
                    reply.addProperty("likes", rec.likes);
                } else {
                    if (rec.reportedBy.add(userId)) rec.reported++;
                    reply.addProperty("reported", rec.reported);
                }
                break;
            }
            case "remove":
                if (!recordings.removeIf(rec -> rec.aid.equals(aid) && rec.userId.equals(userId))) {
                    return LocalServer.Reply.json(errorText("not found"));
                }
                break;
            case "delete-one":
                if (audio.remove(aid + "/" + userId) == null) {
                    return LocalServer.Reply.json(errorText("not found"));
                }
                break;
            default:
                return LocalServer.Reply.error(400, "unknown action");
        }
        reply.addProperty("result", "success");
        return LocalServer.Reply.json(reply);
    }

    private JsonObject page(String aid, String sortBy, int pageNumber, int pageSize) {
        List<Recording> of = new ArrayList<>();
        for (Recording rec : recordings) {
            if (rec.aid.equals(aid)) of.add(rec);
        }
        Comparator<Recording> latest = Comparator.comparing((Recording rec) -> rec.date).thenComparingLong(rec -> rec.id).reversed();
        of.sort("popular".equals(sortBy) ? Comparator.comparingLong((Recording rec) -> rec.likes).reversed().thenComparing(latest) : latest);
        int size = Math.max(1, pageSize);
        JsonArray rows = new JsonArray();
        for (int i = (Math.max(1, pageNumber) - 1) * size; i < Math.min(of.size(), Math.max(1, pageNumber) * size); i++) {
            Recording rec = of.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", rec.id);
            row.addProperty("aid", rec.aid);
            row.addProperty("userid", rec.userId);
            row.addProperty("username", rec.userName);
            row.addProperty("date", rec.date);
            row.addProperty("duration", rec.duration);
            row.addProperty("size", rec.size);
            row.addProperty("reported", rec.reported);
            row.addProperty("likes", rec.likes);
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_pages", (of.size() + size - 1) / size);
        reply.addProperty("total_rows", of.size());
        reply.add("rows", rows);
        return reply;
    }

    private Recording find(String aid, String userId) {
        for (Recording rec : recordings) {
            if (rec.aid.equals(aid) && rec.userId.equals(userId)) return rec;
        }
        return null;
    }

    private Recording byId(long id) {
        for (Recording rec : recordings) {
            if (rec.id == id) return rec;
        }
        return null;
    }

    private static JsonObject errorText(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }
}
