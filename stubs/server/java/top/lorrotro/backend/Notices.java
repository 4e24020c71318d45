// Stand-in for groups, contacts, notices and the to-do count. A school's groups are
// rows of "groups": the arch tree (SCHOOL root -> STAFF, GRADE -> CLASS) and CUSTOM_STAFF groups; their
// members come from the staff, students and guardianships tables at each request.
package top.lorrotro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import static top.lorrotro.backend.Store.id;
import static top.lorrotro.backend.Store.lng;
import static top.lorrotro.backend.Store.obj;
import static top.lorrotro.backend.Store.str;

final class Notices {

    private static final int PAGE_SIZE = 10;

    static void register(BackendServer s) {
        s.route("GET", "schools/{schoolId}/contacts/search-root-level", c -> {
            Accounts.member(c);
            boolean staff = !Accounts.staffRows(c, c.userId()).isEmpty();
            return obj("archGroups", wrappers(List.of(root(c))), "customStaffGroups", wrappers(staff ? customGroups(c) : List.of()));
        });
        s.route("GET", "schools/{schoolId}/groups/arch/group-types/whole-school", c -> {
            Accounts.member(c);
            return obj("groups", wrappers(List.of(root(c))));
        });
        s.route("GET", "schools/{schoolId}/groups/arch/{groupId}/search", c -> search(c, false));
        s.route("GET", "schools/{schoolId}/groups/custom-staff/{groupId}/search", c -> search(c, true));
        s.route("GET", "schools/{schoolId}/notice/send/target-groups/arch/platten", c -> {
            staff(c);
            return obj("groups", wrappers(subtree(c.store, root(c))));
        });
        s.route("GET", "schools/{schoolId}/notice/send/target-groups/custom-staff/platten", c -> {
            staff(c);
            return obj("groups", wrappers(customGroups(c)));
        });

        s.route("POST", "schools/{schoolId}/notices/presend", Notices::presend);
        s.route("POST", "schools/{schoolId}/notices/send", Notices::send);
        s.route("GET", "notices/receivers/mine/search", c -> {
            long me = c.userId();
            return obj("notices", Store.page(c.store.where("noticeReceivers", r -> lng(r, "userId") == me).stream()
                    .map(r -> received(summary(c.store, c.store.get("notices", lng(r, "noticeId"))), r))
                    .collect(Collectors.toList()), c.queryLong("lastAnchoredId"), PAGE_SIZE));
        });
        s.route("GET", "schools/{schoolId}/notices/senders/mine/search", c -> {
            long me = id(staff(c));
            long schoolId = c.pathLong("schoolId");
            return obj("notices", Store.page(c.store.where("notices", n -> lng(n, "schoolId") == schoolId && lng(n, "senderUserId") == me)
                    .stream().map(n -> summary(c.store, n)).collect(Collectors.toList()), c.queryLong("lastAnchoredId"), PAGE_SIZE));
        });
        s.route("GET", "schools/{schoolId}/notices/{id}", Notices::getById);
        s.route("GET", "schools/{schoolId}/notices/{id}/aggregated-statistics", c -> {
            JsonObject notice = sentNotice(c);
            List<JsonObject> rows = receiverRows(c.store, notice);
            JsonObject result = counts(counts(obj(), "Receivers", rows), "CcReceivers", ccRows(rows));
            result.add("groupedReceiveStatistics", Store.arr(groups(notice).stream()
                    .map(g -> counts(obj("receivedGroupId", id(g), "receivedGroupName", str(g, "name")), "Receivers", groupRows(rows, id(g))))
                    .collect(Collectors.toList())));
            return result;
        });
        s.route("GET", "schools/{schoolId}/notices/{id}/cc-receivers/list",
                c -> split("CcReceivers", ccRows(receiverRows(c.store, sentNotice(c)))));
        s.route("GET", "schools/{schoolId}/notices/{id}/received-groups/{receivedGroupId}/receivers/list",
                c -> split("Receivers", groupRows(receiverRows(c.store, sentNotice(c)), c.pathLong("receivedGroupId"))));

        s.route("GET", "user-todo-counts/mine", c -> {
            long me = c.userId();
            List<JsonObject> rows = c.store.where("noticeReceivers", r -> lng(r, "userId") == me);
            return obj("todoCount", obj(
                    "lastNotifiedAt", rows.isEmpty() ? null : str(rows.get(rows.size() - 1), "notifiedAt"),
                    "numOfUnreadNotices", rows.stream().filter(r -> !r.has("readAt")).count()));
        });
    }

