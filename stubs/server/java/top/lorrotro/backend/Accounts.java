// Stand-in for the account calls: sign-in/out, users, schools and the workbench facade, guardians,
// salary card numbers and school course names.
package top.lorrotro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import static top.lorrotro.backend.Store.id;
import static top.lorrotro.backend.Store.lng;
import static top.lorrotro.backend.Store.obj;
import static top.lorrotro.backend.Store.str;

final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer s) {
        s.route("POST", "auth/sign-in", Accounts::signIn);
        s.route("POST", "auth/sign-out", c -> {
            String token = c.token();
            c.user();
            c.store.table("sessions").removeIf(o -> token.equals(str(o, "accessToken")));
            return obj();
        });
        s.route("POST", "users/sign-up", Accounts::signUp);
        s.route("POST", "users/send-recover-password-captcha", Accounts::sendCaptcha);
        s.route("POST", "users/recover-password", Accounts::recoverPassword);
        s.route("PUT", "users/mine/password", c -> set(c.user(), "password", c.bodyString("newPassword")));
        s.route("GET", "users/mine/info/basic", c -> {
            JsonObject u = c.user();
            return obj("info", obj("id", id(u), "username", str(u, "username"), "realname", str(u, "realname"),
                    "gender", str(u, "gender"), "mobile", str(u, "mobile")));
        });
        s.route("PUT", "users/mine/info/basic", c -> {
            JsonObject u = c.user();
            for (String name : new String[]{"realname", "gender", "mobile"}) {
                u.addProperty(name, c.bodyString(name));
            }
            return obj();
        });
        s.route("GET", "users/mine/info/detail", c -> {
            JsonObject u = c.user();
            String selfie = str(u, "selfieUrl");
            return obj("info", obj("selfieUrl", selfie != null ? selfie
                    : "http://127.0.0.1:" + c.server.port() + "/storage/" + Storage.SELFIE_KEY, "pin", str(u, "pin")));
        });
        s.route("PUT", "users/mine/info/detail", c -> {
            JsonObject u = set(c.user(), "selfieUrl", c.bodyString("selfieUrl"));
            String pin = str(c.body, "pin");
            if (pin == null || pin.isEmpty()) {
                u.remove("pin");
            } else if (!pin.matches("\\d{17}[\\dXx]")) {
                throw new ApiError("REQUEST.INVALID");
            } else {
                u.addProperty("pin", pin);
            }
            return obj();
        });
        s.route("GET", "users/{id}/info/mobile", c -> {
            c.user();
            return obj("mobile", str(c.store.get("users", c.pathLong("id")), "mobile"));
        });

        s.route("GET", "schools/code/{code}", c -> {
            JsonObject school = c.store.first("schools", o -> c.path("code").equalsIgnoreCase(str(o, "code")));
            return school == null ? obj() : obj("school", schoolSummary(school));
        });
        s.route("GET", "schools/mine", c -> obj("schools", Store.arr(schoolIds(c.store, c.userId()).stream()
                .map(id -> schoolSummary(c.store.get("schools", id))).collect(Collectors.toList()))));
        s.route("GET", "schools/{schoolId}/facade/workbench/basic-info", Accounts::basicInfo);

        s.route("POST", "guardians/bound-child", Accounts::boundChild);
        s.route("POST", "guardians/unbind-child", c -> {
            long me = c.userId();
            long child = c.body.has("childId") ? c.body.get("childId").getAsLong() : -1;
            c.store.table("guardianships").removeIf(o -> lng(o, "guardianUserId") == me && lng(o, "childUserId") == child);
            return obj();
        });
        s.route("GET", "guardians/mine/children/list", c -> obj("children", related(c, "guardianUserId", "childUserId")));
        s.route("GET", "guardians/mine/guardians/list", c -> obj("guardians", related(c, "childUserId", "guardianUserId")));

        s.route("GET", "schools/{schoolId}/user-school-details/mine/salary-card-no", c -> {
            JsonObject detail = schoolDetail(c);
            return obj("salaryCardNo", detail == null ? null : str(detail, "salaryCardNo"));
        });
        s.route("PUT", "schools/{schoolId}/user-school-details/mine/salary-card-no", Accounts::updateSalaryCardNo);

        s.route("GET", "schools/{schoolId}/school-courses/list-names", c -> {
            long schoolId = c.pathLong("schoolId");
            return obj("courseNames", Store.arr(c.store.where("schoolCourses", o -> lng(o, "schoolId") == schoolId).stream()
                    .map(o -> new JsonPrimitive(str(o, "name"))).collect(Collectors.toList())));
        });
        s.route("GET", "schools/{schoolId}/school-courses/names/{name}", Accounts::courseByName);
    }

    private static JsonObject set(JsonObject row, String name, String value) {
        row.addProperty(name, value);
        return row;
    }

    private static JsonObject signIn(Call c) {
        String username = c.bodyString("username");
        String password = c.bodyString("password");
        JsonObject user = c.store.first("users", o -> username.equals(str(o, "username")) && password.equals(str(o, "password")));
        if (user == null) {
            throw new ApiError("AUTH.WRONG_CREDENTIALS");
        }
        // The session keeps what the device sent (portal, device type, push tokens), not the credentials.
        JsonObject session = c.body.deepCopy();
        session.remove("username");
        session.remove("password");
        session.addProperty("userId", id(user));
        session.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        c.store.insert("sessions", session);
        return obj("accessToken", str(session, "accessToken"));
    }

    private static JsonObject signUp(Call c) {
        String username = c.bodyString("username");
        if (c.store.first("users", o -> username.equalsIgnoreCase(str(o, "username"))) != null) {
            throw new ApiError("USER.USERNAME_TAKEN");
        }
        c.store.insert("users", obj("username", username, "password", c.bodyString("password"),
                "realname", c.bodyString("realname"), "gender", c.bodyString("gender"), "mobile", c.bodyString("mobile")));
        return obj();
    }

    private static JsonObject byUsername(Call c) {
        String username = c.bodyString("username");
        JsonObject user = c.store.first("users", o -> username.equals(str(o, "username")));
        if (user == null) {
            throw new ApiError("USER.NOT_FOUND");
        }
        return user;
    }

    /** The SMS captcha is "sent" to the server's log. */
    private static JsonObject sendCaptcha(Call c) {
        JsonObject user = byUsername(c);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.store.table("captchas").removeIf(o -> lng(o, "userId") == id(user));
        c.store.insert("captchas", obj("userId", id(user), "code", code));
        BackendServer.LOG.info("captcha for " + str(user, "username") + " (" + str(user, "mobile") + "): " + code);
        return obj();
    }

    private static JsonObject recoverPassword(Call c) {
        JsonObject user = byUsername(c);
        String code = c.bodyString("captchaCode");
        JsonObject captcha = c.store.first("captchas", o -> lng(o, "userId") == id(user) && code.equals(str(o, "code")));
        if (captcha == null) {
            throw new ApiError("CAPTCHA.INVALID");
        }
        set(user, "password", c.bodyString("newPassword"));
        c.store.delete("captchas", id(captcha));
        return obj();
    }

    private static JsonObject schoolSummary(JsonObject school) {
        return obj("id", id(school), "name", str(school, "name"), "abbr", str(school, "abbr"));
    }

    /** The schools where the user is staff, student, or guardian of a student. */
    static Set<Long> schoolIds(Store store, long userId) {
        Set<Long> children = store.where("guardianships", o -> lng(o, "guardianUserId") == userId).stream()
                .map(o -> lng(o, "childUserId")).collect(Collectors.toSet());
        Set<Long> ids = new TreeSet<>();
        store.where("staff", o -> lng(o, "userId") == userId).forEach(o -> ids.add(lng(o, "schoolId")));
        store.where("students", o -> lng(o, "userId") == userId || children.contains(lng(o, "userId")))
                .forEach(o -> ids.add(lng(o, "schoolId")));
        return ids;
    }

    /** The signed-in user, who must belong to the path's school; SCHOOL.NOT_MEMBER otherwise. */
    static JsonObject member(Call c) {
        JsonObject user = c.user();
        if (!schoolIds(c.store, id(user)).contains(c.pathLong("schoolId"))) {
            throw new ApiError("SCHOOL.NOT_MEMBER");
        }
        return user;
    }

    /** The user's staff rows in the path's school. */
    static List<JsonObject> staffRows(Call c, long userId) {
        long schoolId = c.pathLong("schoolId");
        return c.store.where("staff", o -> lng(o, "schoolId") == schoolId && lng(o, "userId") == userId);
    }

    private static JsonObject basicInfo(Call c) {
        long me = id(member(c));
        long schoolId = c.pathLong("schoolId");
        JsonObject school = c.store.get("schools", schoolId);
        JsonObject term = c.store.first("schoolTerms", o -> lng(o, "schoolId") == schoolId && o.get("isCurrent").getAsBoolean());
        List<JsonObject> staff = staffRows(c, me);
        JsonArray privileges = new JsonArray();
        staff.stream().filter(o -> o.has("privileges")).forEach(o -> privileges.addAll(o.getAsJsonArray("privileges")));
        return obj("school", obj("id", schoolId, "name", str(school, "name"), "modGxkpiEnabled", school.get("modGxkpiEnabled")),
                "currentSchoolTerm", term == null ? null : obj("id", id(term), "startYear", term.get("startYear"), "semester", str(term, "semester")),
                "schoolOverview", obj(
                        "isTeacher", staff.stream().anyMatch(o -> "TEACHER".equals(str(o, "staffType"))),
                        "isWorker", staff.stream().anyMatch(o -> "WORKER".equals(str(o, "staffType"))),
                        "isStudent", c.store.first("students", o -> lng(o, "schoolId") == schoolId && lng(o, "userId") == me) != null,
                        "isAnyHeadTeacher", c.store.first("classes", o -> lng(o, "schoolId") == schoolId
                                && Long.valueOf(me).equals(lng(o, "headTeacherUserId"))) != null),
                "schoolPrivileges", privileges);
    }

    private static JsonObject boundChild(Call c) {
        long me = c.userId();
        String username = c.bodyString("childUsername");
        String password = c.bodyString("childPassword");
        JsonObject child = c.store.first("users", o -> username.equals(str(o, "username")) && password.equals(str(o, "password")));
        if (child == null || id(child) == me) {
            throw new ApiError("GUARDIAN.WRONG_CHILD_CREDENTIALS");
        }
        if (c.store.first("guardianships", o -> lng(o, "guardianUserId") == me && lng(o, "childUserId") == id(child)) != null) {
            throw new ApiError("GUARDIAN.ALREADY_BOUND");
        }
        c.store.insert("guardianships", obj("guardianUserId", me, "childUserId", id(child)));
        return obj();
    }

    /** {id, realname} of the users linked to me in guardianships, me being the mine side. */
    private static JsonArray related(Call c, String mine, String theirs) {
        long me = c.userId();
        return Store.arr(c.store.where("guardianships", o -> lng(o, mine) == me).stream()
                .map(o -> c.store.get("users", lng(o, theirs)))
                .map(u -> obj("id", id(u), "realname", str(u, "realname"))).collect(Collectors.toList()));
    }

    /** My userSchoolDetails row in the path's school, or null. */
    private static JsonObject schoolDetail(Call c) {
        long me = id(member(c));
        long schoolId = c.pathLong("schoolId");
        return c.store.first("userSchoolDetails", o -> lng(o, "schoolId") == schoolId && lng(o, "userId") == me);
    }

    private static JsonObject updateSalaryCardNo(Call c) {
        JsonObject detail = schoolDetail(c);
        if (detail == null) {
            detail = c.store.insert("userSchoolDetails", obj("schoolId", c.pathLong("schoolId"), "userId", c.userId()));
        }
        String no = str(c.body, "salaryCardNo");
        if (no == null || no.isEmpty()) {
            detail.remove("salaryCardNo");
        } else if (!no.matches("\\d{1,20}")) {
            throw new ApiError("REQUEST.INVALID");
        } else {
            detail.addProperty("salaryCardNo", no);
        }
        return obj();
    }

    /** Gets or creates the school's course of that name. */
    private static JsonObject courseByName(Call c) {
        member(c);
        long schoolId = c.pathLong("schoolId");
        String name = c.path("name").trim();
        if (name.isEmpty()) {
            throw new ApiError("REQUEST.INVALID");
        }
        JsonObject course = c.store.first("schoolCourses", o -> lng(o, "schoolId") == schoolId && name.equals(str(o, "name")));
        if (course == null) {
            course = c.store.insert("schoolCourses", obj("schoolId", schoolId, "name", name));
        }
        return obj("id", id(course), "name", name);
    }
}
