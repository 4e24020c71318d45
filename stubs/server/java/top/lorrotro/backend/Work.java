// Part of the backend stand-in (BackendServer): salary sheets, repairs, KPI books, answers and
// checks, and file-upload tasks.
package top.lorrotro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

import static top.lorrotro.backend.Schooling.arr;
import static top.lorrotro.backend.Schooling.bodyLong;
import static top.lorrotro.backend.Schooling.contains;
import static top.lorrotro.backend.Schooling.inSchool;
import static top.lorrotro.backend.Schooling.num;
import static top.lorrotro.backend.Schooling.orEmpty;
import static top.lorrotro.backend.Schooling.page;
import static top.lorrotro.backend.Store.obj;
import static top.lorrotro.backend.Store.str;

/** Salary sheets, repair orders and duty schedules, KPI books/answers/checks, file-upload tasks. */
final class Work {

    private static final String ORDER = "schools/{schoolId}/repair-categories/{categoryId}/repair-orders/{orderId}";

    static void register(BackendServer s) {
        Store st = s.store;

        // Salary sheets
        s.route("GET", "schools/{schoolId}/sheets/items/mine/have-newest-unread", c -> {
            long me = c.userId(), school = c.pathLong("schoolId");
            JsonObject newest = st.where("salarySheetItems", r -> num(r, "schoolId") == school && num(r, "userId") == me).stream()
                    .max(Comparator.comparing((JsonObject r) -> str(r, "month")).thenComparingLong(r -> num(r, "id"))).orElse(null);
            return obj("haveNewestUnread", newest != null && !newest.has("readAt"));
        });
        s.route("GET", "schools/{schoolId}/sheets/items/mine/search", c -> {
            long me = c.userId(), school = c.pathLong("schoolId");
            JsonObject detail = st.first("userSchoolDetails", r -> num(r, "schoolId") == school && num(r, "userId") == me);
            String cardNo = detail == null ? null : str(detail, "salaryCardNo");
            if (cardNo == null) {
                throw new ApiError("SALARY_SHEET.MISS_SALARY_CARD_NO");
            }
            return page("items", st.where("salarySheetItems", r -> num(r, "schoolId") == school && num(r, "userId") == me), c,
                    r -> obj("id", num(r, "id"), "month", str(r, "month"), "salaryCardNo", cardNo, "readAt", str(r, "readAt"), "data", str(r, "data")));
        });
        s.route("GET", "schools/{schoolId}/sheets/items/{id}/read", c -> {
            JsonObject item = inSchool(st, "salarySheetItems", c.pathLong("id"), c.pathLong("schoolId"), "SALARY_SHEET.NOT_FOUND");
            if (num(item, "userId") != c.userId()) {
                throw new ApiError("SALARY_SHEET.NOT_FOUND");
            }
            if (!item.has("readAt")) {
                item.addProperty("readAt", Store.now());
            }
            return new JsonObject();
        });

        // Repair categories, schedules and orders
        s.route("GET", "schools/{schoolId}/repair-categories/list", c -> obj("repairCategories", arr(
                st.where("repairCategories", r -> num(r, "schoolId") == c.pathLong("schoolId")).stream()
                        .map(r -> obj("id", num(r, "id"), "name", str(r, "name"))))));
        s.route("GET", "schools/{schoolId}/repair-schedules/mine", c -> obj("repairSchedules", arr(schedules(c).stream()
                .map(r -> obj("category", category(st, num(r, "categoryId")), "dayOfTheWeek", num(r, "dayOfTheWeek"), "meridiem", str(r, "meridiem"))))));
        s.route("GET", "schools/{schoolId}/repair-schedules/is-on-duty-today", c -> {
            int today = LocalDate.now().getDayOfWeek().getValue();
            return obj("isOnDutyToday", schedules(c).stream().anyMatch(r -> num(r, "dayOfTheWeek") == today));
        });
        s.route("POST", "schools/{schoolId}/repair-categories/{categoryId}/repair-orders", c -> {
            long me = c.userId(), school = c.pathLong("schoolId");
            long category = num(inSchool(st, "repairCategories", c.pathLong("categoryId"), school, "REPAIR_CATEGORY.NOT_FOUND"), "id");
            String title = c.bodyString("title");
            if (title.length() > 100 || title.contains("\n")) {
                throw new ApiError("REQUEST.INVALID");
            }
            String key = Storage.putObject(st, c.bodyString("content").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8", "repair-order.html");
            st.insert("repairOrders", obj("schoolId", school, "categoryId", category, "reporterUserId", me, "title", title,
                    "contentKey", key, "state", "PENDING", "createdAt", Store.now()));
            return new JsonObject();
        });
        s.route("GET", ORDER, c -> {
            JsonObject order = order(c);
            if (num(order, "reporterUserId") != c.userId()) {
                repairer(c, order);
            }
            return obj("repairOrder", orderJson(st, order));
        });
        s.route("GET", "schools/{schoolId}/repair-orders/pending", c -> {
            List<JsonObject> mine = schedules(c);
            return page("repairOrders", st.where("repairOrders", o -> num(o, "schoolId") == c.pathLong("schoolId")
                    && "PENDING".equals(str(o, "state")) && mine.stream().anyMatch(r -> num(r, "categoryId") == num(o, "categoryId"))),
                    c, o -> orderJson(st, o));
        });
        s.route("GET", "schools/{schoolId}/repair-orders/reported", c -> {
            long me = c.userId();
            return page("repairOrders", st.where("repairOrders", o -> num(o, "schoolId") == c.pathLong("schoolId")
                    && num(o, "reporterUserId") == me), c, o -> orderJson(st, o));
        });
        s.route("POST", ORDER + "/repair", c -> {
            Schooling.with(pending(c), "state", "REPAIRED", "repairerUserId", c.userId(), "repairedAt", Store.now());
            return new JsonObject();
        });
        s.route("POST", ORDER + "/cancel", c -> {
            Schooling.with(pending(c), "state", "CANCELLED", "repairerUserId", c.userId(), "cancelledFor", orEmpty(str(c.body, "cancelledFor")));
            return new JsonObject();
        });

        // KPI books, answers and checks
        s.route("GET", "schools/{schoolId}/gxkpi/kpi-books/answerers/mine/list", c -> {
            long me = c.userId();
            return obj("kpiBooks", arr(books(c, "answererUserIds", me).stream().map(b -> obj("id", num(b, "id"), "name", str(b, "name"),
                    "items", arr(st.where("kpiItems", i -> num(i, "bookId") == num(b, "id")).stream()
                            .map(i -> obj("id", num(i, "id"), "name", str(i, "name"), "formDesc", str(i, "formDesc"))))))));
        });
        s.route("GET", "schools/{schoolId}/gxkpi/kpi-books/targets/mine/list", c -> {
            long me = c.userId();
            return obj("kpiBooks", arr(books(c, "targetUserIds", me).stream().map(b -> obj("id", num(b, "id"), "name", str(b, "name"),
                    "scoreType", str(b, "scoreType"), "baseScore", str(b, "baseScore"), "checkers", str(b, "checkers")))));
        });
        s.route("POST", "schools/{schoolId}/gxkpi/kpi-answers", c -> {
            long me = c.userId(), item = bodyLong(c, "itemId");
            if (!contains(book(c, num(st.get("kpiItems", item), "bookId")).getAsJsonArray("answererUserIds"), me)) {
                throw new ApiError("KPI.FORBIDDEN");
            }
            st.insert("kpiAnswers", obj("schoolId", c.pathLong("schoolId"), "itemId", item, "answererUserId", me,
                    "formContent", c.bodyString("formContent"), "createdAt", Store.now()));
            return new JsonObject();
        });
        s.route("GET", "schools/{schoolId}/gxkpi/kpi-answers/search", c -> {
            long me = c.userId(), school = c.pathLong("schoolId");
            Long item = c.queryLong("itemId");
            String month = month(c.query("month"));
            return obj("kpiAnswers", arr(st.where("kpiAnswers", a -> num(a, "schoolId") == school && num(a, "answererUserId") == me
                    && item != null && num(a, "itemId") == item && str(a, "createdAt").startsWith(month.substring(0, 7))).stream()
                    .sorted(Comparator.comparingLong((JsonObject a) -> num(a, "id")).reversed())
                    .map(a -> obj("id", num(a, "id"), "formContent", str(a, "formContent"), "createdAt", str(a, "createdAt")))));
        });
        s.route("POST", "schools/{schoolId}/gxkpi/kpi-answers/{id}/delete", c -> {
            JsonObject a = inSchool(st, "kpiAnswers", c.pathLong("id"), c.pathLong("schoolId"), "KPI_ANSWER.NOT_FOUND");
            if (num(a, "answererUserId") != c.userId()) {
                throw new ApiError("KPI_ANSWER.NOT_FOUND");
            }
            st.delete("kpiAnswers", num(a, "id"));
            return new JsonObject();
        });
        s.route("POST", "schools/{schoolId}/gxkpi/kpi-checks/check", c -> {
            JsonObject key = checkKey(c);
            String award = score(c, "awardScore"), deduct = score(c, "deductScore");
            JsonObject check = st.first("kpiChecks", k -> sameCheck(k, key));
            if (check == null) {
                check = st.insert("kpiChecks", key);
            }
            Schooling.with(check, "awardScore", award, "deductScore", deduct, "comment", orEmpty(str(c.body, "comment")),
                    "checkerUserId", c.userId(), "checkedAt", Store.now());
            return new JsonObject();
        });
        s.route("POST", "schools/{schoolId}/gxkpi/kpi-checks/uncheck", c -> {
            JsonObject key = checkKey(c);
            st.table("kpiChecks").removeIf(k -> sameCheck(k, key));
            return new JsonObject();
        });
        s.route("GET", "schools/{schoolId}/gxkpi/kpi-check/table", c -> {
            long me = c.userId();
            Long bookId = c.queryLong("bookId"), target = c.queryLong("targetId");
            JsonObject book = book(c, bookId == null ? 0 : bookId);
            if (target == null || target != me || !contains(book.getAsJsonArray("targetUserIds"), me)) {
                throw new ApiError("KPI.FORBIDDEN");
            }
            String month = month(c.query("month"));
            List<JsonObject> checks = st.where("kpiChecks", k -> num(k, "bookId") == bookId && num(k, "targetUserId") == me
                    && month.equals(str(k, "month")));
            return obj("items", arr(st.where("kpiItems", i -> num(i, "bookId") == bookId).stream().map(i -> obj("id", num(i, "id"), "name", str(i, "name")))),
                    "checks", arr(checks.stream().map(k -> obj("itemId", num(k, "itemId"), "checkerIndex", num(k, "checkerIndex"),
                            "awardScore", str(k, "awardScore"), "deductScore", str(k, "deductScore"), "comment", str(k, "comment")))));
        });

        // File-upload tasks
        s.route("GET", "schools/{schoolId}/futasks/uploaders/mine/search", c -> page("items", tasks(c), c,
                t -> obj("id", num(t, "id"), "name", str(t, "name"), "stopped", t.get("stopped").getAsBoolean(), "createdAt", str(t, "createdAt"))));
        s.route("GET", "schools/{schoolId}/futasks/uploaders/mine/exists", c -> obj("exists",
                tasks(c).stream().anyMatch(t -> !t.get("stopped").getAsBoolean())));
        s.route("GET", "schools/{schoolId}/futasks/{id}/uploads", c -> {
            JsonObject mine = uploads(c, task(c));
            return obj("uploads", mine == null ? new JsonArray() : mine.get("uploads").deepCopy());
        });
        s.route("POST", "schools/{schoolId}/futasks/{id}/uploads", c -> {
            JsonObject task = task(c);
            if (task.get("stopped").getAsBoolean()) {
                throw new ApiError("FUTASK.STOPPED");
            }
            JsonArray uploads = new JsonArray();
            try {
                for (JsonElement e : c.body.getAsJsonArray("uploads")) {
                    JsonObject u = e.getAsJsonObject();
                    uploads.add(obj("name", u.get("name").getAsString(), "contentKey", u.get("contentKey").getAsString()));
                }
            } catch (RuntimeException e) {
                throw new ApiError("REQUEST.INVALID");
            }
            JsonObject mine = uploads(c, task);
            if (mine == null) {
                st.insert("futaskUploads", obj("futaskId", num(task, "id"), "userId", c.userId(), "uploads", uploads));
            } else {
                mine.add("uploads", uploads);
            }
            return new JsonObject();
        });
    }

    private static JsonObject category(Store st, long id) {
        return obj("id", id, "name", str(st.get("repairCategories", id), "name"));
    }

    /** The caller's repair duty schedules in the path's school. */
    private static List<JsonObject> schedules(Call c) {
        long me = c.userId();
        return c.store.where("repairSchedules", r -> num(r, "schoolId") == c.pathLong("schoolId") && num(r, "userId") == me);
    }

    private static JsonObject order(Call c) {
        JsonObject o = inSchool(c.store, "repairOrders", c.pathLong("orderId"), c.pathLong("schoolId"), "REPAIR_ORDER.NOT_FOUND");
        if (num(o, "categoryId") != c.pathLong("categoryId")) {
            throw new ApiError("REPAIR_ORDER.NOT_FOUND");
        }
        return o;
    }

    /** The caller must be on the repair duty of the order's category. */
    private static void repairer(Call c, JsonObject order) {
        if (schedules(c).stream().noneMatch(r -> num(r, "categoryId") == num(order, "categoryId"))) {
            throw new ApiError("REPAIR_ORDER.NOT_REPAIRER");
        }
    }

    /** The path's order, pending, with the caller as one of its repairers. */
    private static JsonObject pending(Call c) {
        JsonObject order = order(c);
        repairer(c, order);
        if (!"PENDING".equals(str(order, "state"))) {
            throw new ApiError("REPAIR_ORDER.NOT_PENDING");
        }
        return order;
    }

    private static JsonObject orderJson(Store st, JsonObject o) {
        return obj("id", num(o, "id"), "category", category(st, num(o, "categoryId")),
                "title", str(o, "title"), "contentKey", str(o, "contentKey"), "state", str(o, "state"),
                "cancelledFor", str(o, "cancelledFor"), "createdAt", str(o, "createdAt"));
    }

    /** The path's school's KPI books that list the user under that key. */
    private static List<JsonObject> books(Call c, String key, long userId) {
        return c.store.where("kpiBooks", b -> num(b, "schoolId") == c.pathLong("schoolId") && contains(b.getAsJsonArray(key), userId));
    }

    private static JsonObject book(Call c, long id) {
        return inSchool(c.store, "kpiBooks", id, c.pathLong("schoolId"), "KPI_BOOK.NOT_FOUND");
    }

    /** A cloud date's month as its first day (the current month when absent). */
    private static String month(String date) {
        if (date == null) {
            return Store.today().substring(0, 8) + "01";
        }
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new ApiError("REQUEST.INVALID");
        }
        return date.substring(0, 8) + "01";
    }

