/*
 * Stores the user's reading state for each book in one ActiveAndroid table, keeping the shelf
 * state and the reading position in the same row. The static lookups query by bookId or by the
 * deleted flag and order results pinned first, then by newest readTime. Every reading write goes
 * through fromBookInfo, which reuses the existing row or makes a new hidden one, then sets the
 * position, stamps readTime with markRead and saves. stampAccount ties rows to the user signed in
 * through UserManager, and deleteAndSync also records a SHELF_REMOVE in BookSyncRecord.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookGenderRecommend;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.Date;
import java.util.List;

/**
 * One row per book the user has on the shelf or has read: what the book is, where reading stopped
 * and the shelf state (top, unread, feeding). A book read without being added to the shelf keeps
 * its row with deleted set, so its reading position survives; getOnShelf and getAllNotDeleted
 * only see shelf books.
 */
@Table(name = "BookReadRecord")
public class BookReadRecord extends Model {
	/**
	 * top DESC puts pinned rows first, then readTime DESC orders each group newest first. Every
	 * list query shares this order, so the shelf sorts the same way everywhere.
	 */
	private static final String SHELF_ORDER = "top DESC, readTime DESC";

	@Column(name = "bookId")
	private String bookId;

	@Column(name = "userId")
	private String userId;

	@Column(name = "title")
	private String title;

	@Column(name = "author")
	private String author;

	@Column(name = "cover")
	private String cover;

	@Column(name = "contentType")
	private String contentType;

	@Column(name = "majorCate")
	private String majorCate;

	@Column(name = "sizetype")
	private int sizetype;

	@Column(name = "buytype")
	private int buytype;

	@Column(name = "allowMonthly")
	private boolean allowMonthly;

	@Column(name = "advertRead")
	private boolean advertRead;

	/**
	 * _le, _ss, _mm and _gg are stored in columns le, ss, mm and gg. fromBookInfo refreshes only
	 * _le and _ss.
	 */
	@Column(name = "le")
	private boolean _le;

	@Column(name = "ss")
	private boolean _ss;

	@Column(name = "mm")
	private boolean _mm;

	@Column(name = "gg")
	private boolean _gg;

	@Column(name = "tocId")
	private String tocId;

	@Column(name = "host")
	private String host;

	@Column(name = "readMode")
	private int readMode;

	@Column(name = "downloadedSource")
	private String downloadedSource;

	@Column(name = "chapterTitle")
	private String chapterTitle;

	/**
	 * chapterIndex and charIndex hold the text position. The mixed-source and comic write path
	 * stores the page in charIndex.
	 */
	@Column(name = "chapterIndex")
	private int chapterIndex;

	@Column(name = "charIndex")
	private int charIndex;

	/** EPUB position: index in the table of contents and offset inside the chapter. */
	@Column(name = "categoryIndex")
	private int categoryIndex;

	@Column(name = "chapterOffset")
	private int chapterOffset;

	@Column(name = "chapterCount")
	private int chapterCount;

	@Column(name = "chapterCountAtFeed")
	private int chapterCountAtFeed;

	@Column(name = "lastChapter")
	private String lastChapter;

	@Column(name = "updated")
	private Date updated;

	/** Time of the reading position kept on the user's cloud shelf. */
	@Column(name = "recordUpdated")
	private Date recordUpdated;

	/**
	 * Set only by markRead. A row that create(BookInfo) saves without any reading keeps whatever
	 * readTime it had, which is null on a brand-new row.
	 */
	@Column(name = "readTime")
	public Date readTime;

	@Column(name = "lastActionTime")
	private long lastActionTime;

	@Column(name = "unread")
	private boolean unread;

	@Column(name = "top")
	private boolean top;

	@Column(name = "feeding")
	private boolean feeding;

	@Column(name = "feedFat")
	private boolean feedFat;

	@Column(name = "recommended")
	private boolean recommended;

	/**
	 * True for a row that only keeps a reading position. Every shelf query filters on deleted =
	 * false.
	 */
	@Column(name = "deleted")
	private boolean deleted;

	public BookReadRecord() {
	}

