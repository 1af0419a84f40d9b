// Stands in for the database and the image storage of the app's own backend (not part of the
// project): everything the stand-in server knows, kept in memory and seeded from data.json.
package com.garmevex.huaxibeautiful.backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Store {
    /** Anything kept by id. */
    static class Row {
        String id;
    }

    static final class User extends Row {
        String userName, password, userType, nickName, depId, tjm, token;
        String status = "", sex = "", address = "", sign = "", birthday = "", pic = "";
    }

    /** A department, event type, road or convenience service; letter is its pinyin initial. */
    static final class Item extends Row {
        String name, letter, depId, detail;
    }

    static final class News extends Row {
        String columnID, title, description, date, imagePath, body;
        int praiseCount, viewCount;
    }

    static final class Comment extends Row {
        String newsId, userId, content, date;
    }

    /** A notice (kind "sys") or an event message (kind "event"); userId "*" in the data means every user. */
    static final class Msg extends Row {
        String userId, kind, title, date, body;
        boolean read;
    }

    static final class Progress {
        String title, date;

        Progress(String title, String date) {
            this.title = title;
            this.date = date;
        }
    }

    static final class Event extends Row {
        String typeId, roadId, depId, userId, findTime, image, dealDepId, appraise, appraiseinstruct;
        String status = "未处理", acceptState = "0", appealed = "false";
        String address = "", description = "", latLng = "", dealImage = "", dealTime = "", handler = "";
        List<Progress> progress = new ArrayList<Progress>();
    }

    /** dealstate: "0" open, "1" returned, "2" transferred, "3" withdrawn. */
    static final class Appeal extends Row {
        String eventId, userId, date, instruct, cause, movedepartid;
        String images = "", dealstate = "0", dealinstruct = "";
    }

    static final class Place {
        String place;
        double lng, lat;
        List<Map<String, String>> days;
    }

    /** The shape of data.json. */
    static final class Data {
        List<User> users;
        List<Item> departments, eventTypes, units, services;
        List<News> news;
        List<Comment> comments;
        List<Msg> messages;
        List<Event> events;
        List<Appeal> appeals;
        List<Place> weather;
        String about;
        /** Seed pictures: path under upload/ to base64 content. */
        Map<String, String> images;
    }

    final List<User> users;
    final List<Item> departments, eventTypes, units, services;
    final List<News> news;
    final List<Comment> comments;
    final List<Msg> messages = new ArrayList<Msg>();
    final List<Event> events;
    final List<Appeal> appeals;
    final List<Place> weather;
    final String about;
    final File root;
    private int seq = 1000;

    Store() throws IOException {
        Reader in = new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8);
        Data d = new Gson().fromJson(in, Data.class);
        in.close();
        users = d.users;
        departments = d.departments;
        eventTypes = d.eventTypes;
        units = d.units;
        services = d.services;
        news = d.news;
        comments = d.comments;
        events = d.events;
        appeals = d.appeals;
        weather = d.weather;
        about = d.about;
        for (Msg m : d.messages) {
            if (!m.userId.equals("*")) {
                messages.add(m);
                continue;
            }
            for (User u : users) {
                addMessage(u.id, m.kind, m.title, m.date, m.body);
            }
        }
        root = File.createTempFile("huaxi-backend", "");
        root.delete();
        new File(root, "upload/seed").mkdirs();
        for (Map.Entry<String, String> e : d.images.entrySet()) {
            write(new File(root, "upload/" + e.getKey()), Base64.getDecoder().decode(e.getValue()));
        }
    }

    String newId() {
        return String.valueOf(++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    User auth(String userid, String token) {
        User u = find(users, userid);
        return u != null && u.token != null && u.token.equals(token) ? u : null;
    }

    User userByName(String name) {
        for (User u : users) {
            if (u.userName.equals(name)) {
                return u;
            }
        }
        return null;
    }

    String token(User u) {
        if (u.token == null) {
            u.token = UUID.randomUUID().toString().replace("-", "");
        }
        return u.token;
    }

    static <T extends Row> T find(List<T> list, String id) {
        for (T t : list) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    String name(List<Item> list, String id) {
        Item i = find(list, id);
        return i == null ? "" : i.name;
    }

    String userName(String id) {
        User u = find(users, id);
        return u == null ? "" : u.nickName;
    }

    void addMessage(String userId, String kind, String title, String date, String body) {
        Msg m = new Msg();
        m.id = newId();
        m.userId = userId;
        m.kind = kind;
        m.title = title;
        m.date = date;
        m.body = body;
        messages.add(m);
    }

    /** Adds a progress entry to the event and tells its reporter in an event message. */
    void progress(Event e, String title) {
        String date = now();
        e.progress.add(new Progress(title, date));
        addMessage(e.userId, "event", title, date, name(eventTypes, e.typeId) + " " + name(units, e.roadId)
                + " " + e.address + "：" + title);
    }

    /** Decodes a base64 picture into upload/ and returns its relative path, or null if there is none. */
    String saveImage(String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }
        byte[] bytes;
        try {
            // A '+' sent unencoded in a query string arrives as a space.
            bytes = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) {
            return null;
        }
        boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String path = "upload/" + newId() + (png ? ".png" : ".jpg");
        try {
            write(new File(root, path), bytes);
        } catch (IOException e) {
            return null;
        }
        return path;
    }

    /** The stored file of a relative path, or null outside upload/. */
    File file(String path) {
        if (!path.startsWith("upload/") || path.contains("..")) {
            return null;
        }
        File f = new File(root, path);
        return f.isFile() ? f : null;
    }

    void delete() {
        delete(root);
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    private static void write(File f, byte[] bytes) throws IOException {
        OutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
    }
}
