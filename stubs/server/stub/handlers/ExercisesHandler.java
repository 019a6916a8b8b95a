package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The exercises part's endpoints (all POST, JSON body, under any base path ending in /bc-mt/...).
 * Plain seed data is stored on first use under "exercises/..." keys (putting null there brings it back); everything else is answered
 * from what the request sends and what earlier requests stored.
 * <ul>
 * <li>Home and knowledge: ukeQuestionBank/queryShow, queryGradeSubject,
 * queryKnowledgePointsBySubjectAndPhase, questionStat.</li>
 * <li>Chapters: findTextbookEditionWithLevelOne, findSecondChapterPageWithThirdChapter,
 * getLastChapter.</li>
 * <li>Error book ("exercises/wrong", a list of questions): getWrongBookCount(ByParams),
 * querySubjectCountInfo, queryTimeAndPhase, queryKnowledgeInfo, queryCourseInfo,
 * removeAllWrongQuestionBook; settings: ukeClient/whole/sync, config/user/item/sync|modify.</li>
 * <li>Papers ("exercises/papers"; the user's attempts under "exercises/my-papers"):
 * examPaper/queryTypeList, getMockExam, queryJingXuanExamPaper, queryBatchExamPaper,
 * queryHotExamPaper, queryExamPaper, getExamPaperDetail, addToExamPaperPool, getMyExamPaperDetail,
 * finishAnswerExamPaper, queryMyExamPaper, getFilterTreeForUke; downloads: remaining,
 * hasDownLoadExam, typeConsume, coinByExam, decryptPdfUrl (pdf addresses are sent base64
 * encoded); the token's user's download coupons are "exercises/account/USERID", the papers they
 * downloaded "exercises/downloads/USERID/PAPERID".</li>
 * <li>Teaching materials: learn/sheldSubjectsOfPhase, pageSearch, recommend, recent
 * ("exercises/learn/recent").</li>
 * <li>common/questionnaire/list ("exercises/questionnaires").</li>
 * </ul>
 */
public class ExercisesHandler implements Handler {
    private static final String[] SUBJECTS = {"", "语文", "数学", "英语"};
    private static final String[] PHASES = {"", "小学", "初中", "高中"};
    /** The grades that have papers (and a filter tree): 七年级 and 八年级. */
    private static final String[] PAPER_GRADES = {"七年级", "八年级"};

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String p = ex.path;
        int at = p.indexOf("/bc-mt/");
        if (at < 0) {
            return false;
        }
        String api = p.substring(at + "/bc-mt/".length());
        JsonObject in = ex.json();
        JsonStore store = ex.store;
        switch (api) {
            case "ukeQuestionBank/queryShow":
                ex.ok(home(store, in));
                return true;
            case "ukeQuestionBank/queryGradeSubject":
                ex.ok(gradeSubjects());
                return true;
            case "ukeQuestionBank/queryKnowledgePointsBySubjectAndPhase":
                ex.ok(page(knowledgePoints(num(in, "subjectId", 1), num(in, "phaseId", 2)), in));
                return true;
            case "ukeQuestionBank/questionStat":
                ex.ok(seeded(store, "exercises/stat/" + num(in, "subjectId", 0), stat(in)));
                return true;
            case "ukeQuestionBank/findTextbookEditionWithLevelOne":
                ex.ok(editions(num(in, "subjectId", 1), num(in, "phaseId", 2)));
                return true;
            case "ukeQuestionBank/findSecondChapterPageWithThirdChapter":
                ex.ok(page(chapters(num(in, "parentId", -1)), in));
                return true;
            case "ukeQuestionBank/getLastChapter":
                ex.ok(seeded(store, "exercises/lastChapter", obj("chapterId", -1)));
                return true;
            case "ukeQuestionBank/getWrongBookCount":
            case "ukeQuestionBank/getWrongBookCountByParams":
                ex.ok(obj("count", wrong(store, in).size()));
                return true;
            case "ukeQuestionBank/querySubjectCountInfo":
                ex.ok(wrongSubjects(wrong(store, in)));
                return true;
            case "ukeQuestionBank/queryTimeAndPhase":
                ex.ok(timeAndPhase(wrong(store, new JsonObject())));
                return true;
            case "ukeQuestionBank/queryKnowledgeInfo":
                ex.ok(group(wrong(store, in), "knowledgeId", "knowledge"));
                return true;
            case "ukeQuestionBank/queryCourseInfo":
                ex.ok(group(wrong(store, in), "courseId", "courseName"));
                return true;
            case "ukeQuestionBank/removeAllWrongQuestionBook":
                store.put("exercises/wrong", new JsonArray());
                ex.ok(true);
                return true;
            case "ukeClient/whole/sync":
                ex.ok(wholeSettings(store));
                return true;
            case "config/user/item/sync":
                ex.ok(obj("config", obj("items", seeded(store, "exercises/user-items/" + str(in, "modelKey"), new JsonArray()))));
                return true;
            case "config/user/item/modify":
                store.put("exercises/user-items/" + str(in, "modelKey"), in.has("items") ? in.get("items") : new JsonArray());
                ex.ok(true);
                return true;
            case "api/app/student/examPaper/queryTypeList":
                ex.ok(types());
                return true;
            case "api/app/student/examPaper/getMockExam":
                ex.ok(mockTree(papers(store)));
                return true;
            case "api/app/student/examPaper/queryJingXuanExamPaper":
            case "api/app/student/examPaper/queryHotExamPaper":
            case "api/app/student/examPaper/queryExamPaper":
                ex.ok(page(filterPapers(papers(store), in), in));
                return true;
            case "api/app/student/examPaper/queryBatchExamPaper":
                ex.ok(batch(papers(store), in));
                return true;
            case "api/app/student/examPaper/getExamPaperDetail":
                ex.ok(paperDetail(store, num(in, "examPaperId", 0)));
                return true;
            case "api/app/student/examPaper/addToExamPaperPool":
                ex.ok(addToPool(store, num(in, "examPaperId", 0)));
                return true;
            case "api/app/student/examPaper/getMyExamPaperDetail":
                ex.ok(myPaper(store, num(in, "saepId", 0)));
                return true;
            case "api/app/student/examPaper/finishAnswerExamPaper":
                finish(store, ex, num(in, "saepId", 0));
                return true;
            case "api/app/student/examPaper/queryMyExamPaper":
                ex.ok(page(filterMine(store, in), in));
                return true;
            case "api/app/student/examPaper/getFilterTreeForUke":
                ex.ok(filterTree());
                return true;
            case "api/app/student/examPaper/remaining":
                JsonObject remaining = account(ex).deepCopy();
                remaining.add("coinNum", IntegralHandler.points(ex).get("totalPointsCount"));
                ex.ok(remaining);
                return true;
            case "api/app/student/examPaper/hasDownLoadExam":
                ex.ok(seeded(store, IntegralHandler.mine(ex, "exercises/downloads") + "/" + num(in, "examId", 0), obj("hasDownLoad", false)));
                return true;
            case "api/app/student/examPaper/typeConsume":
                consume(store, ex, num(in, "sourceId", 0), 1);
                return true;
            case "api/app/student/examPaper/coinByExam":
                consume(store, ex, num(in, "examId", 0), 2);
                return true;
            case "api/app/student/examPaper/decryptPdfUrl":
                ex.ok(decrypt(in));
                return true;
            case "api/app/learn/sheldSubjectsOfPhase":
                ex.ok(learnSubjects());
                return true;
            case "api/app/learn/pageSearch":
                ex.ok(bookPage(in));
                return true;
            case "api/app/learn/recommend":
                ex.ok(books(num(in, "phaseCode", 2), 0));
                return true;
            case "api/app/learn/recent":
                ex.ok(seeded(store, "exercises/learn/recent", new JsonArray()));
                return true;
            case "common/questionnaire/list":
                ex.ok(seeded(store, "exercises/questionnaires", new JsonArray()));
                return true;
            default:
                return false;
        }
    }

    // ---- home and knowledge ----

    private static JsonObject home(JsonStore store, JsonObject in) {
        int gradeId = num(in, "classId", 7);
        int phaseId = gradeId <= 6 ? 1 : gradeId <= 9 ? 2 : 3;
        JsonObject bean = obj("id", gradeId);
        bean.addProperty("name", gradeId + "年级");
        bean.addProperty("phaseId", phaseId);
        JsonArray subjects = new JsonArray();
        for (int s = 1; s < SUBJECTS.length; s++) {
            JsonObject subject = obj("id", s);
            subject.addProperty("name", SUBJECTS[s]);
            subject.addProperty("subjectIconUrl", "https://cdn.example/exercises/subject-" + s + ".png");
            subject.addProperty("subjectBackIconUrl", "https://cdn.example/exercises/subject-back-" + s + ".png");
            subjects.add(subject);
        }
        bean.add("subjects", subjects);
        bean.addProperty("wrongCount", wrong(store, new JsonObject()).size());
        return bean;
    }

    private static JsonArray phaseSubjects() {
        JsonArray subjects = new JsonArray();
        for (int s = 1; s < SUBJECTS.length; s++) {
            JsonObject subject = obj("id", s);
            subject.addProperty("name", SUBJECTS[s]);
            subjects.add(subject);
        }
        return subjects;
    }

    private static JsonObject gradeSubjects() {
        JsonObject byChapter = new JsonObject();
        for (int grade = 1; grade <= 12; grade++) {
            JsonObject g = obj("id", grade);
            g.addProperty("name", grade + "年级");
            g.addProperty("phaseId", grade <= 6 ? 1 : grade <= 9 ? 2 : 3);
            g.add("subjects", phaseSubjects());
            byChapter.add(String.valueOf(grade), g);
        }
        JsonObject byKnowledge = new JsonObject();
        for (int phase = 1; phase < PHASES.length; phase++) {
            byKnowledge.add(String.valueOf(phase), phaseSubjects());
        }
        JsonObject bean = new JsonObject();
        bean.add("subjectByChapter", byChapter);
        bean.add("subjectByKnoledge", byKnowledge);
        return bean;
    }

    private static JsonArray knowledgePoints(int subjectId, int phaseId) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= 8; i++) {
            int id = phaseId * 1000 + subjectId * 100 + i;
            JsonObject point = obj("id", id);
            point.addProperty("name", PHASES[Math.max(1, Math.min(3, phaseId))] + SUBJECTS[Math.max(1, Math.min(3, subjectId))] + "知识点" + i);
            point.addProperty("difficulty", 1 + i % 5);
            JsonArray ids = new JsonArray();
            ids.add(id);
            point.add("knowledgeIds", ids);
            list.add(point);
        }
        return list;
    }

    private static JsonObject stat(JsonObject in) {
        JsonObject bean = obj("questionCount", 0);
        bean.addProperty("questionCorrectRate", 0.0);
        bean.addProperty("subjectId", num(in, "subjectId", 0));
        bean.addProperty("gradeId", num(in, "gradeId", 0));
        return bean;
    }

    // ---- chapters ----

    private static JsonArray editions(int subjectId, int phaseId) {
        JsonArray list = new JsonArray();
        String[] names = {"人教版", "北师大版"};
        for (int e = 1; e <= names.length; e++) {
            JsonObject edition = obj("id", subjectId * 10 + e);
            edition.addProperty("name", names[e - 1]);
            edition.addProperty("phaseId", phaseId);
            edition.addProperty("subjectId", subjectId);
            JsonArray textbooks = new JsonArray();
            String[] books = {"上册", "下册"};
            for (int b = 1; b <= books.length; b++) {
                JsonObject textbook = obj("id", (subjectId * 10 + e) * 10 + b);
                textbook.addProperty("name", books[b - 1]);
                textbook.addProperty("editionId", subjectId * 10 + e);
                textbook.addProperty("subjectId", subjectId);
                textbooks.add(textbook);
            }
            edition.add("textbook", textbooks);
            list.add(edition);
        }
        return list;
    }

    private static JsonArray chapters(int textbookId) {
        JsonArray list = new JsonArray();
        for (int c = 1; c <= 3; c++) {
            int id = textbookId * 10 + c;
            JsonObject chapter = obj("id", id);
            chapter.addProperty("name", "第" + c + "章");
            chapter.addProperty("parentId", textbookId);
            chapter.addProperty("level", 2);
            JsonArray children = new JsonArray();
            for (int s = 1; s <= 2; s++) {
                JsonObject section = obj("id", id * 10 + s);
                section.addProperty("name", "第" + c + "章 第" + s + "节");
                section.addProperty("parentId", id);
                section.addProperty("level", 3);
                JsonArray ids = new JsonArray();
                ids.add(id * 10 + s);
                section.add("knowledgeIds", ids);
                children.add(section);
            }
            chapter.add("children", children);
            list.add(chapter);
        }
        return list;
    }

    // ---- error book ----

    private static JsonArray wrong(JsonStore store, JsonObject filter) {
        JsonArray all = seeded(store, "exercises/wrong", seedWrong()).getAsJsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject q = e.getAsJsonObject();
            if (matches(q, filter, "subjectId") && matches(q, filter, "phaseId") && matches(q, filter, "sourceFlag")
                    && inRange(q.get("createTime").getAsString(), str(filter, "startDate"), str(filter, "endDate"))) {
                out.add(q);
            }
        }
        return out;
    }

    private static JsonArray seedWrong() {
        JsonArray list = new JsonArray();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // subjectId, phaseId, sourceFlag, knowledgeId, knowledge, courseId, courseName
        Object[][] rows = {
                {2, 2, 1, 201, "一元一次方程", "c1", "数学同步课"},
                {2, 2, 2, 201, "一元一次方程", "c1", "数学同步课"},
                {1, 2, 1, 101, "古诗词鉴赏", "c2", "语文阅读课"},
                {3, 1, 2, 301, "一般现在时", "c3", "英语语法课"},
        };
        int id = 1;
        for (Object[] r : rows) {
            JsonObject q = obj("id", id++);
            q.addProperty("subjectId", (Integer) r[0]);
            q.addProperty("subject", SUBJECTS[(Integer) r[0]]);
            q.addProperty("phaseId", (Integer) r[1]);
            q.addProperty("sourceFlag", (Integer) r[2]);
            q.addProperty("knowledgeId", (Integer) r[3]);
            q.addProperty("knowledge", (String) r[4]);
            q.addProperty("courseId", (String) r[5]);
            q.addProperty("courseName", (String) r[6]);
            q.addProperty("createTime", now);
            list.add(q);
        }
        return list;
    }

    private static JsonArray wrongSubjects(JsonArray questions) {
        JsonObject bySubject = new JsonObject();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            String key = q.get("subjectId").getAsString();
            JsonObject subject = bySubject.has(key) ? bySubject.getAsJsonObject(key) : obj("subjectId", q.get("subjectId").getAsInt());
            subject.addProperty("subject", q.get("subject").getAsString());
            subject.addProperty("count", (subject.has("count") ? subject.get("count").getAsInt() : 0) + 1);
            bySubject.add(key, subject);
        }
        JsonArray list = new JsonArray();
        bySubject.entrySet().forEach(entry -> list.add(entry.getValue()));
        return list;
    }

    private static JsonArray group(JsonArray questions, String idKey, String nameKey) {
        JsonObject groups = new JsonObject();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            String key = q.get(idKey).getAsString();
            JsonObject g = groups.has(key) ? groups.getAsJsonObject(key) : new JsonObject();
            g.add(idKey, q.get(idKey));
            g.add(nameKey, q.get(nameKey));
            g.addProperty("count", (g.has("count") ? g.get("count").getAsInt() : 0) + 1);
            groups.add(key, g);
        }
        JsonArray list = new JsonArray();
        groups.entrySet().forEach(entry -> list.add(entry.getValue()));
        return list;
    }

    private static JsonObject timeAndPhase(JsonArray questions) {
        JsonArray phases = new JsonArray();
        JsonArray sources = new JsonArray();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            if (!phases.contains(q.get("phaseId"))) {
                phases.add(q.get("phaseId"));
            }
            JsonObject source = sourceFlag(q.get("sourceFlag").getAsInt());
            if (!sources.contains(source)) {
                sources.add(source);
            }
        }
        JsonArray phaseSources = new JsonArray();
        for (JsonElement phase : phases) {
            JsonObject ps = obj("phaseId", phase.getAsInt());
            JsonArray flags = new JsonArray();
            for (JsonElement e : questions) {
                JsonObject q = e.getAsJsonObject();
                JsonObject source = sourceFlag(q.get("sourceFlag").getAsInt());
                if (q.get("phaseId").equals(phase) && !flags.contains(source)) {
                    flags.add(source);
                }
            }
            ps.add("sourceFlagList", flags);
            phaseSources.add(ps);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        JsonArray ranges = new JsonArray();
        JsonArray dtos = new JsonArray();
        Object[][] spans = {{"近一周", 7}, {"近一月", 30}};
        for (Object[] span : spans) {
            ranges.add((String) span[0]);
            JsonObject dto = new JsonObject();
            dto.addProperty("showTimeRange", (String) span[0]);
            dto.addProperty("timeRange", (String) span[0]);
            dto.addProperty("startTimeStr", day.format(new Date(now - (Integer) span[1] * 86_400_000L)) + " 00:00:00");
            dto.addProperty("endTimeStr", day.format(new Date(now)) + " 23:59:59");
            dto.add("phaseId", phases);
            dto.add("phaseIdSourceList", phaseSources);
            dto.add("sourceFlagList", sources);
            dtos.add(dto);
        }
        JsonObject bean = new JsonObject();
        bean.add("phaseId", phases);
        bean.add("sourceFlagList", sources);
        bean.add("timeRangeList", ranges);
        bean.add("wrongQuestionTimeAndPhaseOutputDTO", dtos);
        return bean;
    }

    private static JsonObject sourceFlag(int key) {
        JsonObject flag = obj("key", key);
        flag.addProperty("value", key == 1 ? "课堂练习" : "刷题练习");
        return flag;
    }

    private static JsonObject wholeSettings(JsonStore store) {
        JsonArray settings = new JsonArray();
        for (int times = 1; times <= 3; times++) {
            JsonObject setting = new JsonObject();
            setting.addProperty("key", String.valueOf(times));
            setting.addProperty("key_value", String.valueOf(times));
            setting.addProperty("key_description", "答错" + times + "次收录");
            settings.add(setting);
        }
        JsonElement stored = seeded(store, "exercises/wrong-settings", settings);
        return obj("config", obj("items", obj("wrongSettings", stored.toString())));
    }

    // ---- papers ----

    private static JsonArray types() {
        JsonArray list = new JsonArray();
        String[] names = {"", "同步测试", "单元测试", "专题测试"};
        for (int t = 1; t < names.length; t++) {
            JsonObject type = obj("typeId", t);
            type.addProperty("typeName", names[t]);
            list.add(type);
        }
        return list;
    }

    private static JsonArray papers(JsonStore store) {
        JsonArray seed = new JsonArray();
        for (int id = 1; id <= 6 * PAPER_GRADES.length; id++) {
            int subjectId = 1 + (id - 1) % 3;
            int typeId = 1 + (id - 1) % 6 / 2;
            int grade = (id - 1) / 6;
            JsonObject paper = obj("id", id);
            paper.addProperty("name", PAPER_GRADES[grade] + SUBJECTS[subjectId] + "测试卷" + id);
            paper.addProperty("subjectId", subjectId);
            paper.addProperty("subject", SUBJECTS[subjectId]);
            paper.addProperty("gradeId", 7 + grade);
            paper.addProperty("grade", PAPER_GRADES[grade]);
            paper.addProperty("typeId", typeId);
            paper.addProperty("typeName", types().get(typeId - 1).getAsJsonObject().get("typeName").getAsString());
            paper.addProperty("year", 2023);
            paper.addProperty("provinceId", 11);
            paper.addProperty("province", "北京");
            paper.addProperty("questionAmount", 2);
            paper.addProperty("difficulty", 3);
            paper.addProperty("quoteCount", 10 * id);
            paper.addProperty("browseCount", 20 * id);
            paper.addProperty("score", 100);
            for (String kind : new String[]{"Answer", "NoAnswer", "OnlyAnswer"}) {
                String url = "https://cdn.example/exercises/paper-" + id + "-" + kind + ".pdf";
                paper.addProperty("epPdf" + kind + "Url", Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)));
            }
            seed.add(paper);
        }
        return seeded(store, "exercises/papers", seed).getAsJsonArray();
    }

    private static JsonArray filterPapers(JsonArray papers, JsonObject in) {
        JsonArray out = new JsonArray();
        JsonArray typeIds = in.has("typeIdList") && in.get("typeIdList").isJsonArray() ? in.getAsJsonArray("typeIdList") : null;
        for (JsonElement e : papers) {
            JsonObject paper = e.getAsJsonObject();
            if (matches(paper, in, "typeId") && matches(paper, in, "gradeId") && matches(paper, in, "subjectId")
                    && matches(paper, in, "year") && matches(paper, in, "provinceId")
                    && (typeIds == null || typeIds.contains(paper.get("typeId")))) {
                out.add(paper);
            }
        }
        return out;
    }

    private static JsonObject batch(JsonArray papers, JsonObject in) {
        JsonObject byType = new JsonObject();
        int pageSize = num(in, "pageSize", 4);
        for (JsonElement e : filterPapers(papers, in)) {
            String type = e.getAsJsonObject().get("typeId").getAsString();
            JsonArray list = byType.has(type) ? byType.getAsJsonArray(type) : new JsonArray();
            if (list.size() < pageSize) {
                list.add(e);
            }
            byType.add(type, list);
        }
        return byType;
    }

    private static JsonArray mockTree(JsonArray papers) {
        JsonArray grades = new JsonArray();
        for (int g = 0; g < PAPER_GRADES.length; g++) {
            JsonObject grade = obj("key", 7 + g);
            grade.addProperty("name", PAPER_GRADES[g]);
            JsonArray subjects = new JsonArray();
            for (int s = 1; s < SUBJECTS.length; s++) {
                JsonObject area = obj("key", 11);
                area.addProperty("name", "北京");
                JsonArray areas = new JsonArray();
                areas.add(area);
                JsonObject year = obj("key", 2023);
                year.addProperty("name", "2023");
                year.add("dataList", areas);
                JsonArray years = new JsonArray();
                years.add(year);
                JsonObject subject = obj("key", s);
                subject.addProperty("name", SUBJECTS[s]);
                subject.add("dataList", years);
                subjects.add(subject);
            }
            grade.add("dataList", subjects);
            grades.add(grade);
        }
        return grades;
    }

    private static JsonObject findPaper(JsonStore store, int id) {
        for (JsonElement e : papers(store)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    private static JsonArray mine(JsonStore store) {
        return seeded(store, "exercises/my-papers", new JsonArray()).getAsJsonArray();
    }

    private static JsonObject findMine(JsonStore store, int saepId) {
        for (JsonElement e : mine(store)) {
            if (e.getAsJsonObject().get("id").getAsInt() == saepId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject paperDetail(JsonStore store, int paperId) {
        JsonObject paper = findPaper(store, paperId);
        if (paper == null) {
            return null;
        }
        paper.addProperty("existRelationId", -1);
        paper.addProperty("state", -1);
        for (JsonElement e : mine(store)) {
            JsonObject attempt = e.getAsJsonObject();
            if (attempt.get("epId").getAsInt() == paperId) {
                paper.addProperty("existRelationId", attempt.get("id").getAsInt());
                paper.addProperty("state", attempt.get("state").getAsInt());
            }
        }
        paper.addProperty("examPaperType", paper.get("typeName").getAsString());
        paper.add("examPaperContent", content(paper, null));
        return paper;
    }

    private static JsonObject addToPool(JsonStore store, int paperId) {
        JsonObject paper = findPaper(store, paperId);
        if (paper == null) {
            return null;
        }
        JsonObject attempt = obj("id", 1000 + mine(store).size() + 1);
        attempt.addProperty("epId", paperId);
        attempt.addProperty("state", 1);
        attempt.addProperty("costTime", 0);
        attempt.addProperty("answeredQuestionAmount", 0);
        for (String key : new String[]{"name", "subjectId", "subject", "grade", "gradeId", "year", "province", "provinceId",
                "questionAmount", "difficulty", "score"}) {
            attempt.add(key, paper.get(key));
        }
        attempt.addProperty("examPaperType", paper.get("typeName").getAsString());
        attempt.addProperty("examPaperTypeId", paper.get("typeId").getAsInt());
        store.add("exercises/my-papers", attempt);
        return attempt;
    }

    private static JsonObject myPaper(JsonStore store, int saepId) {
        JsonObject attempt = findMine(store, saepId);
        if (attempt == null) {
            return null;
        }
        JsonObject detail = attempt.deepCopy();
        JsonObject paper = findPaper(store, attempt.get("epId").getAsInt());
        for (String kind : new String[]{"Answer", "NoAnswer", "OnlyAnswer"}) {
            detail.add("epPdf" + kind + "Url", paper.get("epPdf" + kind + "Url"));
        }
        detail.add("examPaperContent", content(paper, attempt));
        return detail;
    }

    private static JsonArray content(JsonObject paper, JsonObject attempt) {
        int amount = paper.get("questionAmount").getAsInt();
        int answered = attempt == null ? 0 : attempt.get("answeredQuestionAmount").getAsInt();
        JsonObject part = obj("id", paper.get("id").getAsInt() * 10 + 1);
        part.addProperty("name", "选择题");
        part.addProperty("questionAmount", amount);
        part.addProperty("answeredQuestionAmount", answered);
        part.addProperty("score", paper.get("score").getAsDouble());
        JsonArray stats = new JsonArray();
        for (int q = 0; q < amount; q++) {
            JsonObject stat = obj("questionId", q + 1);
            stat.addProperty("state", q < answered ? 3 : 1);
            stat.addProperty("correctResult", q < answered ? 2 : 1);
            stats.add(stat);
        }
        part.add("questionStatInfoList", stats);
        JsonArray list = new JsonArray();
        list.add(part);
        return list;
    }

    private static void finish(JsonStore store, Exchange ex, int saepId) {
        JsonObject attempt = findMine(store, saepId);
        if (attempt == null) {
            ex.error("500", "试卷不存在");
            return;
        }
        attempt.addProperty("state", 5);
        attempt.addProperty("answeredQuestionAmount", attempt.get("questionAmount").getAsInt());
        ex.ok(null);
    }

    private static JsonArray filterMine(JsonStore store, JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(store)) {
            JsonObject attempt = e.getAsJsonObject();
            if (matches(attempt, in, "examPaperTypeId") && matches(attempt, in, "subjectId") && matches(attempt, in, "state")) {
                out.add(attempt);
            }
        }
        return out;
    }

    private static JsonObject filterTree() {
        JsonObject tree = new JsonObject();
        JsonArray typeList = new JsonArray();
        for (JsonElement type : types()) {
            JsonObject t = obj("key", type.getAsJsonObject().get("typeId").getAsInt());
            t.add("name", type.getAsJsonObject().get("typeName"));
            typeList.add(t);
        }
        tree.add("examPaperType", typeList);
        JsonArray subjects = new JsonArray();
        for (int s = 1; s < SUBJECTS.length; s++) {
            JsonObject subject = obj("key", s);
            subject.addProperty("name", SUBJECTS[s]);
            subjects.add(subject);
        }
        tree.add("subject", subjects);
        JsonArray states = new JsonArray();
        String[] names = {"", "未完成", "作答中", "待交卷", "待批改", "已完成"};
        for (int s = 1; s < names.length; s++) {
            JsonObject state = obj("key", s);
            state.addProperty("name", names[s]);
            states.add(state);
        }
        tree.add("state", states);
        return tree;
    }

    /** The token's user's download coupons (integral part's key of the user). */
    private static JsonObject account(Exchange ex) {
        JsonObject seed = obj("remainTimes", 2);
        seed.addProperty("costCoinNum", 20);
        seed.addProperty("downLoadRule", "每份试卷下载一次后可免费重复下载");
        return seeded(ex.store, IntegralHandler.mine(ex, "exercises/account"), seed).getAsJsonObject();
    }

    /**
     * type 1 spends a download coupon, type 2 the user's rainbow coins (integral part, with its
     * record); the paper then counts as downloaded for the user.
     */
    private static void consume(JsonStore store, Exchange ex, int examId, int type) {
        JsonObject account = account(ex);
        JsonObject coins = IntegralHandler.points(ex);
        int cost = type == 1 ? 1 : account.get("costCoinNum").getAsInt();
        if ((type == 1 ? account.get("remainTimes") : coins.get("totalPointsCount")).getAsInt() < cost) {
            ex.error("1001", type == 1 ? "下载券不足" : "彩虹币不足");
            return;
        }
        if (type == 1) {
            account.addProperty("remainTimes", account.get("remainTimes").getAsInt() - 1);
        } else {
            IntegralHandler.spend(store, ex.param("access_token"), cost, "下载试卷");
        }
        JsonObject download = obj("hasDownLoad", true);
        download.addProperty("type", type);
        download.addProperty("count", cost);
        store.put(IntegralHandler.mine(ex, "exercises/downloads") + "/" + examId, download);
        JsonObject result = obj("remainTimes", account.get("remainTimes").getAsInt());
        result.addProperty("consumeSuc", true);
        ex.ok(result);
    }

    private static JsonObject decrypt(JsonObject in) {
        JsonArray plain = new JsonArray();
        if (in.has("cipherTextList") && in.get("cipherTextList").isJsonArray()) {
            for (JsonElement cipher : in.getAsJsonArray("cipherTextList")) {
                JsonObject item = new JsonObject();
                item.add("cipherText", cipher);
                item.addProperty("plainText", new String(Base64.getDecoder().decode(cipher.getAsString()), StandardCharsets.UTF_8));
                plain.add(item);
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("plainTextList", plain);
        return bean;
    }

    // ---- teaching materials ----

    private static JsonArray learnSubjects() {
        JsonArray list = new JsonArray();
        for (int s = 1; s < SUBJECTS.length; s++) {
            JsonObject subject = obj("subjectCode", s);
            subject.addProperty("subjectName", SUBJECTS[s]);
            list.add(subject);
        }
        return list;
    }

    private static JsonArray books(int phaseCode, int subjectCode) {
        JsonArray list = new JsonArray();
        for (int s = 1; s < SUBJECTS.length; s++) {
            if (subjectCode != 0 && s != subjectCode) {
                continue;
            }
            for (int b = 1; b <= 4; b++) {
                int id = phaseCode * 100 + s * 10 + b;
                JsonObject book = obj("subjectCode", s);
                book.addProperty("bookName", PHASES[Math.max(1, Math.min(3, phaseCode))] + SUBJECTS[s] + "教辅" + b);
                book.addProperty("bookDetailUrl", "https://hybrid.example/teachingMaterial/detail?id=" + id);
                book.addProperty("cover", "https://cdn.example/exercises/book-" + id + ".png");
                book.addProperty("recommendWords", "同步练习，查漏补缺");
                list.add(book);
            }
        }
        return list;
    }

    private static JsonObject bookPage(JsonObject in) {
        JsonArray all = books(num(in, "phaseCode", 2), num(in, "subjectCode", 0));
        int pageNo = num(in, "curPageNum", 1);
        int pageSize = num(in, "pageSize", 15);
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject page = obj("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", all.size());
        page.add("list", list);
        return page;
    }

    // ---- helpers ----

    /** The value under key; the seed is stored when there is none (or it was reset to null). */
    private static JsonElement seeded(JsonStore store, String key, Object seed) {
        JsonElement value = store.get(key);
        if (value.isJsonNull()) {
            store.put(key, seed);
            value = store.get(key);
        }
        return value;
    }

    /** One page of list (pageIndex, pageSize from the request) with the paging fields the beans read. */
    private static JsonObject page(JsonArray all, JsonObject in) {
        int pageIndex = num(in, "pageIndex", 1);
        int pageSize = num(in, "pageSize", 20);
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject page = obj("pageNo", pageIndex);
        page.addProperty("pageNum", pageIndex);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        page.add("list", list);
        return page;
    }

    /** True when the request has no positive value under key, or the item's value equals it. */
    private static boolean matches(JsonObject item, JsonObject filter, String key) {
        int wanted = num(filter, key, 0);
        return wanted <= 0 || (item.has(key) && item.get(key).getAsInt() == wanted);
    }

    private static boolean inRange(String time, String start, String end) {
        return (start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0);
    }

    private static int num(JsonObject in, String key, int def) {
        JsonElement e = in.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException notNumber) {
            return def;
        }
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else {
            o.addProperty(key, (String) value);
        }
        return o;
    }
}