	// ------------------------------------------------------------------ lookups

	/** The record of a book, on the shelf or only read; null when there is none. */
	public static BookReadRecord get(String bookId) {
		// A null id returns null before any query is built.
		if (bookId == null) {
			return null;
		}
		// executeSingle returns the first matching row, so a hidden row is found here just as a
		// shelf row is.
		return new Select().from(BookReadRecord.class).where("bookId = ?", bookId).executeSingle();
	}

	/** The record of a book that is on the shelf; null when the book is not on the shelf. */
	public static BookReadRecord getOnShelf(String bookId) {
		if (bookId == null) {
			return null;
		}
		// The two where calls are joined with AND, so a row with deleted true is skipped even
		// though get would return it.
		return new Select().from(BookReadRecord.class).where("bookId = ?", bookId).where("deleted = ?", false)
				.executeSingle();
	}

	/** Every record, books only read included. */
	public static List<BookReadRecord> getAll() {
		// Not filtered, so hidden read-only rows appear mixed into the shelf order.
		return new Select().from(BookReadRecord.class).orderBy(SHELF_ORDER).execute();
	}

	/** The shelf: pinned books first, then the most recently read. */
	public static List<BookReadRecord> getAllNotDeleted() {
		return new Select().from(BookReadRecord.class).where("deleted = ?", false).orderBy(SHELF_ORDER).execute();
	}

	/** The shelf, as getAllNotDeleted gives it. */
	public static List<BookReadRecord> getAllOnShelf() {
		// A second name for the same query; changing getAllNotDeleted changes both.
		return getAllNotDeleted();
	}

	/** The shelf books that are not being fed, pinned books first. */
	public static List<BookReadRecord> getAllWithTopNoFeed() {
		// Both conditions must hold, so books being fed and hidden rows are both left out.
		return new Select().from(BookReadRecord.class).where("deleted = ?", false).where("feeding = ?", false)
				.orderBy(SHELF_ORDER).execute();
	}

	// ------------------------------------------------------------------ writes

	/** Puts a book on the shelf (its record is made or brought back from "only read"). */
	public static void create(BookInfo info) {
		// Reuses any existing row, keeping its reading position, and then unhides it.
		BookReadRecord record = fromBookInfo(info);
		record.deleted = false;
		// userId is set only when someone is signed in. Otherwise a reused row keeps its earlier
		// userId and a new row has none.
		record.stampAccount();
		record.save();
	}

	/** Puts a recommended book on the shelf unless the user already has its record. */
	public static void create(BookGenderRecommend.RecommendBook book) {
		// Any row, hidden ones included, blocks the insert, so a recommendation never overwrites a
		// book the user has already read.
		if (get(book.get_id()) != null) {
			return;
		}
		BookReadRecord record = new BookReadRecord();
		record.bookId = book.get_id();
		record.title = book.getTitle();
		record.author = book.getAuthor();
		record.cover = book.getCover();
		record.contentType = book.getContentType();
		record.majorCate = book.getMajorCate();
		record.lastChapter = book.getLastChapter();
		record.chapterCount = book.getChaptersCount();
		record.allowMonthly = book.isAllowMonthly();
		record.updated = book.getUpdated();
		// deleted keeps its default of false, so the book shows on the shelf at once. readTime
		// stays null, so the book sorts by the database's null ordering.
		record.recommended = true;
		record.stampAccount();
		record.save();
	}

	/** Saves where reading stopped in a text book (toc, host, chapter and character). */
	public static void create(BookInfo info, String tocId, String host, String chapterTitle, int chapterIndex,
			int charIndex, int readMode) {
		// For an unknown book fromBookInfo returns a hidden row, so reading without adding keeps
		// deleted true, while a shelf row keeps deleted false.
		fromBookInfo(info).saveReading(tocId, host, chapterTitle, chapterIndex, charIndex, readMode);
	}