    /** The check a check/uncheck body names, which the caller must be allowed to make (own TARGET check). */
    private static JsonObject checkKey(Call c) {
        long me = c.userId(), item = bodyLong(c, "itemId"), target = bodyLong(c, "targetId"), index = bodyLong(c, "checkerIndex");
        JsonObject book = book(c, num(c.store.get("kpiItems", item), "bookId"));
        JsonArray checkers = JsonParser.parseString(str(book, "checkers")).getAsJsonArray();
        if (index < 0 || index >= checkers.size()) {
            throw new ApiError("REQUEST.INVALID");
        }
        if (target != me || !contains(book.getAsJsonArray("targetUserIds"), me)
                || !"TARGET".equals(str(checkers.get((int) index).getAsJsonObject(), "type"))) {
            throw new ApiError("KPI.FORBIDDEN");
        }
        return obj("bookId", num(book, "id"), "itemId", item, "targetUserId", target, "checkerIndex", index, "month", month(c.bodyString("month")));
    }

    private static boolean sameCheck(JsonObject k, JsonObject key) {
        return num(k, "itemId") == num(key, "itemId") && num(k, "targetUserId") == num(key, "targetUserId")
                && num(k, "checkerIndex") == num(key, "checkerIndex") && str(k, "month").equals(str(key, "month"));
    }

