/*
 * Turns raw post text containing {{...}} markers and 《...》 titles into a SpannableString with
 * clickable spans and image spans. The constructor runs parseContent immediately. Book markers are
 * parsed first; in non-card mode they are rewritten to <<title>> before anything else is scanned,
 * so every later offset refers to the rewritten text. Short 《》 titles become search links, and
 * image markers get placeholders while their images download asynchronously. Book markers become
 * card bitmaps in card mode and link spans otherwise. Downloads report through ImageLoadCallback,
 * after which addImageSpans can replace the placeholders with the real bitmaps.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.model.BookDetailRange;
import com.sollalix.zhuishushenqi.span.BookHelpLinkSpan;
import com.sollalix.zhuishushenqi.span.BookImageSpan;
import com.sollalix.zhuishushenqi.span.SearchLinkSpan;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextParser {
    /**
     * Image markers in text order; each gets a URL from parseImageUrls and a bitmap when its
     * download reports.
     */
    public ArrayList<ImageTag> imageTags;
    private List<TitleRange> titleRanges;
    private ArrayList<BookDetailRange> bookRanges;
    /**
     * Package-private so ImageTagLoadListener can call it once per finished or failed download.
     */
    ImageLoadCallback callback;
    protected Context context;
    protected SpannableString text;
	/**
	 * True draws book markers as card images over the marker text; false rewrites them to
	 * <<title>> links.
	 */
	private boolean bookCardMode;
    private String sourceTag;
    private String sourceId;

    public interface ImageLoadCallback {
        void onImageLoaded(int imageCount);
    }

    /**
     * Parsing and image downloads start inside the constructor, so setCallback can only be called
     * after loading has begun.
     */
    public RichTextParser(Context context, String raw, boolean isBookCard) {
		this.context = context;
	    this.text = new SpannableString(raw);
		this.bookCardMode = isBookCard;
		parseContent();
	}

    public RichTextParser(Context context, String raw, boolean isBookCard, String sourceTag, String sourceId) {
		this.context = context;
	    this.text = new SpannableString(raw);
		this.bookCardMode = isBookCard;
        this.sourceTag = sourceTag;
        this.sourceId = sourceId;
		parseContent();
	}

	public final void setCallback(ImageLoadCallback callback) {
		this.callback = callback;
	}

	protected void parseContent() {
		this.bookRanges = parseBookRanges();
		// Card mode keeps the original {{...}} text so each card span can cover its whole marker.
		if (!this.bookCardMode && this.bookRanges.size() > 0) {
			this.text = replaceBookMarkers();
		}
	    List<TitleRange> titles = new ArrayList<>();
		// A state of 0 means outside a title; any other value means inside one, with startPos at
		// the opening 《.
		int state = 0;
		int startPos = 0;
		// collect short titles enclosed in 《 》
		for (int i = 0; i < this.text.length(); i++) {
	        char c = this.text.charAt(i);
			if (state == 0) {
				if (c != '\u300a') {
					continue;
				}
			    startPos = i;
				state = 12298;
			} else if (c == '\u300b') {
				// Only titles of at most 18 characters are kept. For example, 《abc》 at offsets
				// 0..4 gives 4-0=4 < 20 and the title abc. A 《 seen while already inside a title
				// is ignored, and an unclosed 《 yields nothing.
				if (i - startPos < 20) {
					titles.add(new TitleRange(this.text.toString().substring(startPos + 1, i), startPos, i));
				}
				state = 0;
			    startPos = 0;
			}
		}
		this.titleRanges = titles;
		addTitleSpans(this.titleRanges);
		this.imageTags = findImageTags();
		parseImageUrls(this.imageTags);
		if (this.imageTags.size() > 0) {
			loadImageSpans(this.imageTags);
		}
		// Card mode spans card bitmaps over the raw marker ranges. Non-card mode first re-locates
		// the <<title>> replacements, because the rewrite moved the offsets.
		if (this.bookCardMode) {
			if (this.bookRanges.size() > 0) {
				addBookViews(this.bookRanges);
				return;
			}
		} else if (this.bookRanges.size() > 0) {
			addBookSpans(this.bookRanges);
		}
	}

    /**
     * Inflates answer_detail_bookview for each range and fills it from the range's fields. It then
     * turns the filled view into a bitmap through e.a and attaches that bitmap as a BookImageSpan
     * over the marker's from..to range.
     */
    private void addBookViews(ArrayList<BookDetailRange> ranges) {
	    Iterator<BookDetailRange> iterator = ranges.iterator();
	    while (iterator.hasNext()) {
			BookDetailRange range = iterator.next();
	        View detailBookview = View.inflate(this.context, R.layout.answer_detail_bookview, null);
	        CoverView cover = (CoverView) detailBookview.findViewById(R.id.cover);
	        TextView title = (TextView) detailBookview.findViewById(R.id.title);
	        TextView author = (TextView) detailBookview.findViewById(R.id.author);
	        TextView followcount = (TextView) detailBookview.findViewById(R.id.followcount);
	        TextView book_count = (TextView) detailBookview.findViewById(R.id.book_count);
	        TextView remain = (TextView) detailBookview.findViewById(R.id.remain);
			// Cover URL is the image host plus the cover path plus the "-coverxxl" suffix.
			cover.setImageUrl(ApiService.IMAGE_BASE_URL + range.getCover() + "-coverxxl", R.drawable.cover_default);
			title.setText(range.getBookTitle());
			author.setText(range.getAuthor());
			followcount.setText(String.format("%s人气", com.handmark2.pulltorefresh.library.internal.e.g(range.getLatelyFollower())));
			book_count.setText(String.format("%s字", com.handmark2.pulltorefresh.library.internal.e.f(range.getWordCount())));
			remain.setText(range.getRetentionRatio() + "%留存");
	        Bitmap resultBitmap = com.handmark2.pulltorefresh.library.internal.e.a(detailBookview, com.handmark2.pulltorefresh.library.internal.e.h(this.context)[0] * 9 / 10, com.handmark2.pulltorefresh.library.internal.e.a(this.context, 130.0f));
			// Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
			this.text.setSpan(new BookImageSpan(this.context, resultBitmap, range, this.sourceTag, this.sourceId), range.getFrom(), range.getTo(), 18);
		}
	}

	/**
	 * Pairs the n-th <<...>> match with the n-th parsed range and overwrites that range's offsets.
	 * For example, "see <<Foo>>" gives 4..11. More matches than ranges make ranges.get throw; the
	 * catch prints the exception, and no book link spans are added.
	 */
	private void addBookSpans(ArrayList<BookDetailRange> ranges) {
	    try {
			String string = this.text.toString();
			Matcher m = Pattern.compile("\\<\\<.+?\\>\\>").matcher(string);
	        int idx = 0;
			while (m.find()) {
				BookDetailRange range = ranges.get(idx);
				range.setFrom(m.start(0));
				range.setTo(m.end(0));
				idx++;
			}
	        for (BookDetailRange r : ranges) {
				this.text.setSpan(new BookHelpLinkSpan(this.context, r, this.sourceTag, this.sourceId), r.getFrom(), r.getTo(), 18);
			}
	    } catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Replaces each book marker that has a title with <<title>>, using the text between the first
	 * and second colon of the field. For example, {{type:book,title:Foo,id:1}} becomes <<Foo>>.
	 * String.replace swaps every identical copy of a marker at once.
	 */
	private SpannableString replaceBookMarkers() {
	    String s = this.text.toString();
	    Matcher m = Pattern.compile("\\{\\{.+?\\}\\}").matcher(s);
	    ArrayList<String> arrayList = new ArrayList<>();
	    while (m.find()) {
	        String l = s.substring(m.start(0), m.end(0));
	        if (l.contains("type:book") && l.contains("title:")) {
				arrayList.add(l);
			}
		}
	    Iterator<String> iterator = arrayList.iterator();
	    while (iterator.hasNext()) {
	        String str = iterator.next();
	        String[] split = str.split(",");
	        for (String key : split) {
	            if (key.contains("title")) {
				    String[] detail = key.split(":");
				    s = s.replace(str, "<<" + detail[1] + ">>");
				}
			}
		}
		return new SpannableString(s);
	}

	/**
	 * Records each {{...}} marker that contains type:book and id: with its raw-text offsets. Each
	 * comma-separated field goes to the first test it matches, in the order listed. A non-numeric
	 * latelyFollower or wordCount makes parseInt throw out of the constructor.
	 */
	private ArrayList<BookDetailRange> parseBookRanges() {
	    ArrayList<BookDetailRange> ranges = new ArrayList<>();
	    String s = this.text.toString();
	    // The non-greedy pattern stops at the first }}, and because . does not match line breaks,
	    // a marker that spans lines is not found.
	    Matcher m = Pattern.compile("\\{\\{.+?\\}\\}").matcher(s);
	    while (m.find()) {
			String content = s.substring(m.start(0), m.end(0));
			if (content.contains("type:book") && content.contains("id:")) {
				BookDetailRange range = new BookDetailRange();
				range.setFrom(m.start(0));
				range.setTo(m.end(0));
			    for (String key : content.split(",")) {
					if (key.contains("id:")) {
						range.setBookId(key.split(":")[1]);
					} else if (key.contains("title:")) {
						range.setBookTitle(key.split(":")[1]);
					} else if (key.contains("author")) {
						range.setAuthor(key.split(":")[1]);
					} else if (key.contains("cover:")) {
						// Keeps everything after the first colon, so a cover value that contains
						// colons stays intact.
						range.setCover(key.substring(key.indexOf(":") + 1, key.length()));
					} else if (key.contains("latelyFollower:")) {
						range.setLatelyFollower(Integer.parseInt(key.split(":")[1]));
					} else if (key.contains("wordCount:")) {
						range.setWordCount(Integer.parseInt(key.split(":")[1]));
					} else if (key.contains("retentionRatio:")) {
						// Drops the last two characters before parsing; for example, a final field
						// retentionRatio:45.5}} gives 45.5.
						range.setRetentionRatio(Double.parseDouble(key.split(":")[1].substring(0, key.split(":")[1].length() - 2)));
					}
				}
				ranges.add(range);
	        }
	    }
		return ranges;
	}

    /**
     * Call this only once every tag has a bitmap; a tag whose load was cancelled has none.
     */
    public final void addImageSpans(ArrayList<ImageTag> imageTags) {
    	for (ImageTag imageTag : imageTags) {
	        Bitmap bitmapScaled = com.handmark2.pulltorefresh.library.internal.e.a(imageTag.getBitmap(), this.context);
			this.text.setSpan(new ImageSpan(this.context, bitmapScaled), imageTag.getStart(), imageTag.getEnd(), 18);
		}
	}
	
	/**
	 * Each tag first gets a placeholder span from the dafalt drawable. Its download then runs with
	 * no target view, caching disabled and RGB_565, which uses 2 bytes per pixel.
	 */
	private void loadImageSpans(ArrayList<ImageTag> imageTags) {
	    int tagNum = imageTags.size();
	    for (ImageTag imageTag : imageTags) {
			Bitmap placeholder = com.handmark2.pulltorefresh.library.internal.e.a(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.dafalt), this.context);
			this.text.setSpan(new ImageSpan(this.context, placeholder), imageTag.getStart(), imageTag.getEnd(), 18);
	        ImageSize minImageSize = new ImageSize(com.handmark2.pulltorefresh.library.internal.e.h(this.context)[0], com.handmark2.pulltorefresh.library.internal.e.h(this.context)[1]);
	        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565).build();
	        ImageLoader.getInstance().displayImage(imageTag.getUrl(), new NonViewAware(minImageSize, ViewScaleType.FIT_INSIDE), options, new ImageTagLoadListener(this, imageTag, tagNum));
		}
	}
	
	private static void parseImageUrls(ArrayList<ImageTag> imageTags) {
	    try {
	        for (ImageTag imageTag : imageTags) {
				String[] args = imageTag.getRawTag().split(",");
			    for (int i = 0; i < args.length; i++) {
					if (args[i].contains("url:")) {
					    String[] urls;
						if (args[i].endsWith("}}")) {
							urls = args[i].substring(0, args[i].length() - 2).split(":");
						} else {
							urls = args[i].split(":");
						}
						if (urls != null && urls.length < 2) {
							imageTag.setUrl("emptyUrl");
						} else {
							imageTag.setUrl(URLDecoder.decode(urls[1], "utf-8"));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps markers that contain both type:image and url:, with their offsets in the current text.
	 */
	private ArrayList<ImageTag> findImageTags() {
	    ArrayList<ImageTag> imageTags = new ArrayList<>();
	    String s = this.text.toString();
	    Matcher m = Pattern.compile("\\{\\{.+?\\}\\}").matcher(s);
	    while (m.find()) {
	        ImageTag imageTag = new ImageTag();
			imageTag.setStart(m.start(0));
			imageTag.setEnd(m.end(0));
	        String content = s.substring(imageTag.getStart(), imageTag.getEnd());
			if (content.contains("type:image") && content.contains("url:")) {
				imageTag.setRawTag(content);
				imageTags.add(imageTag);
			}
		}
	    return imageTags;
	}
	
	private void addTitleSpans(List<TitleRange> titles) {
	    Iterator<TitleRange> iterator = titles.iterator();
	    while (iterator.hasNext()) {
	        TitleRange title = iterator.next();
			// end holds the index of 》, so +1 makes the link cover both brackets.
			this.text.setSpan(new SearchLinkSpan(this.context, title), title.getStart(), title.getEnd() + 1, 18);
		}
	}

    /**
     * Returns the same SpannableString object that addImageSpans later modifies.
     */
    public final SpannableString getText() {
		return this.text;
	}

    /**
     * title is the text between the brackets, start is the index of 《 and end is the index of 》.
     */
    public final class TitleRange {
	    private String title;
		private int start;
		private int end;

        TitleRange(String title, int start, int end) {
			this.title = title;
			this.start = start;
			this.end = end;
		}

        public final int getStart() {
			return this.start;
		}

        public final int getEnd() {
			return this.end;
		}
	
        public final String getTitle() {
			return this.title;
		}
	}

    /**
     * Offsets run from start, inclusive, to end, exclusive, over the whole {{...}} marker.
     */
    public final class ImageTag {
	    private int start;
		private int end;
		private String url;
        private String rawTag;
        private Bitmap bitmap;

        ImageTag() {
        }

        public final int getStart() {
			return this.start;
		}
	
        public final void setStart(int start) {
			this.start = start;
		}
	
        public final int getEnd() {
			return this.end;
		}
	
        public final void setEnd(int end) {
			this.end = end;
		}
	
        public final String getRawTag() {
			return this.rawTag;
		}
	
        public final void setRawTag(String rawTag) {
			this.rawTag = rawTag;
		}
	
        public final String getUrl() {
			return this.url;
		}
	
        public final void setUrl(String url) {
			this.url = url;
		}

        public final Bitmap getBitmap() {
			return this.bitmap;
		}
	
        public final void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}
}
