// Stands in for the web pages of the app's own backend (not part of the project) that the app opens
// in its web views: a news article with its comments, a convenience service, a message, "about us".
package com.garmevex.huaxibeautiful.backend;

import com.garmevex.huaxibeautiful.backend.Store.Comment;
import com.garmevex.huaxibeautiful.backend.Store.Item;
import com.garmevex.huaxibeautiful.backend.Store.Msg;
import com.garmevex.huaxibeautiful.backend.Store.News;
import com.garmevex.huaxibeautiful.backend.Store.User;

final class Pages {
    /**
     * Appends a comment the app has just sent; the app calls it after a successful commentnews.
     * The comment link calls the app's JavaScript bridge: window.control.comment().
     */
    private static final String COMMENT_SCRIPT = "function updatecomment(id, userName, avatar, content) {\n"
            + "  var li = document.createElement('li');\n"
            + "  li.id = 'comment' + id;\n"
            + "  if (avatar) { var img = document.createElement('img'); img.src = avatar; li.appendChild(img); }\n"
            + "  var b = document.createElement('b'); b.textContent = userName + '：'; li.appendChild(b);\n"
            + "  li.appendChild(document.createTextNode(content));\n"
            + "  document.getElementById('comments').appendChild(li);\n"
            + "  var count = document.getElementById('count');\n"
            + "  count.textContent = parseInt(count.textContent, 10) + 1;\n"
            + "}\n";
    private final Store s;
    private final Api api;

    Pages(Store s, Api api) {
        this.s = s;
        this.api = api;
    }

    /** The page of a news item or volunteer post; each opening counts as a view. */
    String news(String id) {
        News n = Store.find(s.news, id);
        if (n == null) {
            return page("资讯", "<p>该资讯不存在</p>", "");
        }
        n.viewCount++;
        StringBuilder list = new StringBuilder();
        int count = 0;
        for (Comment c : api.comments(n.id)) {
            User u = Store.find(s.users, c.userId);
            String pic = u == null || u.pic.isEmpty() ? "" : "<img src=\"" + esc(u.pic) + "\">";
            list.append("<li id=\"comment").append(esc(c.id)).append("\">").append(pic).append("<b>")
                    .append(esc(s.userName(c.userId))).append("：</b>").append(esc(c.content))
                    .append(" <small>").append(esc(c.date)).append("</small></li>\n");
            count++;
        }
        String image = n.imagePath == null || n.imagePath.isEmpty() ? "" : "<img src=\"" + esc(n.imagePath) + "\">\n";
        return page(n.title, "<h2>" + esc(n.title) + "</h2>\n<p class=\"date\">" + esc(n.date) + " 阅读 " + n.viewCount
                + "</p>\n" + image + text(n.body) + "<h3>评论（<span id=\"count\">" + count + "</span>）</h3>\n"
                + "<ul id=\"comments\">\n" + list + "</ul>\n"
                + "<p><a id=\"comment\" href=\"javascript:control.comment()\">评论</a></p>\n", COMMENT_SCRIPT);
    }

    /** The page of a convenience service (bmdetail?newsid=). */
    String service(String id) {
        Item i = Store.find(s.services, id);
        return i == null ? page("便民服务", "<p>该服务不存在</p>", "")
                : page(i.name, "<h2>" + esc(i.name) + "</h2>\n" + text(i.detail), "");
    }

    /** A notice ("sys") or an event message ("event") of the user; the token must be the user's. */
    String message(String kind, String id, String userid, String token) {
        User u = s.auth(userid, token);
        Msg m = Store.find(s.messages, id);
        if (u == null) {
            return page("消息", "<p>登录已失效，请重新登录</p>", "");
        }
        if (m == null || !m.kind.equals(kind) || !m.userId.equals(u.id)) {
            return page("消息", "<p>该消息不存在</p>", "");
        }
        return page(m.title, "<h2>" + esc(m.title) + "</h2>\n<p class=\"date\">" + esc(m.date) + "</p>\n" + text(m.body), "");
    }

    String about() {
        return page("关于我们", "<h2>关于我们</h2>\n" + text(s.about), "");
    }

    private static String page(String title, String body, String script) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<title>" + esc(title) + "</title>\n"
                + "<style>body{font-family:sans-serif;margin:12px;line-height:1.6}img{max-width:100%}"
                + "li img{width:32px;height:32px;border-radius:16px;vertical-align:middle}.date{color:#888}</style>\n"
                + (script.isEmpty() ? "" : "<script>\n" + script + "</script>\n")
                + "</head><body>\n" + body + "</body></html>\n";
    }

    /** Paragraphs from lines of plain text. */
    private static String text(String t) {
        StringBuilder b = new StringBuilder();
        for (String line : (t == null ? "" : t).split("\n")) {
            b.append("<p>").append(esc(line)).append("</p>\n");
        }
        return b.toString();
    }

    private static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
