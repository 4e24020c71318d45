// Part of the backend stand-in (BackendServer): term grades, classes, timetables, head teachers,
// students and the student and staff applications.
package top.lorrotro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import static top.lorrotro.backend.Store.lng;
import static top.lorrotro.backend.Store.obj;
import static top.lorrotro.backend.Store.str;

/** Term grades, classes, timetables, head teachers, students, class-student and staff applications. */
final class Schooling {

    private static final String CLASS = "schools/{schoolId}/term-grades/{termGradeId}/classes/{classId}";
    private static final String STAFF_APPS = "schools/{schoolId}/staff-applications/states/unchecked/staff-types/{staffType}";

    static void register(BackendServer s) {
        Store st = s.store;

        // Class chooser (no token)
        s.route("GET", "schools/{schoolId}/term-grades/list", c -> obj("termGrades", arr(
                st.where("termGrades", r -> num(r, "schoolId") == c.pathLong("schoolId")).stream()
                        .map(r -> obj("id", num(r, "id"), "name", str(r, "name"), "schoolTerm", term(st, r))))));
        s.route("GET", "schools/{schoolId}/term-grades/{termGradeId}/classes/list", c -> obj("classes", arr(
                st.where("classes", r -> num(r, "schoolId") == c.pathLong("schoolId")
                        && num(r, "termGradeId") == c.pathLong("termGradeId")).stream().map(r -> classJson(st, r)))));

        // Timetables
        s.route("GET", CLASS + "/facade/teach-info", c -> {
            c.userId();
            JsonObject clazz = clazz(c);
            Long head = lng(clazz, "headTeacherUserId");
            return obj("headTeacher", head == null ? null : userJson(st, head),
                    "courses", arr(st.where("classCourses", e -> num(e, "classId") == num(clazz, "id")).stream().map(e -> entryJson(st, e))),
                    "teacherTeaches", arr(st.where("teacherTeaches", t -> num(t, "classId") == num(clazz, "id")).stream()
                            .map(t -> obj("course", courseJson(st, num(t, "schoolCourseId")), "teacher", userJson(st, num(t, "teacherUserId"))))));
        });
        s.route("POST", CLASS + "/courses/schedule", c -> {
            long me = teacher(c);
            long cid = num(clazz(c), "id"), course = bodyLong(c, "courseId"), day = bodyLong(c, "dayOfTheWeek"), lesson = bodyLong(c, "lesson");
            String meridiem = c.bodyString("meridiem");
            if (day < 1 || day > 7 || lesson < 1 || lesson > ("AM".equals(meridiem) ? 5 : "PM".equals(meridiem) ? 4 : 0)) {
                throw new ApiError("REQUEST.INVALID");
            }
            inSchool(st, "schoolCourses", course, c.pathLong("schoolId"), "SCHOOL_COURSE.NOT_FOUND");
            if (st.first("classCourses", e -> num(e, "classId") == cid && num(e, "dayOfTheWeek") == day
                    && meridiem.equals(str(e, "meridiem")) && num(e, "lesson") == lesson) != null) {
                throw new ApiError("CLASS_COURSE.SLOT_OCCUPIED");
            }
            if (teacherTeach(st, cid, course) == null) {
                st.insert("teacherTeaches", obj("classId", cid, "schoolCourseId", course, "teacherUserId", me));
            }
            st.insert("classCourses", obj("classId", cid, "schoolCourseId", course, "dayOfTheWeek", day, "meridiem", meridiem, "lesson", lesson));
            return new JsonObject();
        });
        s.route("POST", CLASS + "/courses/{courseId}/unschedule", c -> {
            long me = c.userId(), cid = num(clazz(c), "id"), entryId = c.pathLong("courseId");
            JsonObject e = st.first("classCourses", r -> num(r, "id") == entryId && num(r, "classId") == cid);
            if (e == null) {
                throw new ApiError("CLASS_COURSE.NOT_FOUND");
            }
            long course = num(e, "schoolCourseId");
            JsonObject tt = teacherTeach(st, cid, course);
            if (tt == null || num(tt, "teacherUserId") != me) {
                throw new ApiError("CLASS_COURSE.NOT_MINE");
            }
            st.delete("classCourses", entryId);
            if (st.first("classCourses", r -> num(r, "classId") == cid && num(r, "schoolCourseId") == course) == null) {
                st.delete("teacherTeaches", num(tt, "id"));
            }
            return new JsonObject();
        });
        s.route("GET", "schools/{schoolId}/facade/teacher-teach-info", c -> {
            long me = c.userId(), school = c.pathLong("schoolId");
            return obj("assumedHeadTeacherClasses", arr(st.where("classes", r -> num(r, "schoolId") == school
                            && Long.valueOf(me).equals(lng(r, "headTeacherUserId"))).stream().map(r -> obj("id", num(r, "id"), "name", str(r, "name")))),
                    "classCourses", arr(st.where("classCourses", e -> num(classOf(st, e), "schoolId") == school
                            && num(teacherTeach(st, num(e, "classId"), num(e, "schoolCourseId")), "teacherUserId") == me).stream().map(e -> entryJson(st, e))));
        });
        s.route("GET", "schools/{schoolId}/facade/student-studied-info", c -> {
            long me = c.userId(), school = c.pathLong("schoolId");
            List<JsonObject> classes = st.where("students", r -> num(r, "schoolId") == school && num(r, "userId") == me).stream()
                    .map(r -> st.get("classes", num(r, "classId")))
                    .sorted(Comparator.comparing((JsonObject r) -> r.get("isTeachingClass").getAsBoolean()).thenComparingLong(r -> num(r, "id")))
                    .collect(Collectors.toList());
            return obj("studiedClasses", arr(classes.stream().map(r -> classJson(st, r))),
                    "classCourses", arr(st.where("classCourses", e -> classes.contains(classOf(st, e))).stream().map(e -> entryJson(st, e))));
        });

        // Head teachers
        s.route("POST", CLASS + "/head-teachers/assume", c -> {
            long me = teacher(c);
            JsonObject clazz = clazz(c);
            if (clazz.get("isTeachingClass").getAsBoolean()) {
                throw new ApiError("REQUEST.INVALID");
            }
            // The app offers "assume" on a class with another head teacher too: the caller takes over.
            clazz.addProperty("headTeacherUserId", me);
            return new JsonObject();
        });
        s.route("POST", CLASS + "/head-teachers/unassume", c -> {
            headOf(clazz(c), c.userId()).remove("headTeacherUserId");
            return new JsonObject();
        });

        // Students joining teaching classes
        s.route("POST", "schools/{schoolId}/students/assume-teaching-class", c -> {
            long me = c.userId(), school = c.pathLong("schoolId");
            JsonObject clazz = inSchool(st, "classes", bodyLong(c, "classId"), school, "CLASS.NOT_FOUND");
            if (!clazz.get("isTeachingClass").getAsBoolean()) {
                throw new ApiError("REQUEST.INVALID");
            }
            if (st.first("students", r -> num(r, "schoolId") == school && num(r, "userId") == me) == null) {
                throw new ApiError("STUDENT.NOT_STUDENT");
            }
            addStudent(st, clazz, me);
            return new JsonObject();
        });
        s.route("POST", "schools/{schoolId}/students/unassume-teaching-class", c -> {
            long me = c.userId();
            JsonObject clazz = inSchool(st, "classes", bodyLong(c, "classId"), c.pathLong("schoolId"), "CLASS.NOT_FOUND");
            if (clazz.get("isTeachingClass").getAsBoolean()) {
                st.table("students").removeIf(r -> num(r, "userId") == me && num(r, "classId") == num(clazz, "id"));
            }
            return new JsonObject();
        });

        // Class-student applications
        s.route("GET", "class-student-applications/applicants/mine/search", c -> {
            long me = c.userId();
            return page("items", st.where("classStudentApplications", a -> num(a, "applicantUserId") == me), c, a -> with(checked(a),
                    "school", obj("id", num(a, "schoolId"), "abbr", str(st.get("schools", num(a, "schoolId")), "abbr")),
                    "schoolTerm", term(st, st.get("termGrades", num(a, "termGradeId"))),
                    "clazz", classJson(st, st.get("classes", num(a, "classId")))));
        });
        s.route("POST", CLASS + "/student-applications/submit", c -> {
            long me = c.userId();
            JsonObject clazz = clazz(c);
            if (clazz.get("isTeachingClass").getAsBoolean()) {
                throw new ApiError("REQUEST.INVALID");
            }
            if (st.first("students", r -> num(r, "userId") == me && num(r, "classId") == num(clazz, "id")) != null) {
                throw new ApiError("STUDENT.ALREADY_IN_CLASS");
            }
            if (st.first("classStudentApplications", a -> num(a, "applicantUserId") == me && num(a, "classId") == num(clazz, "id")
                    && "UNCHECKED".equals(str(a, "state"))) != null) {
                throw new ApiError("APPLICATION.DUPLICATED");
            }
            st.insert("classStudentApplications", obj("schoolId", num(clazz, "schoolId"), "termGradeId", num(clazz, "termGradeId"),
                    "classId", num(clazz, "id"), "applicantUserId", me, "comment", orEmpty(str(c.body, "comment")),
                    "state", "UNCHECKED", "createdAt", Store.now()));
            return new JsonObject();
        });
        s.route("GET", "schools/{schoolId}/class-student-applications/states/unchecked/search", c -> {
            long me = c.userId(), school = c.pathLong("schoolId");
            return page("items", st.where("classStudentApplications", a -> num(a, "schoolId") == school && "UNCHECKED".equals(str(a, "state"))
                    && Long.valueOf(me).equals(lng(st.get("classes", num(a, "classId")), "headTeacherUserId"))), c, a -> with(applicant(c, a),
                    "termGradeId", num(a, "termGradeId"),
                    "clazz", classJson(st, st.get("classes", num(a, "classId"))),
                    "schoolTerm", term(st, st.get("termGrades", num(a, "termGradeId")))));
        });
        for (String verdict : new String[]{"pass", "refuse"}) {
            s.route("POST", CLASS + "/student-applications/states/unchecked/ids/{id}/" + verdict, c -> {
                JsonObject clazz = headOf(clazz(c), c.userId());
                JsonObject a = check(st.first("classStudentApplications", r -> num(r, "id") == c.pathLong("id")
                        && num(r, "classId") == num(clazz, "id")), verdict, c.userId());
                if (verdict.equals("pass")) {
                    addStudent(st, clazz, num(a, "applicantUserId"));
                }
                return new JsonObject();
            });
        }

        // School staff applications
        s.route("GET", "school-staff-applications/applicants/mine/search", c -> {
            long me = c.userId();
            return page("items", st.where("staffApplications", a -> num(a, "applicantUserId") == me), c, a -> with(checked(a),
                    "school", obj("id", num(a, "schoolId"), "abbr", str(st.get("schools", num(a, "schoolId")), "abbr")),
                    "staffType", str(a, "staffType")));
        });
        s.route("POST", "schools/{schoolId}/staff-applications/submit", c -> {
            long me = c.userId(), school = c.pathLong("schoolId");
            String type = c.bodyString("staffType");
            if (st.first("schools", r -> num(r, "id") == school) == null || !type.matches("TEACHER|WORKER")) {
                throw new ApiError("REQUEST.INVALID");
            }
            if (isStaff(st, school, me, type)) {
                throw new ApiError("STAFF.ALREADY_STAFF");
            }
            if (st.first("staffApplications", a -> num(a, "applicantUserId") == me && num(a, "schoolId") == school
                    && type.equals(str(a, "staffType")) && "UNCHECKED".equals(str(a, "state"))) != null) {
                throw new ApiError("APPLICATION.DUPLICATED");
            }
            st.insert("staffApplications", obj("schoolId", school, "applicantUserId", me, "staffType", type,
                    "comment", orEmpty(str(c.body, "comment")), "state", "UNCHECKED", "createdAt", Store.now()));
            return new JsonObject();
        });
        s.route("GET", STAFF_APPS + "/search", c -> {
            String type = manager(c);
            return page("items", st.where("staffApplications", a -> num(a, "schoolId") == c.pathLong("schoolId")
                    && type.equals(str(a, "staffType")) && "UNCHECKED".equals(str(a, "state"))), c, a -> with(applicant(c, a), "staffType", type));
        });
        for (String verdict : new String[]{"pass", "refuse"}) {
            s.route("POST", STAFF_APPS + "/ids/{id}/" + verdict, c -> {
                String type = manager(c);
                long school = c.pathLong("schoolId");
                JsonObject a = check(st.first("staffApplications", r -> num(r, "id") == c.pathLong("id")
                        && num(r, "schoolId") == school && type.equals(str(r, "staffType"))), verdict, c.userId());
                if (verdict.equals("pass") && !isStaff(st, school, num(a, "applicantUserId"), type)) {
                    st.insert("staff", obj("schoolId", school, "userId", num(a, "applicantUserId"), "staffType", type, "privileges", new JsonArray()));
                }
                return new JsonObject();
            });
        }
    }

