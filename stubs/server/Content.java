package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * The server's answers that come from its data folder: letters, rules, examples, exceptions and
 * words (with their phonetics, meanings, examples, synonyms and translations), the config, the
 * lesson, the notifications, the promotion and the app versions.
 */
final class Content {

    /** the fields of a word in the app's word lists (SyncManager.cacheWords) */
    private static final String[] WORD_FIELDS =
            {"id", "letter", "word", "form", "forms", "bre", "name", "meaning", "sample", "difficulty", "topic"};
    /** the fields of a lesson in the config (LessonData) */
    private static final String[] LESSON_FIELDS = {"id", "name", "des", "info", "icon", "thumbnail", "background",
            "bgm", "anim", "sfx", "titleColor", "desColor", "themeColor", "warning", "visible"};

    /** the articles of a page of the breaking news (speedy.php) */
    private static final int SPEEDY_PAGE = 5;

    private final JsonArray letters, rules, examples, exceptions, words, notifications, speedy;
    private final JsonObject config, lesson, promo;
    private int lessonViews;

    Content(String dataDir) throws IOException {
        letters = read(dataDir, "letters.json").getAsJsonArray();
        rules = read(dataDir, "rules.json").getAsJsonArray();
        examples = read(dataDir, "examples.json").getAsJsonArray();
        exceptions = read(dataDir, "exceptions.json").getAsJsonArray();
        words = read(dataDir, "words.json").getAsJsonArray();
        notifications = read(dataDir, "notifications.json").getAsJsonArray();
        speedy = read(dataDir, "speedy.json").getAsJsonArray();
        config = read(dataDir, "config.json").getAsJsonObject();
        lesson = read(dataDir, "lesson.json").getAsJsonObject();
        promo = read(dataDir, "promo.json").getAsJsonObject();
    }

