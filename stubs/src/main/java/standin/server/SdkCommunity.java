/*
 * Community part of the stand-in server's reader SDK store (it is not the real service): the
 * book-help questions with their answers and comments, and the users' book lists. Seeded from
 * standin/sdk-store.json (invented users, questions, lists); whatever signed-in users post,
 * follow, upvote or collect is kept here, and every answer (pages, sorts, counts, search) is
 * computed from it. Posting, following, upvoting, collecting and deleting need a signed-in user;
 * only the author deletes a question, answer or comment; nobody is an admin here.
 */
package standin.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class SdkCommunity {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static final class SeedUser {
        String id;
        String nickname;
    }

    private static final class SeedComment {
        String author;
        String content;
    }

    private static final class SeedAnswer {
        String id;
        String author;
        String content;
        List<String> books;
        int upvotes;
        List<SeedComment> comments;
    }

    private static final class SeedQuestion {
        String id;
        String title;
        String desc;
        String author;
        List<String> tags;
        int days_ago;
        int follows;
        int reads;
        List<SeedAnswer> answers;
    }

    private static final class SeedListBook {
        String id;
        String comment;
    }

    private static final class SeedList {
        String id;
        String title;
        String desc;
        String author;
        int days_ago;
        int collectors;
        List<SeedListBook> books;
    }

    private static final class Seed {
        List<SeedUser> communityUsers;
        List<String> questionTags;
        List<SeedQuestion> questions;
        List<SeedList> bookLists;
    }

    /** An author: a seeded user (id, nickname) or a signed-in one. */
    private static final class Who {
        final String id;
        final String nickname;

        Who(String id, String nickname) {
            this.id = id;
            this.nickname = nickname;
        }

        Map<String, Object> json() {
            return SdkStore.map("_id", id, "nickname", nickname, "avatar", "/sdk-avatar/" + id, "lv", 1);
        }
    }

    private static final class Comment {
        String id;
        Who author;
        String content;
        long created;
        int floor;
        Comment replyTo;
        final Set<String> likes = new LinkedHashSet<>();
    }

    private static final class Answer {
        String id;
        Question question;
        Who author;
        String content;
        List<String> books = new ArrayList<>();
        long created;
        int seedUpvotes;
        final Set<String> upvotes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();

        int upvoteCount() {
            return seedUpvotes + upvotes.size();
        }
    }

    private static final class Question {
        String id;
        String title;
        String desc;
        Who author;
        List<String> tags = new ArrayList<>();
        long created;
        int seedFollows;
        int reads;
        final Set<String> follows = new LinkedHashSet<>();
        final List<Answer> answers = new ArrayList<>();

        int followCount() {
            return seedFollows + follows.size();
        }

        Answer best() {
            return answers.stream().max(Comparator.comparingInt(Answer::upvoteCount)).orElse(null);
        }
    }

    private static final class BookList {
        String id;
        String title;
        String desc;
        Who author;
        long updated;
        boolean draft;
        int seedCollectors;
        final Set<String> collectors = new LinkedHashSet<>();
        final List<String[]> books = new ArrayList<>(); // {bookId, comment}

        int collectorCount() {
            return seedCollectors + collectors.size();
        }
    }

    private final SdkStore store;
    private final List<String> tags;
    private final Map<String, Question> questions = new LinkedHashMap<>();
    private final Map<String, Answer> answers = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Answer> commentAnswer = new LinkedHashMap<>();
    private final Map<String, BookList> lists = new LinkedHashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>(); // reports as they arrived: {id, reason}
    private int next = 1;

    private SdkCommunity(SdkStore store, Seed seed) {
        this.store = store;
        this.tags = seed.questionTags;
        Map<String, Who> users = new LinkedHashMap<>();
        for (SeedUser u : seed.communityUsers) {
            users.put(u.id, new Who(u.id, u.nickname));
        }
        long now = System.currentTimeMillis();
        for (SeedQuestion s : seed.questions) {
            Question q = new Question();
            q.id = s.id;
            q.title = s.title;
            q.desc = s.desc;
            q.author = users.get(s.author);
            q.tags.addAll(s.tags);
            q.created = now - s.days_ago * DAY - 2 * 60 * 60 * 1000L;
            q.seedFollows = s.follows;
            q.reads = s.reads;
            long t = q.created;
            for (SeedAnswer sa : s.answers) {
                Answer a = new Answer();
                a.id = sa.id;
                a.question = q;
                a.author = users.get(sa.author);
                a.content = sa.content;
                a.books.addAll(sa.books);
                a.created = t += 30 * 60 * 1000L;
                a.seedUpvotes = sa.upvotes;
                for (SeedComment sc : sa.comments) {
                    Comment c = new Comment();
                    c.id = "sc" + next++;
                    c.author = users.get(sc.author);
                    c.content = sc.content;
                    c.created = t += 10 * 60 * 1000L;
                    c.floor = a.comments.size() + 1;
                    a.comments.add(c);
                    comments.put(c.id, c);
                    commentAnswer.put(c.id, a);
                }
                q.answers.add(a);
                answers.put(a.id, a);
            }
            questions.put(q.id, q);
        }
        for (SeedList s : seed.bookLists) {
            BookList l = new BookList();
            l.id = s.id;
            l.title = s.title;
            l.desc = s.desc;
            l.author = users.get(s.author);
            l.updated = now - s.days_ago * DAY;
            l.seedCollectors = s.collectors;
            for (SeedListBook b : s.books) {
                l.books.add(new String[]{b.id, b.comment});
            }
            lists.put(l.id, l);
        }
    }

    static SdkCommunity load(SdkStore store) {
        try (Reader r = new InputStreamReader(
                SdkCommunity.class.getResourceAsStream("/standin/sdk-store.json"), StandardCharsets.UTF_8)) {
            return new SdkCommunity(store, new Gson().fromJson(r, Seed.class));
        } catch (Exception e) {
            throw new IllegalStateException("standin/sdk-store.json could not be read (community)", e);
        }
    }

    private Who who(String token) {
        SdkStore.User u = store.userOf(token);
        return u == null ? null : new Who(u.id, u.nickname);
    }

    private String newId(String prefix) {
        return prefix + String.format("%05d", next++);
    }

    private static Map<String, Object> ok() {
        return SdkStore.map("ok", true);
    }

    /** A page of a sorted list: start at the "next" cursor (an index), and the cursor after it. */
    private static <T> Object[] cursorPage(List<T> all, String cursor, int limit) {
        int from = 0;
        try {
            from = cursor == null || cursor.isEmpty() || "null".equals(cursor) ? 0 : Integer.parseInt(cursor);
        } catch (NumberFormatException e) {
            from = 0;
        }
        from = Math.max(0, Math.min(from, all.size()));
        int to = Math.min(all.size(), from + (limit <= 0 ? 10 : limit));
        return new Object[]{new ArrayList<>(all.subList(from, to)), to < all.size() ? String.valueOf(to) : null};
    }

    // ---- questions ----

    private Map<String, Object> bestAnswer(Answer a, String uid) {
        return a == null ? null : SdkStore.map("_id", a.id, "author", a.author.json(), "content", a.content,
                "upvoteCount", a.upvoteCount(), "isUpvote", uid != null && a.upvotes.contains(uid));
    }

    private static List<Object> tagList(Question q) {
        List<Object> out = new ArrayList<>();
        for (String t : q.tags) {
            out.add(SdkStore.map("name", t));
        }
        return out;
    }

    private Map<String, Object> questionItem(Question q, String uid, String term) {
        List<String> highlight = new ArrayList<>();
        if (term != null && !term.isEmpty() && q.title.contains(term)) {
            highlight.add(term);
        }
        return SdkStore.map("_id", q.id, "title", q.title, "author", q.author.json(), "bestAnswer", bestAnswer(q.best(), uid),
                "highlight", SdkStore.map("title", highlight), "tagList", tagList(q), "answerCount", q.answers.size(),
                "followCount", q.followCount(), "readCount", q.reads, "isFollow", uid != null && q.follows.contains(uid),
                "created", SdkStore.iso(q.created));
    }

    /**
     * GET /bookAid/questions: by tab (hot/trend: most followed and answered; new/newest: latest;
     * unanswered; mine/question: my questions; answer: questions I answered; follow: followed),
     * filtered by term (title, description, tags).
     */
    synchronized Map<String, Object> questions(String token, String tab, String term, String cursor, int limit) {
        Who me = who(token);
        String uid = me == null ? null : me.id;
        String t = tab == null ? "" : tab.toLowerCase();
        Predicate<Question> p = q -> true;
        Comparator<Question> order = Comparator.comparingLong((Question q) -> -q.created);
        if (t.contains("hot") || t.contains("trend") || t.contains("recommend")) {
            order = Comparator.comparingInt((Question q) -> -(q.followCount() + 2 * q.answers.size()));
        } else if (t.contains("unanswer") || t.contains("wait") || t.contains("noanswer")) {
            p = q -> q.answers.isEmpty();
        } else if (t.contains("follow")) {
            p = q -> uid != null && q.follows.contains(uid);
        } else if (t.contains("answer")) {
            p = q -> uid != null && q.answers.stream().anyMatch(a -> a.author.id.equals(uid));
        } else if (t.contains("mine") || t.contains("my") || t.contains("question")) {
            p = q -> uid != null && q.author.id.equals(uid);
        }
        if ((t.contains("follow") || t.contains("answer") || t.contains("mine") || t.contains("my")
                || (t.contains("question") && !t.contains("hot"))) && me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        String q0 = term == null ? "" : term.trim();
        Predicate<Question> filter = p.and(q -> q0.isEmpty() || q.title.contains(q0) || q.desc.contains(q0) || q.tags.contains(q0));
        List<Question> all = questions.values().stream().filter(filter).sorted(order).collect(Collectors.toList());
        Object[] pg = cursorPage(all, cursor, limit);
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) pg[0]) {
            items.add(questionItem((Question) o, uid, q0));
        }
        return SdkStore.map("ok", true, "next", pg[1], "questions", items, "total", all.size());
    }

    synchronized Map<String, Object> question(String id, String token) {
        Question q = questions.get(id);
        if (q == null) {
            return null;
        }
        q.reads++;
        Who me = who(token);
        String uid = me == null ? null : me.id;
        return SdkStore.map("ok", true, "question", SdkStore.map("_id", q.id, "title", q.title, "desc", q.desc,
                "author", q.author.json(), "created", SdkStore.iso(q.created), "answerCount", q.answers.size(),
                "followCount", q.followCount(), "isFollow", uid != null && q.follows.contains(uid),
                "shareLink", "/bookAid/question/" + q.id, "shareIcon", "/sdk-avatar/" + q.author.id,
                "tagList", tagList(q), "bestAnswer", bestAnswer(q.best(), uid)));
    }

    synchronized Map<String, Object> suggest(String term) {
        String t = term == null ? "" : term.trim();
        List<Object> out = new ArrayList<>();
        if (!t.isEmpty()) {
            for (Question q : questions.values()) {
                if (q.title.contains(t) || q.tags.contains(t)) {
                    out.add(SdkStore.map("_id", q.id, "title", q.title, "answerCount", q.answers.size(), "followCount", q.followCount()));
                }
            }
        }
        return SdkStore.map("ok", true, "questions", out);
    }

    Map<String, Object> tags() {
        List<Object> out = new ArrayList<>();
        int i = 1;
        for (String t : tags) {
            out.add(SdkStore.map("_id", "tag" + i++, "name", t));
        }
        return SdkStore.map("ok", true, "tagList", out);
    }

    synchronized Map<String, Object> ask(String token, String title, String desc, String tagCsv) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        if (title == null || title.trim().length() < 4) {
            return SdkStore.fail("TITLE_TOO_SHORT");
        }
        Question q = new Question();
        q.id = newId("q");
        q.title = title.trim();
        q.desc = desc == null ? "" : desc.trim();
        q.author = me;
        for (String t : (tagCsv == null ? "" : tagCsv).split(",")) {
            if (!t.trim().isEmpty()) {
                q.tags.add(t.trim());
            }
        }
        q.created = System.currentTimeMillis();
        questions.put(q.id, q);
        return SdkStore.map("ok", true, "id", q.id);
    }

    synchronized Map<String, Object> deleteQuestion(String id, String token, boolean admin) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        Question q = questions.get(id);
        if (q == null) {
            return SdkStore.fail("NOT_FOUND");
        }
        if (admin || !q.author.id.equals(me.id)) {
            return SdkStore.fail("FORBIDDEN");
        }
        questions.remove(id);
        for (Answer a : q.answers) {
            answers.remove(a.id);
        }
        return ok();
    }

    synchronized Map<String, Object> follow(String id, String token, boolean on) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        Question q = questions.get(id);
        if (q == null) {
            return SdkStore.fail("NOT_FOUND");
        }
        if (on) {
            q.follows.add(me.id);
        } else {
            q.follows.remove(me.id);
        }
        return SdkStore.map("ok", true, "followCount", q.followCount());
    }

    /** Keeps a report on a question, an answer or a comment with its reason; the app sends the reason alone, no token. */
    synchronized Map<String, Object> report(String id, String reason) {
        if (!questions.containsKey(id) && !answers.containsKey(id) && !comments.containsKey(id)) {
            return SdkStore.fail("NOT_FOUND");
        }
        reports.add(SdkStore.map("id", id, "reason", reason));
        return ok();
    }

    synchronized Map<String, Object> reports() {
        return SdkStore.map("ok", true, "reports", new ArrayList<>(reports));
    }

    // ---- answers ----

    private Map<String, Object> answerItem(Answer a, String uid) {
        return SdkStore.map("_id", a.id, "author", a.author.json(), "content", a.content, "created", SdkStore.iso(a.created),
                "upvoteCount", a.upvoteCount(), "commentCount", a.comments.size(),
                "isUpvote", uid != null && a.upvotes.contains(uid), "books", a.books);
    }

    /** GET /bookAid/question/{id}/answers: tab trend (most upvoted) or newest. */
    synchronized Map<String, Object> answers(String questionId, String token, String tab, String cursor, int limit) {
        Question q = questions.get(questionId);
        if (q == null) {
            return null;
        }
        Who me = who(token);
        String uid = me == null ? null : me.id;
        List<Answer> all = new ArrayList<>(q.answers);
        if ("newest".equals(tab) || "new".equals(tab)) {
            all.sort(Comparator.comparingLong((Answer a) -> -a.created));
        } else {
            all.sort(Comparator.comparingInt((Answer a) -> -a.upvoteCount()));
        }
        Object[] pg = cursorPage(all, cursor, limit);
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) pg[0]) {
            items.add(answerItem((Answer) o, uid));
        }
        return SdkStore.map("ok", true, "next", pg[1], "answers", items);
    }

    synchronized Map<String, Object> answer(String id, String token) {
        Answer a = answers.get(id);
        if (a == null) {
            return null;
        }
        Who me = who(token);
        Map<String, Object> m = answerItem(a, me == null ? null : me.id);
        m.put("title", a.question.title);
        m.put("question", a.question.id);
        m.put("shareLink", "/bookAid/answer/" + a.id);
        m.put("shareIcon", "/sdk-avatar/" + a.author.id);
        return SdkStore.map("ok", true, "answer", m);
    }

    /** POST /bookAid/answer: question, content, token, id (books picked, comma separated). */
    synchronized Map<String, Object> postAnswer(String token, String questionId, String content, String books) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        Question q = questions.get(questionId);
        if (q == null) {
            return SdkStore.fail("NOT_FOUND");
        }
        if (content == null || content.trim().isEmpty()) {
            return SdkStore.fail("CONTENT_EMPTY");
        }
        if (q.answers.stream().anyMatch(a -> a.author.id.equals(me.id))) {
            return SdkStore.fail("ALREADY_ANSWERED");
        }
        Answer a = new Answer();
        a.id = newId("a");
        a.question = q;
        a.author = me;
        a.content = content.trim();
        for (String b : (books == null ? "" : books).split(",")) {
            if (store.book(b) != null) {
                a.books.add(b.trim());
            }
        }
        a.created = System.currentTimeMillis();
        q.answers.add(a);
        answers.put(a.id, a);
        return SdkStore.map("ok", true, "id", a.id);
    }

    synchronized Map<String, Object> deleteAnswer(String id, String token) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        Answer a = answers.get(id);
        if (a == null) {
            return SdkStore.fail("NOT_FOUND");
        }
        if (!a.author.id.equals(me.id)) {
            return SdkStore.fail("FORBIDDEN");
        }
        answers.remove(id);
        a.question.answers.remove(a);
        return ok();
    }

    synchronized Map<String, Object> upvote(String id, String token) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        Answer a = answers.get(id);
        if (a == null) {
            return SdkStore.fail("NOT_FOUND");
        }
        if (!a.upvotes.add(me.id)) {
            return SdkStore.fail("ALREADY_UPVOTED");
        }
        return SdkStore.map("ok", true, "upvoteCount", a.upvoteCount());
    }

    // ---- comments (on answers; the SDK posts them through /post/{answer}/comment) ----

    private Map<String, Object> commentItem(Comment c) {
        Map<String, Object> m = SdkStore.map("_id", c.id, "author", c.author.json(), "content", c.content,
                "created", SdkStore.iso(c.created), "floor", c.floor, "likeCount", c.likes.size());
        if (c.replyTo != null) {
            m.put("replyTo", SdkStore.map("_id", c.replyTo.id, "author", c.replyTo.author.json(), "floor", c.replyTo.floor));
        }
        return m;
    }

    synchronized Map<String, Object> comments(String answerId, String cursor, int limit) {
        Answer a = answers.get(answerId);
        if (a == null) {
            return null;
        }
        Object[] pg = cursorPage(a.comments, cursor, limit);
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) pg[0]) {
            items.add(commentItem((Comment) o));
        }
        return SdkStore.map("ok", true, "next", pg[1], "comments", items);
    }

    /** The most liked comments of an answer (those with at least one like), at most three. */
    synchronized Map<String, Object> bestComments(String answerId) {
        Answer a = answers.get(answerId);
        if (a == null) {
            return null;
        }
        List<Object> items = a.comments.stream().filter(c -> !c.likes.isEmpty())
                .sorted(Comparator.comparingInt((Comment c) -> -c.likes.size())).limit(3)
                .map(this::commentItem).collect(Collectors.toList());
        return SdkStore.map("ok", true, "comments", items);
    }

    synchronized Map<String, Object> comment(String id) {
        Comment c = comments.get(id);
        return c == null ? null : SdkStore.map("ok", true, "comment", commentItem(c));
    }

    synchronized Map<String, Object> postComment(String answerId, String token, String content, String replyTo) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        Answer a = answers.get(answerId);
        if (a == null) {
            return SdkStore.fail("NOT_FOUND");
        }
        if (content == null || content.trim().isEmpty()) {
            return SdkStore.fail("CONTENT_EMPTY");
        }
        Comment c = new Comment();
        c.id = newId("c");
        c.author = me;
        c.content = content.trim();
        c.created = System.currentTimeMillis();
        c.floor = a.comments.isEmpty() ? 1 : a.comments.get(a.comments.size() - 1).floor + 1;
        c.replyTo = replyTo == null ? null : comments.get(replyTo);
        a.comments.add(c);
        comments.put(c.id, c);
        commentAnswer.put(c.id, a);
        return SdkStore.map("ok", true, "id", c.id);
    }

    synchronized Map<String, Object> likeComment(String id, String token) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        Comment c = comments.get(id);
        if (c == null) {
            return SdkStore.fail("NOT_FOUND");
        }
        return c.likes.add(me.id) ? SdkStore.map("ok", true, "likeCount", c.likes.size()) : SdkStore.fail("ALREADY_LIKED");
    }

    synchronized Map<String, Object> deleteComment(String id, String token) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        Comment c = comments.get(id);
        if (c == null) {
            return SdkStore.fail("NOT_FOUND");
        }
        if (!c.author.id.equals(me.id)) {
            return SdkStore.fail("FORBIDDEN");
        }
        comments.remove(id);
        Answer a = commentAnswer.remove(id);
        if (a != null) {
            a.comments.remove(c);
        }
        return ok();
    }

    // ---- book lists ----

    private String cover(BookList l) {
        if (l.books.isEmpty()) {
            return null;
        }
        SdkStore.Book b = store.book(l.books.get(0)[0]);
        return b == null ? null : b.cover();
    }

    private Map<String, Object> listItem(BookList l) {
        return SdkStore.map("_id", l.id, "title", l.title, "author", l.author.nickname, "desc", l.desc, "cover", cover(l),
                "bookCount", l.books.size(), "collectorCount", l.collectorCount(), "updated", SdkStore.iso(l.updated),
                "isDraft", l.draft);
    }

    /** GET /book-list/ugcbooklist-search: public lists whose title, description or books hold the query. */
    synchronized Map<String, Object> searchLists(String query) {
        String q = query == null ? "" : query.trim();
        List<Object> out = new ArrayList<>();
        if (!q.isEmpty()) {
            for (BookList l : sortedLists(x -> !x.draft)) {
                boolean bookHit = l.books.stream().anyMatch(b -> {
                    SdkStore.Book book = store.book(b[0]);
                    return book != null && (book.title.contains(q) || book.author.contains(q));
                });
                if (l.title.contains(q) || l.desc.contains(q) || bookHit) {
                    List<String> covers = new ArrayList<>();
                    for (String[] b : l.books) {
                        SdkStore.Book book = store.book(b[0]);
                        if (book != null && covers.size() < 3) {
                            covers.add(book.cover());
                        }
                    }
                    out.add(SdkStore.map("_id", l.id, "title", l.title, "desc", l.desc, "cover", cover(l), "covers", covers,
                            "bookCount", l.books.size(), "collectorCount", l.collectorCount(), "isDistillate", l.collectorCount() >= 100,
                            "highlight", SdkStore.map("title", l.title.contains(q) ? new String[]{q} : new String[0])));
                }
            }
        }
        return SdkStore.map("ok", true, "bookLists", out);
    }

    private List<BookList> sortedLists(Predicate<BookList> p) {
        return lists.values().stream().filter(p).sorted(Comparator.comparingLong((BookList l) -> -l.updated))
                .collect(Collectors.toList());
    }

    /** The signed-in user's collected, draft or posted lists, 20 from start. */
    synchronized Map<String, Object> userLists(String token, String kind, int start) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        Predicate<BookList> p;
        switch (kind) {
            case "collected":
                p = l -> !l.draft && l.collectors.contains(me.id);
                break;
            case "draft":
                p = l -> l.draft && l.author.id.equals(me.id);
                break;
            default:
                p = l -> !l.draft && l.author.id.equals(me.id);
                break;
        }
        List<BookList> all = sortedLists(p);
        List<Object> out = new ArrayList<>();
        for (BookList l : all.subList(Math.min(Math.max(0, start), all.size()), Math.min(all.size(), Math.max(0, start) + 20))) {
            out.add(listItem(l));
        }
        return SdkStore.map("ok", true, "bookLists", out, "total", all.size());
    }

    synchronized Map<String, Object> collect(String token, String listId, boolean on) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        BookList l = lists.get(listId);
        if (l == null || l.draft) {
            return SdkStore.fail("NOT_FOUND");
        }
        if (on) {
            l.collectors.add(me.id);
        } else {
            l.collectors.remove(me.id);
        }
        return SdkStore.map("ok", true, "collectorCount", l.collectorCount());
    }

    synchronized Map<String, Object> listDetail(String id, String token, boolean draft) {
        BookList l = lists.get(id);
        if (l == null || l.draft != draft) {
            return null;
        }
        if (draft) {
            Who me = who(token);
            if (me == null) {
                return SdkStore.fail(SdkStore.TOKEN_INVALID);
            }
            if (!l.author.id.equals(me.id)) {
                return SdkStore.fail("FORBIDDEN");
            }
        }
        List<Object> books = new ArrayList<>();
        for (String[] b : l.books) {
            SdkStore.Book book = store.book(b[0]);
            if (book != null) {
                books.add(SdkStore.map("comment", b[1], "book", SdkStore.map("_id", book.id, "title", book.title,
                        "author", book.author, "cover", book.cover(), "cat", book.major, "majorCate", book.major,
                        "minorCate", book.minor, "latelyFollower", book.followers, "wordCount", book.wordCount(),
                        "allowMonthly", book.allowMonthly)));
            }
        }
        Map<String, Object> m = listItem(l);
        m.put("author", l.author.json());
        m.put("books", books);
        return SdkStore.map("ok", true, "bookList", m);
    }

    /**
     * Creates (id null) or changes a list of the signed-in user: title, desc, books[] and
     * comments[] (known books only); draft says where it ends up.
     */
    synchronized Map<String, Object> saveList(String token, String id, String title, String desc,
                                              List<String> books, List<String> bookComments, boolean draft) {
        Who me = who(token);
        if (me == null) {
            return SdkStore.fail(SdkStore.TOKEN_INVALID);
        }
        BookList l;
        if (id == null) {
            l = new BookList();
            l.id = newId("bl");
            l.author = me;
        } else {
            l = lists.get(id);
            if (l == null) {
                return SdkStore.fail("NOT_FOUND");
            }
            if (!l.author.id.equals(me.id)) {
                return SdkStore.fail("FORBIDDEN");
            }
        }
        if (title == null || title.trim().isEmpty()) {
            return SdkStore.fail("TITLE_EMPTY");
        }
        if (!draft && (books == null || books.isEmpty()) && l.books.isEmpty()) {
            return SdkStore.fail("NO_BOOKS");
        }
        l.title = title.trim();
        l.desc = desc == null ? "" : desc.trim();
        if (books != null && !books.isEmpty()) {
            l.books.clear();
            for (int i = 0; i < books.size(); i++) {
                if (store.book(books.get(i)) != null) {
                    l.books.add(new String[]{books.get(i), i < bookComments.size() ? bookComments.get(i) : ""});
                }
            }
        }
        l.draft = draft;
        l.updated = System.currentTimeMillis();
        lists.put(l.id, l);
        return SdkStore.map("ok", true, "id", l.id);
    }
}