    // ---- groups and members

    /** The signed-in user, who must be staff of the path's school; SCHOOL.NOT_STAFF otherwise. */
    private static JsonObject staff(Call c) {
        JsonObject user = Accounts.member(c);
        if (Accounts.staffRows(c, id(user)).isEmpty()) {
            throw new ApiError("SCHOOL.NOT_STAFF");
        }
        return user;
    }

    private static JsonObject root(Call c) {
        long schoolId = c.pathLong("schoolId");
        return c.store.first("groups", g -> lng(g, "schoolId") == schoolId && "SCHOOL".equals(str(g, "kind")));
    }

    private static List<JsonObject> customGroups(Call c) {
        long schoolId = c.pathLong("schoolId");
        return c.store.where("groups", g -> lng(g, "schoolId") == schoolId && "CUSTOM_STAFF".equals(str(g, "kind")));
    }

    private static JsonObject group(Store store, long schoolId, long id) {
        JsonObject g = store.first("groups", o -> id(o) == id && lng(o, "schoolId") == schoolId);
        if (g == null) {
            throw new ApiError("GROUP.NOT_FOUND");
        }
        return g;
    }

    /** The group and all groups under it, parents first. */
    private static List<JsonObject> subtree(Store store, JsonObject group) {
        List<JsonObject> groups = new ArrayList<>(List.of(group));
        store.where("groups", g -> Long.valueOf(id(group)).equals(lng(g, "parentId"))).forEach(g -> groups.addAll(subtree(store, g)));
        return groups;
    }

    private static JsonArray wrappers(List<JsonObject> groups) {
        return Store.arr(groups.stream().map(g -> obj("group", obj("id", id(g), "name", str(g, "name"),
                "groupType", "CUSTOM_STAFF".equals(str(g, "kind")) ? "CUSTOM_STAFF_GROUP" : "ARCH_GROUP"), "isTerminated", false))
                .collect(Collectors.toList()));
    }

    private static JsonObject member(Store store, String identity, long userId, String alias, List<String> tags) {
        return obj("token", identity + "-" + userId, "alias", alias != null ? alias : str(store.get("users", userId), "realname"),
                "identity", identity, "user", obj("id", userId),
                "tags", Store.arr(tags.stream().map(JsonPrimitive::new).collect(Collectors.toList())));
    }

    private static JsonObject staffMember(Store store, long schoolId, long userId) {
        List<String> tags = new ArrayList<>();
        store.where("staff", o -> lng(o, "schoolId") == schoolId && lng(o, "userId") == userId)
                .forEach(o -> tags.add("WORKER".equals(str(o, "staffType")) ? "职工" : "教师"));
        store.where("groups", g -> lng(g, "schoolId") == schoolId && g.has("memberUserIds")
                && g.getAsJsonArray("memberUserIds").contains(new JsonPrimitive(userId))).forEach(g -> tags.add(str(g, "name")));
        return member(store, "STAFF", userId, null, tags);
    }