    private static JsonElement read(String dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8));
    }

    /** a=s letters, a=rall all rules, a=eg examples, a=exc exceptions, a=r the rules of letter l */
    JsonElement dataSet(String action, String letter) {
        switch (action) {
            case "s":
                return letters;
            case "rall":
                return rules;
            case "eg":
                return examples;
            case "exc":
                return exceptions;
            case "r":
                JsonArray ofLetter = new JsonArray();
                for (JsonElement rule : rules) {
                    if (rule.getAsJsonObject().get("letter").getAsString().equalsIgnoreCase(letter.trim())) {
                        ofLetter.add(rule);
                    }
                }
                return ofLetter;
            default:
                return null;
        }
    }

    /** every word, in the list shape the app caches */
    JsonArray wordList() {
        JsonArray list = new JsonArray();
        for (JsonElement word : words) {
            list.add(listEntry(word.getAsJsonObject()));
        }
        return list;
    }

    private static JsonObject listEntry(JsonObject word) {
        JsonObject entry = new JsonObject();
        for (String field : WORD_FIELDS) {
            entry.add(field, word.get(field));
        }
        return entry;
    }

    /**
     * A game's words: those whose letter has none of the characters in filter, in an order drawn
     * from the user code and the day, as many as the config gives an online game.
     */
    JsonArray gameWords(String userCode, String filter) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement word : words) {
            String letter = word.getAsJsonObject().get("letter").getAsString();
            boolean excluded = false;
            for (char c : filter.toCharArray()) {
                excluded |= letter.indexOf(c) >= 0;
            }
            if (!excluded) {
                pool.add(listEntry(word.getAsJsonObject()));
            }
        }
        Collections.shuffle(pool, new Random((userCode + "/" + today()).hashCode()));
        int count = config.getAsJsonObject("cfg").get("game_questions_online").getAsInt();
        JsonArray game = new JsonArray();
        for (JsonObject word : pool.subList(0, Math.min(count, pool.size()))) {
            game.add(word);
        }
        return game;
    }

    /** the word whose spelling or one of whose forms is w, or null */
    JsonObject findWord(String w) {
        String key = w.trim().toLowerCase(Locale.ROOT);
        for (JsonElement element : words) {
            JsonObject word = element.getAsJsonObject();
            if (word.get("word").getAsString().equals(key)
                    || Arrays.asList(word.get("forms").getAsString().split(",\\s*")).contains(key)) {
                return word;
            }
        }
        return null;
    }

    /** lookup.php: pronunciation, meanings by part of speech, examples, synonyms; null when unknown */
    JsonObject lookup(String w) {
        JsonObject word = findWord(w);
        JsonObject reply = new JsonObject();
        if (word == null) {
            return null;
        }
        reply.addProperty("word", word.get("word").getAsString());
        reply.addProperty("pronun", word.get("bre").getAsString());
        JsonObject formMeanings = new JsonObject();
        formMeanings.addProperty("form", word.get("pos").getAsString());
        formMeanings.add("meanings", word.get("meanings"));
        JsonArray forms = new JsonArray();
        forms.add(formMeanings);
        reply.add("forms_meanings", forms);
        reply.add("examples", word.get("examples"));
        reply.add("synonyms", word.get("synonyms"));
        return reply;
    }

    /**
     * translate.php: a known word gives its dictionary entry as HTML (each meaning in
     * ul > li > ul:nth-child(2) > li > font > b); any other text comes back with each known word
     * replaced by its first meaning. Only Vietnamese ("vi") is in the data; other languages get
     * the text as it is.
     */
    String translate(String text, String language) {
        if (!"vi".equals(language)) {
            return text;
        }
        JsonObject word = text.trim().contains(" ") ? null : findWord(text);
        if (word != null) {
            StringBuilder html = new StringBuilder("<ul><li><b>").append(word.get("word").getAsString()).append("</b><ul>");
            for (JsonElement meaning : word.getAsJsonArray("vi")) {
                html.append("<li><font color=\"#1565c0\"><b>").append(meaning.getAsString()).append("</b></font></li>");
            }
            return html.append("</ul></li></ul>").toString();
        }
        return translateText(text, language);
    }

    /** machine translation: each known word replaced by its first meaning ("vi" only) */
    String translateText(String text, String language) {
        if (!"vi".equals(language)) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        for (String token : text.split("(?<=\\W)|(?=\\W)")) {
            JsonObject known = token.matches("\\w+") ? findWord(token) : null;
            out.append(known != null ? known.getAsJsonArray("vi").get(0).getAsString() : token);
        }
        return out.toString();
    }

    /**
     * config.php: the hash, the settings (has_update when v is older than the latest), the lessons
     * and the current event theme (AppThemeData: the visible lesson, whose page lessons.php gives)
     */
    JsonObject config(String version) {
        JsonObject reply = new JsonObject();
        reply.add("hash", config.get("hash"));
        JsonObject cfg = config.getAsJsonObject("cfg").deepCopy();
        cfg.addProperty("has_update", compareVersions(version, config.get("latest_version").getAsString()) < 0);
        reply.add("cfg", cfg);
        JsonArray lessons = new JsonArray();
        if (lesson.get("visible").getAsBoolean()) {
            JsonObject entry = new JsonObject();
            for (String field : LESSON_FIELDS) {
                entry.add(field, lesson.get(field));
            }
            lessons.add(entry);
            reply.add("theme", entry);
        }
        reply.add("lessons", lessons);
        return reply;
    }

    /** android.php: maintenance, required (below the minimum), optional (below the latest) or none */
    String updateStatus(String version) {
        if (config.get("maintenance").getAsBoolean()) {
            return "maintenance";
        }
        if (compareVersions(version, config.get("min_version").getAsString()) < 0) {
            return "required";
        }
        return compareVersions(version, config.get("latest_version").getAsString()) < 0 ? "optional" : "none";
    }

    /** numeric parts compared in turn; a missing or unreadable part counts as 0 */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * lessons.php: a=f the words of the lessons in t, a=ef the words of the events in e (a lesson
     * whose id or type is named), a=fon the lesson named name as a one-row page.
     */
    JsonElement lessons(String action, LocalServer.Request r) {
        switch (action) {
            case "f":
                return named(r.get("t")) ? lessonWords() : new JsonArray();
            case "ef":
                return named(r.get("e")) ? lessonWords() : new JsonArray();
            case "fon":
                String name = r.get("name").trim();
                JsonArray rows = new JsonArray();
                if (name.equals(lesson.get("id").getAsString()) || name.equalsIgnoreCase(lesson.get("name").getAsString())) {
                    rows.add(lessonObject());
                }
                JsonObject page = new JsonObject();
                page.addProperty("total_pages", rows.size());
                page.addProperty("total_rows", rows.size());
                page.add("rows", rows);
                return page;
            default:
                return null;
        }
    }

    private boolean named(String idList) {
        List<String> ids = Arrays.asList(idList.split("\\s*,\\s*"));
        return ids.contains(lesson.get("id").getAsString()) || ids.contains(lesson.get("type").getAsString());
    }

    private JsonArray lessonWords() {
        JsonArray list = new JsonArray();
        for (JsonElement w : lesson.getAsJsonArray("words")) {
            JsonObject word = findWord(w.getAsString());
            if (word == null) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.add("id", word.get("id"));
            entry.add("word", word.get("word"));
            entry.add("pronunc", word.get("bre"));
            entry.add("meaning", word.get("meaning"));
            entry.add("sample", word.get("sample"));
            list.add(entry);
        }
        return list;
    }

    /** the lesson as LessonObject: its body a JSON string with vocabulary and tasks from its words */
    private JsonObject lessonObject() {
        JsonArray vocabs = new JsonArray(), tasks = new JsonArray();
        for (JsonElement w : lessonWords()) {
            JsonObject word = w.getAsJsonObject();
            JsonObject vocab = new JsonObject();
            vocab.add("word", word.get("word"));
            vocab.add("meaning", word.get("meaning"));
            vocabs.add(vocab);
            JsonObject task = vocab.deepCopy();
            task.add("id", word.get("id"));
            tasks.add(task);
        }
        JsonObject body = new JsonObject();
        body.add("name", lesson.get("name"));
        body.add("title", lesson.get("title"));
        body.add("description", lesson.get("description"));
        body.add("topic", lesson.get("topic"));
        body.add("vocabs", vocabs);
        body.add("paras", lesson.get("paras"));
        body.add("quotes", lesson.get("quotes"));
        body.add("tasks", tasks);
        body.add("sources", lesson.get("sources"));
        body.add("thumbnail", lesson.get("thumbnail"));
        body.add("banner", lesson.get("background"));
        JsonObject row = new JsonObject();
        // a row of the lessons table: its id is a number (LessonObject.id); the app asks by name
        row.add("id", lesson.get("row"));
        row.add("name", lesson.get("name"));
        row.add("title", lesson.get("title"));
        row.add("thumbnail", lesson.get("thumbnail"));
        row.add("type", lesson.get("type"));
        row.addProperty("body", body.toString());
        row.addProperty("views", ++lessonViews);
        return row;
    }

    /**
     * speedy.php: a=hot the article most read today; a=list page p of the articles, newest first;
     * a=search page p of those whose title, summary or body holds q (any case).
     */
    JsonElement speedy(String action, LocalServer.Request r) {
        if ("hot".equals(action)) {
            JsonObject hot = null;
            for (JsonElement article : speedy) {
                if (hot == null || article.getAsJsonObject().get("views_today").getAsLong() > hot.get("views_today").getAsLong()) {
                    hot = article.getAsJsonObject();
                }
            }
            return hot == null ? new JsonObject() : hot;
        }
        if (!"list".equals(action) && !"search".equals(action)) {
            return null;
        }
        String q = r.get("q").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : speedy) {
            JsonObject article = element.getAsJsonObject();
            String text = (article.get("title").getAsString() + "\n" + article.get("summary").getAsString() + "\n"
                    + article.get("body").getAsString()).toLowerCase(Locale.ROOT);
            if ("list".equals(action) || (!q.isEmpty() && text.contains(q))) {
                found.add(article);
            }
        }
        found.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        int page = Math.max(1, r.getInt("p", 1));
        JsonArray rows = new JsonArray();
        for (JsonObject article : found.subList(Math.min(found.size(), (page - 1) * SPEEDY_PAGE), Math.min(found.size(), page * SPEEDY_PAGE))) {
            rows.add(article);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_pages", (found.size() + SPEEDY_PAGE - 1) / SPEEDY_PAGE);
        reply.addProperty("total_rows", found.size());
        reply.add("rows", rows);
        return reply;
    }

    /** speedy.lesson.php: a=article the article numbered id, as a one-row page (none when unknown) */
    JsonObject speedyArticle(String id) {
        JsonArray rows = new JsonArray();
        for (JsonElement article : speedy) {
            if (article.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                rows.add(article);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("total_pages", rows.size());
        page.addProperty("total_rows", rows.size());
        page.add("rows", rows);
        return page;
    }

    /** notif.php: the notifications, each date ("yyyy-MM-dd HH:mm:ss" GMT) as epoch milliseconds */
    JsonObject notifications() {
        JsonArray rows = new JsonArray();
        for (JsonElement element : notifications) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            try {
                row.addProperty("date", gmt().parse(row.get("date").getAsString()).getTime());
            } catch (ParseException e) {
                row.remove("date");
            }
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_rows", rows.size());
        reply.addProperty("total_pages", rows.isEmpty() ? 0 : 1);
        reply.add("rows", rows);
        return reply;
    }

    /** iha/index.php: the promotion, allowed for the apps it names */
    JsonObject promo(String pid) {
        JsonObject reply = new JsonObject();
        boolean allowed = false;
        for (JsonElement p : promo.getAsJsonArray("pids")) {
            allowed |= p.getAsString().equals(pid);
        }
        reply.addProperty("allowed", allowed);
        for (String field : new String[]{"hash", "title", "appname", "des", "icon", "video", "pic", "link"}) {
            reply.add(field, promo.get(field));
        }
        return reply;
    }

    static SimpleDateFormat gmt() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    static String today() {
        return gmt().format(new java.util.Date()).substring(0, 10);
    }
}