	/** Saves where reading stopped in a mixed-source text book or a comic (chapter and page). */
	public static void create(BookInfo info, String tocId, int chapterIndex, int charIndex, int readMode) {
		// Unlike the text path, this leaves host and chapterTitle as they were.
		BookReadRecord record = fromBookInfo(info);
		record.tocId = tocId;
		record.chapterIndex = chapterIndex;
		record.charIndex = charIndex;
		record.readMode = readMode;
		record.markRead();
		record.save();
	}

	/** Saves where reading stopped in an EPUB book. */
	public static void create(BookInfo info, String tocId, String host, String chapterTitle, int chapterIndex,
			int charIndex, int categoryIndex, int chapterOffset, int readMode) {
		// Writes the text position fields and the EPUB pair (categoryIndex, chapterOffset) in a
		// single save.
		BookReadRecord record = fromBookInfo(info);
		record.tocId = tocId;
		record.host = host;
		record.chapterTitle = chapterTitle;
		record.chapterIndex = chapterIndex;
		record.charIndex = charIndex;
		record.categoryIndex = categoryIndex;
		record.chapterOffset = chapterOffset;
		record.readMode = readMode;
		record.markRead();
		record.save();
	}

	/** Saves where reading stopped in a text book, on this record (a shelf book's own, or its book's). */
	public void saveReading(String tocId, String host, String chapterTitle, int chapterIndex, int charIndex,
			int readMode) {
		// Overwrites the whole text position at once. markRead before save sets readTime to now,
		// which moves the book to the front of its pinned or unpinned group in SHELF_ORDER.
		this.tocId = tocId;
		this.host = host;
		this.chapterTitle = chapterTitle;
		this.chapterIndex = chapterIndex;
		this.charIndex = charIndex;
		this.readMode = readMode;
		markRead();
		save();
	}

	/** Marks the record as the signed-in user's and saves it. */
	public static void addAccountInfo(BookReadRecord record) {
		// Still saves the row, unchanged, when no user is signed in.
		record.stampAccount();
		record.save();
	}

	/** Deletes the book's record. */
	public static void delete(BookReadRecord record) {
		// Deletes by bookId, not by row id, so every row of that book goes, hidden or not. Nothing
		// is recorded for the cloud shelf.
		new Delete().from(BookReadRecord.class).where("bookId = ?", record.getBookId()).execute();
	}

	/**
	 * Deletes the book's record and notes the removal as not yet synced to the user's cloud shelf
	 * (the upload marks it synced when it succeeds).
	 */
	public static void deleteAndSync(String bookId) {
		// The local delete happens first and whether or not anyone is signed in. Only a signed-in
		// user gets a pending SHELF_REMOVE.
		new Delete().from(BookReadRecord.class).where("bookId = ?", bookId).execute();
		Account account = UserManager.getAccount();
		if (account != null && account.getUser() != null) {
			// updateOrCreate replaces any earlier change for this user and book; for example, a
			// pending SHELF_ADD (0) becomes SHELF_REMOVE (1).
			BookSyncRecord.updateOrCreate(account.getUser().getId(), bookId,
					BookSyncRecord.getTypeId(BookSyncRecord.BookModifyType.SHELF_REMOVE));
		}
	}

	/** The existing record of the book (with its details refreshed) or a new one, off the shelf. */
	private static BookReadRecord fromBookInfo(BookInfo info) {
		BookReadRecord record = get(info.getId());
		if (record == null) {
			record = new BookReadRecord();
			record.bookId = info.getId();
			// A new row starts hidden and only create(BookInfo) unhides it, so saving a reading
			// position never adds a book to the shelf by itself.
			record.deleted = true;
			// chapterCount and updated are taken from BookInfo only for a new row. An existing row
			// keeps the values its setters stored.
			record.chapterCount = info.getChaptersCount();
			record.updated = info.getUpdated();
		}
		// The display fields are refreshed from BookInfo on every call, whether the row is new or
		// existing.
		record.title = info.getTitle();
		record.author = info.getAuthor();
		record.cover = info.getCover();
		record.contentType = info.getContentType();
		record.majorCate = info.getMajorCate();
		record.sizetype = info.getSizetype();
		record.allowMonthly = info.isAllowMonthly();
		record._le = info.is_le();
		record._ss = info.is_ss();
		return record;
	}