    /** The members of the group itself (not of its subgroups), without duplicates. */
    private static Collection<JsonObject> directMembers(Store store, JsonObject group) {
        long schoolId = lng(group, "schoolId");
        Map<String, JsonObject> members = new LinkedHashMap<>();
        List<JsonObject> found = new ArrayList<>();
        switch (str(group, "kind")) {
            case "STAFF":
                store.where("staff", o -> lng(o, "schoolId") == schoolId).forEach(o -> found.add(staffMember(store, schoolId, lng(o, "userId"))));
                break;
            case "CUSTOM_STAFF":
                group.getAsJsonArray("memberUserIds").forEach(u -> found.add(staffMember(store, schoolId, u.getAsLong())));
                break;
            case "CLASS":
                String className = str(store.get("classes", lng(group, "refId")), "name");
                List<JsonObject> students = store.where("students", o -> lng(o, "classId").equals(lng(group, "refId")));
                students.forEach(o -> found.add(member(store, "STUDENT", lng(o, "userId"), null, List.of(className))));
                for (JsonObject student : students) {
                    String child = str(store.get("users", lng(student, "userId")), "realname");
                    store.where("guardianships", o -> lng(o, "childUserId").equals(lng(student, "userId"))).forEach(o -> {
                        long guardian = lng(o, "guardianUserId");
                        String alias = str(store.get("users", guardian), "realname") + "（" + child + "家长）";
                        found.add(member(store, "GUARDIAN", guardian, alias, List.of(className)));
                    });
                }
                break;
            default:
                break;
        }
        found.forEach(m -> members.putIfAbsent(str(m, "token"), m));
        return members.values();
    }

    private static Collection<JsonObject> subtreeMembers(Store store, JsonObject group) {
        Map<String, JsonObject> members = new LinkedHashMap<>();
        subtree(store, group).forEach(g -> directMembers(store, g).forEach(m -> members.putIfAbsent(str(m, "token"), m)));
        return members.values();
    }

    private static long userId(JsonObject member) {
        return member.getAsJsonObject("user").get("id").getAsLong();
    }

    /** Browsing (empty keyword): direct subgroups and members; searching: matches in the whole subtree. */
    private static JsonObject search(Call c, boolean custom) {
        Accounts.member(c);
        JsonObject group = group(c.store, c.pathLong("schoolId"), c.pathLong("groupId"));
        if (custom != "CUSTOM_STAFF".equals(str(group, "kind"))) {
            throw new ApiError("GROUP.NOT_FOUND");
        }
        String keyword = c.query("keyword") == null ? "" : c.query("keyword").trim();
        List<JsonObject> groups;
        Collection<JsonObject> members;
        if (keyword.isEmpty()) {
            groups = c.store.where("groups", g -> Long.valueOf(id(group)).equals(lng(g, "parentId")));
            members = directMembers(c.store, group);
        } else {
            groups = subtree(c.store, group).stream().skip(1).filter(g -> str(g, "name").contains(keyword)).collect(Collectors.toList());
            members = subtreeMembers(c.store, group).stream().filter(m -> str(m, "alias").contains(keyword)
                    || str(c.store.get("users", userId(m)), "mobile").contains(keyword)).collect(Collectors.toList());
        }
        if (!"true".equals(c.query("withTags"))) {
            members.forEach(m -> m.remove("tags"));
        }
        return obj("groups", wrappers(groups), "members", Store.arr(members));
    }

    // ---- notices

    private static JsonArray array(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonArray() ? body.getAsJsonArray(name) : new JsonArray();
    }

    /** Who the body's groups and cc tokens reach, by user id: {userId, identity, alias, isCc, receivedGroupIds}. */
    private static Map<Long, JsonObject> receivers(Call c, long senderId) {
        Map<Long, JsonObject> receivers = new LinkedHashMap<>();
        for (JsonElement groupId : array(c.body, "receivedGroupIds")) {
            JsonObject group = group(c.store, c.pathLong("schoolId"), groupId.getAsLong());
            subtreeMembers(c.store, group).stream().filter(m -> userId(m) != senderId)
                    .forEach(m -> receiver(receivers, m).getAsJsonArray("receivedGroupIds").add(id(group)));
        }
        Map<String, JsonObject> everyone = subtreeMembers(c.store, root(c)).stream()
                .collect(Collectors.toMap(m -> str(m, "token"), m -> m, (a, b) -> a));
        for (JsonElement token : array(c.body, "ccReceiverTokens")) {
            JsonObject member = everyone.get(token.getAsString());
            if (member == null) {
                throw new ApiError("REQUEST.INVALID");
            }
            receiver(receivers, member).addProperty("isCc", true);
        }
        return receivers;
    }

