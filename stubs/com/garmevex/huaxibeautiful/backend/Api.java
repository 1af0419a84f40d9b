// Stands in for the request handlers of the app's own backend (not part of the project): every
// action the app posts, answered from the Store in the reply shapes and texts the app's handlers read.
package com.garmevex.huaxibeautiful.backend;

import com.garmevex.huaxibeautiful.backend.Store.Appeal;
import com.garmevex.huaxibeautiful.backend.Store.Comment;
import com.garmevex.huaxibeautiful.backend.Store.Event;
import com.garmevex.huaxibeautiful.backend.Store.Item;
import com.garmevex.huaxibeautiful.backend.Store.Msg;
import com.garmevex.huaxibeautiful.backend.Store.News;
import com.garmevex.huaxibeautiful.backend.Store.Place;
import com.garmevex.huaxibeautiful.backend.Store.Progress;
import com.garmevex.huaxibeautiful.backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class Api {
    static final String NO_RIGHT = "你没有该权限，请联系管理员！";
    static final List<String> STATES = Arrays.asList("未处理", "已处理", "放弃处理", "申诉中", "申诉被驳回");
    /** Actions whose handlers read no error element: a failed check answers []. */
    private static final List<String> QUIET = Arrays.asList("sysnewslist", "eventnewslist", "repeatevent",
            "eventlist", "eventinfo", "updateIsview", "eventnewlist", "appeallist", "usernewslist");
    /** Actions on one event, named by the "eventid" parameter. */
    private static final List<String> ON_EVENT = Arrays.asList("eventinfo", "updateIsview", "dealevent", "editstate",
            "eventnewlist", "appraise", "appealevent", "appeallist");
    private final Store s;

    Api(Store s) {
        this.s = s;
    }

    JsonElement call(String action, Map<String, String> p) {
        switch (action) {
            case "userlogin": return login(p);
            case "UserSave": return register(p);
            case "newslist": return newsList(p);
            case "bmlist": return services();
        }
        User u = s.auth(p.get("userid"), p.get("token"));
        if (u == null) {
            return QUIET.contains(action) ? new JsonArray() : error(NO_RIGHT);
        }
        switch (action) {
            case "updateuser": return updateUser(u, p);
            case "picurl1": return upload(p);
            case "Myenventlist": return myEvents(u, p);
            case "sysnewslist": return messages(u, "sys", p);
            case "eventnewslist": return messages(u, "event", p);
            case "sysIsviewupadate": return clear(u, "sys");
            case "eventIsviewupadate": return clear(u, "event");
            case "eventtype": return grouped(s.eventTypes);
            case "districtUnit": return grouped(s.units);
            case "Department": return grouped(s.departments);
            case "repeatevent": return repeats(p);
            case "save": return save(u, p);
            case "eventlist": return hall(u, p);
            case "commentnews": return comment(u, p);
            case "usernewslist": return commented(u, p);
            case "cancelappeal": return cancelAppeal(u, p);
            case "dealappeal": return dealAppeal(u, p);
        }
        if (!ON_EVENT.contains(action)) {
            return error("未知的请求：" + action);
        }
        Event e = Store.find(s.events, p.get("eventid"));
        if (e == null || !(canHandle(u, e) || e.userId.equals(u.id) && mine(action))) {
            return QUIET.contains(action) ? new JsonArray() : error(e == null ? "事件不存在" : NO_RIGHT);
        }
        switch (action) {
            case "eventinfo": return array(detailRow(e));
            case "updateIsview": return accept(e);
            case "dealevent": return deal(u, e, p);
            case "editstate": return editState(e, p);
            case "eventnewlist": return progress(e);
            case "appraise": return appraise(u, e, p);
            case "appealevent": return appeal(u, e, p);
            default: return appeals(e, p);
        }
    }

    /** The weather object of the place nearest to "lng,lat"; icons are served under root. */
    JsonObject weather(Map<String, String> p, String root) {
        JsonObject o = new JsonObject();
        String location = opt(p, "location", "");
        double lng, lat;
        try {
            String[] parts = location.split(",");
            lng = Double.parseDouble(parts[0].trim());
            lat = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException ex) {
            o.addProperty("error", -3);
            o.addProperty("status", "No result available");
            o.addProperty("message", "无法识别的位置：" + location);
            return o;
        }
        Place best = null;
        for (Place place : s.weather) {
            if (best == null || dist(place, lng, lat) < dist(best, lng, lat)) {
                best = place;
            }
        }
        JsonArray days = new JsonArray();
        for (Map<String, String> d : best.days) {
            days.add(obj("date", d.get("date"), "iconUrl", root + "upload/seed/" + d.get("icon") + ".png",
                    "title", d.get("date") + " " + d.get("weather"), "detailPrefix", d.get("weather"),
                    "detail", d.get("wind"), "detailSuffix", d.get("temperature")));
        }
        JsonObject result = obj("currentCity", best.place);
        result.add("weather_data", days);
        o.addProperty("error", 0);
        o.addProperty("status", "success");
        o.addProperty("date", Store.now().substring(0, 10));
        o.add("results", array(result));
        return o;
    }

    private static double dist(Place p, double lng, double lat) {
        return (p.lng - lng) * (p.lng - lng) + (p.lat - lat) * (p.lat - lat);
    }

    // ---- account

    private JsonElement login(Map<String, String> p) {
        User u = s.userByName(opt(p, "UserName", "").trim());
        if (u == null || !u.password.equals(opt(p, "Password", "").trim())) {
            return error("登陆失败", "用户名或密码错误");
        }
        JsonObject o = userRow(u);
        o.addProperty("message", "登陆成功");
        return array(o);
    }

    private JsonObject userRow(User u) {
        return obj("userId", u.id, "token", s.token(u), "userType", u.userType, "userName", u.userName,
                "nickName", u.nickName, "pic", u.pic, "status", u.status, "address", u.address, "sex", u.sex,
                "sign", u.sign, "birthday", u.birthday);
    }

    private JsonElement register(Map<String, String> p) {
        String name = opt(p, "UserName", "").trim();
        String password = opt(p, "Password", "").trim();
        if (name.isEmpty() || password.isEmpty()) {
            return error("注册失败", "用户名和密码不能为空");
        }
        if (s.userByName(name) != null) {
            return error("注册失败", "用户名已存在");
        }
        User u = new User();
        u.id = s.newId();
        u.userName = name;
        u.password = password;
        u.userType = "4";
        u.nickName = name;
        u.status = "市民";
        u.tjm = opt(p, "tjm", "");
        s.users.add(u);
        s.addMessage(u.id, "sys", "欢迎注册", Store.now(), "欢迎您，" + name + "！您可以随手拍下身边的城市问题并上报，随时查看处理进度。");
        return array(obj("message", "注册成功"));
    }

    private JsonElement updateUser(User u, Map<String, String> p) {
        u.sex = opt(p, "EditSex", u.sex);
        u.address = opt(p, "EditAdress", u.address);
        u.birthday = opt(p, "EditBirthDay", u.birthday);
        u.sign = opt(p, "gxqm", u.sign);
        u.pic = opt(p, "pic", u.pic);
        return array(obj("message", "修改成功", "pic", u.pic));
    }

    private JsonElement upload(Map<String, String> p) {
        String path = s.saveImage(p.get("pic"));
        return path == null ? error("图片上传失败") : array(obj("message", "图片上传成功", "url", path));
    }

    // ---- news, comments, convenience services, messages, pick lists

    private JsonElement newsList(Map<String, String> p) {
        List<News> list = new ArrayList<News>();
        for (News n : s.news) {
            if (n.columnID.equals(opt(p, "columnID", "1"))) {
                list.add(n);
            }
        }
        JsonArray a = new JsonArray();
        for (News n : page(list, p, "pSize")) {
            a.add(newsRow(n));
        }
        return a;
    }

    private JsonObject newsRow(News n) {
        int comments = comments(n.id).size();
        return obj("id", n.id, "newsId", n.id, "title", n.title, "description", n.description, "date", n.date,
                "imagePath", n.imagePath, "praiseCount", "" + n.praiseCount, "commentCount", "" + comments,
                "viewCount", "" + n.viewCount, "interactionCount", "" + (n.praiseCount + comments));
    }

    List<Comment> comments(String newsId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : s.comments) {
            if (c.newsId.equals(newsId)) {
                list.add(c);
            }
        }
        return list;
    }

    private JsonElement comment(User u, Map<String, String> p) {
        News n = Store.find(s.news, p.get("newsid"));
        String content = opt(p, "CommentContent", "").trim();
        if (n == null || content.isEmpty()) {
            return error(n == null ? "资讯不存在" : "评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = s.newId();
        c.newsId = n.id;
        c.userId = u.id;
        c.content = content;
        c.date = Store.now();
        s.comments.add(c);
        return array(obj("CommentContent", content, "id", c.id, "userName", u.nickName, "date", c.date));
    }

    /** The news the user commented on, latest comment first. */
    private JsonElement commented(User u, Map<String, String> p) {
        List<News> list = new ArrayList<News>();
        for (int i = s.comments.size() - 1; i >= 0; i--) {
            News n = Store.find(s.news, s.comments.get(i).newsId);
            if (s.comments.get(i).userId.equals(u.id) && n != null && !list.contains(n)) {
                list.add(n);
            }
        }
        JsonArray a = new JsonArray();
        for (News n : page(list, p, "pSize")) {
            a.add(newsRow(n));
        }
        return a;
    }

    private JsonElement services() {
        JsonArray a = new JsonArray();
        for (Item i : s.services) {
            a.add(obj("id", i.id, "name", i.name));
        }
        return a;
    }

    /** The user's unread messages of one kind, newest first. */
    private JsonElement messages(User u, String kind, Map<String, String> p) {
        List<Msg> list = new ArrayList<Msg>();
        for (Msg m : s.messages) {
            if (m.userId.equals(u.id) && m.kind.equals(kind) && !m.read) {
                list.add(0, m);
            }
        }
        JsonArray a = new JsonArray();
        for (Msg m : page(list, p, "pSize")) {
            a.add(obj("id", m.id, "title", m.title, "date", m.date));
        }
        return a;
    }

    private JsonElement clear(User u, String kind) {
        int count = 0;
        for (Msg m : s.messages) {
            if (m.userId.equals(u.id) && m.kind.equals(kind) && !m.read) {
                m.read = true;
                count++;
            }
        }
        return array(obj("result", "ok", "count", "" + count));
    }

    /** [{"A":[{"id":"name"},...],...,"#":[...]}], letters in order; [] for an empty list. */
    private static JsonElement grouped(List<Item> items) {
        JsonObject groups = new JsonObject();
        for (String letter : "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("")) {
            JsonArray group = new JsonArray();
            for (Item i : items) {
                String l = i.letter == null || !i.letter.matches("[A-Z]") ? "#" : i.letter;
                if (l.equals(letter)) {
                    group.add(obj(i.id, i.name));
                }
            }
            if (group.size() > 0) {
                groups.add(letter, group);
            }
        }
        return items.isEmpty() ? new JsonArray() : array(groups);
    }

    // ---- events

    private static boolean isReviewer(User u) {
        return u.userType.equals("1") || u.userType.equals("2");
    }

    /** Reviewers handle every event, other staff the events of their department; "4" has no hall. */
    private static boolean canHandle(User u, Event e) {
        return isReviewer(u) || !u.userType.equals("4") && u.depId != null && u.depId.equals(e.depId);
    }

    /** Actions the reporter of an event may also call. */
    private static boolean mine(String action) {
        return action.equals("eventnewlist") || action.equals("appraise");
    }

    private JsonElement repeats(Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (Event e : s.events) {
            if (e.typeId.equals(p.get("eventtypeid")) && e.roadId.equals(p.get("unitid")) && !e.status.equals("已处理")) {
                a.add(obj("date", e.findTime, "desc", e.description, "titlePrefix", s.name(s.eventTypes, e.typeId),
                        "titleMiddle", s.name(s.units, e.roadId), "titleSuffix", e.address, "imagePath", e.image));
            }
        }
        return a;
    }

    private JsonElement save(User u, Map<String, String> p) {
        Item type = Store.find(s.eventTypes, p.get("EVENTTYPE"));
        Item road = Store.find(s.units, p.get("ROAD"));
        if (type == null || road == null) {
            return error(type == null ? "请选择事件类型" : "请选择道路");
        }
        String image = s.saveImage(p.get("EVENTIMG"));
        if (image == null) {
            return error("请拍摄事件照片");
        }
        Event e = new Event();
        e.id = s.newId();
        e.typeId = type.id;
        e.roadId = road.id;
        e.depId = type.depId;
        e.userId = u.id;
        e.address = opt(p, "ADRESS", "");
        e.description = opt(p, "DESCRIPT", "");
        e.latLng = opt(p, "ZB", "");
        e.findTime = opt(p, "FINDTIME", Store.now());
        e.image = image;
        s.events.add(e);
        s.progress(e, "事件已上报，等待" + s.name(s.departments, e.depId) + "处理");
        return array(obj("message", "提交成功", "eventid", e.id));
    }

    /** The hall: events the user may handle, newest first, filtered by type, road and keyword. */
    private JsonElement hall(User u, Map<String, String> p) {
        String type = opt(p, "EVENTTYPE", ""), road = opt(p, "ROAD", ""), word = opt(p, "getDesc", "");
        List<Event> list = new ArrayList<Event>();
        for (Event e : s.events) {
            if (canHandle(u, e) && (type.isEmpty() || e.typeId.equals(type)) && (road.isEmpty() || e.roadId.equals(road))
                    && (word.isEmpty() || (e.description + e.address + s.name(s.eventTypes, e.typeId)
                    + s.name(s.units, e.roadId)).contains(word))) {
                list.add(0, e);
            }
        }
        JsonArray a = new JsonArray();
        for (Event e : page(list, p, "PageSize")) {
            a.add(hallRow(e));
        }
        return a;
    }

    private JsonObject hallRow(Event e) {
        String type = s.name(s.eventTypes, e.typeId), road = s.name(s.units, e.roadId);
        String dep = s.name(s.departments, e.depId), who = s.userName(e.userId);
        // For a returned appeal, desc carries the reviewer's reason (the screen of that state shows it).
        String desc = e.description;
        if (e.status.equals("申诉被驳回")) {
            List<Appeal> list = appealsOf(e);
            desc = list.isEmpty() ? desc : list.get(0).dealinstruct;
        }
        // Without coordinates the address is "", which hides the route button.
        return obj("eventId", e.id, "status", e.status, "acceptState", e.acceptState, "appealed", e.appealed,
                "titlePrefix", type, "title", road, "titleSuffix", e.address, "name", type, "place", e.address,
                "eventType", type, "road", road, "address", e.latLng.isEmpty() ? "" : e.address, "latLng", e.latLng,
                "date", e.findTime, "desc", desc, "description", e.description, "dep", dep, "department", dep,
                "handleDepartment", dep, "submitter", who, "userName", who, "imagePath", e.image, "image", e.image,
                "images", e.image, "descImage", e.image);
    }

    private JsonElement myEvents(User u, Map<String, String> p) {
        List<Event> list = new ArrayList<Event>();
        for (Event e : s.events) {
            if (e.userId.equals(u.id)) {
                list.add(0, e);
            }
        }
        JsonArray a = new JsonArray();
        for (Event e : page(list, p, "PageSize")) {
            String type = s.name(s.eventTypes, e.typeId), road = s.name(s.units, e.roadId);
            a.add(obj("id", e.id, "status", e.status, "appraise", e.appraise, "titlePrefix", type, "title", road,
                    "titleSuffix", e.address, "type", type, "location", e.address, "date", e.findTime,
                    "description", e.description, "department", s.name(s.departments, e.depId),
                    "imagePath", e.image, "images", e.image));
        }
        return a;
    }

    private JsonObject detailRow(Event e) {
        String dep = s.name(s.departments, e.depId);
        String dealDep = e.dealDepId == null ? dep : s.name(s.departments, e.dealDepId);
        return obj("id", e.id, "date", e.findTime, "datetime", e.dealTime, "department", dep, "dealDepartment", dealDep,
                "handler", e.handler, "location", e.address, "username", s.userName(e.userId), "descImage", e.image,
                "dealImage", e.dealImage, "images", e.image, "dealImages", e.dealImage);
    }

    private JsonElement accept(Event e) {
        if (e.acceptState.equals("0")) {
            e.acceptState = "1";
            s.progress(e, s.name(s.departments, e.depId) + "已受理该事件");
        }
        return array(obj("result", "ok"));
    }

    private JsonElement deal(User u, Event e, Map<String, String> p) {
        if (e.status.equals("已处理") || e.status.equals("申诉中")) {
            return error("该事件" + e.status + "，不能处理");
        }
        String image = s.saveImage(p.get("DEALIMG"));
        if (image == null) {
            return error("请拍摄处理后的照片");
        }
        e.status = "已处理";
        e.acceptState = "1";
        e.dealImage = image;
        e.dealTime = opt(p, "DEALTIME", Store.now());
        e.handler = u.nickName;
        e.dealDepId = isReviewer(u) ? e.depId : u.depId;
        s.progress(e, s.name(s.departments, e.dealDepId) + "已处理该事件");
        return array(obj("message", "处理成功！"));
    }

    private JsonElement editState(Event e, Map<String, String> p) {
        String state = opt(p, "dealstate", "");
        if (!STATES.contains(state)) {
            return error("无效的事件状态");
        }
        e.status = state;
        s.progress(e, "事件状态改为" + state);
        return array(obj("message", "修改事件状态成功！"));
    }

    private JsonElement progress(Event e) {
        JsonArray a = new JsonArray();
        for (int i = e.progress.size() - 1; i >= 0; i--) {
            Progress g = e.progress.get(i);
            a.add(obj("title", g.title, "date", g.date));
        }
        return a;
    }

    private JsonElement appraise(User u, Event e, Map<String, String> p) {
        String value = opt(p, "appraise", "");
        if (!e.userId.equals(u.id) || !e.status.equals("已处理") || e.appraise != null || value.isEmpty()) {
            return error(!e.userId.equals(u.id) ? "只能评价自己上报的事件" : e.appraise != null ? "该事件已评价"
                    : value.isEmpty() ? "请选择评价" : "事件尚未处理，暂不能评价");
        }
        e.appraise = value;
        e.appraiseinstruct = opt(p, "appraiseinstruct", value);
        s.progress(e, "事件评价：" + value);
        return array(obj("Success", "评价成功"));
    }

    // ---- appeals

    /** The appeals of an event, newest first. */
    private List<Appeal> appealsOf(Event e) {
        List<Appeal> list = new ArrayList<Appeal>();
        for (Appeal a : s.appeals) {
            if (a.eventId.equals(e.id)) {
                list.add(0, a);
            }
        }
        return list;
    }

    private JsonElement appeal(User u, Event e, Map<String, String> p) {
        if (e.status.equals("申诉中") || e.status.equals("已处理")) {
            return error("该事件" + e.status + "，不能申诉");
        }
        Appeal a = new Appeal();
        a.id = s.newId();
        a.eventId = e.id;
        a.userId = u.id;
        a.date = Store.now();
        a.instruct = opt(p, "appealinstruct", "");
        a.cause = opt(p, "appealcause", "");
        a.images = opt(p, "appealimage", "");
        s.appeals.add(a);
        e.status = "申诉中";
        e.appealed = "true";
        s.progress(e, s.name(s.departments, e.depId) + "提出申诉：" + a.instruct);
        return array(obj("message", "申诉成功！"));
    }

    private JsonElement appeals(Event e, Map<String, String> p) {
        List<Appeal> list = appealsOf(e);
        list = list.subList(0, Math.min(list.size(), number(p.get("num"), 1)));
        JsonArray rows = new JsonArray();
        for (Appeal a : list) {
            rows.add(obj("appealId", a.id, "appealer", s.userName(a.userId), "appealDate", a.date,
                    "appealReason", a.instruct, "addReason", a.cause, "images", a.images));
        }
        return rows;
    }

    private JsonElement cancelAppeal(User u, Map<String, String> p) {
        Appeal a = Store.find(s.appeals, p.get("apid"));
        Event e = a == null ? null : Store.find(s.events, a.eventId);
        if (e == null || !a.dealstate.equals("0")) {
            return error(e == null ? "申诉不存在" : "该申诉已处理");
        }
        if (!a.userId.equals(u.id) && !canHandle(u, e)) {
            return error(NO_RIGHT);
        }
        a.dealstate = "3";
        a.dealinstruct = opt(p, "dealinstruct", "");
        e.status = "未处理";
        e.appealed = "false";
        s.progress(e, "申诉已撤销" + (a.dealinstruct.trim().isEmpty() ? "" : "：" + a.dealinstruct.trim()));
        return array(obj("message", "处理成功！"));
    }

    /** A reviewer's decision: "1" return the appeal, "2" transfer the event, "4" delete the appeal. */
    private JsonElement dealAppeal(User u, Map<String, String> p) {
        Appeal a = Store.find(s.appeals, p.get("apid"));
        Event e = a == null ? null : Store.find(s.events, a.eventId);
        String state = opt(p, "dealstate", "");
        if (!isReviewer(u) || e == null) {
            return error(e == null ? "申诉不存在" : NO_RIGHT);
        }
        if (!state.equals("4") && !a.dealstate.equals("0")) {
            return error("该申诉已处理");
        }
        if (state.equals("1")) {
            String reason = opt(p, "dealinstruct", "").trim();
            if (reason.isEmpty()) {
                return error("请填写退回申诉原因");
            }
            a.dealinstruct = reason;
            e.status = "申诉被驳回";
            s.progress(e, "申诉被驳回：" + reason);
        } else if (state.equals("2")) {
            Item dep = Store.find(s.departments, p.get("movedepartid"));
            if (dep == null) {
                return error("请选择转交部门");
            }
            a.movedepartid = dep.id;
            e.depId = dep.id;
            e.status = "未处理";
            e.acceptState = "0";
            e.appealed = "false";
            s.progress(e, "事件已转交" + dep.name);
        } else if (state.equals("4")) {
            s.appeals.remove(a);
            e.status = "未处理";
            e.appealed = "false";
            s.progress(e, "申诉已删除，事件退回" + s.name(s.departments, e.depId));
        } else {
            return error("未知的处理方式");
        }
        a.dealstate = state;
        return array(obj("message", "处理成功！"));
    }

    // ---- helpers

    /** One page of a list, by PageNo (from 1) and the page size under sizeKey (default 20). */
    private static <T> List<T> page(List<T> list, Map<String, String> p, String sizeKey) {
        int size = Math.max(1, number(p.get(sizeKey), 20));
        int from = Math.min(list.size(), (Math.max(1, number(p.get("PageNo"), 1)) - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static int number(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String opt(Map<String, String> p, String key, String dflt) {
        String v = p.get(key);
        return v == null ? dflt : v;
    }

    /** An error element: the text under each key the app's handlers read. */
    static JsonArray error(String text) {
        return error(text, text);
    }

    private static JsonArray error(String message, String cases) {
        return array(obj("message", message, "case", cases, "cases", cases));
    }

    static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** An object from key, value pairs; null values are left out. */
    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.addProperty(kv[i], kv[i + 1]);
            }
        }
        return o;
    }
}