    /** A score of the body: up to 3 digits and one decimal, at most 100. */
    private static String score(Call c, String name) {
        String v = c.bodyString(name);
        if (!v.matches("\\d{1,3}(\\.\\d)?") || new BigDecimal(v).compareTo(BigDecimal.valueOf(100)) > 0) {
            throw new ApiError("KPI_CHECK.INVALID_SCORE");
        }
        return v;
    }

    /** The path's school's upload tasks the caller uploads to. */
    private static List<JsonObject> tasks(Call c) {
        long me = c.userId();
        return c.store.where("futasks", t -> num(t, "schoolId") == c.pathLong("schoolId") && contains(t.getAsJsonArray("uploaderUserIds"), me));
    }

    private static JsonObject task(Call c) {
        JsonObject t = inSchool(c.store, "futasks", c.pathLong("id"), c.pathLong("schoolId"), "FUTASK.NOT_FOUND");
        if (!contains(t.getAsJsonArray("uploaderUserIds"), c.userId())) {
            throw new ApiError("FUTASK.NOT_FOUND");
        }
        return t;
    }

    private static JsonObject uploads(Call c, JsonObject task) {
        long me = c.userId();
        return c.store.first("futaskUploads", u -> num(u, "futaskId") == num(task, "id") && num(u, "userId") == me);
    }
}