    // ---- shared helpers (also used by Work) ----

    /** Sets the key/value pairs (as Store.obj takes them) on the row. */
    static JsonObject with(JsonObject row, Object... kv) {
        obj(kv).entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        return row;
    }

    static JsonArray arr(Stream<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** A numeric member, 0 when the row or member is absent. */
    static long num(JsonObject o, String k) {
        Long v = o == null ? null : lng(o, k);
        return v == null ? 0 : v;
    }

    static boolean contains(JsonArray a, long v) {
        for (JsonElement e : a) {
            if (e.getAsLong() == v) {
                return true;
            }
        }
        return false;
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** A required number of the body; REQUEST.INVALID when absent or not a number. */
    static long bodyLong(Call c, String name) {
        try {
            return c.body.get(name).getAsLong();
        } catch (RuntimeException e) {
            throw new ApiError("REQUEST.INVALID");
        }
    }

    /** The row with that id in that school, or ApiError(code). */
    static JsonObject inSchool(Store st, String table, long id, long schoolId, String code) {
        JsonObject row = st.first(table, r -> num(r, "id") == id && num(r, "schoolId") == schoolId);
        if (row == null) {
            throw new ApiError(code);
        }
        return row;
    }

    static boolean isStaff(Store st, long schoolId, long userId, String type) {
        return st.first("staff", r -> num(r, "schoolId") == schoolId && num(r, "userId") == userId
                && (type == null || type.equals(str(r, "staffType")))) != null;
    }

    /** A page (20, newest first, after the call's lastAnchoredId) of rows as {key: [...]}. */
    static JsonObject page(String key, List<JsonObject> rows, Call c, Function<JsonObject, JsonObject> json) {
        JsonArray page = Store.page(rows, c.queryLong("lastAnchoredId"), 20);
        return obj(key, arr(StreamSupport.stream(page.spliterator(), false).map(r -> json.apply(r.getAsJsonObject()))));
    }

    static JsonObject userJson(Store st, long userId) {
        return obj("id", userId, "realname", str(st.get("users", userId), "realname"));
    }

    private static JsonObject courseJson(Store st, long schoolCourseId) {
        return obj("id", schoolCourseId, "name", str(st.get("schoolCourses", schoolCourseId), "name"));
    }

    private static JsonObject term(Store st, JsonObject termGrade) {
        JsonObject t = st.get("schoolTerms", num(termGrade, "schoolTermId"));
        return obj("startYear", num(t, "startYear"), "semester", str(t, "semester"));
    }

    private static JsonObject classJson(Store st, JsonObject r) {
        JsonObject subject = st.first("teachingClassSubjects", t -> num(t, "classId") == num(r, "id"));
        return obj("id", num(r, "id"), "name", str(r, "name"), "termGradeId", num(r, "termGradeId"),
                "normalClassifyStrategy", r.get("isTeachingClass").getAsBoolean() ? "TEACHING_CLASS" : "NORMAL_CLASS",
                "teachingSubject", subject == null ? null : courseJson(st, num(subject, "schoolCourseId")));
    }

    /** A timetable entry with its slot, class and course. */
    private static JsonObject entryJson(Store st, JsonObject e) {
        JsonObject clazz = classOf(st, e);
        return obj("id", num(e, "id"), "dayOfTheWeek", num(e, "dayOfTheWeek"), "meridiem", str(e, "meridiem"), "lesson", num(e, "lesson"),
                "clazz", obj("id", num(clazz, "id"), "name", str(clazz, "name")), "course", courseJson(st, num(e, "schoolCourseId")));
    }

    private static JsonObject classOf(Store st, JsonObject entry) {
        return st.get("classes", num(entry, "classId"));
    }

    private static JsonObject teacherTeach(Store st, long classId, long schoolCourseId) {
        return st.first("teacherTeaches", t -> num(t, "classId") == classId && num(t, "schoolCourseId") == schoolCourseId);
    }

    /** The class of the path, which must be in the path's school and term grade. */
    private static JsonObject clazz(Call c) {
        long school = c.pathLong("schoolId"), tg = c.pathLong("termGradeId");
        JsonObject row = inSchool(c.store, "classes", c.pathLong("classId"), school, "CLASS.NOT_FOUND");
        if (num(row, "termGradeId") != tg) {
            throw new ApiError("CLASS.NOT_FOUND");
        }
        return row;
    }

    /** The caller, who must be a teacher of the path's school. */
    private static long teacher(Call c) {
        long me = c.userId();
        if (!isStaff(c.store, c.pathLong("schoolId"), me, "TEACHER")) {
            throw new ApiError("STAFF.NOT_TEACHER");
        }
        return me;
    }

    private static JsonObject headOf(JsonObject clazz, long me) {
        if (!Long.valueOf(me).equals(lng(clazz, "headTeacherUserId"))) {
            throw new ApiError("HEAD_TEACHER.NOT_ASSUMED");
        }
        return clazz;
    }

    /** The staff type of the path, which the caller must manage in the path's school. */
    private static String manager(Call c) {
        long me = c.userId();
        String type = c.path("staffType").toUpperCase();
        String privilege = type + "__MANAGEMENT";
        if (!type.matches("TEACHER|WORKER")) {
            throw new ApiError("REQUEST.NOT_FOUND");
        }
        if (c.store.first("staff", r -> num(r, "schoolId") == c.pathLong("schoolId") && num(r, "userId") == me
                && r.get("privileges").getAsJsonArray().contains(new JsonPrimitive(privilege))) == null) {
            throw new ApiError("STAFF.NO_PRIVILEGE");
        }
        return type;
    }

    private static void addStudent(Store st, JsonObject clazz, long userId) {
        if (st.first("students", r -> num(r, "userId") == userId && num(r, "classId") == num(clazz, "id")) == null) {
            st.insert("students", obj("schoolId", num(clazz, "schoolId"), "userId", userId, "classId", num(clazz, "id")));
        } else if (clazz.get("isTeachingClass").getAsBoolean()) {
            throw new ApiError("STUDENT.ALREADY_IN_CLASS");
        }
    }

    /** Marks an unchecked application passed or refused. */
    private static JsonObject check(JsonObject a, String verdict, long me) {
        if (a == null) {
            throw new ApiError("APPLICATION.NOT_FOUND");
        }
        if (!"UNCHECKED".equals(str(a, "state"))) {
            throw new ApiError("APPLICATION.ALREADY_CHECKED");
        }
        return with(a, "state", verdict.equals("pass") ? "PASSED" : "REFUSED", "checkedAt", Store.now(), "checkerUserId", me);
    }

    /** An application as its applicant sees it. */
    private static JsonObject checked(JsonObject a) {
        return obj("id", num(a, "id"), "comment", str(a, "comment"), "state", str(a, "state"),
                "checkedAt", str(a, "checkedAt"), "createdAt", str(a, "createdAt"));
    }

    /** An application as its checker sees it: with the applicant's profile. */
    private static JsonObject applicant(Call c, JsonObject a) {
        JsonObject u = c.store.get("users", num(a, "applicantUserId"));
        String selfie = str(u, "selfieUrl");
        return obj("id", num(a, "id"), "applicantSelfieUrl", selfie != null ? selfie
                        : "http://127.0.0.1:" + c.server.port() + "/storage/" + Storage.SELFIE_KEY, "applicantRealname", str(u, "realname"),
                "applicantGender", str(u, "gender"), "applicantMobile", str(u, "mobile"),
                "comment", str(a, "comment"), "createdAt", str(a, "createdAt"));
    }
}