    private static JsonObject receiver(Map<Long, JsonObject> receivers, JsonObject member) {
        return receivers.computeIfAbsent(userId(member), id -> obj("userId", id, "identity", str(member, "identity"),
                "alias", str(member, "alias"), "isCc", false, "receivedGroupIds", new JsonArray()));
    }

    private static List<JsonObject> ccRows(Collection<JsonObject> rows) {
        return rows.stream().filter(r -> r.get("isCc").getAsBoolean()).collect(Collectors.toList());
    }

    private static List<JsonObject> groupRows(Collection<JsonObject> rows, long groupId) {
        return rows.stream().filter(r -> r.getAsJsonArray("receivedGroupIds").contains(new JsonPrimitive(groupId)))
                .collect(Collectors.toList());
    }

    private static JsonObject presend(Call c) {
        Map<Long, JsonObject> receivers = receivers(c, id(staff(c)));
        List<JsonObject> cc = ccRows(receivers.values());
        JsonArray grouped = new JsonArray();
        for (JsonElement groupId : array(c.body, "receivedGroupIds")) {
            grouped.add(obj("receivedGroupName", str(group(c.store, c.pathLong("schoolId"), groupId.getAsLong()), "name"),
                    "receivers", Store.arr(groupRows(receivers.values(), groupId.getAsLong()).stream()
                            .map(r -> obj("identity", str(r, "identity"), "alias", str(r, "alias"))).collect(Collectors.toList()))));
        }
        return obj("totalOfReceivers", receivers.size(), "numOfCcReceivers", cc.size(),
                "ccReceivers", Store.arr(cc.stream().map(r -> obj("alias", str(r, "alias"))).collect(Collectors.toList())),
                "groupedReceivers", grouped);
    }

    /** Stores the notice and one unread row per receiver ("noticeReceivers"), which the to-do count reads. */
    private static JsonObject send(Call c) {
        JsonObject sender = staff(c);
        String title = c.bodyString("title");
        String content = c.bodyString("content");
        if (title.length() > 100) {
            throw new ApiError("REQUEST.INVALID");
        }
        Map<Long, JsonObject> receivers = receivers(c, id(sender));
        if (receivers.isEmpty()) {
            throw new ApiError("NOTICE.NO_RECEIVERS");
        }
        JsonArray groups = new JsonArray();
        for (JsonElement groupId : array(c.body, "receivedGroupIds")) {
            JsonObject g = group(c.store, c.pathLong("schoolId"), groupId.getAsLong());
            groups.add(obj("id", id(g), "name", str(g, "name")));
        }
        String now = Store.now();
        JsonObject notice = c.store.insert("notices", obj("schoolId", c.pathLong("schoolId"), "senderUserId", id(sender),
                "title", title, "content", content, "isPublic", c.body.has("isPublic") && c.body.get("isPublic").getAsBoolean(),
                "createdAt", now, "receivedGroups", groups,
                "ccReceiverNames", ccRows(receivers.values()).stream().map(r -> str(r, "alias")).collect(Collectors.joining("、"))));
        for (JsonObject r : receivers.values()) {
            r.addProperty("noticeId", id(notice));
            r.addProperty("notifiedAt", now);
            c.store.insert("noticeReceivers", r);
        }
        return obj("id", id(notice));
    }