	/**
	 * Leaves userId unchanged when no user is signed in.
	 */
	private void stampAccount() {
		Account account = UserManager.getAccount();
		if (account != null && account.getUser() != null) {
			userId = account.getUser().getId();
		}
	}

	/**
	 * readTime decides the order within the pinned and unpinned groups, and the unread flag is
	 * cleared.
	 */
	private void markRead() {
		readTime = new Date();
		unread = false;
	}

	// ------------------------------------------------------------------ fields

	/** The line under the title in shelf pickers: the author and the category. */
	public String buildDesc() {
		// A null author counts as empty, and the separator is added only when both parts are
		// present. Author A with category B gives "A | B", no author gives "B", and an empty
		// category gives "A".
		StringBuilder desc = new StringBuilder(author != null ? author : "");
		if (majorCate != null && majorCate.length() > 0) {
			desc.append(desc.length() > 0 ? " | " : "").append(majorCate);
		}
		return desc.toString();
	}

	public String getBookId() {
		return bookId;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getCover() {
		return cover;
	}

	public String getFullCover() {
		// A value starting with http is returned as it is. Any other path p becomes IMAGE_BASE_URL
		// + p + "-covers".
		return cover == null ? null : cover.startsWith("http") ? cover : ApiService.IMAGE_BASE_URL + cover + "-covers";
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * These setters change the row only in memory; nothing is stored until save().
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setMajorCate(String majorCate) {
		this.majorCate = majorCate;
	}

	public void setSizetype(int sizetype) {
		this.sizetype = sizetype;
	}

	public void setBuytype(int buytype) {
		this.buytype = buytype;
	}

	public boolean isAllowMonthly() {
		return allowMonthly;
	}

	public void setAdvertRead(boolean advertRead) {
		this.advertRead = advertRead;
	}

	public boolean is_le() {
		return _le;
	}

	public void set_le(boolean le) {
		this._le = le;
	}

	public boolean is_ss() {
		return _ss;
	}

	public void set_ss(boolean ss) {
		this._ss = ss;
	}

	public boolean is_mm() {
		return _mm;
	}

	public void set_mm(boolean mm) {
		this._mm = mm;
	}

	public boolean is_gg() {
		return _gg;
	}

	public void set_gg(boolean gg) {
		this._gg = gg;
	}

	public String getTocId() {
		return tocId;
	}

	public void setTocId(String tocId) {
		this.tocId = tocId;
	}

	public int getReadMode() {
		return readMode;
	}

	public void setReadMode(int readMode) {
		this.readMode = readMode;
	}

	public void setRecordUpdated(Date recordUpdated) {
		this.recordUpdated = recordUpdated;
	}

	public String getDownloadedSource() {
		return downloadedSource;
	}

	public String getChapterTitle() {
		return chapterTitle;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	public int getCharIndex() {
		return charIndex;
	}

	public int getChapterCount() {
		return chapterCount;
	}

	public void setChapterCount(int chapterCount) {
		this.chapterCount = chapterCount;
	}

	public int getChapterCountAtFeed() {
		return chapterCountAtFeed;
	}

	public void setChapterCountAtFeed(int chapterCountAtFeed) {
		this.chapterCountAtFeed = chapterCountAtFeed;
	}

	public void setLastChapter(String lastChapter) {
		this.lastChapter = lastChapter;
	}

	/** When the book last changed on the server; the epoch when that is not known. */
	public Date getUpdated() {
		// Returning the epoch instead of null lets callers compare dates without a null check. A
		// row with no date compares as earlier than any real date.
		return updated != null ? updated : new Date(0L);
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}

	public void setLastActionTime(long lastActionTime) {
		this.lastActionTime = lastActionTime;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public boolean isFeeding() {
		return feeding;
	}

	public void setFeeding(boolean feeding) {
		this.feeding = feeding;
	}

	public boolean isFeedFat() {
		return feedFat;
	}

	public void setFeedFat(boolean feedFat) {
		this.feedFat = feedFat;
	}

	public boolean isRecommended() {
		return recommended;
	}
}