    /** The notice's received groups, {id, name} as they were named when it was sent. */
    private static List<JsonObject> groups(JsonObject notice) {
        return StreamSupport.stream(notice.getAsJsonArray("receivedGroups").spliterator(), false)
                .map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    private static JsonObject summary(Store store, JsonObject n) {
        return obj("id", id(n), "schoolId", lng(n, "schoolId"), "title", str(n, "title"),
                "receivedGroupNames", groups(n).stream().map(g -> str(g, "name")).collect(Collectors.joining("、")),
                "ccReceiverNames", str(n, "ccReceiverNames"),
                "senderRealname", str(store.get("users", lng(n, "senderUserId")), "realname"),
                "createdAt", str(n, "createdAt"), "isPublic", n.get("isPublic"));
    }

    /** The summary as a receiver sees it: with isCc, and readAt once read. */
    private static JsonObject received(JsonObject summary, JsonObject row) {
        summary.add("isCc", row.get("isCc"));
        if (row.has("readAt")) {
            summary.add("readAt", row.get("readAt"));
        }
        return summary;
    }

    private static JsonObject notice(Call c) {
        JsonObject n = c.store.get("notices", c.pathLong("id"));
        if (lng(n, "schoolId") != c.pathLong("schoolId")) {
            throw new ApiError("NOTICES.NOT_FOUND");
        }
        return n;
    }

    /** The path's notice, which the signed-in user must have sent; NOTICE.ACCESS_DENIED otherwise. */
    private static JsonObject sentNotice(Call c) {
        JsonObject n = notice(c);
        if (lng(n, "senderUserId") != c.userId()) {
            throw new ApiError("NOTICE.ACCESS_DENIED");
        }
        return n;
    }

    private static List<JsonObject> receiverRows(Store store, JsonObject notice) {
        return store.where("noticeReceivers", r -> lng(r, "noticeId") == id(notice));
    }

    /** view=RECEIVER marks the notice read for the caller; SENDER is for its sender only. */
    private static JsonObject getById(Call c) {
        long me = c.userId();
        JsonObject n = notice(c);
        JsonObject row = receiverRows(c.store, n).stream().filter(r -> lng(r, "userId") == me).findFirst().orElse(null);
        boolean sender = lng(n, "senderUserId") == me;
        String view = c.query("view");
        boolean allowed = "RECEIVER".equals(view) ? row != null : "SENDER".equals(view) ? sender
                : sender || row != null || n.get("isPublic").getAsBoolean() && Accounts.schoolIds(c.store, me).contains(lng(n, "schoolId"));
        if (!allowed) {
            throw new ApiError("NOTICE.ACCESS_DENIED");
        }
        if ("RECEIVER".equals(view) && !row.has("readAt")) {
            row.addProperty("readAt", Store.now());
        }
        JsonObject notice = summary(c.store, n);
        notice.addProperty("content", str(n, "content"));
        return obj("notice", row == null ? notice : received(notice, row));
    }

    /** Adds numOfUnread<what>, numOfRead<what> and totalOf<what>. */
    private static JsonObject counts(JsonObject o, String what, List<JsonObject> rows) {
        long read = rows.stream().filter(r -> r.has("readAt")).count();
        o.addProperty("numOfUnread" + what, rows.size() - read);
        o.addProperty("numOfRead" + what, read);
        o.addProperty("totalOf" + what, rows.size());
        return o;
    }

    /** {unread<what>: [{receiverId, identity, alias}], read<what>: [... readAt]}. */
    private static JsonObject split(String what, List<JsonObject> rows) {
        JsonArray unread = new JsonArray();
        JsonArray read = new JsonArray();
        for (JsonObject r : rows) {
            (r.has("readAt") ? read : unread).add(obj("receiverId", lng(r, "userId"), "identity", str(r, "identity"),
                    "alias", str(r, "alias"), "readAt", str(r, "readAt")));
        }
        return obj("unread" + what, unread, "read" + what, read);
    }
}
